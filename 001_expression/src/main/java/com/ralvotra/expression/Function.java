package com.ralvotra.expression;

import java.io.Serializable;

/**
 * getName is matched as plain text against compiled expressions, so it decides when a function is
 * collected.
 */
public abstract class Function implements Serializable {


    private static final long serialVersionUID = 1L;

    /**
     * @return the name
     */
    public abstract String getName();


    /**
     * @return the expression
     */
    public abstract String getExpression();


    /**
     * @return the script
     */
    public abstract String getScript();


    public abstract String getDescription();

}
