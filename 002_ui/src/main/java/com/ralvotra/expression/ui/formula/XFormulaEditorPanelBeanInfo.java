/*
 * Describes XFormulaEditorPanel's design-time properties. Font is remapped to the text pane's font
 * accessors, and source gets a short description naming the IDefinition interface. Both divider
 * locations, depends and disableExpression are exposed as read-write, while onbeforeUpdate and
 * onafterUpdate are not listed.
 */
package com.ralvotra.expression.ui.formula;

import com.ralvotra.client.control.beans.AbstractBISupport;
import com.ralvotra.expression.IDefinition;

import java.beans.PropertyDescriptor;
import java.util.List;

public class XFormulaEditorPanelBeanInfo extends AbstractBISupport 
{
    protected Class getBeanClass()
    {
        return XFormulaEditorPanel.class;
    }
    
    protected void addPropertyDescriptor( List<PropertyDescriptor> bag ) throws Exception
    {
        PropertyDescriptor pd = null;
        
        remove( bag, "font" );
        
        bag.add( createRW("font", "getEditorFont", "setEditorFont") );
        bag.add( createRW("focusAccelerator") );     
        
        pd = createRW("source");
        pd.setShortDescription("A property whose value returns an "+IDefinition.class.getSimpleName()+" interface");
        bag.add( pd );
        
        bag.add( createRW("dividerLocation1") );     
        bag.add( createRW("dividerLocation2") );     
        
        bag.add( createRW("depends") );        
        bag.add( createRW("disableExpression") );
    }
}
