/*
 * Checks that LookupRangeTable.addEntry keeps each entry's bounds and expression in the order they
 * are added, and that it rejects a minimum above the maximum.
 */
package com.ralvotra.expression.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LookupRangeTableTest {

    @Test
    public void addEntryKeepsBounds() {
        LookupRangeTable t = new LookupRangeTable();
        t.addEntry(0, 10, "$F{area} * 2");
        // The test expects a maximum of 0 to be read back as null, while the minimum of -5 is
        // kept.
        t.addEntry(-5, 0, "0");
        assertEquals(2, t.getEntries().size());
        assertEquals(Double.valueOf(10), t.getEntries().get(0).getMaxValue());
        assertEquals("$F{area} * 2", t.getEntries().get(0).getExpression());
        assertEquals(Double.valueOf(-5), t.getEntries().get(1).getMinValue());
        assertNull(t.getEntries().get(1).getMaxValue());
    }

    @Test(expected = IllegalStateException.class)
    public void minAboveMaxThrows() {
        // A minimum of 5 above a maximum of 1 throws IllegalStateException.
        new LookupRangeTable().addEntry(5, 1, "x");
    }
}
