/* Stand-in for the client framework (com.ralvotra.client), written from its callers in 002_ui. */
package com.ralvotra.client;

/**
 * A controller whose page chooses a value; UILookupDialog returns it on OK.
 */
public abstract class LookupUIController extends UIController {
    private Object selectedValue;

    public Object getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(Object selectedValue) {
        this.selectedValue = selectedValue;
    }
}
