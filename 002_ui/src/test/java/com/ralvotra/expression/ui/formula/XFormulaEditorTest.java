/*
 * Puts XFormulaEditor, XFormulaEditorPanel and an XText on one page, all bound to the controller
 * property "formula". Text edited in either formula component is expected to be written back when
 * focus moves away, calling the before and after handlers, and a veto from the before handler must
 * block the write. The disable expression must follow the controller's locked flag, and the
 * panel's two splitters must take the divider locations set on it.
 */
package com.ralvotra.expression.ui.formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralvotra.client.UIController;
import com.ralvotra.client.control.ControlEvent;
import com.ralvotra.client.control.XText;
import com.ralvotra.expression.IDefinition;
import com.ralvotra.expression.ui.Ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class XFormulaEditorTest
{
	public static class Controller extends UIController
	{
		/**
		 * The starting value that all three bound controls show.
		 */
		private String formula = "1 + 2";
		private boolean locked;
		/**
		 * When true, before returns false, which the test expects to stop the write.
		 */
		boolean veto;
		final List<String> calls = new ArrayList<String>();

		protected Class getDefaultPageClass() { return Page.class; }
		public String getFormula() { return formula; }
		public void setFormula(String formula) { this.formula = formula; }
		public IDefinition getDefinition() { return Ui.DEFINITION; }
		public boolean isLocked() { return locked; }
		/**
		 * Each handler records the event value, so their order and count can be asserted.
		 */
		public Object before(ControlEvent e) { calls.add("before " + e.getValue()); return !veto; }
		public void after(ControlEvent e) { calls.add("after " + e.getValue()); }
	}

	public static class Page extends JPanel
	{
		public Page()
		{
			XFormulaEditor editor = new XFormulaEditor();
			editor.setName("formula");
			// Names the controller property that supplies the IDefinition.
			editor.setSource("definition");
			editor.setOnbeforeUpdate("before");
			editor.setOnafterUpdate("after");
			// Evaluates "locked" to decide whether the editor is disabled.
			editor.setDisableExpression(new String[] { "locked" });
			XFormulaEditorPanel panel = new XFormulaEditorPanel();
			panel.setName("formula");
			panel.setSource("definition");
			// A plain control also bound to "formula": it shows whether a write reached the other
			// controls, and it is the place focus moves to.
			XText text = new XText();
			text.setName("formula");
			add(editor);
			add(panel);
			add(text);
		}
	}

	private final Controller controller = new Controller();
	/**
	 * JUnit makes a new instance for each test, so each test gets its own frame, disposed in
	 * close.
	 */
	private JFrame frame = new JFrame();
	private XFormulaEditor editor;
	private XFormulaEditorPanel panel;
	private XText text;

	@Before
	public void showPage() throws Exception
	{
		frame.add(controller.createPage());
		editor = Ui.find(frame, XFormulaEditor.class).get(0);
		panel = Ui.find(frame, XFormulaEditorPanel.class).get(0);
		text = Ui.find(frame, XText.class).get(0);
		frame.pack();
		frame.setVisible(true);
	}

	@After
	public void close()
	{
		frame.dispose();
	}

	private void edit(final JTextPane pane, final String value) throws Exception
	{
		// Focus enters the pane first, so that moving it to text afterwards is a focus loss that
		// commits the value.
		Ui.focus(pane);
		Ui.edt(() -> pane.setText(value));
		Ui.focus(text);
	}

	@Test
	public void editorWritesBackWhenFocusIsLost() throws Exception
	{
		assertEquals("1 + 2", editor.getValue());
		assertSame(Ui.DEFINITION, editor.getDefinition());
		assertTrue(editor.isEnabled());

		edit((JTextPane) editor.getTextComponent(), "$F{area} * 2");
		assertEquals("$F{area} * 2", controller.getFormula());
		assertEquals("$F{area} * 2", text.getText());
		assertEquals(Arrays.asList("before $F{area} * 2", "after $F{area} * 2"), controller.calls);

		controller.veto = true;
		edit((JTextPane) editor.getTextComponent(), "0");
		assertEquals("$F{area} * 2", controller.getFormula());
		// Under a veto, before runs with "0", after is not called, and the formula keeps its old
		// value.
		assertEquals("before 0", controller.calls.get(2));
		assertEquals(3, controller.calls.size());

		controller.locked = true;
		// updateComponentValue evaluates the disable expression again, disabling the editor and
		// its text component together.
		editor.updateComponentValue();
		assertFalse(editor.isEnabled());
		assertFalse(editor.getTextComponent().isEnabled());
		controller.locked = false;
		editor.updateComponentValue();
		assertTrue(editor.getTextComponent().isEnabled());
	}

	@Test
	public void panelWritesBackWhenFocusLeavesTheText() throws Exception
	{
		assertEquals("1 + 2", panel.getTextPane().getText());
		JList[] lists = Ui.lists(panel);
		// Option 0, Fields, lists the definition's field "area".
		Ui.edt(() -> lists[0].setSelectedIndex(0));
		assertEquals("area", lists[1].getModel().getElementAt(0));

		edit(panel.getTextPane(), "$P{rate}");
		assertEquals("$P{rate}", controller.getFormula());
		assertEquals("$P{rate}", editor.getValue());
		assertEquals("$P{rate}", text.getText());
		// Empty text is written back as null.
		edit(panel.getTextPane(), "");
		assertNull(controller.getFormula());

		// The two locations are applied to the header and body split panes.
		panel.setDividerLocation1(40);
		panel.setDividerLocation2(60);
		assertEquals(40, panel.getHeaderSplitter().getDividerLocation());
		assertEquals(60, panel.getBodySplitter().getDividerLocation());
	}
}
