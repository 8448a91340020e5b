/*
 * Parses v1 models from JSON with Jackson and checks their helpers: EPG listings from the current
 * one onward, with progress and formatted times; short EPG indexing; LiveStream trimming,
 * defaults, equality, catchup and EPG flags; and StreamCategory resolving stream ids. entry()
 * builds one listing with a Base64 title and description and an unknown "extra" field, which
 * parsing must tolerate.
 */
package com.player.framework.api.v1.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The v1 models parsed from JSON with Jackson, then their own helpers. */
@RunWith(RobolectricTestRunner.class)
public class V1ModelTest {

    private final ObjectMapper json = new ObjectMapper();

    private static String entry(String title, long start, long stop, String startText, String endText) {
        // Title and description are sent Base64-encoded; the getters must return the plain text.
        String encoded = Base64.getEncoder().encodeToString(title.getBytes(StandardCharsets.UTF_8));
        return "{\"title\":\"" + encoded + "\",\"description\":\"" + encoded + "\",\"start_timestamp\":\"" + start
                + "\",\"stop_timestamp\":\"" + stop + "\",\"start\":\"" + startText + "\",\"end\":\"" + endText + "\",\"extra\":1}";
    }

    @Test
    public void epgListingsFromNowAndTheirTimes() throws Exception {
        // Timestamps are in epoch seconds, so the listings are placed around the real current
        // time.
        long now = System.currentTimeMillis() / 1000;
        // Three listings: one already ended, one running from 30 minutes ago to 30 minutes ahead,
        // and one starting in 30 minutes.
        FullEpgCollection epg = json.readValue("{\"epg_listings\":["
                + entry("Earlier", now - 7200, now - 1800, "2024-01-01 14:05:00", "2024-01-01 15:00:00") + ","
                + entry("Now on", now - 1800, now + 1800, "2024-01-01 12:30:00", "2024-01-01 13:00:00") + ","
                + entry("Later", now + 1800, now + 3600, "14:05", "15:00") + "]}", FullEpgCollection.class);

        List<FullEpg> fromNow = epg.getFromNowEpgListings();
        // The ended listing is dropped, leaving the running one first and the later one second.
        assertEquals(2, fromNow.size());
        FullEpg current = fromNow.get(0);
        assertEquals("Now on", current.getTitle());
        assertEquals("Now on", current.getDescription());
        // The running listing is halfway through, so progress is about 50; one point of slack
        // covers the clock moving during the test.
        assertTrue(String.valueOf(current.getProgressPercentage()), Math.abs(current.getProgressPercentage() - 50) <= 1);
        // Stop time in milliseconds is the seconds value times 1000.
        assertEquals((now + 1800) * 1000, current.getStopTimestampMS());
        // Formatted times come from the start and end text, not the timestamps: full date-time
        // text gives a 12-hour "hh:mm AM/PM" pair, and bare "14:05" text gives an empty string.
        assertEquals("02:05 PM - 03:00 PM", epg.getEpg_listings().get(0).getFormattedStartStopTime());
        assertEquals("12:30 PM - 01:00 PM", current.getFormattedStartStopTime());
        assertEquals("", fromNow.get(1).getFormattedStartStopTime());

        // With the running listing removed, the result is empty even though a future listing
        // remains.
        epg.getEpg_listings().remove(1);
        assertTrue(epg.getFromNowEpgListings().isEmpty());

        ShortEpgCollection shortEpg = json.readValue("{\"epg_listings\":[{\"id\":\"1\"},{\"id\":\"2\"}]}", ShortEpgCollection.class);
        assertEquals(Integer.valueOf(2), shortEpg.size());
        assertEquals(shortEpg.getEpg_listings().get(1), shortEpg.getAtIndex(1));
        // An empty collection gives null at index 0 instead of throwing.
        assertNull(new ShortEpgCollection().getAtIndex(0));
    }

    @Test
    public void liveStreamsReadTheirFieldsForgivingly() throws Exception {
        // One channel template: displayNumber is filled by String.format, the logo is padded, the
        // catchup URL is blank and the unknown field must be ignored.
        String channel = "{\"channel_id\":7,\"channel_name\":\"Harbor News\",\"channel_logo\":\" harbor.png \","
                + "\"playURL\":\"http://cdn/7.m3u8\",\"catchupUrl\":\"  \",\"serverType\":\" nullxtream \",\"type\":\"live\","
                + "\"displayNumber\":%s,\"unknown\":true}";
        List<LiveStream> streams = json.readValue("[" + String.format(channel, "12") + "," + String.format(channel, "null") + "]",
                new TypeReference<List<LiveStream>>() {});
        LiveStream first = streams.get(0), second = streams.get(1);

        assertEquals(Integer.valueOf(12), first.getChannel_displayNumber());
        // A null displayNumber reads as 0.
        assertEquals(Integer.valueOf(0), second.getChannel_displayNumber());
        // The logo is trimmed, and a new LiveStream's logo defaults to "".
        assertEquals("harbor.png", first.getChannel_logo());
        assertEquals("", new LiveStream().getChannel_logo());
        // The serverType " nullxtream " reads back as "xtream".
        assertEquals("xtream", first.getServerType());
        // A blank catchup URL means no catchup; setting a real one turns it on.
        assertFalse(first.hasCatchup());
        first.setcatchupUrl("http://catchup/7");
        assertTrue(first.hasCatchup());

        // The two streams differ only in displayNumber and still compare equal, while a changed
        // logo makes them unequal.
        assertEquals(first, second);
        second.setChannel_logo("harbor.png");
        assertNotEquals(first, second);

        FullEpgCollection epg = new FullEpgCollection();
        epg.getEpg_listings().add(new FullEpg());
        first.setEpgCollection(epg);
        // A stream with an EPG listing still reports no EPG until it is marked as requested.
        assertFalse(first.hasEpg());
        first.setEpgRequested(true);
        assertTrue(first.hasEpg());
    }

    @Test
    public void categoriesResolveTheirStreamIdsInOrder() {
        Map<Integer, LiveStream> all = new HashMap<>();
        all.put(1, new LiveStream("http://cdn/1", LiveStream.STREAM_TYPE_LIVE));
        all.put(3, new LiveStream("http://cdn/3", LiveStream.STREAM_TYPE_LIVE));

        // Ids 3, 9, 1, 3: the unknown 9 is skipped, order is kept and the repeated 3 appears
        // twice, giving 3, 1, 3.
        StreamCategory category = new StreamCategory(5, null).setStreamIds(Arrays.asList(3, 9, 1, 3));
        ArrayList<LiveStream> streams = category.extractLiveStreams(all);
        assertEquals(Arrays.asList("http://cdn/3", "http://cdn/1", "http://cdn/3"),
                Arrays.asList(streams.get(0).getPlayURL(), streams.get(1).getPlayURL(), streams.get(2).getPlayURL()));
        // A null name reads back as "".
        assertEquals("", category.getName());
        assertTrue(new StreamCategory().extractSerieses(null).isEmpty());
        category.getSubCategories().add(new StreamCategory());
        // Adding to the returned sub-category list does not change the category, which still
        // reports none.
        assertTrue(category.getSubCategories().isEmpty());
    }
}
