/*
 * A styled document that recolors its whole text after every insert or remove.
 * updateCharacterAttributes scans the text character by character, keeping a stack of runs. A '$'
 * opens a PropertyCharacterAttribute, and any other character opens a DefaultCharacterAttribute;
 * each later character goes to the top run's append, and a new run is pushed when append refuses
 * it. Every run then applies its style over its own span. For example, "a+$x" gives a default run
 * "a+" at offset 0, which refuses '$', so a property run starts at offset 2.
 */
package com.ralvotra.expression.ui.formula;

import java.util.Stack;

import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;

public class FormulaEditorDocument extends DefaultStyledDocument
{
	private JTextPane component;
	private Style style;

	public FormulaEditorDocument(JTextPane textPane)
	{
		component = textPane;
		component.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) { caretUpdate0(e); }
		});
		
		style = addStyle("Default-Style", null);
	}

	public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException
	{
		// The caller's attributes are discarded, so all inserted text starts in "Default-Style"
		// before restyling.
		super.insertString(offset, text, style);
		
		// The full rescan runs after each edit, so its cost grows with the length of the text.
		updateCharacterAttributes();
	}

	/**
	 * Determines the start and ends offsets of the character attributes. This
	 * method covers two character attributes only, namely: property
	 * attribute and default attribute.
	 */
	private void updateCharacterAttributes() throws BadLocationException
	{
		Stack<AbstractCharacterAttribute> stack = new Stack<AbstractCharacterAttribute>();
		
		try {
			StringBuffer sb = new StringBuffer(getText(0, getLength()));
			for (int i = 0; i < sb.length(); i++) {
				char ch = sb.charAt(i);
				if (stack.isEmpty()) {
					stack.push(createCharacterAttribute(ch, i));
				} else {
					AbstractCharacterAttribute attr = stack.peek();
					if (!attr.append(ch)) {
						stack.push(createCharacterAttribute(ch, i));
					}
				}
			}
	
			while (!stack.isEmpty())
			{
				AbstractCharacterAttribute attr = stack.pop();
				attr.updateStyle();
			}
		} catch (BadLocationException ble) {
			throw ble;
		} finally {
			while (!stack.isEmpty()) stack.pop();
		}
	}

	private AbstractCharacterAttribute createCharacterAttribute(char ch, int index)
	{
		AbstractCharacterAttribute attr = null;
		if (ch == '$') {
			attr = new PropertyCharacterAttribute();
		} else {
			attr = new DefaultCharacterAttribute();
		}
		
		// Both must be set before init, which may call addStyle through document.
		attr.document = this;
		attr.offset = index;
		attr.init(ch);

		CaretListener caretListener = attr.getCaretListener();
		// Runs that supply a caret listener have it registered on the text pane when they are
		// created.
		if (caretListener != null) component.addCaretListener(caretListener);

		return attr;
	}
	
	public void remove(int offset, int length) throws BadLocationException
	{
		super.remove(offset, length);
		
		updateCharacterAttributes();
	}

	private void caretUpdate0(CaretEvent e)
	{
	}
}
