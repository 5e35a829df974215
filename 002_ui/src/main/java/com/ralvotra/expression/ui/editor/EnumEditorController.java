/*
 * Editor controller for any enum class; accept rejects null and casts anything else to Class
 * before asking isEnum.
 */
package com.ralvotra.expression.ui.editor;

public class EnumEditorController extends PropertyEditorController
{
    protected Class getDefaultPageClass() {
        return EnumEditorPage.class;
    }
    
    public boolean accept(Object value) {
        if (value == null) return false;
        return ((Class) value).isEnum();
    }    
}
