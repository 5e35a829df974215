/* Stand-in for the client framework (com.ralvotra.client), written from its callers in 002_ui. */
package com.ralvotra.client;

import java.awt.Container;

/**
 * Holds a bean and makes its page: the default page class, bound to a new PageContext.
 */
public abstract class UIController {
    private Object bean;

    public Object getBean() {
        return bean;
    }

    public void setBean(Object bean) {
        this.bean = bean;
    }

    protected abstract Class getDefaultPageClass();

    public Container createPage() throws Exception {
        Container page = (Container) getDefaultPageClass().getConstructor().newInstance();
        new PageContext(this).bind(page);
        return page;
    }
}
