/*
 * Editor controller for the primitive double type (Double.TYPE), reusing the DoubleEditorPage of
 * the wrapper-class controller.
 */
package com.ralvotra.expression.ui.editor;

public class DoublePrimitiveEditorController extends PropertyEditorController
{
    protected Class getDefaultPageClass() {
        return DoubleEditorPage.class;
    }
    
    public boolean accept(Object value) {
        return value == Double.TYPE;
    }    
}
