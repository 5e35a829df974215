/*
 * Builds an XPropertyList over seven items of different value types, checking that it makes one
 * row per item with the item's caption as label and an editor page chosen by the item's type.
 * Edits through those editors must be written into the item and reported by one
 * PropertyEditorEvent each to the controller's handler. The row check boxes must keep the
 * controller's selected array in step. The list finds its items through its name "items", and
 * reads captions, types and choices through the item property names set in Page.
 */
package com.ralvotra.expression.ui.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ralvotra.client.UIController;
import com.ralvotra.client.control.XCombo;
import com.ralvotra.client.control.XText;
import com.ralvotra.expression.ui.Ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class XPropertyListTest
{
    /**
     * Gives one item an enum type, which is expected to get EnumEditorPage.
     */
    public enum Shape { ROUND, SQUARE }

    public static class Item
    {
        private final String caption;
        private final Class type;
        private Object value;

        public Item(String caption, Class type, Object value) {
            this.caption = caption;
            this.type = type;
            this.value = value;
        }

        public String getCaption() { return caption; }
        public Class getType() { return type; }
        public Object getValue() { return value; }
        public void setValue(Object value) { this.value = value; }
        /**
         * Every item returns the same two choices; only the String[]-typed item's combo is checked
         * for them.
         */
        public String[] getChoices() { return new String[]{"Steel", "Aluminum"}; }
    }

    public static class Controller extends UIController
    {
        /**
         * The Rate item has type Double and the Width item primitive double, and both are expected
         * to get DoubleEditorPage; the Material item has type String[] but holds a single String
         * value.
         */
        private final Item[] items = {
            new Item("Name", String.class, "a"), new Item("Count", Integer.class, 1),
            new Item("Rate", Double.class, 1.5), new Item("Width", double.class, 2.0),
            new Item("Active", Boolean.class, true), new Item("Shape", Shape.class, Shape.ROUND),
            new Item("Material", String[].class, "Steel")
        };
        /**
         * Written by the list through selectedItemProperty with the checked items in row order.
         */
        private Object[] selected;
        final List<PropertyEditorEvent> events = new ArrayList<PropertyEditorEvent>();

        protected Class getDefaultPageClass() { return Page.class; }
        public Item[] getItems() { return items; }
        public Object[] getSelected() { return selected; }
        public void setSelected(Object[] selected) { this.selected = selected; }
        /**
         * Named by onpropertyChanged; the events are kept in the order they fire.
         */
        public void changed(PropertyEditorEvent e) { events.add(e); }
    }

    public static class Page extends JPanel
    {
        public Page() {
            XPropertyList list = new XPropertyList();
            list.setName("items");
            list.setItemCaptionProperty("caption");
            list.setItemValueTypeProperty("type");
            list.setItemSelectionValues("choices");
            list.setSelectedItemProperty("selected");
            list.setOnpropertyChanged("changed");
            add(list);
        }
    }

    /**
     * Checks that the event carries the edited item and the new value, and that the value was also
     * written into the item.
     */
    private void assertEvent(PropertyEditorEvent e, Item item, Object value) {
        assertSame(item, e.getUserObject());
        assertEquals(value, e.getValue());
        assertEquals(value, item.getValue());
    }

    @Test
    public void rowsEditAndSelectItems() throws Exception {
        Controller c = new Controller();
        // The list's direct children are its rows, one per item in array order.
        Component[] rows = Ui.find(c.createPage(), XPropertyList.class).get(0).getComponents();
        Class[] pages = {StringEditorPage.class, IntegerEditorPage.class, DoubleEditorPage.class, DoubleEditorPage.class,
            BooleanEditorPage.class, EnumEditorPage.class, StringArrayEditorPage.class};
        assertEquals(7, rows.length);
        for (int i = 0; i < rows.length; i++) {
            assertEquals(c.items[i].getCaption(), Ui.find(rows[i], JLabel.class).get(0).getText());
            assertEquals(1, Ui.find(rows[i], pages[i]).size());
        }

        // The text editor commits on the action event, as Enter does; the test expects the text
        // "12" to be stored as typed, although the item's type is Integer.
        XText count = Ui.find(rows[1], XText.class).get(0);
        count.setText("12");
        count.postActionEvent();
        // Setting a combo's selection commits at once, with no separate action event.
        Ui.find(rows[4], XCombo.class).get(0).setSelectedItem(false);
        Ui.find(rows[5], XCombo.class).get(0).setSelectedItem(Shape.SQUARE);
        XCombo material = Ui.find(rows[6], XCombo.class).get(0);
        // The second combo entry comes from the item's getChoices.
        assertEquals("Aluminum", material.getItemAt(1));
        material.setSelectedItem("Aluminum");
        assertEquals(4, c.events.size());
        assertEvent(c.events.get(0), c.items[1], "12");
        assertEvent(c.events.get(1), c.items[4], false);
        assertEvent(c.events.get(2), c.items[5], Shape.SQUARE);
        assertEvent(c.events.get(3), c.items[6], "Aluminum");

        // Checking rows 0 and 2 selects those items in row order; unchecking row 0 removes it and
        // keeps row 2.
        Ui.find(rows[0], JCheckBox.class).get(0).doClick();
        Ui.find(rows[2], JCheckBox.class).get(0).doClick();
        assertArrayEquals(new Object[]{c.items[0], c.items[2]}, c.getSelected());
        Ui.find(rows[0], JCheckBox.class).get(0).doClick();
        assertArrayEquals(new Object[]{c.items[2]}, c.getSelected());
    }

    @Test(expected = NullPointerException.class)
    public void captionPropertyIsRequired() throws Exception {
        // Without a caption property, updateComponentValue throws NullPointerException.
        XPropertyList list = new XPropertyList();
        list.setItemValueTypeProperty("type");
        list.updateComponentValue();
    }
}
