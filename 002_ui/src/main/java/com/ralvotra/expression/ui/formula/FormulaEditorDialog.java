/*
 * Runs the formula editor as a modal dialog on a fresh FormulaEditorPage and returns its result.
 * The page stores the text under the "Editor-Value" client property on Apply, or null on Cancel.
 * Closing the window never sets the property, so null comes back then too. The dialog is owned by
 * the active window when that window is a Dialog or a Frame, and is centered on the screen.
 */
package com.ralvotra.expression.ui.formula;

import com.ralvotra.expression.IDefinition;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JDialog;

public class FormulaEditorDialog
{
	/**
	 * Launches the formula editor dialog.
	 */
	public static String show(String initialValue, IDefinition definition)
	{
		FormulaEditorDialog d = new FormulaEditorDialog();
		return d.show0(initialValue, definition);
	}
	
	private FormulaEditorDialog()
	{
	}
	
	private String show0(String initialValue, IDefinition definition)
	{
		FormulaEditorPage page = new FormulaEditorPage();
		page.setValue(initialValue);
		page.setDefinition(definition);
		
		JDialog dialog = createDialog();
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setTitle("Formula Editor");
		dialog.setModal(true);
		dialog.setContentPane(page);
		dialog.pack();
		center(dialog);
		// Because the dialog is modal, this call blocks until the page disposes it or the user
		// closes it.
		dialog.setVisible(true);
		
		return (String)page.getClientProperty("Editor-Value");
	}
	
	private JDialog createDialog()
	{
		JDialog dialog = null;
		
		Window win = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		// With no active Dialog or Frame, the dialog is created without an owner.
		if (win instanceof Dialog){
			dialog = new JDialog((Dialog)win);
		}
		else if (win instanceof Frame){
			dialog = new JDialog((Frame)win);
		}
		else{
			dialog = new JDialog();
		}

		return dialog;
	}
	
	private void center(Window win)
	{
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension winSize = win.getSize();
		// For example, a 1920x1080 screen and a 400x330 dialog give ix = 960 - 200 = 760 and iy =
		// 540 - 165 = 375.
		int ix = (scrSize.width / 2) - (winSize.width / 2);
		int iy = (scrSize.height / 2) - (winSize.height / 2);
		// A dialog larger than the screen would get a negative position, so it is clamped to 1 to
		// keep its top-left corner visible.
		if (ix <= 0)  ix = 1;
		if (iy <= 0)  iy = 1;
		win.setLocation(ix, iy);
	}
}
