/* Stand-in for the client framework (com.ralvotra.client), written from its callers in 002_ui. */
package com.ralvotra.client.control;

/**
 * Runs a control's before-update and after-update methods around a write.
 */
public class DataControlHelper {
    private final ControlBinder binder;
    private final ActionProxy beforeUpdate;
    private final ActionProxy afterUpdate;

    public DataControlHelper(ControlBinder binder, ActionProxy beforeUpdate, ActionProxy afterUpdate) {
        this.binder = binder;
        this.beforeUpdate = beforeUpdate;
        this.afterUpdate = afterUpdate;
    }

    /**
     * @return false when the before-update method returns Boolean.FALSE
     */
    public boolean fireBeforeUpdate(Object oldValue, Object newValue) throws Exception {
        Object result = beforeUpdate.invoke(new Object[]{new ControlEvent(binder.getControl(), newValue)});
        return !Boolean.FALSE.equals(result);
    }

    public void fireAfterUpdate(Object oldValue, Object newValue) throws Exception {
        binder.firePropertyChange(binder.getName(), oldValue, newValue);
        afterUpdate.invoke(new Object[]{new ControlEvent(binder.getControl(), newValue)});
    }

    /** Writes the new value unless the before-update method vetoes it. */
    void update(PropertyInfo info, Object oldValue, Object newValue) throws Exception {
        if (fireBeforeUpdate(oldValue, newValue)) {
            info.setValue(newValue);
            fireAfterUpdate(oldValue, newValue);
        }
    }
}
