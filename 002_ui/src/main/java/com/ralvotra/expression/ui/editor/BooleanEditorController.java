/*
 * Editor controller for Boolean.class values; its page offers only the fixed options true and
 * false.
 */
package com.ralvotra.expression.ui.editor;

public class BooleanEditorController extends PropertyEditorController
{
    private Object[] options = new Object[]{true, false};
    
    protected Class getDefaultPageClass() {
        return BooleanEditorPage.class;
    }
    
    public boolean accept(Object value) {
        return value == Boolean.class;
    }
    
    public Object[] getOptions(){
        return options;
    }    
}
