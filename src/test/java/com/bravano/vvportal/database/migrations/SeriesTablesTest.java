/*
 * Checks the series table. A fresh create gives 21 columns and two indexes. The legacy table,
 * after five add methods and the page index, matches the fresh column set and has the page index,
 * and an earlier row gets app id 1568799149.
 */
package com.bravano.vvportal.database.migrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

public class SeriesTablesTest extends SchemaTestBase {
    @Test
    public void freshTableHasItsColumnsAndIndexes() {
        SeriesTables.createSeriesTable(db);

        assertEquals(21, columns(db, "series").size());
        // indexes sorts by name, so pi comes before si.
        assertEquals(Arrays.asList("tbl_series_pi", "tbl_series_si"), indexes(db, "series"));
    }

    @Test
    public void upgradedLegacyTableReachesFreshColumnsAndOldRowsTakeTheAppId() {
        db.execSQL(LEGACY_SERIES_TABLE);
        db.execSQL("INSERT INTO series(series_id) VALUES (?)", new Object[]{5});

        SeriesTables.addSeriesValidPeriodColumn(db);
        SeriesTables.addSecondaryStatusColumn(db);
        SeriesTables.addSeriesIntroAndPageIdColumns(db);
        SeriesTables.addSeriesShortNameColumn(db);
        SeriesTables.addSeriesAppIdColumn(db);
        // The page index is created after the column-adding steps, the same order
        // MigrationsExample uses.
        SeriesTables.createSeriesPageIndex(db);

        assertEquals(freshColumns(SeriesTables::createSeriesTable, "series"), new HashSet<>(columns(db, "series")));
        // Only the page index is required of the upgraded table.
        assertTrue(indexes(db, "series").contains("tbl_series_pi"));
        assertEquals(Arrays.asList("1568799149"), row("SELECT series_app_id FROM series"));
    }
}
