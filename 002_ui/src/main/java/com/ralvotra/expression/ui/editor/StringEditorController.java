/*
 * Editor controller for String-typed properties, matched by identity against String.class and
 * shown with a text-field page.
 */
package com.ralvotra.expression.ui.editor;

public class StringEditorController extends PropertyEditorController
{
    protected Class getDefaultPageClass() {
        return StringEditorPage.class;
    }
    
    public boolean accept(Object value) {
        return value == String.class;
    }    
}
