/*
 * Saves a lookup range table with its entries, a LookupRangeFunction and a Parameter entity to an
 * in-memory H2 database through Hibernate, then reads them in a second session. It checks that
 * entry order, the expressions, a query on the function base class, and the parameter's data type
 * and choice array all survive the round trip. The schema is created from the annotated classes
 * when the session factory is built.
 */
package com.ralvotra.expression.function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvotra.expression.AbstractFunction;
import com.ralvotra.expression.DataType;
import com.ralvotra.expression.Parameter;

import java.util.List;

import javax.persistence.Entity;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.Test;

public class PersistenceTest {

    @Entity
    public static class Choice extends Parameter {
    }

    @Test
    public void tablesAndFunctionsStoreAndLoad() {
        SessionFactory sf = new Configuration()
                .setProperty("hibernate.connection.url", "jdbc:h2:mem:expr;DB_CLOSE_DELAY=-1")
                .setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
                .setProperty("hibernate.hbm2ddl.auto", "create")
                .addAnnotatedClass(AbstractFunction.class)
                .addAnnotatedClass(LookupRangeFunction.class)
                .addAnnotatedClass(LookupRangeTable.class)
                .addAnnotatedClass(LookupRangeTableEntry.class)
                .addAnnotatedClass(Choice.class)
                .buildSessionFactory();
        LookupRangeTable table = new LookupRangeTable();
        table.setName("RATES");
        // The higher range is added first, yet the assertions below expect the 0 to 10 entry to
        // come back first.
        table.addEntry(10, 20, "$F{area} * 3");
        table.addEntry(0, 10, "$F{area} * 2");
        Choice material = new Choice();
        material.setName("material");
        material.setDataType(DataType.STRING_ARRAY);
        material.setArrayValues(new String[]{"Steel", "Aluminum"});
        try (Session s = sf.openSession()) {
            s.beginTransaction();
            // Each entry is saved on its own before the table that lists them.
            for (LookupRangeTableEntry e : table.getEntries()) {
                s.save(e);
            }
            s.save(table);
            // The function is saved without a name being set here, yet it loads with the name
            // "LOOKUP_RANGE".
            s.save(new LookupRangeFunction());
            s.save(material);
            s.getTransaction().commit();
        }
        // A fresh session has its own first-level cache, so these reads come from the database,
        // not from the objects saved above.
        try (Session s = sf.openSession()) {
            List<LookupRangeTableEntry> entries = s.get(LookupRangeTable.class, table.getObjid()).getEntries();
            assertEquals(Double.valueOf(0), entries.get(0).getMinValue());
            assertEquals("$F{area} * 2", entries.get(0).getExpression());
            assertEquals("$F{area} * 3", entries.get(1).getExpression());
            // A query on the base AbstractFunction returns the single saved row as a
            // LookupRangeFunction instance.
            List<AbstractFunction> funcs = s.createQuery("from AbstractFunction", AbstractFunction.class).list();
            assertEquals(1, funcs.size());
            assertTrue(funcs.get(0) instanceof LookupRangeFunction);
            assertEquals("LOOKUP_RANGE", funcs.get(0).getName());
            Choice loaded = s.get(Choice.class, material.getObjid());
            assertEquals(DataType.STRING_ARRAY, loaded.getDataType());
            assertArrayEquals(new String[]{"Steel", "Aluminum"}, loaded.getArrayValues());
        }
        sf.close();
    }
}
