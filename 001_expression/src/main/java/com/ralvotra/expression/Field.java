package com.ralvotra.expression;

import java.io.Serializable;

/**
 * A named field of a definition. Its fieldmap is the nested bean property path that
 * Statement.addBean reads, e.g. "order.item.price".
 */
public class Field implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private String fieldmap;

    public Field() {
    }

    public Field(String name, String fieldmap) {
        this();
        setName(name);
        setFieldmap(fieldmap);
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the fieldmap
     */
    public String getFieldmap() {
        return fieldmap;
    }

    /**
     * @param fieldmap the fieldmap to set
     */
    public void setFieldmap(String fieldmap) {
        this.fieldmap = fieldmap;
    }
}
