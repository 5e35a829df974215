/*
 * Swing panel with a single text field named bean.value; edits are reported through the
 * controller's afterUpdateValue, which builds the PropertyEditorEvent.
 */
package com.ralvotra.expression.ui.editor;

public class StringEditorPage extends javax.swing.JPanel {

    public StringEditorPage() {
        initComponents();
    }
    
    private void initComponents() {
        xText1 = new com.ralvotra.client.control.XText();
        xText1.setName("bean.value");
        // This is the same handler name the combo pages use, so every editor type reaches the
        // callback through one path.
        xText1.setOnafterUpdate("afterUpdateValue");

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(xText1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(xText1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
    }
    
    private com.ralvotra.client.control.XText xText1;
}
