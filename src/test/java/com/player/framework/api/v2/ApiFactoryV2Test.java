/*
 * Tests ApiFactoryV2 end to end against a StandInServer that is started for each test and stopped
 * after it, and ApiExtractorV2 over the Media that server returns. Each test creates a Call
 * listener and passes it to one api method. Call.await then runs the Robolectric main looper until
 * onComplete or onError arrives, and the test asserts on the recorded result or status. The server
 * keeps state per device (subscriptions, update offers, parent passwords, watching positions), so
 * most tests subscribe the device before the call under test.
 */
package com.player.framework.api.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.player.framework.CalroriaException;
import com.player.framework.api.v2.model.ApkUpdateResult;
import com.player.framework.api.v2.model.BaseEpg;
import com.player.framework.api.v2.model.BaseStream;
import com.player.framework.api.v2.model.Episode;
import com.player.framework.api.v2.model.FullEpg;
import com.player.framework.api.v2.model.LiveStream;
import com.player.framework.api.v2.model.LogInResult;
import com.player.framework.api.v2.model.Media;
import com.player.framework.api.v2.model.Season;
import com.player.framework.api.v2.model.StreamSearchResult;
import com.player.framework.api.v2.model.VodData;
import com.player.framework.api.v2.model.WatchData;
import com.player.framework.helper.DataHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import stubs.server.StandInServer;

/** Each ApiFactoryV2 call against the stand-in's v2 API, and ApiExtractorV2 over what it serves. */
@RunWith(RobolectricTestRunner.class)
public class ApiFactoryV2Test {

    /**
     * The serial given to the builder in setUp. Subscribing this value, or the builder's mac1 as
     * the login test does, is what lets the server accept this device's calls.
     */
    private static final String SERIAL = "v2-device-1";

    /**
     * A new server is started in setUp for each test, so nothing a test subscribes or saves on it
     * carries into the next test.
     */
    private StandInServer server;
    /**
     * Built against the current server's baseUrl, so it must be rebuilt whenever the server is.
     */
    private ApiFactoryV2 api;

    /** Records one call's callbacks (Retrofit calls back on OkHttp's threads). */
    static class Call implements ApiListenerV2 {
        /**
         * These fields are volatile so the polling loop in await sees values written by the
         * callback thread without any extra locking.
         */
        volatile Object result;
        volatile CalroriaException error;
        volatile boolean complete;

        /**
         * Polls every 10 ms for up to 10 s and idles the main looper on each pass, so callbacks
         * posted to the main thread get delivered. An error alone also ends the wait, so a call
         * that reports onError without onComplete still returns. A timeout fails with "no answer".
         */
        Call await() throws InterruptedException {
            for (long end = System.currentTimeMillis() + 10000; !complete && error == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", complete || error != null);
            return this;
        }

        <T> T ok() throws InterruptedException {
            await();
            // The failure message joins the status and message so a failing test shows the
            // server's answer. When there is no error the message is null and the assertion
            // passes.
            assertNull(error == null ? null : error.getStatus() + " " + error.getMessage(), error);
            // This is an unchecked cast: the caller's type argument must match the callback that
            // filled result, as in call.<ApkUpdateResult>ok(), or a ClassCastException is thrown
            // where the value is used.
            return (T) result;
        }

        /**
         * Requires onError and returns its status. Status 0 stands for a server that could not be
         * reached, as the last test checks.
         */
        int status() throws InterruptedException {
            assertNotNull("onError", await().error);
            return error.getStatus();
        }

        /**
         * Each success callback overwrites result, so every request needs a fresh Call. Otherwise
         * a stale payload could pass an assertion.
         */
        @Override public void onError(CalroriaException e) { error = e; }
        @Override public void onComplete() { complete = true; }
        @Override public void onLogin(LogInResult r) { result = r; }
        @Override public void onActivate(String r) { result = r; }
        @Override public void onCheckForUpdate(ApkUpdateResult r) { result = r; }
        @Override public void onGetMedia(Media r) { result = r; }
        @Override public void onGetEpgDataRange(HashMap<String, Date> r) { result = r; }
        @Override public void onGetEpgDataFrom(List<FullEpg> r) { result = r; }
        @Override public void onGetMinimalEpgData(List<BaseEpg> r) { result = r; }
        @Override public void onGetSeriesSeasons(List<Season> r) { result = r; }
        @Override public void onGetSeasonEpisodes(List<Episode> r) { result = r; }
        @Override public void onGetVodData(VodData r) { result = r; }
        @Override public void onGetParentPassword(String r) { result = r; }
        @Override public void onUpdateParentPassword(String r) { result = r; }
        @Override public void onGetWatchingStatus(List<WatchData> r) { result = r; }
    }

