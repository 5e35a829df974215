/* Stand-in for the client framework (com.ralvotra.client), written from its callers in 002_ui. */
package com.ralvotra.client.control.controllerlist;

import com.ralvotra.client.control.beans.AbstractBISupport;

import java.beans.PropertyDescriptor;
import java.util.List;

/**
 * The controller list's own designer properties.
 */
public class XControllerListBeanInfo extends AbstractBISupport {

    protected Class getBeanClass() {
        return XControllerList.class;
    }

    protected void addPropertyDescriptor(List<PropertyDescriptor> bag) throws Exception {
        bag.add(createRW("serviceClass"));
        bag.add(createRW("serviceClasses"));
        bag.add(createRW("depends"));
    }
}
