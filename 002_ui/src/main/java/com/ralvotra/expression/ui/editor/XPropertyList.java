/*
 * Builds a list with one editor row per item: the item's value-type property selects a
 * PropertyEditorController, the item becomes that controller's bean, and every controller gets the
 * same property-changed action, so any row edit reaches one callback. Each row's left side is a
 * caption, optionally with a checkbox that shows and toggles whether the item is in an array held
 * under selectedItemProperty on the list's bound source. updateComponentValue requires the caption
 * and value-type properties before building.
 */
package com.ralvotra.expression.ui.editor;

import com.ralvotra.client.IServiceHandler;
import com.ralvotra.client.UIController;
import com.ralvotra.client.control.ActionProxy;
import com.ralvotra.client.control.PropertyInfo;
import com.ralvotra.client.control.controllerlist.XControllerList;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class XPropertyList extends XControllerList
{
    /**
     * Property name read on each item to get its row caption.
     */
    private String itemCaptionProperty;
    /**
     * Property name read on each item to get the type value that picks its editor controller.
     */
    private String itemValueTypeProperty;
    /**
     * Zero or less keeps the label's preferred width; a positive value fixes the width and keeps
     * the preferred height.
     */
    private int labelWidth = -1;
    /**
     * Property name on each item holding a String array of choices, used only for string-array
     * editors.
     */
    private String itemSelectionValues;
    /**
     * Property name, read on the list's bound source rather than on the item, of the array behind
     * the checkboxes; blank means no checkboxes.
     */
    private String selectedItemProperty;
    /**
     * One proxy for the whole list; onbeforeShow hands this same instance to every row's
     * controller, so setOnpropertyChanged retargets existing rows too.
     */
    private ActionProxy propertyChangedAction = 
            binder.getActionProxy("onpropertyChanged");
     
    public String getOnpropertyChanged() {
        return propertyChangedAction.getMethodName();
    }
    public void setOnpropertyChanged(String command){
        propertyChangedAction.setMethodName(command);
    }
    
    public String getItemCaptionProperty() {
        return itemCaptionProperty;
    }
    
    public void setItemCaptionProperty(String itemCaptionProperty) {
        this.itemCaptionProperty = itemCaptionProperty;
    }
    
    public String getItemValueTypeProperty() {
        return itemValueTypeProperty;
    }
    
    public void setItemValueTypeProperty(String itemValueTypeProperty) {
        this.itemValueTypeProperty = itemValueTypeProperty;
    }
    
    public int getLabelWidth() {
        return labelWidth;
    }
    
    public void setLabelWidth(int labelWidth) {
        this.labelWidth = labelWidth;
    }
    
    public String getItemSelectionValues(){
        return itemSelectionValues;
    }
    public void setItemSelectionValues(String selectionValues){
        itemSelectionValues = selectionValues;
    }
    
    public String getSelectedItemProperty() {
        return selectedItemProperty;
    }
    
    public void setSelectedItemProperty(String selectedItemProperty) {
        this.selectedItemProperty = selectedItemProperty;
    }
    
    /**
     * Service lookup is fixed to the editor-controller base type, and the bean info hides this and
     * serviceClasses from property editing.
     */
    public Class<? extends IServiceHandler> getServiceClass() {
        return PropertyEditorController.class;
    }
    
    public Class<? extends IServiceHandler>[] getServiceClasses() {
        return null;
    }
    
    public void updateComponentValue() throws Exception {
        // Both required properties are checked before any row is built; an empty string counts as
        // missing and fails with a NullPointerException.
        String icp = getItemCaptionProperty();
        if (icp == null || icp.length() == 0)
            throw new NullPointerException("property 'itemCaptionProperty' is required");

        String ivp = getItemValueTypeProperty();
        if (ivp == null || ivp.length() == 0)
            throw new NullPointerException("property 'itemValueProperty' is required");
        
        super.updateComponentValue();
    }
    
    /**
     * The editor is looked up by the type value read from the item, not by the item: an item whose
     * type property holds Double.TYPE passes Double.TYPE, which among this package's accept tests
     * only DoublePrimitiveEditorController matches.
     */
    protected IServiceHandler getServiceHandlerFor(Object itemData) throws Exception {
        PropertyInfo valueInfo = new PropertyInfo(itemData, itemValueTypeProperty);
        Object value = valueInfo.getValue();
        return super.getServiceHandlerFor(value, 
            PropertyEditorController.class);
    }
    
    /**
     * Returns false for any controller that is not a PropertyEditorController; otherwise it wires
     * in the row's item and the shared action.
     */
    protected boolean onbeforeShow(UIController controller, Object itemData) throws Exception {
        if(controller instanceof PropertyEditorController){
            PropertyEditorController pec = (PropertyEditorController) controller;
            // The item becomes the userObject of every PropertyEditorEvent this row sends.
            pec.setBean(itemData);
            pec.setPropertyChangedAction(propertyChangedAction);
            
            if(pec instanceof StringArrayEditorController){
                String sv = getItemSelectionValues();
                // setValues is called only when itemSelectionValues is set, and the item's
                // property must then hold a String array or the cast throws.
                if(sv != null && sv.length() > 0){
                    PropertyInfo info = new PropertyInfo(itemData, sv);
                    String[] values = (String[])info.getValue();
                    ((StringArrayEditorController)pec)
                            .setValues(values);
                }
            }
            
            return true;
        }
        return false;
    }
    
    /**
     * Any exception while reading the properties makes this return null instead of a label.
     */
    protected Component getLeftComponent(Object userObject) {
        try{
            PropertyInfo captionInfo = new PropertyInfo(userObject, itemCaptionProperty);
            String caption = (String)captionInfo.getValue();
            CustomLabel lbl = new CustomLabel(caption, userObject);
            // With labelWidth 150 and a preferred size of 80x18, the label becomes 150x18.
            if(getLabelWidth() > 0) {
                Dimension dim = lbl.getPreferredSize();
                lbl.setPreferredSize(new Dimension(getLabelWidth(), dim.height));
            }            
            
            String sv = getSelectedItemProperty();
            if(sv != null && sv.trim().length() > 0){
                // The array comes from the source behind this list's own binding, so all rows
                // share one array and each checkbox marks its own item's membership.
                PropertyInfo nameInfo = binder.getPropertyInfo();
                PropertyInfo itemInfo = new PropertyInfo(nameInfo.getSource(), sv);
                lbl.setPropertyInfo(itemInfo);
            }
            else {
                // Null strips the checkbox and strut, leaving only the caption.
                lbl.setPropertyInfo(null);
            }
            return lbl;
        }catch(Exception ex){
            return null;
        }
    }
    
    
    /**
     * Row header of a checkbox, a 3-pixel gap and the caption; the checkbox mirrors whether
     * itemData is in the shared array and writes toggles back to it.
     */
    private class CustomLabel extends JPanel {
        
        private JLabel label;
        private JCheckBox chk;
        private PropertyInfo itemInfo;
        /**
         * The row's item, compared with equals against the array elements and added to or removed
         * from the array on toggles.
         */
        private Object itemData;
        /**
         * True while the code itself sets the checkbox, so itemStateChanged0 ignores those events
         * instead of writing back.
         */
        private boolean bypass;
        
        CustomLabel(String caption, Object itemData) {
            label = new JLabel(caption==null? "": caption);
            chk = new JCheckBox();
            this.itemData = itemData;
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            add(chk);
            add(Box.createHorizontalStrut(3));
            add(label);
            chk.setSelected(false);
            chk.addItemListener(new ItemListener(){
                public void itemStateChanged(ItemEvent e) {
                    itemStateChanged0(e);
                }
            });
        }
        
        void setPropertyInfo(PropertyInfo info) throws Exception {
            itemInfo = info;
            if(info == null) {
                removeAll();
                add(label);
                return;
            }
            try
            {
                // keeps the listener from writing back while the initial state is set
                bypass = true;
                chk.setSelected(false);
                
                System.out.println("checking "+label.getText()+"...");
                // Any element equal to itemData checks the box: with [A, B] stored, item B is
                // checked and item C stays clear. A null array or an exception leaves it clear,
                // and finally resets bypass on every path, the early return included.
                Object[] values = (Object[])info.getValue();
                if (values == null) return;
                
                for(int i=0; i<values.length; i++) {
                    System.out.println(values[i]+"="+itemData+": "+itemData.equals(values[i]));
                    if (! itemData.equals(values[i]))
                        continue;
                    
                    chk.setSelected(true);
                    System.out.println(label.getText()+" is selected");
                    break;
                }
            }
            catch(Exception ex) {
                System.out.println(ex.getMessage());
            }
            finally {
                bypass = false;
            }
        }
        
        /**
         * Rebuilds the array from its current contents: with [A, B] stored, checking C writes [A,
         * B, C], and unchecking A writes [B].
         */
        private void itemStateChanged0(ItemEvent e) {
            if (bypass)
                return;
            
            try {
                List items = getValues();
                // List.remove drops only the first equal element.
                if (e.getStateChange()  == ItemEvent.DESELECTED)
                    items.remove(itemData);
                else
                    items.add(itemData);
                
                Object[] values = items.toArray(new Object[0]);
                // The array is always written back as an Object array, whatever array type was
                // stored before.
                itemInfo.setValue(values);
            }
            catch(Exception ex) {
                System.out.println(ex.getMessage());
                // the selection was not stored, so the box goes back to its former state
                bypass = true;
                chk.setSelected(e.getStateChange() == ItemEvent.DESELECTED);
                bypass = false;
            }
        }
        
        /**
         * Returns a fresh mutable list of the stored elements with nulls skipped, so a write-back
         * also drops null entries; a null array yields an empty list.
         */
        private List getValues() throws Exception {
            List items = new ArrayList();
            Object[] values = (Object[])itemInfo.getValue();
            if (values != null)  {
                for(int i=0; i<values.length; i++) {
                    if (values[i] == null) continue;
                    items.add(values[i]);                                
                }    
            } 
            return items;
        }
    }    
}
