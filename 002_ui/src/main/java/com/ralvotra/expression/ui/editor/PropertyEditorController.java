/*
 * Base for the per-type editor controllers: the pages name afterUpdateValue as their handler, and
 * it wraps the bean and the new value in a PropertyEditorEvent and invokes the action that
 * XPropertyList assigned.
 */
package com.ralvotra.expression.ui.editor;

import com.ralvotra.client.IServiceHandler;
import com.ralvotra.client.UIController;
import com.ralvotra.client.control.ActionProxy;
import com.ralvotra.client.control.ControlEvent;
import com.ralvotra.client.util.MessageBox;

public abstract class PropertyEditorController extends UIController implements IServiceHandler
{
    protected ActionProxy propertyChangedAction;
    
    void setPropertyChangedAction(ActionProxy propertyChangedAction){
        this.propertyChangedAction = propertyChangedAction;
    }
    
    public void afterUpdateValue(ControlEvent e){
        try{
            // With no action assigned, edits are dropped.
            if(propertyChangedAction == null) return;

            PropertyEditorEvent pee = new PropertyEditorEvent(getBean(), e.getValue());
            propertyChangedAction.invoke(new Object[]{
                        pee
                    });
        }catch(Exception ex){
            // Failures, including ones thrown by the invoked callback, are shown and printed
            // instead of propagated.
            MessageBox.err(ex);
            ex.printStackTrace();
        }
    }
}
