/* Stand-in for the client framework (com.ralvotra.client), written from its callers in 002_ui. */
package com.ralvotra.client;

import com.ralvotra.client.util.MessageBox;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A control that shows and writes the controller's property named by its component name.
 */
public interface IDataControl extends PropertyChangeListener {
    void bind(PageContext ctx) throws Exception;

    void unbind(PageContext ctx);

    void updateComponentValue() throws Exception;

    Component getComponent();

    String getName();

    String[] getDepends();

    /** A change of a property that this control shows or depends on refreshes it. */
    default void propertyChange(PropertyChangeEvent evt) {
        try {
            updateComponentValue();
        } catch (Exception ex) {
            MessageBox.err(ex, getComponent());
        }
    }
}
