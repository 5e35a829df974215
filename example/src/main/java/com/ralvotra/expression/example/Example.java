/*
 * Builds a Swing window whose page edits one formula against a fixed definition and prints the
 * formula's result after each change. Controller holds the shared state: the definition (one
 * field, one parameter, four typed variables, one lookup function), one Value per variable, and
 * the formula text. Page names its controls "formula", "definition" and "values", matching the
 * controller's getters and setters. Both setFormula and valueChanged lead to evaluate, which
 * builds a new statement from the current formula, feeds it the bean, RATE and every variable
 * value, then prints the result or the error message.
 */
package com.ralvotra.expression.example;

import com.ralvotra.client.UIController;
import com.ralvotra.expression.AbstractVariableValue;
import com.ralvotra.expression.DataType;
import com.ralvotra.expression.Expression;
import com.ralvotra.expression.Field;
import com.ralvotra.expression.Function;
import com.ralvotra.expression.IDefinition;
import com.ralvotra.expression.Parameter;
import com.ralvotra.expression.Statement;
import com.ralvotra.expression.Variable;
import com.ralvotra.expression.function.LookupRangeFunction;
import com.ralvotra.expression.ui.editor.PropertyEditorEvent;
import com.ralvotra.expression.ui.editor.XPropertyList;
import com.ralvotra.expression.ui.formula.XFormulaEditor;
import com.ralvotra.expression.ui.formula.XFormulaEditorPanel;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Does the host's part for the two libraries: one window whose page holds an XFormulaEditor, an
 * XFormulaEditorPanel and an XPropertyList over one definition. After each edit the formula is
 * evaluated and printed.
 */
public class Example {

    public static void main(String[] args) {
        // The window is built on the event dispatch thread, where Swing components are meant to be
        // created and shown.
        SwingUtilities.invokeLater(() -> {
            try {
                JFrame frame = new JFrame("Expression example");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                // The page comes from the controller, which names Page as its page class; if
                // building it throws, the catch below only prints the trace and no window is
                // shown.
                frame.setContentPane(new Controller().createPage());
                frame.pack();
                frame.setVisible(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * A concrete Parameter that only passes name, caption and type to its super constructor; the
     * definition uses it for RATE.
     */
    public static class Param extends Parameter {
        public Param(String name, String caption, DataType type) {
            super(name, caption, type);
        }
    }

    /** A variable value as a caller keeps it; its choices feed the STRING_ARRAY editor. */
    public static class Value extends AbstractVariableValue {
        private Variable variable;
        private String[] choices;

        public Value(Variable variable, Object value, String... choices) {
            this.variable = variable;
            // Because choices is a varargs parameter, a Value built with no choices holds an empty
            // array, not null.
            this.choices = choices;
            setValue(value);
        }

        public Variable getVariable() {
            return variable;
        }

        public void setVariable(Variable var) {
            variable = var;
        }

        public String[] getChoices() {
            return choices;
        }
    }

    public static class Definition implements IDefinition {
        private final Field[] fields = {new Field("area", "area")};
        private final Parameter[] parameters = {new Param("RATE", "Rate", DataType.DECIMAL)};
        /**
         * Controller pairs Values with these variables by index 0 to 3, so reordering this array
         * gives values the wrong variables, for example "Steel" to the INTEGER variable.
         */
        private final Variable[] variables = {
            new Variable("bonus", DataType.INTEGER), new Variable("width", DataType.DECIMAL),
            new Variable("express", DataType.BOOLEAN), new Variable("material", DataType.STRING_ARRAY)
        };
        private final Function[] functions = {new LookupRangeFunction()};

        public Field[] getFields() {
            return fields;
        }

        public Parameter[] getParameters() {
            return parameters;
        }

        public Variable[] getVariables() {
            return variables;
        }

        public Function[] getFunctions() {
            return functions;
        }
    }

    public static class Controller extends UIController {
        private final Definition definition = new Definition();
        /**
         * This initializer needs definition to be set already; Java runs field initializers in
         * textual order, so definition must stay declared above it.
         */
        private final Value[] values = {
            new Value(definition.variables[0], 2), new Value(definition.variables[1], 1.5),
            new Value(definition.variables[2], false), new Value(definition.variables[3], "Steel", "Steel", "Aluminum")
        };
        /**
         * With the starting values, and area read as 12, this evaluates to 12 * 0.5 * 1.5 + 2 + 0
         * = 11. material is not used here.
         */
        private String formula = "$F{area} * $P{RATE} * $V{width} + $V{bonus} + ($V{express} ? 5 : 0)";

        protected Class getDefaultPageClass() {
            return Page.class;
        }

        public IDefinition getDefinition() {
            return definition;
        }

        public Value[] getValues() {
            return values;
        }

        /** The field that the definition maps as "area". */
        public double getArea() {
            // A fixed value; nothing in this class changes it.
            return 12;
        }

        public String getFormula() {
            return formula;
        }

        /** Every formula control writes here, so each edit is evaluated. */
        public void setFormula(String formula) {
            // The field is set before evaluate runs, so evaluate reads the new text.
            this.formula = formula;
            evaluate();
        }

        /**
         * Page's property list names this method through setOnpropertyChanged, so every value edit
         * re-evaluates.
         */
        public void valueChanged(PropertyEditorEvent e) {
            evaluate();
        }

        private void evaluate() {
            try {
                // A null formula is read as an empty string, and a new statement is built on each
                // call, so it always reflects the current text.
                Statement s = new Expression(formula == null ? "" : formula, definition).createStatement();
                s.addBean(this);
                // RATE is always 0.5 here. The map holds that single key and cannot be changed.
                s.setParameterMap(Collections.<String, Object>singletonMap("RATE", 0.5));
                // Each variable's current value is set under its Value's name, so edits made in
                // the list are used.
                for (Value v : values) {
                    s.setVariable(v.getName(), v.getValue());
                }
                System.out.println(formula + " = " + s.eval());
            } catch (Exception ex) {
                // A failed parse or evaluation is printed with its message and not rethrown, so a
                // bad edit leaves the window running.
                System.out.println(formula + " : " + ex.getMessage());
            }
        }
    }

    public static class Page extends JPanel {
        public Page() {
            super(new BorderLayout());
            XFormulaEditor editor = new XFormulaEditor();
            // Both formula controls use the name "formula" (getFormula/setFormula) and the source
            // "definition" (getDefinition), so they work on the same controller state.
            editor.setName("formula");
            editor.setSource("definition");
            XFormulaEditorPanel panel = new XFormulaEditorPanel();
            panel.setName("formula");
            panel.setSource("definition");
            XPropertyList list = new XPropertyList();
            list.setName("values");
            list.setItemCaptionProperty("name");
            // This is a nested path through Value.getVariable to the variable's data type.
            // Captions come from each item's name and choices from getChoices.
            list.setItemValueTypeProperty("variable.dataType.type");
            list.setItemSelectionValues("choices");
            list.setLabelWidth(80);
            // This names Controller.valueChanged.
            list.setOnpropertyChanged("valueChanged");
            add(editor, BorderLayout.NORTH);
            add(panel, BorderLayout.CENTER);
            add(list, BorderLayout.SOUTH);
        }
    }
}
