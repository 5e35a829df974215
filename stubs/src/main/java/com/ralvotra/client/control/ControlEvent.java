/* Stand-in for the client framework (com.ralvotra.client), written from its callers in 002_ui. */
package com.ralvotra.client.control;

import java.util.EventObject;

/**
 * Tells an update method which control changed and its new value.
 */
public class ControlEvent extends EventObject {
    private final Object value;

    public ControlEvent(Object control, Object value) {
        super(control);
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
