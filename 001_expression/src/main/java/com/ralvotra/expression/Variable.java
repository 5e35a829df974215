package com.ralvotra.expression;

import java.io.Serializable;

/**
 * A named variable of a definition. Its data type picks the column in which an
 * AbstractVariableValue keeps its value.
 */
public class Variable implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private DataType dataType;

    public Variable() {
    }

    public Variable(String name, DataType dataType) {
        this();
        setName(name);
        setDataType(dataType);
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
     * @return the dataType
     */
    public DataType getDataType() {
        return dataType;
    }

    /**
     * @param dataType the dataType to set
     */
    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }
}
