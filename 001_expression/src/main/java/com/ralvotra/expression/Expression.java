/*
 * Parses an expression containing placeholders such as $F{AREA} and $P{RATE}, collects the
 * matching definition entries, and rewrites each placeholder into an identifier like F_AREA or
 * P_RATE. All parsing happens in the constructor, so the referenced fields, parameters, variables
 * and functions are fixed once the object exists. createStatement hands the compiled text to a
 * Statement, which binds values under the same prefixed names.
 */
package com.ralvotra.expression;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Expression {

    /**
     * Lazily matches a dollar sign, one character from the bracket class, then everything up to
     * the first closing brace.
     */
    private static final String matchPattern = "\\$[F|P|V]\\{.*?\\}";
    private IDefinition def;
    private String expression = "";
    Set<Field> fields = new HashSet();
    Set<Parameter> parameters = new HashSet();
    Set<Variable> variables = new HashSet();
    private Set<Function> functions = new HashSet();
    private String compiledExpression;

    public String getExpression() {
        return expression;
    }

    public Expression(String expr, IDefinition def) {
        if (def == null) {
            throw new IllegalStateException("Expresion definition must not be null!");
        }
        expression = expr;
        this.def = def;
        build(expression);
    }

    private void addField(String name) {
        for (Field f : def.getFields()) {
            if (f.getName().equals(name)) {
                fields.add(f);
            }
        }
    }

    /**
     * Names are compared exactly; because Parameter.setName uppercases, $P{rate} finds no
     * parameter stored as RATE.
     */
    private void addParameter(String name) {
        for (Parameter p : def.getParameters()) {
            if (p.getName().equals(name)) {
                parameters.add(p);
            }
        }
    }

    private void addVariable(String name) {
        for (Variable v : def.getVariables()) {
            if (v.getName().equals(name)) {
                variables.add(v);
            }
        }
    }

    private void build(String expr) {
        Pattern p = Pattern.compile(matchPattern);
        Matcher m = p.matcher(expr);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String prefix = m.group().substring(1, 2); // get only F, P, V
            // Starting at index 3 drops the dollar sign, the prefix letter and the opening brace,
            // and the end index drops the closing brace, so $F{ area } yields area.
            String name = m.group().substring(3, m.group().length() - 1).trim(); //get the name from the group $F{N}, $P{X}, $V{Y}

            //create objects from list        	
            if (prefix.equals("F")) {
                addField(name);
            }
            if (prefix.equals("P")) {
                addParameter(name);
            }
            if (prefix.equals("V")) {
                addVariable(name);
            }

            // The placeholder is rewritten whether or not the name was found in the definition.
            m.appendReplacement(sb, prefix + "_" + name);
        }
        m.appendTail(sb);
        // Newlines are removed only after substitution, so a multi-line expression becomes one
        // line.
        compiledExpression = sb.toString().replaceAll("\n", "");
        if (def.getFunctions() != null) {
            for (Function func : def.getFunctions()) {
                // This is a plain substring test, so a function name that appears anywhere, even
                // inside a longer identifier, includes that function.
                if (compiledExpression.contains(func.getName())) {
                    functions.add(func);
                }
            }
        }
    }

    String getCompiledExpression() {
        return compiledExpression;
    }

    public Set<Field> getFields() {
        return fields;
    }

    public Set<Parameter> getParameters() {
        return parameters;
    }

    public Set<Variable> getVariables() {
        return variables;
    }

    public Statement createStatement() {
        return new Statement(this);
    }

    public Set<Function> getFunctions() {
        return functions;
    }
}
