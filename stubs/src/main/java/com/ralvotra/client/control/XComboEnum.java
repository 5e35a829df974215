/* Stand-in for the client framework (com.ralvotra.client), written from its callers in 002_ui. */
package com.ralvotra.client.control;

/**
 * A combo box whose items are the constants of the bound value's enum class.
 */
public class XComboEnum extends XCombo {

    protected Object[] getItems(Object value) {
        return (value instanceof Enum ? ((Enum) value).getDeclaringClass().getEnumConstants() : new Object[0]);
    }
}
