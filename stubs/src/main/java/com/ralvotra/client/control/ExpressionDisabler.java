/* Stand-in for the client framework (com.ralvotra.client), written from its callers in 002_ui. */
package com.ralvotra.client.control;

import java.awt.Component;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Disables a component while any of its expressions, each a boolean (nested) property of the
 * object, is true.
 */
public class ExpressionDisabler {
    private final Component component;
    private String[] expressions;
    private Object object;

    public ExpressionDisabler(Component component) {
        this.component = component;
    }

    public String[] getExpressions() {
        return expressions;
    }

    public void setExpressions(String[] expressions) {
        this.expressions = expressions;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /** With no expressions the component is left alone; an unreadable one counts as false. */
    public void evaluate() {
        if (expressions == null || expressions.length == 0) {
            return;
        }
        boolean disabled = false;
        for (String e : expressions) {
            try {
                disabled |= Boolean.TRUE.equals(PropertyUtils.getNestedProperty(object, e.trim()));
            } catch (Exception ex) {
                System.out.println("disableExpression " + e + ": " + ex.getMessage());
            }
        }
        component.setEnabled(!disabled);
    }
}
