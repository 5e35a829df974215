/*
 * Tests that an Expression, built from formula text and an IDefinition, picks out the fields,
 * parameters, variables and functions the text refers to. They also check that its Statement
 * evaluates once values are set by name, by map or from a bean, and how Parameter choice arrays
 * and AbstractVariableValue conversions behave. The fixtures below form one definition that every
 * Expression here is given. Param and Value subclass Parameter and AbstractVariableValue so the
 * test can create them.
 */
package com.ralvotra.expression;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvotra.expression.function.LookupRangeFunction;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class ExpressionTest {

    public static class Param extends Parameter {
        public Param(String name) {
            super(name);
        }
    }

    /**
     * Value keeps its own Variable; the assertions below expect AbstractVariableValue to convert
     * through the type of the Variable that getVariable returns.
     */
    public static class Value extends AbstractVariableValue {
        private Variable variable;

        public Value(Variable variable) {
            this.variable = variable;
        }

        public Variable getVariable() {
            return variable;
        }

        public void setVariable(Variable var) {
            variable = var;
        }
    }

    /**
     * Item and Order form the bean graph that addBean walks; the fixed results 4.0 and 3 keep the
     * expected sums exact.
     */
    public static class Item {
        public double getPrice() {
            return 4.0;
        }
    }

    public static class Order {
        public Item getItem() {
            return new Item();
        }

        public int getQty() {
            return 3;
        }
    }

    private final Field area = new Field("area", "area");
    /**
     * Only price has a nested path as its fieldmap; for area and qty the fieldmap is the same as
     * the name.
     */
    private final Field price = new Field("price", "order.item.price");
    private final Field qty = new Field("qty", "qty");
    private final Parameter rate = new Param("rate");
    private final Variable bonus = new Variable("bonus", DataType.INTEGER);
    private final Function lookup = new LookupRangeFunction();
    /**
     * The script defines the HALF method that the HALF($F{area}) statement below calls.
     */
    private final Function half = new Function() {
        public String getName() {
            return "HALF";
        }

        public String getExpression() {
            return "HALF()";
        }

        public String getScript() {
            return "double HALF(double v) { return v / 2; }";
        }

        public String getDescription() {
            return null;
        }
    };

    /**
     * Each call builds new arrays, but they hold the same fixture objects, so the sets compared
     * below match them.
     */
    private final IDefinition def = new IDefinition() {
        public Field[] getFields() {
            return new Field[]{area, price, qty};
        }

        public Parameter[] getParameters() {
            return new Parameter[]{rate};
        }

        public Variable[] getVariables() {
            return new Variable[]{bonus};
        }

        public Function[] getFunctions() {
            return new Function[]{lookup, half};
        }
    };

    @Test
    public void parseCollectsNamedReferencesAndFunctions() {
        // The test expects $P{RATE} to match the parameter named "rate" whatever the case,
        // $F{missing} to be dropped without error, and LOOKUP_RANGE to be found by its name; HALF
        // is absent from this text, so it is not collected.
        Expression e = new Expression("$F{area} * $P{RATE} + $V{bonus} + $F{missing} + LOOKUP_RANGE", def);
        assertEquals(Collections.singleton(area), e.getFields());
        assertEquals(Collections.singleton(rate), e.getParameters());
        assertEquals(Collections.singleton(bonus), e.getVariables());
        assertEquals(Collections.singleton(lookup), e.getFunctions());
        // With no function name in the text, the function set is empty rather than null.
        assertTrue(new Expression("$P{other} + 1", def).getFunctions().isEmpty());
        // A null name is accepted; JUnit makes a new test instance for each test, so the other
        // tests still see "rate".
        rate.setName(null);
        assertNull(rate.getName());
    }

    @Test(expected = IllegalStateException.class)
    public void parseWithoutDefinitionThrows() {
        // A null definition makes the constructor fail with IllegalStateException.
        new Expression("1", null);
    }

    @Test
    public void evaluatesWithValuesSetByName() throws Exception {
        Statement s = new Expression("$F{area} * $P{rate} + $V{bonus}", def).createStatement();
        s.setField("area", 12);
        s.setParameter("rate", 0.5);
        s.setVariable("bonus", 2);
        // 12 * 0.5 + 2 = 8.0, returned as a Double.
        assertEquals(8.0, s.eval());

        // Spaces inside the braces and a line break inside the formula are both accepted; the maps
        // supply values the same way the single setters do.
        Statement m = new Expression("$F{ area } + $P{rate}\n+ $V{bonus}", def).createStatement();
        m.setField("area", 12);
        m.setParameterMap(Collections.<String, Object>singletonMap("rate", 3));
        m.setVariableMap(Collections.<String, Object>singletonMap("bonus", 2));
        // With only integer inputs, 12 + 3 + 2 = 17 reads back as Integer 17 and as Double 17.0.
        assertEquals(Integer.valueOf(17), m.evalInteger());
        assertEquals(Double.valueOf(17), m.evalDouble());

        Statement f = new Expression("HALF($F{area}) + 1", def).createStatement();
        f.setField("area", 12);
        // HALF(12) + 1 = 6.0 + 1 = 7.0.
        assertEquals(7.0, f.eval());
    }

    @Test
    public void addBeanReadsEachFieldmap() throws Exception {
        Statement plain = new Expression("$F{price} + $F{qty}", def).createStatement();
        // Without a bean name, each fieldmap is resolved against the bean itself: "qty" reads
        // getQty() = 3, while "order.item.price" finds no order property and leaves price unset.
        plain.addBean(new Order());
        assertEquals(Collections.<String, Object>singletonMap("qty", 3), plain.getFieldValues());

        Statement named = new Expression("$F{price} * 2 + $F{qty}", def).createStatement();
        // With the name "order", the bean stands for the first path segment, so price reads
        // getItem().getPrice() = 4.0, while "qty" lacks that prefix and is left unset.
        named.addBean("order", new Order());
        Map<String, Object> values = named.getFieldValues();
        assertEquals(Collections.<String, Object>singletonMap("price", 4.0), values);
        named.setField("qty", 1);
        // After qty is set by hand: 4.0 * 2 + 1 = 9.0.
        assertEquals(9.0, named.evalDouble(), 0);
    }

    @Test
    public void parameterChoicesRoundTrip() {
        Parameter p = new Param("material");
        p.setArrayValues(new String[]{"Steel", "Aluminum"});
        assertArrayEquals(new String[]{"Steel", "Aluminum"}, p.getArrayValues());
        // An array holding only a blank entry and a null array both read back as empty arrays,
        // never as null.
        p.setArrayValues(new String[]{" "});
        assertEquals(0, p.getArrayValues().length);
        p.setArrayValues(null);
        assertEquals(0, p.getArrayValues().length);
    }

    @Test
    public void variableValueKeepsTheTypeOfItsVariable() {
        // setValue converts to the variable's data type: "true" to Boolean.TRUE, "12" to Integer
        // 12, 12 to Double 12.0, and 5 to "5".
        Value b = new Value(new Variable("ok", DataType.BOOLEAN));
        b.setValue("true");
        assertEquals(Boolean.TRUE, b.getValue());
        Value i = new Value(bonus);
        i.setValue("12");
        assertEquals(12, i.getValue());
        // The display name has the form "[name=value]".
        assertEquals("[bonus=12]", i.getDisplayName());
        Value d = new Value(new Variable("width", DataType.DECIMAL));
        d.setValue(12);
        assertEquals(12.0, d.getValue());
        Value s = new Value(new Variable("name", DataType.STRING));
        s.setValue(5);
        assertEquals("5", s.getValue());

        // Without a variable, both getters return null rather than throwing.
        Value none = new Value(null);
        assertNull(none.getValue());
        assertNull(none.getDisplayName());
    }
}
