/*
 * Describes XPropertyList's editable bean properties: it keeps the inherited descriptors except
 * the two service-class ones, which the list fixes itself, then adds the list's own properties and
 * documents the callback signature for onpropertyChanged.
 */
package com.ralvotra.expression.ui.editor;

import com.ralvotra.client.control.controllerlist.XControllerListBeanInfo;

import java.beans.PropertyDescriptor;
import java.util.List;

public class XPropertyListBeanInfo extends XControllerListBeanInfo
{
    protected Class getBeanClass() {
        return XPropertyList.class;
    }
    
    protected void addPropertyDescriptor(List<PropertyDescriptor> bag) throws Exception {
        super.addPropertyDescriptor(bag);
        // These removals run after super so that they target the inherited descriptors.
        remove(bag, "serviceClass");
        remove(bag, "serviceClasses");

        PropertyDescriptor pd = null;
        bag.add(createRW("itemCaptionProperty"));
        bag.add(createRW("itemValueTypeProperty"));
        bag.add(createRW("itemSelectionValues"));
        bag.add(createRW("labelWidth"));
        bag.add(createRW("selectedItemProperty"));
        
        pd = createRW("onpropertyChanged");
        pd.setShortDescription("The method name to be called after the value was changed. Your method should look like this: mymethod(PropertyEditorEvent e)");
        bag.add(pd);
    }
}
