/* Stand-in for the client framework (com.ralvotra.client), written from its callers in 002_ui. */
package com.ralvotra.client.control;

import com.ralvotra.client.IDataControl;
import com.ralvotra.client.PageContext;
import com.ralvotra.client.util.MessageBox;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * A text field bound to the controller's property; Enter or losing focus writes the edit.
 */
public class XText extends JTextField implements IDataControl {
    private final ControlBinder binder = new ControlBinder(this);
    private final ActionProxy beforeUpdateAction = binder.getActionProxy("onbeforeUpdate");
    private final ActionProxy afterUpdateAction = binder.getActionProxy("onafterUpdate");

    public XText() {
        addActionListener(e -> write());
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary()) {
                    write();
                }
            }
        });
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
        setText(value != null ? value.toString() : "");
    }

    /** Converts the text to the property's type unless that is String or Object. */
    private void write() {
        PropertyInfo info = binder.getPropertyInfo();
        if (info == null) {
            return;
        }
        try {
            Object oldValue = info.getValue();
            if (getText().equals(oldValue != null ? oldValue.toString() : "")) {
                return;
            }
            Object newValue = getText();
            Class type = PropertyUtils.getPropertyType(info.getSource(), info.getProperty());
            if (type != null && type != String.class && type != Object.class) {
                newValue = ConvertUtils.convert(getText(), type);
            }
            new DataControlHelper(binder, beforeUpdateAction, afterUpdateAction).update(info, oldValue, newValue);
        } catch (Exception ex) {
            MessageBox.err(ex, this);
        }
    }
}
