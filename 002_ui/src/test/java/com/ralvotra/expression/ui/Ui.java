package com.ralvotra.expression.ui;

import com.ralvotra.expression.DataType;
import com.ralvotra.expression.Field;
import com.ralvotra.expression.Function;
import com.ralvotra.expression.IDefinition;
import com.ralvotra.expression.Parameter;
import com.ralvotra.expression.Variable;
import com.ralvotra.expression.function.LookupRangeFunction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

/**
 * Test helpers: a definition as a caller writes one, and lookups in a window's component tree.
 */
public class Ui
{
	public static class Param extends Parameter
	{
		public Param(String name)
		{
			super(name);
		}
	}

	public static class Round extends Function
	{
		public String getName() { return "ROUND"; }
		public String getExpression() { return "Math.round(0)"; }
		public String getScript() { return ""; }
		public String getDescription() { return "Rounds a number"; }
	}

	public static final IDefinition DEFINITION = new IDefinition() {
		final Field[] fields = { new Field("area", "area") };
		final Parameter[] parameters = { new Param("rate") };
		{ parameters[0].setDescription("Rate per unit"); }
		final Variable[] variables = { new Variable("bonus", DataType.INTEGER) };
		final Function[] functions = { new Round(), new LookupRangeFunction() };
		public Field[] getFields() { return fields; }
		public Parameter[] getParameters() { return parameters; }
		public Variable[] getVariables() { return variables; }
		public Function[] getFunctions() { return functions; }
	};

	public static <T> List<T> find(Component root, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) found.add(type.cast(root));
		if (root instanceof Container)
		{
			for (Component c : ((Container) root).getComponents()) found.addAll(find(c, type));
		}
		return found;
	}

	/** The option list (Fields, Parameters, ...) and the item list of a formula editor page. */
	public static JList[] lists(Container page)
	{
		List<JList> lists = find(page, JList.class);
		if (lists.get(0).getModel().getSize() != 4) Collections.reverse(lists);
		return lists.toArray(new JList[0]);
	}

	/** Clicks on the event thread; returns when the click is done or has opened a modal dialog. */
	public static void click(Container root, String text) throws Exception
	{
		for (final AbstractButton b : find(root, AbstractButton.class))
		{
			if (text.equals(b.getText())) SwingUtilities.invokeLater(() -> b.doClick());
		}
		edt(() -> {});
	}

	/** Waits for a modal dialog of that title to show. */
	public static JDialog dialog(final String title) throws Exception
	{
		final JDialog[] found = new JDialog[1];
		until(() -> {
			for (Window w : Window.getWindows())
			{
				if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle())) found[0] = (JDialog) w;
			}
			return found[0] != null;
		});
		return found[0];
	}

	public static void until(BooleanSupplier condition) throws Exception
	{
		for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) Thread.sleep(100);
		if (!condition.getAsBoolean()) throw new AssertionError("timed out");
	}

	/** Moves the keyboard focus, as a user's click or tab does. */
	public static void focus(final Component c) throws Exception
	{
		edt(() -> c.requestFocusInWindow());
		until(() -> c.isFocusOwner());
	}

	public static void edt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}
}
