/* Stand-in for the client framework (com.ralvotra.client), written from its callers in 002_ui. */
package com.ralvotra.client.control;

import java.lang.reflect.Method;

/**
 * Calls a public method, by name and arity, on the controller of its binder's page.
 */
public class ActionProxy {
    private final ControlBinder binder;
    private String methodName;

    ActionProxy(ControlBinder binder) {
        this.binder = binder;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    /**
     * @return the method's result; null when no method name is set
     */
    public Object invoke(Object[] args) throws Exception {
        if (methodName == null || methodName.length() == 0) {
            return null;
        }
        Object controller = binder.getContext().getUIController();
        for (Method m : controller.getClass().getMethods()) {
            if (m.getName().equals(methodName) && m.getParameterCount() == args.length) {
                return m.invoke(controller, args);
            }
        }
        throw new NoSuchMethodException(controller.getClass().getName() + "." + methodName);
    }
}
