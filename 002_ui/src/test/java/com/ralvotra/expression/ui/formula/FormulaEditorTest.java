/*
 * Checks that FormulaEditor colours $F, $P and $V references in its text pane as characters
 * arrive. It also checks that its arrow button opens the formula editor dialog on the current
 * value, takes the new text on Apply and keeps the old value on Cancel.
 */
package com.ralvotra.expression.ui.formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvotra.expression.ui.Ui;

import java.awt.Color;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Test;

public class FormulaEditorTest
{
	/**
	 * Inserts one character at a time at the end, so the styling also sees each partial reference,
	 * as it would while typing.
	 */
	private static void type(JTextPane pane, String text) throws Exception
	{
		for (char ch : text.toCharArray())
		{
			pane.getDocument().insertString(pane.getDocument().getLength(), String.valueOf(ch), null);
		}
	}

	private static AttributeSet at(JTextPane pane, int index)
	{
		return ((StyledDocument) pane.getDocument()).getCharacterElement(index).getAttributes();
	}

	@Test
	public void referencesAreColouredAsTyped() throws Exception
	{
		FormulaEditor editor = new FormulaEditor();
		JTextPane pane = (JTextPane) editor.getTextComponent();
		// Positions: 0 is 'a', 2 to 9 is "$F{area}", 11 starts "$P{rate}", 20 starts "$V{bonus}",
		// and 30 starts the unclosed "$F{ar"; field references are blue and bold, parameters dark
		// red, variables green, and the unclosed reference red but still bold.
		type(pane, "a+$F{area}*$P{rate}-$V{bonus}/$F{ar");
		assertFalse(StyleConstants.isBold(at(pane, 0)));
		assertEquals(new Color(0, 51, 204), StyleConstants.getForeground(at(pane, 2)));
		assertEquals(new Color(0, 51, 204), StyleConstants.getForeground(at(pane, 9)));
		assertTrue(StyleConstants.isBold(at(pane, 2)));
		assertEquals(new Color(153, 0, 51), StyleConstants.getForeground(at(pane, 11)));
		assertEquals(new Color(0, 102, 51), StyleConstants.getForeground(at(pane, 20)));
		assertEquals(Color.red, StyleConstants.getForeground(at(pane, 30)));
		assertTrue(StyleConstants.isBold(at(pane, 33)));
	}

	@Test
	public void arrowOpensTheDialogAndTakesItsResult() throws Exception
	{
		final FormulaEditor editor = new FormulaEditor();
		editor.setDefinition(Ui.DEFINITION);
		editor.setValue("1 + 2");
		JFrame frame = new JFrame();
		frame.add(editor);
		frame.pack();
		frame.setVisible(true);
		// The arrow button is found by its class's simple name, ButtonArrow.
		final JButton arrow = Ui.find(editor, JButton.class).stream().filter(b -> b.getClass().getSimpleName().equals("ButtonArrow")).findFirst().get();
		try
		{
			// invokeLater, because the click opens a modal dialog that would block the calling
			// thread.
			SwingUtilities.invokeLater(() -> arrow.doClick());
			JDialog dialog = Ui.dialog("Formula Editor");
			final JTextPane text = Ui.find(dialog, FormulaEditorPage.class).get(0).getTextPane();
			assertEquals("1 + 2", text.getText());
			Ui.edt(() -> text.setText("3 * 4"));
			Ui.click(dialog, "Apply");
			// One more event-thread round, so the dialog's result has reached the editor before it
			// is read.
			Ui.edt(() -> {});
			assertEquals("3 * 4", editor.getValue());

			SwingUtilities.invokeLater(() -> arrow.doClick());
			dialog = Ui.dialog("Formula Editor");
			Ui.click(dialog, "Cancel");
			Ui.edt(() -> {});
			assertEquals("3 * 4", editor.getValue());
		}
		finally
		{
			// Disposed in finally, so a failed assertion does not leave the frame open.
			frame.dispose();
		}
	}
}
