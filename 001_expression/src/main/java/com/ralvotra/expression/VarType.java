/*
 * The two categories DataType assigns: QUANTITATIVE to DECIMAL and INTEGER, and QUALITATIVE to the
 * rest.
 */
package com.ralvotra.expression;

public enum VarType {
    QUANTITATIVE,
    QUALITATIVE
}
