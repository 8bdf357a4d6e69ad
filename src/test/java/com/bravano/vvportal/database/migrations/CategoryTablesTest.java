/*
 * Checks category_new. A fresh create gives 11 columns and one index. The base table, once
 * addCompanyAndAppColumns runs, has the fresh column set, and its earlier row reads back 42, acme,
 * 1568799149 and vvportal.
 */
package com.bravano.vvportal.database.migrations;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

public class CategoryTablesTest extends SchemaTestBase {
    @Test
    public void freshTableHasItsColumnsAndIndex() {
        CategoryTables.createCategoryNewTable(db);

        assertEquals(11, columns(db, "category_new").size());
        assertEquals(Arrays.asList("tbl_category_new_id_ci_or"), indexes(db, "category_new"));
    }

    @Test
    public void upgradedLegacyTableReachesFreshColumnsAndOldRowsTakeTheDefaults() {
        CategoryTables.createCategoryNewTableBase(db);
        db.execSQL("INSERT INTO category_new(category_id) VALUES (?)", new Object[]{5});

        // The same arguments as the category_child test, with the string values quoted as SQL
        // literals.
        CategoryTables.addCompanyAndAppColumns(db, 42, "'acme'", "'vvportal'");

        assertEquals(freshColumns(CategoryTables::createCategoryNewTable, "category_new"),
                new HashSet<>(columns(db, "category_new")));
        // The values come back as strings because rows reads each one with getString.
        assertEquals(Arrays.asList("42", "acme", "1568799149", "vvportal"), row("SELECT category_company_id," +
                "category_company_identifier,category_app_id,category_app_identifier FROM category_new"));
    }
}
