/* Stand-in for the client framework (com.ralvotra.client), written from its callers in 002_ui. */
package com.ralvotra.client.control.beans;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bean info whose properties are those of the bean class's nearest javax.swing superclass, then
 * those that addPropertyDescriptor adds or removes.
 */
public abstract class AbstractBISupport extends SimpleBeanInfo {

    protected abstract Class getBeanClass();

    protected abstract void addPropertyDescriptor(List<PropertyDescriptor> bag) throws Exception;

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            Class swing = getBeanClass();
            while (!swing.getName().startsWith("javax.swing.")) {
                swing = swing.getSuperclass();
            }
            List<PropertyDescriptor> bag = new ArrayList<PropertyDescriptor>(
                    Arrays.asList(Introspector.getBeanInfo(swing).getPropertyDescriptors()));
            addPropertyDescriptor(bag);
            return bag.toArray(new PropertyDescriptor[0]);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    protected void remove(List<PropertyDescriptor> bag, String name) {
        bag.removeIf(pd -> pd.getName().equals(name));
    }

    protected PropertyDescriptor createRW(String name) throws IntrospectionException {
        return new PropertyDescriptor(name, getBeanClass());
    }

    protected PropertyDescriptor createRW(String name, String getterName, String setterName) throws IntrospectionException {
        return new PropertyDescriptor(name, getBeanClass(), getterName, setterName);
    }
}
