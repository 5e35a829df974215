/*
 * Styles one run of plain text: init starts a buffer and a style at the run's offset, append grows
 * it until a '$' arrives, and updateStyle restyles that span.
 */
package com.ralvotra.expression.ui.formula;

import javax.swing.text.Style;

public class DefaultCharacterAttribute extends AbstractCharacterAttribute
{
	private Style style;
	private StringBuffer buffer;
	
	public void init(char ch)
	{
		buffer = new StringBuffer();
		buffer.append(ch);
		style = addStyle(getClass().getName(), null);
	}
	
	public boolean append(char ch)
	{
		if (ch == '$')
		{
			return false;
		}
		buffer.append(ch);
		return true;
	}

	public void updateStyle()
	{
		setCharacterStyle(getOffset(), buffer.length(), style, true);
	}
}
