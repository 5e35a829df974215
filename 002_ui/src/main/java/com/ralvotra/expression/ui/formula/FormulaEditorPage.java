/*
 * Builds the body of the formula editor: a styled text pane on top, then a category list beside an
 * item list, an HTML description pane below them, and Apply/Cancel buttons at the bottom. Choosing
 * one of the four categories fills the item list from the current IDefinition. Selecting an item
 * shows its name and description. Double-clicking an item inserts it at the caret, wrapped as
 * $F{…}, $P{…} or $V{…}; for a function, its expression is inserted, possibly chosen through a
 * lookup dialog. Apply and Cancel dispose the hosting dialog and publish the outcome as the
 * "Editor-Value" client property.
 */
package com.ralvotra.expression.ui.formula;

import com.ralvotra.client.LookupUIController;
import com.ralvotra.client.UILookupDialog;
import com.ralvotra.client.util.ServiceUtils;
import com.ralvotra.expression.Function;
import com.ralvotra.expression.IDefinition;
import com.ralvotra.expression.Parameter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;

import org.apache.commons.beanutils.PropertyUtils;

class FormulaEditorPage extends JPanel
{
	private JTextPane textPane;
	private JEditorPane editorPane;
	private JList lstOption;
	private JList lstOptionItem;
	private JSplitPane jspHeader;
	private JSplitPane jspBody;
	private IDefinition definition;
	
	FormulaEditorPage()
	{
		initComponents();
	}