    @Before
    public void setUp() throws Exception {
        // start() returns the server itself, so it can be chained.
        server = new StandInServer().start();
        // The serial and both MAC values identify this device to the server. The login test relies
        // on mac1 being recognised as a subscription key.
        api = new ApiBuilderV2().serverUrl(server.baseUrl()).apiClient("androidtv").language("en")
                .serial(SERIAL).mac1("02:00:00:00:00:01").stalkerMac("00:1A:79:00:00:01").build();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns a fresh listener for each request, because a Call records only one outcome.
     */
    private Call call() {
        return new Call();
    }

    /**
     * Before subscription, login, getMedia and saveVodWatchingStatus are refused with 401. The
     * activation code is refused with 403 both before and after subscribing.
     */
    @Test
    public void loginIsRefusedUntilSubscribedAndEveryCodeIsRefused() throws Exception {
        Call call = call();
        // true only means the request was sent. The refusal arrives later through onError.
        assertTrue(api.login(call));
        assertEquals(401, call.status());
        assertTrue(call.error.getMessage(), call.error.getMessage().contains("Device not activated"));
        // onLogin never fires on a refusal, so result stays null.
        assertNull(call.result);

        call = call();
        api.getMedia(call);
        assertEquals(401, call.status());
        call = call();
        api.saveVodWatchingStatus("vod-1001", 5400L, 1800L, call);
        assertEquals(401, call.status());
        call = call();
        api.activate("123456789", call);
        assertEquals(403, call.status());

        // Subscribing mac1 rather than SERIAL is enough for the following login to succeed.
        server.subscribe("02:00:00:00:00:01");
        call = call();
        api.login(call);
        assertNotNull(call.ok());
        call = call();
        api.activate("123456789", call);
        assertEquals(403, call.status());
    }

    /**
     * An update is reported only when the server offers a version newer than the one passed in.
     * For example, 3.288 gets 3.300, but 3.300 itself does not.
     */
    @Test
    public void updateIsOfferedOnlyWhenNewerThanTheYearCode() throws Exception {
        server.subscribe(SERIAL);
        Call call = call();
        // Before any offer, this full update URL yields isUpdateAvailable false.
        api.checkForUpdate("3.288", server.baseUrl() + "v2/update/", call);
        assertFalse(call.<ApkUpdateResult>ok().isUpdateAvailable());

        // The false argument shows up below as isForced() false.
        server.offerUpdate(false);
        call = call();
        // A path relative to the server address works too, and the download link still comes back
        // absolute.
        api.checkForUpdate("3.288", "v2/update/", call);
        ApkUpdateResult update = call.ok();
        assertTrue(update.isUpdateAvailable());
        assertFalse(update.isForced());
        assertEquals("3.300", update.getVersion());
        assertTrue(update.getDownloadLink(), update.getDownloadLink().startsWith(server.baseUrl()));
        call = call();
        // An installed version equal to the offered 3.300 is not treated as an update.
        api.checkForUpdate("3.300", "v2/update/", call);
        assertFalse(call.<ApkUpdateResult>ok().isUpdateAvailable());
    }

    /**
     * Checks the parsed media, then ApiExtractorV2: extraction by bouquet and sub-bouquet index,
     * locating streams, search, lookup by id, and favourites and history read back from
     * DataHelper.
     */
    @Test
    public void mediaIsServedAndTheExtractorFindsStreams() throws Exception {
        server.subscribe(SERIAL);
        Call call = call();
        api.getMedia(call);
        Media media = call.ok();
        LiveStream harbor = media.getLiveBouquets().get(0).getLiveStreams().get(0);
        // Stream URLs arrive absolute, built on the server's base URL, while the icon below stays
        // a relative path.
        assertEquals(server.baseUrl() + "live/ch-harbor/index.m3u8", harbor.getUrl());
        assertTrue(harbor.hasCatchup());
        assertFalse(media.getLiveBouquets().get(0).getLiveStreams().get(1).hasCatchup());
        assertEquals("live-streams/icons/harbor-news.png", harbor.getIcon());
        assertEquals("7.4", media.getVodBouquets().get(0).getVodStreams().get(0).getRating());

        Context context = RuntimeEnvironment.getApplication();
        ApiExtractorV2 extractor = new ApiExtractorV2(context, media);
        // The arguments are the bouquet index and the sub-bouquet index: (1, 1) lists ch-late and
        // ch-music, matching the location (1, 1, 1) found for ch-music below.
        assertEquals(Arrays.asList("ch-late", "ch-music"), ids(extractor.extractLiveStreams(1, 1)));
        assertEquals(Arrays.asList("vod-1001", "vod-1003"), ids(extractor.extractVodStreams(0, 0)));
        assertEquals(Arrays.asList("ser-gardens"), ids(extractor.extractSerieses(0, 1)));
        // Index pairs that yield no streams, such as (0, 2) and (5, 0), give an empty list rather
        // than an exception, and so does a null Media.
        assertTrue(extractor.extractLiveStreams(0, 2).isEmpty());
        assertTrue(extractor.extractVodStreams(5, 0).isEmpty());
        assertTrue(new ApiExtractorV2(context, null).extractSerieses(0, 0).isEmpty());
        // Sub-bouquet ids match streams case-insensitively; locations and lookups by id do not.
        ApiExtractorV2 mixed = new ApiExtractorV2(context, new ObjectMapper().readValue("{\"liveBouquets\":[{"
                + "\"liveStreams\":[{\"id\":\"a\"}],\"subBouquets\":[{\"streams\":[{\"id\":\"A\"}]}]}]}", Media.class));
        assertEquals(Arrays.asList("a"), ids(mixed.extractLiveStreams(0, 0)));
        // -1 is the not-found marker: the location search matches the sub-bouquet's "A" exactly
        // and does not find "a".
        assertEquals(-1, mixed.getLiveStreamLocation("a").getBouquetIndex());
        assertEquals(0, mixed.getLiveStreamLocation("A").getStreamIndex());
        assertNull(mixed.getLiveStreamById("A"));

        StreamSearchResult where = extractor.getLiveStreamLocation("ch-music");
        // ch-music is at bouquet 1, sub-bouquet 1, stream 1, which is the second entry of
        // extractLiveStreams(1, 1) above.
        assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(where.getBouquetIndex(), where.getSubBouquetIndex(), where.getStreamIndex()));
        where = extractor.getVodStreamLocation("vod-2001");
        assertEquals(Arrays.asList(1, 0, 0), Arrays.asList(where.getBouquetIndex(), where.getSubBouquetIndex(), where.getStreamIndex()));
        assertEquals(1, extractor.getSeriesLocation("ser-gardens").getSubBouquetIndex());
        // An unknown series id gives -1 in every index the test reads.
        assertEquals(-1, extractor.getSeriesLocation("ser-none").getStreamIndex());

        // Search ignores case, since the upper-case "NE" still matches. An empty query matches
        // every VOD stream, four here, in bouquet order.
        assertEquals(Arrays.asList("ch-harbor", "ch-market"), ids(extractor.searchLiveStreams("NE")));
        assertEquals(Arrays.asList("vod-1001", "vod-1002", "vod-1003", "vod-2001"), ids(extractor.searchVodStreams("")));
        assertEquals(Arrays.asList("ser-lighthouse"), ids(extractor.searchSeries("KEEPERS")));
        assertEquals("Late Night", extractor.getLiveStreamById("ch-late").getName());
        // Lookup by id is exact: the upper-case form of an existing id finds nothing.
        assertNull(extractor.getLiveStreamById("CH-LATE"));
        assertEquals("Deep Currents", extractor.getVodStreamById("vod-2001").getName());
        // Series lookup searches only series, so a VOD id finds nothing there.
        assertNull(extractor.getSeriesById("vod-2001"));
        assertEquals("City Gardens", extractor.getSeriesById("ser-gardens").getName());

        assertEquals(6, extractor.getAllLiveStreams().size());
        // Favourites are stored per kind under the prefs name given. ch-gone is not in the media
        // and is dropped when the saved streams are resolved.
        DataHelper.addFavorite(context, "ch-music", "LIVE_STREAM_PREFS");
        DataHelper.addFavorite(context, "ch-gone", "LIVE_STREAM_PREFS");
        DataHelper.addFavorite(context, "ch-harbor", "LIVE_STREAM_PREFS");
        DataHelper.addHistory(context, "ser-gardens", "SERIES_STREAM_PREFS");
        // Saved favourites come back in the order they were added, minus ids the media lacks.
        assertEquals(Arrays.asList("ch-music", "ch-harbor"), ids(extractor.getSavedLiveStreams("FAVORITE")));
        assertEquals(Arrays.asList("ser-gardens"), ids(extractor.getSavedSeries("HISTORY")));
        assertTrue(extractor.getSavedVodStreams("FAVORITE").isEmpty());
    }

