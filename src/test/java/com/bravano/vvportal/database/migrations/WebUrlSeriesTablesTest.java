/*
 * Checks that rel_web_url_series gets seven columns from a fresh create, and that both a fresh
 * table and an upgraded base table give rows without an app id the value 1568799149.
 */
package com.bravano.vvportal.database.migrations;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

public class WebUrlSeriesTablesTest extends SchemaTestBase {
    @Test
    public void freshTableHasItsColumnsAndDefaultsTheAppId() {
        WebUrlSeriesTables.createRelWebUrlSeriesWithAppId(db);
        // Only web_url_id is set, so app_id comes from its default.
        db.execSQL("INSERT INTO rel_web_url_series(web_url_id) VALUES (?)", new Object[]{5});

        assertEquals(7, columns(db, "rel_web_url_series").size());
        assertEquals(Arrays.asList("1568799149"), row("SELECT app_id FROM rel_web_url_series"));
    }

    @Test
    public void upgradedLegacyTableReachesFreshColumnsAndOldRowsTakeTheAppId() {
        WebUrlSeriesTables.createRelWebUrlSeriesBase(db);
        db.execSQL("INSERT INTO rel_web_url_series(web_url_id) VALUES (?)", new Object[]{5});

        // The row was inserted before this step, so its app_id comes from the column's default
        // when the column is added.
        WebUrlSeriesTables.addAppIdAndSecondaryStatusColumns(db);

        assertEquals(freshColumns(WebUrlSeriesTables::createRelWebUrlSeriesWithAppId, "rel_web_url_series"),
                new HashSet<>(columns(db, "rel_web_url_series")));
        assertEquals(Arrays.asList("1568799149"), row("SELECT app_id FROM rel_web_url_series"));
    }
}
