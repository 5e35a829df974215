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

    /** A wrapping exception without a message of its own shows the message of its cause. */
    public static void err(Exception ex, Component parent) {
        Throwable t = ex.getMessage() == null && ex.getCause() != null ? ex.getCause() : ex;
        JOptionPane.showMessageDialog(parent, t.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }
}
