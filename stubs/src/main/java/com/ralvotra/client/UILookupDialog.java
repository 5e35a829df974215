/* Stand-in for the client framework (com.ralvotra.client), written from its callers in 002_ui. */
package com.ralvotra.client;

import com.ralvotra.client.util.MessageBox;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.KeyboardFocusManager;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A modal dialog with the controller's page and OK / Cancel.
 */
public class UILookupDialog {

    /**
     * @return the controller's selected value on OK; null on Cancel or close
     */
    public static Object show(LookupUIController controller) {
        final JDialog dialog = new JDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),
                "Lookup", Dialog.ModalityType.APPLICATION_MODAL);
        final boolean[] ok = new boolean[1];
        try {
            dialog.add(controller.createPage(), BorderLayout.CENTER);
        } catch (Exception ex) {
            MessageBox.err(ex);
            return null;
        }
        JButton btnOk = new JButton("OK");
        btnOk.addActionListener(e -> {
            ok[0] = true;
            dialog.dispose();
        });
        JButton btnCancel = new JButton("Cancel");
        btnCancel.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel();
        buttons.add(btnOk);
        buttons.add(btnCancel);
        dialog.add(buttons, BorderLayout.SOUTH);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        return ok[0] ? controller.getSelectedValue() : null;
    }
}
