/*
 * A compact formula input field: a styled text pane in a scroll pane, with a small arrow button on
 * its east side. Pressing the button opens the modal FormulaEditorDialog with the current text and
 * definition, and copies back a non-null result. A permanent focus loss from the text pane calls
 * the overridable fireUpdateBeanModel hook. The panel's enabled state is copied onto both child
 * components.
 */
package com.ralvotra.expression.ui.formula;

import com.ralvotra.expression.IDefinition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

public class FormulaEditor extends JPanel
{
	private JTextPane textPane;
	private ButtonArrow btnArrow;
	private IDefinition definition;
	
	private FormulaEditorPage editorPage;

	public FormulaEditor()
	{
		initComponents();
	}

	private void initComponents()
	{
		// super.setLayout is required here because this class's own setLayout ignores every call.
		super.setLayout(new BorderLayout());
		setOpaque(false);
		
		final int buttonWidth = 20;
		// The preferred height is 25 pixels, which is the 20-pixel button plus 5.
		setPreferredSize(new Dimension(150, buttonWidth + 5));
		
		textPane = new JTextPane();
		textPane.setDocument(new FormulaEditorDocument(textPane));
		textPane.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e){}
			public void focusLost(FocusEvent e){ focusLost0(e); }
		});
		add(new JScrollPane(textPane), BorderLayout.CENTER);

		btnArrow = new ButtonArrow();
		// A non-focusable button lets a click open the dialog without first taking keyboard focus
		// from the text pane.
		btnArrow.setFocusable(false);
		btnArrow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){ actionPerformed0(e); }
		});

		JPanel buttons = new JPanel(new BorderLayout());
		buttons.setOpaque(false);
		buttons.add(btnArrow, BorderLayout.NORTH);
		add(buttons, BorderLayout.EAST);

		// Mirrors this editor's enabled state onto the text pane and the arrow button.
		addPropertyChangeListener("enabled", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e){
				textPane.setEnabled(isEnabled());
				btnArrow.setEnabled(isEnabled());
			}
		});
	}

	/**
	 * Deliberately empty, so the BorderLayout installed in initComponents can't be replaced by
	 * callers.
	 */
	public void setLayout(LayoutManager mgr)
	{
	}
	
	public String getValue()
	{
		return textPane.getText();
	}

	public void setValue(String value)
	{
		textPane.setText(value);
	}

	public IDefinition getDefinition()
	{
		return definition;
	}

	public void setDefinition(IDefinition definition)
	{
		this.definition = definition;
	}
	
	public Font getEditorFont()
	{
		return textPane.getFont();
	}
	
	public void setEditorFont(Font font)
	{
		textPane.setFont(font);
	}
	
	public char getFocusAccelerator()
	{
		return textPane.getFocusAccelerator();
	}
	
	public void setFocusAccelerator(char ch)
	{
		textPane.setFocusAccelerator(ch);
	}

	/**
	 * Override this method if you need to do something when the focus is 
	 * lost. This implementation is empty.
	 */
	protected void fireUpdateBeanModel()	{
	}
	

	protected JComponent getTextComponent()
	{
		return textPane;
	}
	
	private void focusLost0(FocusEvent e)
	{
		// Temporary losses, such as the window losing activation, are ignored, so the hook runs
		// only on a permanent focus transfer.
		if (e.isTemporary()) return;
		
		fireUpdateBeanModel();
	}
	
	private void actionPerformed0(ActionEvent e) {
		// show blocks until the modal dialog closes. A null result means Cancel or a window close,
		// so the existing text is left unchanged.
		String sv = FormulaEditorDialog.show(textPane.getText(), definition);
		if (sv != null) textPane.setText(sv);
		// The focus request is deferred until the events already queued, including those from
		// closing the dialog, have been processed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() { textPane.grabFocus(); }
		});
	}

	private static class ButtonArrow extends JButton
	{
		/**
		 * The arrow button never shows any text.
		 */
		public void setText(String text)
		{
		}

		private Color arrowBgcolor = Color.decode("#63625F");
		
		/**
		 * arrowWidth is the triangle's vertical extent and arrowHeight its horizontal extent,
		 * giving a right-pointing arrow.
		 */
		private int arrowWidth = 6;

		private int arrowHeight = 3;
		
		public ButtonArrow()
		{
			setPreferredSize(new Dimension(20, 20));
			setMinimumSize(new Dimension(20, 20));
			setMaximumSize(new Dimension(20, 20));
		}

		protected void paintComponent(Graphics g)
		{
			super.paintComponent(g);

			Color oldColor = g.getColor();
			g.setColor(arrowBgcolor);
			
			// For a 20x20 button, x = 10 - 1 = 9 and y = 10 - 3 = 7, so the points are (9,7),
			// (9,13) and (12,10).
			int x = getWidth() / 2 - arrowHeight / 2;
			int y = getHeight() / 2 - arrowWidth / 2;
			
			// While the button is pressed, the arrow shifts one pixel down and right.
			if (getModel().isPressed())
			{
				x++;
				y++;
			}
			
			Polygon poly = new Polygon();
			poly.addPoint(x, y);
			poly.addPoint(x, y + arrowWidth);
			poly.addPoint(x + arrowHeight, y + arrowWidth / 2);
			
			g.drawPolygon(poly);
			g.fillPolygon(poly);
			
			g.setColor(oldColor);
		}

		/**
		 * Every side is overwritten with 8, whatever values the passed Insets held.
		 */
		public Insets getInsets(Insets insets)
		{
			insets.bottom = 8;
			insets.top = 8;
			insets.right = 8;
			insets.left = 8;
			return insets;
		}
		
		public Insets getInsets()
		{
			Insets insets = super.getInsets();
			return getInsets(insets);
		}
	}
}
