/*
 * Uses java.beans.Introspector to check that the bean infos of XFormulaEditor, XFormulaEditorPanel
 * and XPropertyList expose the listed properties with setters. Both formula components must map
 * font to getEditorFont and setEditorFont. The property list must describe its change handler and
 * leave out the serviceClass properties.
 */
package com.ralvotra.expression.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvotra.expression.ui.editor.XPropertyList;
import com.ralvotra.expression.ui.formula.XFormulaEditor;
import com.ralvotra.expression.ui.formula.XFormulaEditorPanel;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class BeanInfoTest
{
	/**
	 * Indexes the descriptors by name and asserts that each named one has a write method; a name
	 * with no descriptor fails with a NullPointerException from map.get, not with an assertion
	 * message.
	 */
	private static Map<String, PropertyDescriptor> properties(Class type, String... names) throws Exception
	{
		Map<String, PropertyDescriptor> map = new HashMap<String, PropertyDescriptor>();
		for (PropertyDescriptor pd : Introspector.getBeanInfo(type).getPropertyDescriptors()) map.put(pd.getName(), pd);
		for (String name : names) assertTrue(name, map.get(name).getWriteMethod() != null);
		return map;
	}

	@Test
	public void beanInfosListTheirProperties() throws Exception
	{
		// Both formula components are checked in one loop, since each must route font to its
		// editor font methods.
		for (Map<String, PropertyDescriptor> map : new Map[] {
				properties(XFormulaEditor.class, "source", "depends", "onbeforeUpdate", "onafterUpdate", "disableExpression"),
				properties(XFormulaEditorPanel.class, "source", "depends", "dividerLocation1", "dividerLocation2", "disableExpression") })
		{
			assertEquals("getEditorFont", map.get("font").getReadMethod().getName());
			assertEquals("setEditorFont", map.get("font").getWriteMethod().getName());
		}
		Map<String, PropertyDescriptor> list = properties(XPropertyList.class, "itemCaptionProperty", "itemValueTypeProperty",
				"itemSelectionValues", "selectedItemProperty", "labelWidth", "depends", "onpropertyChanged");
		assertTrue(list.get("onpropertyChanged").getShortDescription().contains("PropertyEditorEvent"));
		// Neither serviceClass nor serviceClasses may appear as a bean property.
		assertFalse(list.containsKey("serviceClass"));
		assertFalse(list.containsKey("serviceClasses"));
	}
}
