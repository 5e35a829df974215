/*
 * Swing panel with one combo named bean.value whose source is the controller property named
 * values; edits go to afterUpdateValue.
 */
package com.ralvotra.expression.ui.editor;

public class StringArrayEditorPage extends javax.swing.JPanel {

    public StringArrayEditorPage() {
        initComponents();
    }
    
    private void initComponents() {
        xCombo1 = new com.ralvotra.client.control.XCombo();
        xCombo1.setName("bean.value");
        xCombo1.setOnafterUpdate("afterUpdateValue");        
        // XPropertyList fills that property through setValues with the String array read from the
        // item's itemSelectionValues property.
        xCombo1.setSource("values");

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        setLayout(layout);
        // The combo's preferred width is 121, and it stretches up to Short.MAX_VALUE.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(xCombo1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(xCombo1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
    }
    
    private com.ralvotra.client.control.XCombo xCombo1;
}
