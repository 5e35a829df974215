/*
 * Editor controller for properties whose type is exactly the Integer wrapper class; int.class
 * fails this identity test.
 */
package com.ralvotra.expression.ui.editor;

public class IntegerEditorController extends PropertyEditorController
{
    protected Class getDefaultPageClass() {
        return IntegerEditorPage.class;
    }
    
    public boolean accept(Object value) {
        return value == Integer.class;
    }    
}
