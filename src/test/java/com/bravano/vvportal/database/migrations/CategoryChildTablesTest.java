/*
 * Checks category_child_new two ways. A fresh create gives 12 columns and one index. A base table
 * upgraded by addCompanyAndAppColumns reaches the same column set, and a row written before the
 * upgrade takes the new columns' defaults.
 */
package com.bravano.vvportal.database.migrations;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

public class CategoryChildTablesTest extends SchemaTestBase {
    @Test
    public void freshTableHasItsColumnsAndIndex() {
        CategoryChildTables.createCategoryChildNewTable(db);

        assertEquals(12, columns(db, "category_child_new").size());
        assertEquals(Arrays.asList("tbl_category_child_new_id_ci_pi_or"), indexes(db, "category_child_new"));
    }

    @Test
    public void upgradedLegacyTableReachesFreshColumnsAndOldRowsTakeTheDefaults() {
        CategoryChildTables.createCategoryChildNewTableBase(db);
        db.execSQL("INSERT INTO category_child_new(category_child_id) VALUES (?)", new Object[]{5});

        // The two strings carry their own quotes, and acme reads back without them, so they go
        // into the SQL as literals; 42 becomes the company id.
        CategoryChildTables.addCompanyAndAppColumns(db, 42, "'acme'", "'vvportal'");

        assertEquals(freshColumns(CategoryChildTables::createCategoryChildNewTable, "category_child_new"),
                new HashSet<>(columns(db, "category_child_new")));
        // The app id is not an argument, yet the old row reads 1568799149 there.
        assertEquals(Arrays.asList("42", "acme", "1568799149", "vvportal"), row("SELECT category_child_company_id," +
                "category_child_company_identifier,category_child_app_id,category_child_app_identifier FROM category_child_new"));
    }
}
