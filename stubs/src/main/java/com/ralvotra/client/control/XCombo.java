/* Stand-in for the client framework (com.ralvotra.client), written from its callers in 002_ui. */
package com.ralvotra.client.control;

import com.ralvotra.client.IDataControl;
import com.ralvotra.client.PageContext;
import com.ralvotra.client.util.MessageBox;

import java.awt.Component;
import java.util.Collection;

import javax.swing.JComboBox;

/**
 * A combo box bound to the controller's property, its items the array or collection in the
 * controller's source property; choosing an item writes it.
 */
public class XCombo extends JComboBox implements IDataControl {
    private final ControlBinder binder = new ControlBinder(this);
    private final ActionProxy beforeUpdateAction = binder.getActionProxy("onbeforeUpdate");
    private final ActionProxy afterUpdateAction = binder.getActionProxy("onafterUpdate");
    private boolean loading;

    public XCombo() {
        addActionListener(e -> write());
    }

    public void setSource(String source) {
        binder.setSource(source);
    }

    public void setOnafterUpdate(String command) {
        afterUpdateAction.setMethodName(command);
    }

    public String[] getDepends() {
        return binder.getDepends();
    }

    public Component getComponent() {
        return this;
    }

    public void bind(PageContext ctx) {
        binder.setName(getName());
        binder.bind(ctx);
    }

    public void unbind(PageContext ctx) {
        binder.unbind(ctx);
    }

    public void updateComponentValue() throws Exception {
        PropertyInfo info = binder.getPropertyInfo();
        Object value = (info != null ? info.getValue() : null);
        loading = true;
        try {
            removeAllItems();
            for (Object item : getItems(value)) {
                addItem(item);
            }
            setSelectedItem(value);
        } finally {
            loading = false;
        }
    }

    /**
     * @return the items to choose from, given the bound value
     */
    protected Object[] getItems(Object value) throws Exception {
        PropertyInfo info = binder.getSourcePropertyInfo();
        Object items = (info != null ? info.getValue() : null);
        if (items instanceof Collection) {
            return ((Collection) items).toArray();
        }
        return (items instanceof Object[] ? (Object[]) items : new Object[0]);
    }

    private void write() {
        PropertyInfo info = binder.getPropertyInfo();
        if (loading || info == null) {
            return;
        }
        try {
            Object oldValue = info.getValue();
            Object newValue = getSelectedItem();
            if (!binder.isEqual(oldValue, newValue)) {
                new DataControlHelper(binder, beforeUpdateAction, afterUpdateAction).update(info, oldValue, newValue);
            }
        } catch (Exception ex) {
            MessageBox.err(ex, this);
        }
    }
}
