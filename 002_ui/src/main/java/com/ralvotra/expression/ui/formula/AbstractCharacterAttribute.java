package com.ralvotra.expression.ui.formula;

import javax.swing.JTextPane;
import javax.swing.event.CaretListener;
import javax.swing.text.Style;

/**
 * Generic character attribute.
 */
public abstract class AbstractCharacterAttribute
{
	JTextPane textPane;

	/**
	 * Set by FormulaEditorDocument before init is called, so addStyle and setCharacterStyle can
	 * rely on it.
	 */
	FormulaEditorDocument document;
	
	/**
	 * Stays -1 until FormulaEditorDocument sets it to the index where this run starts. updateStyle
	 * uses it as the start of the styled range.
	 */
	int offset = -1;

	/**
	 * Used for initialization
	 */
	public abstract void init(char ch);

	/**
	 * Usually, verifies whether the next character should be of the same
	 * character attribute. Basically, returns true if the next character
	 * should be of the same attribute, otherwise false.
	 */
	public abstract boolean append(char ch);
	
	/**
	 * Updates the style of the character attribute.
	 */
	public abstract void updateStyle();

	/**
	 * Override to create a custom caret listener
	 */
	public CaretListener getCaretListener()
	{
		return null;
	}
	
	protected Style addStyle(String name, Style parent)
	{
		return document.addStyle(name, parent);
	}
	
	public int getOffset()
	{
		return this.offset;
	}
	
	protected void setCharacterStyle(int start, int length, Style style, boolean replace)
	{
		document.setCharacterAttributes(start, length, style, replace);
	}
}
