/*
 * Immutable pair handed to the property-changed callback: the row's item, which is the
 * controller's bean, and the value just entered.
 */
package com.ralvotra.expression.ui.editor;

public class PropertyEditorEvent
{
    private Object userObject;
    private Object value;
    
    public PropertyEditorEvent(Object userObject, Object value){
        this.userObject = userObject;
        this.value = value;
    }
    
    public Object getUserObject(){
        return userObject;
    }
    
    public Object getValue(){
        return value;
    }
}
