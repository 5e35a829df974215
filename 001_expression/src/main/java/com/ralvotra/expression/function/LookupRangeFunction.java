/*
 * A function stored in sys_function under the fixed name LOOKUP_RANGE and linked to one
 * LookupRangeTable through the parentid column. Its expression and script are both empty, so it
 * adds no script text when Statement evaluates an expression that mentions LOOKUP_RANGE.
 */
package com.ralvotra.expression.function;

import com.ralvotra.expression.AbstractFunction;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class LookupRangeFunction extends AbstractFunction{
    
    
    @ManyToOne
    @JoinColumn(name = "parentid")
    private LookupRangeTable table;
    
    /**
     * @return the name
     */
    public String getName() {
        return "LOOKUP_RANGE";
    }

    /**
     * @return the expression
     */
    public String getExpression() {
        return "";
    }

    /**
     * @return the script
     */
    public String getScript() {
        return "";
    }

    public String getDescription() {
        return "Function to calculate a value based on a range of values";
    }

}
