/*
 * Persistent base for named, typed parameters, mapped into each subclass's table. Names are
 * uppercased on set and must be unique. List values live in one comma-joined text column, which
 * getArrayValues splits and setArrayValues joins.
 */
package com.ralvotra.expression;

import java.io.Serializable;
import java.rmi.server.UID;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class Parameter implements Serializable {

    /**
     * Generated as PRM plus a fresh UID when the object is built.
     */
    @Id
    @Column(length = 50)
    private String objid = "PRM" + new UID();
    @Column(unique = true, length = 50)
    private String name;
    @Column(length = 50)
    private String caption;
    private String description;
    @Enumerated(EnumType.STRING)
    @Column(length = 20)
    private DataType dataType;
    @Lob
    private String arrayValue;  //comma delimated string of values. ex. Steel, Aluminum 

    public Parameter() {
    }

    public Parameter(String name) {
        this();
        setName(name);
    }

    public Parameter(String name, String caption, DataType dtype) {
        this();
        setName(name);
        setCaption(caption);
        setDataType(dtype);
    }

    public String getName() {
        return name;
    }

    /**
     * Because of the uppercasing, Expression, which compares names exactly, matches a $P{...}
     * reference only when it is written exactly as the uppercased name. A null name is kept as
     * null.
     */
    public void setName(String name) {
        if (name != null) {
            name = name.toUpperCase();
        }
        this.name = name;
    }

    /**
     * @return the dataType
     */
    public DataType getDataType() {
        return dataType;
    }

    /**
     * @param type the dataType to set
     */
    public void setDataType(DataType type) {
        this.dataType = type;
    }

    /**
     * @return the arrayValue
     */
    public String[] getArrayValues() {
        // Null or blank text gives an empty array. Elements are not trimmed, so Steel, Aluminum
        // yields Steel and Aluminum with a leading space.
        if (arrayValue == null || arrayValue.trim().length() == 0) {
            return new String[0];
        }
        return arrayValue.split(",");
    }

    /**
     * Null clears the column; otherwise the elements are joined with commas, so an element that
     * contains a comma reads back as two. The comma check uses the buffer length, so leading empty
     * strings add no separator.
     */
    public void setArrayValues(String[] arr) {
        if (arr == null) {
            arrayValue = null;
        } else {
            StringBuffer sb = new StringBuffer();
            for (String s : arr) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(s);
            }
            arrayValue = sb.toString();
        }
    }

    /**
     * @return the objid
     */
    public String getObjid() {
        return objid;
    }

    /**
     * @return the caption
     */
    public String getCaption() {
        return caption;
    }

    /**
     * @param caption the caption to set
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
