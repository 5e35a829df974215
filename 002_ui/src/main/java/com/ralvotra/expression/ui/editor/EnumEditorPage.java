/*
 * Swing panel with a single enum combo named bean.value, which names the controller's
 * afterUpdateValue as its update handler.
 */
package com.ralvotra.expression.ui.editor;

public class EnumEditorPage extends javax.swing.JPanel {

    public EnumEditorPage() {
        initComponents();
    }
    
    private void initComponents() {
        // Unlike the Boolean and string-array pages, no source name is set on this combo.
        xComboEnum1 = new com.ralvotra.client.control.XComboEnum();
        xComboEnum1.setName("bean.value");
        xComboEnum1.setOnafterUpdate("afterUpdateValue");        

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        setLayout(layout);
        // The combo starts at 121 pixels wide and may grow up to Short.MAX_VALUE as the panel
        // widens.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(xComboEnum1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(xComboEnum1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
    }
    
    private com.ralvotra.client.control.XComboEnum xComboEnum1;
}