    @Test
    public void epgRangeDayAndPagesFromNow() throws Exception {
        Call call = call();
        api.getEpgDateRange("epg.harbor-news", call);
        HashMap<String, Date> range = call.ok();
        // Local midnight today, the reference point for the range check and the day request below.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        assertTrue(range.get("start").before(today.getTime()));
        assertTrue(range.get("end").after(today.getTime()));

        // The formatter writes UTC with a literal Z, so local midnight is sent as the matching UTC
        // instant and not as local wall-clock time.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        call = call();
        api.getEpgDateFrom("epg.harbor-news", utc.format(today.getTime()), call);
        List<FullEpg> day = call.ok();
        // One day from midnight comes back as 24 programmes, and the first starts exactly at the
        // requested instant.
        assertEquals(24, day.size());
        assertEquals(today.getTime(), day.get(0).getStart());
        assertTrue(day.get(0).getDescription().startsWith(day.get(0).getTitle()));

        call = call();
        // The arguments are offset 1 and count 2. Skipping the current programme means the first
        // one returned starts after now.
        api.getMinimalEpgData("epg.metro-24", 1, 2, call);
        List<BaseEpg> next = call.ok();
        assertEquals(2, next.size());
        assertTrue(next.get(0).getStart().after(new Date()));
        // Programmes are contiguous: each one ends where the next starts.
        assertEquals(next.get(0).getEnd(), next.get(1).getStart());
    }

