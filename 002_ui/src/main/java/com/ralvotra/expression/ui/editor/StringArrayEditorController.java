/*
 * Property editor controller for string-array properties: it picks StringArrayEditorPage as its
 * page and holds the choices given through setValues.
 */
package com.ralvotra.expression.ui.editor;

public class StringArrayEditorController extends PropertyEditorController
{
    /**
     * Stays null until setValues is called.
     */
    private String[] values;
    
    protected Class getDefaultPageClass() {
        return StringArrayEditorPage.class;
    }
    
    /**
     * The value tested is a Class token, so identity is enough; any other object, including a
     * String[] instance, is rejected.
     */
    public boolean accept(Object value) {
        // Matches DataType.STRING_ARRAY's type; the choices come from setValues.
        return value == String[].class;
    }
    
    public String[] getValues(){
        return values;
    }
    
    public void setValues(String[] values){
        this.values = values;
    }
}
