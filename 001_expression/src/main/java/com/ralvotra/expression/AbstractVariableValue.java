/*
 * Holds one value for a Variable in whichever of four typed columns the variable's DataType
 * selects, and leaves the relation itself to subclasses through getVariable and setVariable.
 * setValue converts its input through its string form into the matching column, and getValue reads
 * that same column back, so both depend on the variable being set first.
 */
package com.ralvotra.expression;

import java.io.Serializable;
import java.rmi.server.UID;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class AbstractVariableValue implements Serializable {

    private static final long serialVersionUID = 1L;

    public abstract Variable getVariable();

    public abstract void setVariable(Variable var);

    @Id
    @Column(length = 50)
    private String objid = "PVAL" + new UID();
    private String stringValue;
    private Double doubleValue;
    private Boolean booleanValue;
    private Integer integerValue;

    /**
     * Returns null when there is no variable; STRING, STRING_ARRAY and a null data type all read
     * stringValue.
     */
    public Object getValue() {
        if (getVariable() == null) {
            return null;
        }
        if (getVariable().getDataType() == DataType.BOOLEAN) {
            return booleanValue;
        } else if (getVariable().getDataType() == DataType.INTEGER) {
            return integerValue;
        } else if (getVariable().getDataType() == DataType.DECIMAL) {
            return doubleValue;
        }
        return stringValue;
    }

    /**
     * Parses value + "", so 3.0 for an INTEGER variable becomes "3.0" and Integer.valueOf throws,
     * and any text other than a case-insensitive true stores false for BOOLEAN. The other columns
     * keep their old contents.
     */
    public void setValue(Object value) {

        if (getVariable().getDataType() == DataType.BOOLEAN) {
            booleanValue = Boolean.valueOf(value + "");
        } else if (getVariable().getDataType() == DataType.INTEGER) {
            integerValue = Integer.valueOf(value + "");
        } else if (getVariable().getDataType() == DataType.DECIMAL) {
            doubleValue = Double.valueOf(value + "");
        } else {
            stringValue = value + "";
        }
    }

    /**
     * @return the objid
     */
    public String getObjid() {
        return objid;
    }

    /**
     * For example, a variable named AGE holding 30 shows as [AGE=30].
     */
    public String getDisplayName() {
        if (getVariable() != null) {
            return "[" + getName() + "=" + getValue() + "]";
        }
        return null;
    }

    public String getName() {
        if (getVariable() != null) {
            return getVariable().getName();
        }
        return null;
    }
}
