/* Stand-in for the client framework (com.ralvotra.client), written from its callers in 002_ui. */
package com.ralvotra.client.control;

import com.ralvotra.client.PageContext;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Ties a data control to the controller of the page that it is bound on: its name and source name
 * controller properties, and property changes reach the other installed controls of that page.
 */
public class ControlBinder {
    private final Component control;
    private String name;
    private String source;
    private String[] depends;
    private PageContext context;
    private boolean installed = true;

    public ControlBinder(Component control) {
        this.control = control;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String[] getDepends() {
        return depends;
    }

    public void setDepends(String[] depends) {
        this.depends = depends;
    }

    Component getControl() {
        return control;
    }

    PageContext getContext() {
        return context;
    }

    public ActionProxy getActionProxy(String action) {
        return new ActionProxy(this);
    }

    public void bind(PageContext ctx) {
        context = ctx;
        ctx.getBinders().add(this);
    }

    public void unbind(PageContext ctx) {
        ctx.getBinders().remove(this);
        context = null;
    }

    /**
     * @return the controller's property named by the name; null until bound or without a name
     */
    public PropertyInfo getPropertyInfo() {
        return propertyInfo(name);
    }

    /**
     * @return the controller's property named by the source; null until bound or without a source
     */
    public PropertyInfo getSourcePropertyInfo() {
        return propertyInfo(source);
    }

    private PropertyInfo propertyInfo(String property) {
        if (context == null || property == null || property.length() == 0) {
            return null;
        }
        return new PropertyInfo(context.getUIController(), property);
    }

    /** Lets this control hear change notices again. */
    public void install() {
        installed = true;
    }

    /** Keeps change notices from this control, e.g. while it writes. */
    public void uninstall() {
        installed = false;
    }

    public boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /**
     * Tells every other installed control of the page whose name or depends holds the property.
     */
    public void firePropertyChange(String property, Object oldValue, Object newValue) {
        PropertyChangeEvent evt = new PropertyChangeEvent(control, property, oldValue, newValue);
        for (ControlBinder b : new ArrayList<ControlBinder>(context.getBinders())) {
            boolean listens = property.equals(b.name) || (b.depends != null && Arrays.asList(b.depends).contains(property));
            if (b != this && b.installed && listens) {
                ((PropertyChangeListener) b.control).propertyChange(evt);
            }
        }
    }
}
