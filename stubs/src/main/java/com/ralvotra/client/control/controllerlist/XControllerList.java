/* Stand-in for the client framework (com.ralvotra.client), written from its callers in 002_ui. */
package com.ralvotra.client.control.controllerlist;

import com.ralvotra.client.IDataControl;
import com.ralvotra.client.IServiceHandler;
import com.ralvotra.client.PageContext;
import com.ralvotra.client.UIController;
import com.ralvotra.client.control.ControlBinder;
import com.ralvotra.client.control.PropertyInfo;
import com.ralvotra.client.util.ServiceUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Shows one row per item of the bound property: the page of the controller that the service
 * handlers give for the item, with an optional component on its left.
 */
public class XControllerList extends JPanel implements IDataControl {
    protected ControlBinder binder = new ControlBinder(this);
    private Class<? extends IServiceHandler> serviceClass;
    private Class<? extends IServiceHandler>[] serviceClasses;

    public XControllerList() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    public Class<? extends IServiceHandler> getServiceClass() {
        return serviceClass;
    }

    public void setServiceClass(Class<? extends IServiceHandler> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public Class<? extends IServiceHandler>[] getServiceClasses() {
        return serviceClasses;
    }

    public void setServiceClasses(Class<? extends IServiceHandler>[] serviceClasses) {
        this.serviceClasses = serviceClasses;
    }

    public String[] getDepends() {
        return binder.getDepends();
    }

    public void setDepends(String[] depends) {
        binder.setDepends(depends);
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
        removeAll();
        PropertyInfo info = binder.getPropertyInfo();
        Object value = (info != null ? info.getValue() : null);
        Collection items = (value instanceof Collection ? (Collection) value
                : value instanceof Object[] ? Arrays.asList((Object[]) value) : Collections.emptyList());
        for (Object item : items) {
            IServiceHandler handler = getServiceHandlerFor(item);
            if (handler instanceof UIController && onbeforeShow((UIController) handler, item)) {
                JPanel row = new JPanel(new BorderLayout());
                Component left = getLeftComponent(item);
                if (left != null) {
                    row.add(left, BorderLayout.WEST);
                }
                row.add(((UIController) handler).createPage(), BorderLayout.CENTER);
                add(row);
            }
        }
        revalidate();
        repaint();
    }

    protected IServiceHandler getServiceHandlerFor(Object value) throws Exception {
        return getServiceHandlerFor(value, getServiceClass());
    }

    protected IServiceHandler getServiceHandlerFor(Object value, Class serviceClass) throws Exception {
        return ServiceUtils.getServiceHandler(serviceClass, value);
    }

    protected boolean onbeforeShow(UIController controller, Object value) throws Exception {
        return true;
    }

    protected Component getLeftComponent(Object value) {
        return null;
    }
}
