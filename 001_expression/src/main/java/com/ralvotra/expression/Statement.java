/*
 * Binds values to a compiled Expression and evaluates it with a BeanShell interpreter. Fields,
 * parameters and variables sit in three maps keyed by plain name. eval prefixes those keys with
 * F_, P_ and V_ to match the identifiers Expression produced, loads the scripts of the referenced
 * functions, then evaluates the compiled text. Values can be set one at a time, from maps, or read
 * from a bean along each field's mapping path.
 */
package com.ralvotra.expression;

import bsh.Interpreter;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class Statement {

    private Expression parent;
    private Map<String, Object> fieldValues = new HashMap();
    private Map<String, Object> parameterValues = new HashMap();
    private Map<String, Object> variableValues = new HashMap();

    Statement(Expression parent) {
        this.parent = parent;
    }

    /**
     * A new interpreter is created on every call, so nothing carries over between evaluations.
     * Function scripts run before the expression, so whatever they define exists when the
     * expression is evaluated.
     */
    public Object eval() throws Exception {
        Interpreter ih = new Interpreter();
        for (Map.Entry e : getFieldValues().entrySet()) {
            ih.set("F_" + (e.getKey() + "").trim(), e.getValue());
        }
        for (Map.Entry e : getParameterValues().entrySet()) {
            ih.set("P_" + (e.getKey() + "").trim(), e.getValue());
        }
        for (Map.Entry e : getVariableValues().entrySet()) {
            ih.set("V_" + (e.getKey() + "").trim(), e.getValue());
        }
        for (Function f : parent.getFunctions()) {
            ih.eval(f.getScript());
        }
        return ih.eval(parent.getCompiledExpression());
    }

    /**
     * Non-Double results are parsed from their string form, so an Integer 5 becomes 5.0, and a
     * null result becomes the text null, which Double.valueOf rejects.
     */
    public Double evalDouble() throws Exception {
        Object o = eval();
        if (o instanceof Double) {
            return (Double) o;
        }
        return Double.valueOf(o + "");
    }

    /**
     * Results are parsed the same way here, so a Double result such as 5.0 makes Integer.valueOf
     * throw NumberFormatException.
     */
    public Integer evalInteger() throws Exception {
        Object o = eval();
        if (o instanceof Integer) {
            return (Integer) o;
        }
        return Integer.valueOf(o + "");
    }

    public void setField(String name, Object value) {
        getFieldValues().put(name, value);
    }

    public void setParameter(String name, Object value) {
        getParameterValues().put(name, value);
    }

    public void setVariable(String name, Object value) {
        getVariableValues().put(name, value);
    }

    public void addBean(Object beanSource) {
        addBean(null, beanSource);
    }

    /**
     * With beanName order, a field mapped to order.customer.name reads customer.name from the
     * bean, and fields mapped elsewhere are skipped; with no bean name the whole mapping is used.
     * Lookup failures are printed and skipped field by field, so one bad path leaves the others
     * bound.
     */
    public void addBean(String beanName, Object beanSource) {
        for (Field f : parent.getFields()) {
            try {
                String fieldName = f.getFieldmap();
                if (beanName != null && beanName.length() > 0) {
                    if (fieldName.startsWith(beanName + ".")) {
                        fieldName = fieldName.substring(fieldName.indexOf(".") + 1);
                    } else {
                        fieldName = null;
                    }
                }
                if (fieldName != null) {
                    Object value = PropertyUtils.getNestedProperty(beanSource, fieldName);
                    setField(f.getName(), value);
                }
            } catch (Exception ignore) {
                System.out.println("ignore " + ignore.getMessage());
            }
        }
    }

    /**
     * Keys go through their string form, so a null key is stored as the text null.
     */
    public void setParameterMap(Map<String, Object> map) {
        for (Map.Entry p : map.entrySet()) {
            setParameter(p.getKey() + "", p.getValue());
        }
    }

    public void setVariableMap(Map<String, Object> map) {
        for (Map.Entry p : map.entrySet()) {
            setVariable(p.getKey() + "", p.getValue());
        }
    }

    /**
     * @return the fieldValues
     */
    public Map<String, Object> getFieldValues() {
        return fieldValues;
    }

    /**
     * @param fieldValues the fieldValues to set
     */
    public void setFieldValues(Map<String, Object> fieldValues) {
        // Keeps the given map itself rather than a copy, so later setField calls write into the
        // caller's map.
        this.fieldValues = fieldValues;
    }

    /**
     * @return the parameterValues
     */
    public Map<String, Object> getParameterValues() {
        return parameterValues;
    }

    /**
     * @param parameterValues the parameterValues to set
     */
    public void setParameterValues(Map<String, Object> parameterValues) {
        this.parameterValues = parameterValues;
    }

    /**
     * @return the variableValues
     */
    public Map<String, Object> getVariableValues() {
        return variableValues;
    }

    /**
     * @param variableValues the variableValues to set
     */
    public void setVariableValues(Map<String, Object> variableValues) {
        this.variableValues = variableValues;
    }
}
