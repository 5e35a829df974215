/* Stand-in for the client framework (com.ralvotra.client), written from its callers in 002_ui. */
package com.ralvotra.client.control;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * A (nested) bean property of a source object, read and written through PropertyUtils.
 */
public class PropertyInfo {
    private final Object source;
    private final String property;

    public PropertyInfo(Object source, String property) {
        this.source = source;
        this.property = property;
    }

    public Object getSource() {
        return source;
    }

    public String getProperty() {
        return property;
    }

    public Object getValue() throws Exception {
        return PropertyUtils.getNestedProperty(source, property);
    }

    public void setValue(Object value) throws Exception {
        PropertyUtils.setNestedProperty(source, property, value);
    }
}
