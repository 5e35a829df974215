/*
 * Describes XFormulaEditor's design-time properties. The inherited font descriptor is replaced by
 * one mapped to getEditorFont and setEditorFont, and the binding, update-action and
 * disable-expression properties are exposed as read-write.
 */
package com.ralvotra.expression.ui.formula;

import com.ralvotra.client.control.beans.AbstractBISupport;

import java.beans.PropertyDescriptor;
import java.util.List;

public class XFormulaEditorBeanInfo extends AbstractBISupport 
{

    protected Class getBeanClass() 
    {
        return XFormulaEditor.class;
    }

    protected void addPropertyDescriptor(List<PropertyDescriptor> bag) 
            throws Exception 
    {
        // The font entry is removed first so that it is not listed twice.
        remove( bag, "font" );
         
        bag.add( createRW("font", "getEditorFont", "setEditorFont") );
        bag.add( createRW("focusAccelerator") );        
        bag.add( createRW("source") );        
        bag.add( createRW("depends") );
        bag.add( createRW("onbeforeUpdate") );        
        bag.add( createRW("onafterUpdate") );
        bag.add( createRW("disableExpression") );
    }
}
