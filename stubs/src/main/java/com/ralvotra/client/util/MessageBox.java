/* Stand-in for the client framework (com.ralvotra.client), written from its callers in 002_ui. */
package com.ralvotra.client.util;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Error message dialogs.
 */
public class MessageBox {

    public static void err(Exception ex) {
        err(ex, null);
    }

    public static void err(Exception ex, Component parent) {
        JOptionPane.showMessageDialog(parent, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }
}
