/*
 * Editor controller for properties typed as the Double wrapper class; the primitive double type
 * goes to DoublePrimitiveEditorController instead.
 */
package com.ralvotra.expression.ui.editor;

public class DoubleEditorController extends PropertyEditorController
{
    protected Class getDefaultPageClass() {
        return DoubleEditorPage.class;
    }
    
    public boolean accept(Object value) {
        return value == Double.class;
    }    
}