	private void initComponents()
	{
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		setPreferredSize(new Dimension(400, 300));
		// This listener is registered before the child components exist, which is why the adapter
		// null-checks them.
		addPropertyChangeListener(new CustomPropertyChangeAdapter());
		
		textPane = new JTextPane();
		textPane.setDocument(new FormulaEditorDocument(textPane));

		editorPane = new JEditorPane();
		editorPane.setContentType("text/html");
		editorPane.setEditable(false);
		editorPane.setFocusable(false);
		
		Font font = UIManager.getFont("TextField.font");
		// The description uses the name of the look-and-feel's text field font, at 11 points
		// plain.
		editorPane.setFont(new Font(font.getFontName(), Font.PLAIN, 11));
		
		lstOption = new JList();
		lstOption.setCellRenderer(new OptionTypeRenderer());
		lstOption.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The category model is built with a null property, so each entry is displayed through the
		// OptionType's toString title.
		lstOption.setModel(createOptionTypeModel());
		lstOption.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e){
				lstOption_selectionChanged(e);
			}
		});
		
		lstOptionItem = new JList();
		lstOptionItem.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lstOptionItem.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e){
				lstOptionItem_selectionChanged();
			}
		});
		lstOptionItem.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e){
				// Meta-down clicks, which Swing reports for the right mouse button, are ignored.
				if (e.isMetaDown()) return;
				if (e.getClickCount() == 2)
					lstOptionItem_doubleClicked(e);
				else
					lstOptionItem_selectionChanged();
			}
			public void mouseExited(MouseEvent e){}
			public void mouseEntered(MouseEvent e){}
			public void mousePressed(MouseEvent e){}
			public void mouseReleased(MouseEvent e){}
		});
		
		// The category list sits on the left, 150 pixels wide, and the items fill the rest.
		JSplitPane sp2 = new JSplitPane();
		sp2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		sp2.setDividerLocation(150);
		sp2.setDividerSize(4);
		sp2.setLeftComponent(new JScrollPane(lstOption));
		sp2.setRightComponent(new JScrollPane(lstOptionItem));
		
		jspBody = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		jspBody.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jspBody.setDividerLocation(100);
		jspBody.setDividerSize(4);
		jspBody.setTopComponent(sp2);
		jspBody.setBottomComponent(new JScrollPane(editorPane));
		
		// The outer split gives the formula text its first 80 pixels. The inner split gives the
		// two lists 100 pixels above the description.
		jspHeader = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		jspHeader.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jspHeader.setDividerLocation(80);
		jspHeader.setDividerSize(4);
		jspHeader.setTopComponent(new JScrollPane(textPane));
		jspHeader.setBottomComponent(jspBody);
		
		add(jspHeader, BorderLayout.CENTER);
		add(new Buttons(this), BorderLayout.SOUTH);
	}

	JEditorPane getDescriptionComponent()
	{
		return editorPane;
	}
	
	JTextPane getTextPane()
	{
		return textPane;
	}
	
	JSplitPane getBodySplitter()
	{
		return jspBody;
	}
	
	JSplitPane getHeaderSplitter()
	{
		return jspHeader;
	}
	
	void showButtons(boolean b)
	{
		BorderLayout bl = (BorderLayout)getLayout();
		Component c = bl.getLayoutComponent(BorderLayout.SOUTH);
		// This does nothing if no component occupies the south area.
		if (c != null) c.setVisible(b);
	}
	
	void setValue(String value)
	{
		textPane.setText(value);
	}
	
	void setDefinition(IDefinition definition)
	{
		this.definition = definition;
		// A null data list yields an empty model. The items reappear only when the category
		// selection next changes, since only that event refills the list.
		lstOptionItem.setModel(new Model(null, "name"));
	}
	
	private Model createOptionTypeModel()
	{
		List data = new ArrayList();
		data.add(OptionType.FIELDS);
		data.add(OptionType.PARAMETERS);
		data.add(OptionType.VARIABLES);
		data.add(OptionType.FUNCTIONS);
		
		return new Model(data, null);
	}
	
	private void lstOption_selectionChanged(ListSelectionEvent e)
	{
		// Intermediate events fired while the selection is still being adjusted are skipped.
		if (e.getValueIsAdjusting()) return;
		
		List data = null; 
		
		if (definition != null)
		{
			Object value = lstOption.getSelectedValue();
			// Categories are compared by identity against the four singleton constants.
			if (value == OptionType.FIELDS)
			{
				data = convertArrayToList( definition.getFields() );
			}
			else if (value == OptionType.PARAMETERS)
			{
				data = convertArrayToList( definition.getParameters() );
			}
			else if (value == OptionType.VARIABLES)
			{
				data = convertArrayToList( definition.getVariables() );
			}
			else if (value == OptionType.FUNCTIONS)
			{
				data = convertArrayToList( definition.getFunctions() );
			}
		}
		
		// The old description belonged to an item of the previous list, so it is cleared.
		editorPane.setText("");
		lstOptionItem.setModel(new Model(data, "name"));
	}

	private List convertArrayToList(Object[] array)
	{
		List results = new ArrayList();
		if (array != null)
		{
			// A null array from the definition becomes an empty list rather than a null model.
			for (int i = 0; i < array.length; i++) results.add(array[i]);
		}
		return results;
	}
	
	private void lstOptionItem_doubleClicked(MouseEvent e)
	{
		int selIndex = lstOptionItem.getSelectedIndex();
		if (selIndex < 0) return;
		
		try{
			// getItemAt returns the raw object, while getSelectedValue returns its "name" property
			// through Model.getElementAt, so the inserted value defaults to the name.
			Object itemValue = ((Model)lstOptionItem.getModel()).getItemAt(selIndex);
			Object optionType = lstOption.getSelectedValue();
			Object value = lstOptionItem.getSelectedValue();
			
			int caretPos = textPane.getCaretPosition();
			
			// For a function with a registered service handler, the handler receives the
			// definition and runs a lookup dialog. A null result from that dialog leaves value
			// null, so nothing is inserted. Without a handler, the function's own expression is
			// used.
			if (optionType == OptionType.FUNCTIONS && itemValue != null){
				
				IFunctionServiceHandler handler = (IFunctionServiceHandler) 
						ServiceUtils.getServiceHandler(IFunctionServiceHandler.class, itemValue);
				
				if (handler != null){
					LookupUIController uic = (LookupUIController) handler;
					handler.setDefinition(definition);
					Function func = (Function) UILookupDialog.show(uic);
					value = (func == null ? null : func.getExpression());
				} else {
					value = ((Function)itemValue).getExpression();
				}
			}
			
			if (value != null)
			{
				String sv = formatValue( value );
				// The document ignores the null attributes and restyles its whole text after this
				// insert.
				textPane.getDocument().insertString(caretPos, sv, null);
				textPane.grabFocus();
			}
		}
		catch (BadLocationException ex){
			// A bad caret position prints its message and inserts nothing.
			System.out.println(ex.getMessage());
		}
	}

	private void lstOptionItem_selectionChanged()
	{
		StringBuffer sb = new StringBuffer();
		int selIndex = lstOptionItem.getSelectedIndex();
		
		// With no selected item, the empty string clears the description pane.
		if (selIndex >= 0)
		{
			// The description shows the bold name followed by the item's description, which
			// functions and parameters have.
			sb.append("<font style=\"font-family:dialog;font-size:11\">");
			sb.append("<b>" + lstOptionItem.getSelectedValue() + "</b><br>");
			
			Object ov = ((Model)lstOptionItem.getModel()).getItemAt(selIndex);
			String desc = null;
			// Only Function and Parameter items carry a description. Others show the bold name
			// alone.
			if (ov instanceof Function) desc = ((Function) ov).getDescription();
			else if (ov instanceof Parameter) desc = ((Parameter) ov).getDescription();
			sb.append(desc != null ? desc : "");
			sb.append("</font>");
		}
		
		editorPane.setContentType("text/html");
		editorPane.setEditable(false);
		editorPane.setText( sb.toString() );
	}
	
	/**
	 * Wraps the value according to the current category, for example "amount" under Fields becomes
	 * "$F{amount}". Functions, or no selected category, pass the text through unchanged.
	 */
	private String formatValue(Object value)
	{
		String sv = (value != null ? value.toString() : "");
		
		Object ov = lstOption.getSelectedValue();
		if (ov == OptionType.FIELDS)
		{
			return "$F{" + sv + "}";
		}
		else if (ov == OptionType.PARAMETERS)
		{
			return "$P{" + sv + "}";
		}
		else if (ov == OptionType.VARIABLES)
		{
			return "$V{" + sv + "}";
		}
		
		return sv;
	}

	private void applyChanges()
	{
		// The modal setVisible in FormulaEditorDialog returns only after this action handler
		// finishes, so the property below is set before it is read.
		closeDialog();
		
		putClientProperty("Editor-Value", textPane.getText());
	}
	
	private void cancelChanges()
	{
		closeDialog();
		
		// Null tells FormulaEditorDialog that the edit was cancelled.
		putClientProperty("Editor-Value", null);
	}
	
	private void closeDialog()
	{
		// The JDialog that hosts this page, whether or not it is the active window.
		Window win = SwingUtilities.getWindowAncestor(this);
		// Outside any window there is nothing to dispose, and the caller still sets the property.
		if (win == null) return;
		
		((JDialog)win).dispose();
	}
	
	/**
	 * A list model over raw items. When property is non-null, each cell shows that nested bean
	 * property, and the item itself is used if the lookup throws. getItemAt bypasses this and
	 * returns the raw item, or null when the index is out of range.
	 */
	private static class Model extends AbstractListModel
	{
		private List data;
		private String property;
		public Model(List data, String property)
		{
			this.data = (data != null ? data : new ArrayList());
			this.property = property;
		}
		
		public int getSize()
		{
			return this.data.size();
		}
		
		public Object getElementAt(int index)
		{
			Object value = data.get(index);
			try{
				if (property == null) return value;
				return PropertyUtils.getNestedProperty(value, property);
			}
			catch (Exception ign){
				return value;
			}
		}
		
		public Object getItemAt(int index)
		{
			if (index < 0 || index >= data.size()) return null;
			return data.get(index);
		}
	}
	
	/**
	 * Contains the category.
	 */
	private static class OptionType
	{
		/**
		 * Each category is a singleton, so callers compare with ==. Functions reuse the variables
		 * icon resource.
		 */
		public static final OptionType FIELDS = new OptionType("Fields", "fields.gif");
		public static final OptionType PARAMETERS = new OptionType("Parameters", "parameters.gif");
		public static final OptionType VARIABLES = new OptionType("Variables", "variables.gif");
		public static final OptionType FUNCTIONS = new OptionType("Functions", "variables.gif");
		
		private String title;
		private Icon icon;

		private OptionType(String title, String iconResource)
		{
			this.title = title;
			
			// The icon is loaded relative to this class. A missing resource leaves the icon null.
			URL url = getClass().getResource(iconResource);
			if (url != null) icon = new ImageIcon(url);
		}

		public Icon getIcon()
		{
			return icon;
		}

		public String toString()
		{
			return title;
		}
	}
	
	/**
	 * A single Box is reused for every cell and reconfigured on each call. Focused cells get a
	 * 1-pixel black line border, and the others get a 1-pixel empty border, so the text stays in
	 * place.
	 */
	private static class OptionTypeRenderer extends Box implements ListCellRenderer
	{
		private JLabel lblIcon;
		private JLabel lblText;
		private Border insideBorder = BorderFactory.createEmptyBorder(0, 2, 0, 2);
		
		public OptionTypeRenderer()
		{
			super(BoxLayout.X_AXIS);
			lblIcon = new JLabel();
			lblText = new JLabel();
			
			add(Box.createHorizontalStrut(2));
			add(lblIcon);
			add(Box.createHorizontalStrut(3));
			add(lblText);
		}
		
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean hasFocus)
		{
			lblText.setFont(list.getFont());
			
			if (selected){
				lblText.setForeground(list.getSelectionForeground());
				lblText.setBackground(list.getSelectionBackground());
				lblText.setOpaque(true);
			}
			else{
				lblText.setForeground(list.getForeground());
				lblText.setBackground(list.getBackground());
				lblText.setOpaque(false);
			}

			Border outsideBorder = null;
			if (hasFocus){
				outsideBorder = BorderFactory.createLineBorder(Color.black);
			}
			else{
				outsideBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			}
			lblText.setBorder( BorderFactory.createCompoundBorder(outsideBorder, insideBorder) );
			
			lblText.setText( value != null ? value.toString() : "" );
			if (value != null){
				// The cast assumes that this renderer is only installed on the category list,
				// whose entries are OptionType values.
				lblIcon.setIcon( ((OptionType)value).getIcon() );
			}
			
			return this;
		}
	}
	
	private static class Buttons extends Box implements ActionListener
	{
		private FormulaEditorPage page;
		
		public Buttons(FormulaEditorPage page)
		{
			super(BoxLayout.X_AXIS);
			this.page = page;
			
			initComponents();
		}
		
		private void initComponents()
		{
			setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 0));
			add(Box.createHorizontalGlue());
			add(createButton("Apply", "apply", 'a'));
			add(Box.createHorizontalStrut(3));
			add(createButton("Cancel", "cancel", 'c'));
		}
		
		public void actionPerformed(ActionEvent e)
		{
			String cmd = e.getActionCommand();
			
			// Any command other than "apply" is treated as Cancel.
			if ("apply".equals(cmd))
			{
				page.applyChanges();
			}
			else
			{
				page.cancelChanges();
			}
		}
		
		private JButton createButton(String text, String command, char mnemonic)
		{
			JButton btn = new JButton(text);
			btn.addActionListener(this);
			btn.setActionCommand(command);
			btn.setMnemonic(mnemonic);
			return btn;
		}
	}

	
	private class CustomPropertyChangeAdapter implements PropertyChangeListener
	{
		public void propertyChange(PropertyChangeEvent e)
		{
			// Only the text pane and the item list follow the enabled state; the category list and
			// buttons do not.
			if ("enabled".equals(e.getPropertyName()))
			{
				boolean enabled = isEnabled();
				if (textPane != null) textPane.setEnabled(enabled);
				if (lstOptionItem != null) lstOptionItem.setEnabled(enabled);
			}
		}
	}
}