    @Test
    public void seasonsEpisodesAndDetails() throws Exception {
        server.subscribe(SERIAL);
        Call call = call();
        api.getSeriesSeasons("ser-lighthouse", call);
        List<Season> seasons = call.ok();
        assertEquals("Season 2", seasons.get(1).getName());

        call = call();
        // The season id comes from the previous response, so this call depends on getSeriesSeasons
        // succeeding first.
        api.getSeasonEpisodes(seasons.get(1).getId(), call);
        List<Episode> episodes = call.ok();
        assertEquals(Arrays.asList("ser-lighthouse-s2-e1", "ser-lighthouse-s2-e2"), ids(episodes));
        assertEquals(server.baseUrl() + "series/ser-lighthouse/s2/e1.mp4", episodes.get(0).getUrl());

        call = call();
        api.getSeasonEpisodes("no-such-season", call);
        assertEquals(404, call.status());

        call = call();
        api.getVodData("tm-1003", call);
        VodData details = call.ok();
        assertTrue(details.getPlot().startsWith("A paper-mill family"));
        assertEquals("112 min", details.getDuration());
    }

    @Test
    public void parentPasswordAndWatchingAreKeptPerDevice() throws Exception {
        server.subscribe(SERIAL);
        Call call = call();
        // The update callback returns the stored value, which the following get confirms.
        api.updateParentPassword("2468", call);
        assertEquals("2468", call.ok());
        call = call();
        api.getParentPassword(call);
        assertEquals("2468", call.ok());

        call = call();
        // The arguments are total and watched seconds: 5820 and 600, as read back below. true
        // means the request was sent, and ok() then waits for the server.
        assertTrue(api.saveVodWatchingStatus("vod-1002", 5820L, 600L, call));
        call.ok();
        call = call();
        // Of the two ids requested, only the one with a saved position comes back.
        api.getVodWatchingStatus(new String[]{"vod-1001", "vod-1002"}, call);
        List<WatchData> status = call.ok();
        assertEquals(1, status.size());
        assertEquals("vod-1002", status.get(0).getStreamId());
        assertEquals(5820, status.get(0).getTotalSeconds());
        assertEquals(600, status.get(0).getWatchedSeconds());

        server.subscribe("v2-device-2");
        // A factory built with only a server URL and a serial is enough for these calls once that
        // serial is subscribed.
        ApiFactoryV2 other = new ApiBuilderV2().serverUrl(server.baseUrl()).serial("v2-device-2").build();
        call = call();
        other.getParentPassword(call);
        // A device that never set a password gets an empty string, not an error.
        assertEquals("", call.ok());
        call = call();
        other.getVodWatchingStatus("vod-1002", call);
        assertTrue(call.<List<WatchData>>ok().isEmpty());
    }

    @Test
    public void aServerThatIsDownGivesAConnectionError() throws Exception {
        // With the server stopped, the call fails with status 0 and never delivers a result.
        server.stop();
        Call call = call();
        api.getVodData("tm-1001", call);
        assertEquals(0, call.status());
        assertNull(call.result);
    }

    /**
     * Keeps list order, so the assertions check the order of streams as well as which streams are
     * present.
     */
    private static List<String> ids(List<? extends BaseStream> streams) {
        List<String> ids = new ArrayList<>();
        for (BaseStream stream : streams)
            ids.add(stream.getId());
        return ids;
    }
}
