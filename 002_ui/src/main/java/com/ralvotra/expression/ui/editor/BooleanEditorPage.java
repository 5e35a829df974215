/*
 * Swing panel holding one combo box whose name, handler and source tie it to its controller: it is
 * named bean.value, names afterUpdateValue as its update handler and names options as its source,
 * matching BooleanEditorController.getOptions.
 */
package com.ralvotra.expression.ui.editor;

public class BooleanEditorPage extends javax.swing.JPanel {

    public BooleanEditorPage() {
        initComponents();
    }
    
    private void initComponents() {
        xCombo1 = new com.ralvotra.client.control.XCombo();

        xCombo1.setName("bean.value");
        // The handler name matches PropertyEditorController.afterUpdateValue, which forwards each
        // edit to the list's callback.
        xCombo1.setOnafterUpdate("afterUpdateValue");
        xCombo1.setSource("options");

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        // The combo has a fixed 121-pixel width, unlike the other pages, whose fields may stretch
        // up to Short.MAX_VALUE.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(xCombo1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 121, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(xCombo1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );        
    }
    
    private com.ralvotra.client.control.XCombo xCombo1;
}
