/* Stand-in for the client framework (com.ralvotra.client), written from its callers in 002_ui. */
package com.ralvotra.client;

import com.ralvotra.client.control.ControlBinder;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds the data controls of one page to its controller and keeps their binders, through which
 * property changes are passed on.
 */
public class PageContext {
    private final UIController controller;
    private final List<ControlBinder> binders = new ArrayList<ControlBinder>();

    public PageContext(UIController controller) {
        this.controller = controller;
    }

    public UIController getUIController() {
        return controller;
    }

    public List<ControlBinder> getBinders() {
        return binders;
    }

    void bind(Container page) throws Exception {
        List<IDataControl> controls = new ArrayList<IDataControl>();
        collect(page, controls);
        for (IDataControl c : controls) {
            c.bind(this);
        }
        for (IDataControl c : controls) {
            c.updateComponentValue();
        }
    }

    /** A data control's own children are not searched: its rows have contexts of their own. */
    private void collect(Component c, List<IDataControl> controls) {
        if (c instanceof IDataControl) {
            controls.add((IDataControl) c);
        } else if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, controls);
            }
        }
    }
}
