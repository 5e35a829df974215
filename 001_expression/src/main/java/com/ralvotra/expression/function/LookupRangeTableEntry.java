/*
 * A persistent range row holding a min, an optional max and an expression text, identified by a
 * TXTBLITM-prefixed UID created with each instance. The bounded constructor validates its
 * arguments, while the setters accept any values.
 */
package com.ralvotra.expression.function;

import java.io.Serializable;
import java.rmi.server.UID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="lookup_range_table_entry")
public class LookupRangeTableEntry implements Serializable
{
    private static final long serialVersionUID = 1L;
    @Id @Column(length=50)
    private String objid = "TXTBLITM" + new UID();
    private Double minValue;
    private Double maxValue;
    private String expression; //calculation when range meets

    public LookupRangeTableEntry() {}

    /**
     * Rejects a min greater than max, then stores max only when it is positive. For example, (0,
     * 0, x) and (-10, -5, x) both leave maxValue null, while (5, 20, x) stores both bounds.
     */
    public LookupRangeTableEntry(double min, double max, String expr) {
        this();
        if (min > max) {
            throw new IllegalStateException("Min value must not be greater than the max value");
        }
        this.minValue = new Double(min);
        if (max > 0) {
            this.maxValue = new Double(max);
        }
        this.expression = expr;
    }

    /**
     * @return the minValue
     */
    public Double getMinValue() {
        return minValue;
    }

    /**
     * @param minValue the minValue to set
     */
    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    /**
     * @return the maxValue
     */
    public Double getMaxValue() {
        return maxValue;
    }

    /**
     * @param maxValue the maxValue to set
     */
    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * @return the expression
     */
    public String getExpression() {
        return expression;
    }

    /**
     * @param expression the expression to set
     */
    public void setExpression(String expression) {
        this.expression = expression;
    }

    /**
     * @return the objid
     */
    public String getObjid() {
        return objid;
    }

    /**
     * Equality depends only on objid, so entries with identical bounds and expression but
     * different ids are unequal, and any entry with the same id is equal.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (!(object instanceof LookupRangeTableEntry)) {
            return false;
        }

        LookupRangeTableEntry b = (LookupRangeTableEntry) object;
        return b.getObjid().equals(getObjid());
    }
}
