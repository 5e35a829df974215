/*
 * Drives the modal formula editor dialog. FormulaEditorDialog.show blocks until the dialog closes
 * and then returns the edited text, or null on Cancel, so it runs on its own thread. The tests
 * select entries in the option and item lists, read the description pane, and double-click to
 * insert at the caret. They also check that a registered function service handler is given the
 * definition and that the function it chooses is inserted.
 */
package com.ralvotra.expression.ui.formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralvotra.client.LookupUIController;
import com.ralvotra.expression.IDefinition;
import com.ralvotra.expression.function.LookupRangeFunction;
import com.ralvotra.expression.ui.Ui;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FormulaEditorDialogTest
{
	/** Registered for LookupRangeFunction under the test resources, as a caller registers it. */
	public static class RangeLookup extends LookupUIController implements IFunctionServiceHandler
	{
		/**
		 * Each new instance stores itself here, so the test can reach the handler that the dialog
		 * creates.
		 */
		static RangeLookup last;
		IDefinition definition;
		public RangeLookup() { last = this; }
		protected Class getDefaultPageClass() { return JPanel.class; }
		/**
		 * Accepts only LookupRangeFunction, so ROUND is inserted directly while LOOKUP_RANGE opens
		 * this lookup.
		 */
		public boolean accept(Object value) { return value instanceof LookupRangeFunction; }
		public void setDefinition(IDefinition definition) { this.definition = definition; }
	}

	/**
	 * "unset" tells a dialog that never returned apart from one that returned null.
	 */
	private final AtomicReference<String> result = new AtomicReference<String>("unset");
	private Thread thread;
	private FormulaEditorPage page;
	private JList options;
	private JList items;

	private JDialog open(final String text) throws Exception
	{
		// show runs off the event thread because it blocks until the dialog closes.
		thread = new Thread(() -> result.set(FormulaEditorDialog.show(text, Ui.DEFINITION)));
		thread.start();
		JDialog dialog = Ui.dialog("Formula Editor");
		page = Ui.find(dialog, FormulaEditorPage.class).get(0);
		options = Ui.lists(page)[0];
		items = Ui.lists(page)[1];
		return dialog;
	}

	private void choose(final int option, final int item) throws Exception
	{
		Ui.edt(() -> {
			options.setSelectedIndex(option);
			items.setSelectedIndex(item);
			// Position 2 is just after "x ", so each insertion lands between "x " and "= ".
			page.getTextPane().setCaretPosition(2);
		});
	}

	private void doubleClick() throws Exception
	{
		SwingUtilities.invokeLater(() -> {
			Rectangle r = items.getCellBounds(items.getSelectedIndex(), items.getSelectedIndex());
			// A synthetic MOUSE_CLICKED with click count 2 on the selected cell acts as a double
			// click on the item list.
			items.dispatchEvent(new MouseEvent(items, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 2, false));
		});
		// Returns once the queued click, and anything it ran on the event thread, has been
		// processed.
		Ui.edt(() -> {});
	}

	/** The description pane's HTML, whose long lines the HTML writer wraps, on one line. */
	private String description()
	{
		return page.getDescriptionComponent().getText().replaceAll("\\s+", " ");
	}

	@Test
	public void listsTheDefinitionAndInsertsAtTheCaret() throws Exception
	{
		JDialog dialog = open("x = ");
		// The options come in the order Fields, Parameters, Variables, Functions; the parameter is
		// listed as RATE, and an entry with no description text falls back to its name in bold.
		String[] names = { "area", "RATE", "bonus", "ROUND" };
		String[] descriptions = { "<b>area</b>", "Rate per unit", "<b>bonus</b>", "Rounds a number" };
		for (int i = 0; i < 4; i++)
		{
			choose(i, 0);
			assertEquals(names[i], items.getModel().getElementAt(0));
			assertTrue(description().contains(descriptions[i]) && !description().contains("@"));
			doubleClick();
		}
		// Each insert goes at position 2, in front of the one before, so the four appear in
		// reverse: ROUND's expression first and $F{area} last.
		assertEquals("x Math.round(0)$V{bonus}$P{RATE}$F{area}= ", page.getTextPane().getText());
		Ui.click(dialog, "Apply");
		thread.join(5000);
		// Apply makes show return the pane's text.
		assertEquals("x Math.round(0)$V{bonus}$P{RATE}$F{area}= ", result.get());
	}

	@Test
	public void registeredLookupChoosesTheFunction() throws Exception
	{
		JDialog dialog = open("x = ");
		// Item 1 under Functions is LOOKUP_RANGE; double-clicking it opens the Lookup dialog
		// instead of inserting.
		choose(3, 1);
		assertTrue(description().contains("Function to calculate a value based on a range of values"));
		doubleClick();
		JDialog lookup = Ui.dialog("Lookup");
		assertSame(Ui.DEFINITION, RangeLookup.last.definition);
		// On OK, the chosen function's expression "Math.round(0)" is inserted at the caret.
		RangeLookup.last.setSelectedValue(new Ui.Round());
		Ui.click(lookup, "OK");
		assertEquals("x Math.round(0)= ", page.getTextPane().getText());

		choose(3, 1);
		doubleClick();
		// Cancelling the lookup leaves the text as it was; cancelling the editor makes show return
		// null.
		Ui.click(Ui.dialog("Lookup"), "Cancel");
		assertEquals("x Math.round(0)= ", page.getTextPane().getText());
		Ui.click(Ui.dialog("Formula Editor"), "Cancel");
		thread.join(5000);
		assertNull(result.get());
	}
}
