/*
 * Pairs each supported data type with its Java class and a VarType; STRING_ARRAY maps to String[],
 * and AbstractVariableValue gives only BOOLEAN, INTEGER and DECIMAL their own columns.
 */
package com.ralvotra.expression;

public enum DataType {

    STRING(java.lang.String.class, VarType.QUALITATIVE),
    DECIMAL(java.lang.Double.class, VarType.QUANTITATIVE),
    INTEGER(java.lang.Integer.class, VarType.QUANTITATIVE),
    BOOLEAN(java.lang.Boolean.class, VarType.QUALITATIVE),
    STRING_ARRAY(java.lang.String[].class, VarType.QUALITATIVE);
    private Class type;
    private VarType varType;

    DataType(Class t, VarType vt) {
        this.type = t;
        this.varType = vt;
    }

    public Class getType() {
        return type;
    }

    public VarType getVarType() {
        return varType;
    }
}
