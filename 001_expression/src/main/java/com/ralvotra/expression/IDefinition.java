/*
 * Supplies the fields, parameters, variables and functions that Expression resolves names against.
 */
package com.ralvotra.expression;

public interface IDefinition {
    Field[]  getFields();
    Parameter[]  getParameters();
    Variable[]  getVariables();
    Function[] getFunctions();
}
