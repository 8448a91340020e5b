/*
 * Checks how DataHelper stores favourites, history, the first-run flag and the language. Each test
 * expects empty storage at its start, because Robolectric gives every test a fresh application.
 */
package com.player.framework.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void favouritesKeepOrderAndToggle() {
        DataHelper.addFavorite(context, "7", "LIVE");
        DataHelper.addFavorite(context, "3", "LIVE");
        // Adding "7" a second time is expected to keep one "7" in its first place, so the list
        // stays [7, 3].
        DataHelper.addFavorite(context, "7", "LIVE");
        assertEquals(Arrays.asList("7", "3"), DataHelper.loadList(context, "LIVE", "FAVORITE"));
        // Toggling an id that is present removes it. Toggling one that is absent appends it, which
        // gives [3, 9].
        DataHelper.toggleFavorite(context, "7", "LIVE");
        assertFalse(DataHelper.isFavorite(context, "7", "LIVE"));
        DataHelper.toggleFavorite(context, "9", "LIVE");
        assertEquals(Arrays.asList("3", "9"), DataHelper.loadList(context, "LIVE", "FAVORITE"));
        // Lists are kept per type, so the VOD favourites stay empty.
        assertTrue(DataHelper.loadList(context, "VOD", "FAVORITE").isEmpty());
    }

    @Test
    public void historyIsNewestFirstAndHoldsTwenty() {
        // This adds id0 to id24. With a cap of 20, only id5 to id24 remain, newest first.
        for (int i = 0; i < 25; i++) {
            DataHelper.addHistory(context, "id" + i, "VOD");
        }
        // Re-adding id20 is expected to leave the order alone, so id24 stays first and the size
        // stays 20.
        DataHelper.addHistory(context, "id20", "VOD");
        java.util.ArrayList<String> history = DataHelper.loadList(context, "VOD", "HISTORY");
        assertEquals(20, history.size());
        assertEquals("id24", history.get(0));
        assertEquals("id5", history.get(19));
    }

    @Test
    public void firstRunAndLanguageDefaults() {
        assertTrue(DataHelper.isFirstTimeRun(context));
        DataHelper.setFirstTimeRun(context, false);
        assertFalse(DataHelper.isFirstTimeRun(context));
        assertEquals("en", DataHelper.getLanguage(context));
        // The stored language is expected to be trimmed, and null falls back to the "en" default.
        DataHelper.setLanguage(context, " ar ");
        assertEquals("ar", DataHelper.getLanguage(context));
        DataHelper.setLanguage(context, null);
        assertEquals("en", DataHelper.getLanguage(context));
    }
}
