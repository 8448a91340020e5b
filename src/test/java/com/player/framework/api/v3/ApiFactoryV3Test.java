/*
 * Tests ApiFactoryV3, as the CalroriaPlayerAppV3 singleton builds it, against a server started by
 * StandIn for each test, and ApiExtractorV3 over the Media it serves. Each test either subscribes
 * the app's serial through subscribed() or deliberately leaves it unsubscribed, makes one request
 * with a fresh Call, and waits for it in Call.await before asserting. await ends only on
 * onComplete, so these tests also require error responses to finish with onComplete. Device state
 * kept by the server (subscriptions, update offers, parent password, watching positions) and
 * favourites and history kept by DataHelper are checked by reading them back.
 */
package com.player.framework.api.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.player.framework.CalroriaException;
import com.player.framework.CalroriaPlayerAppV3;
import com.calroria.revox.StandIn;
import com.player.framework.api.v3.model.ApkUpdateResult;
import com.player.framework.api.v3.model.BaseEpg;
import com.player.framework.api.v3.model.Episode;
import com.player.framework.api.v3.model.FullEpg;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.Media;
import com.player.framework.api.v3.model.Season;
import com.player.framework.api.v3.model.VodData;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.api.v3.model.WatchData;
import com.player.framework.helper.DataHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import stubs.server.StandInServer;

/** Each ApiFactoryV3 call, as CalroriaPlayerAppV3.getApiFactory builds it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiFactoryV3Test {

    private StandInServer server;
    private ApiFactoryV3 api;
    /**
     * The serial the app's factory sends. Subscribing exactly this value is what makes the server
     * accept the factory's calls.
     */
    private String serial;

    /** Records one call's callbacks; await() runs the main looper until onComplete. */
    static class Call implements ApiListenerV3 {
        /**
         * result holds the payload of the last success callback to fire, so each request uses a
         * new Call.
         */
        Object result;
        CalroriaException error;
        boolean complete;

        /**
         * Polls every 10 ms for up to 10 s, idling the main looper each time so callbacks posted
         * there run. An error alone does not end the wait, and the loop fails unless onComplete
         * arrives.
         */
        Call await() throws InterruptedException {
            for (long end = System.currentTimeMillis() + 10000; !complete && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("onComplete", complete);
            return this;
        }

        <T> T ok() {
            assertNull(error == null ? null : error.getStatus() + " " + error.getMessage(), error);
            return (T) result;
        }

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
        // StandIn.start returns the running StandInServer that the tests subscribe devices on and
        // stop in tearDown.
        server = StandIn.start("test-device-1", false);
        // The factory comes from the app singleton, so its server address and serial are not set
        // by this test. serial is read back for that reason.
        api = CalroriaPlayerAppV3.getInstance().getApiFactory();
        serial = CalroriaPlayerAppV3.getInstance().getSerial();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Call subscribed() {
        // Subscribes before returning the Call, so the next request is made as a subscribed
        // device.
        server.subscribe(serial);
        return new Call();
    }

    @Test
    public void loginIsRefusedUntilTheDeviceIsSubscribedAndEveryCodeIsRefused() throws Exception {
        Call call = new Call();
        // true only means the request was sent. The 401 arrives through onError, and await still
        // waits for onComplete.
        assertTrue(api.login(call));
        call.await();
        assertEquals(401, call.error.getStatus());
        assertEquals("Device not activated", call.error.getMessage());
        assertNull(call.result);

        call = new Call();
        api.getMedia(call);
        assertEquals(401, call.await().error.getStatus());

        call = new Call();
        api.activate("123456789", call);
        assertEquals(403, call.await().error.getStatus());

        // After subscribing the app's serial, the same login succeeds with a non-null result.
        server.subscribe(serial);
        call = new Call();
        api.login(call);
        assertNotNull(call.await().ok());

        call = new Call();
        api.activate("123456789", call);
        assertEquals(403, call.await().error.getStatus());
    }

    @Test
    public void updateIsOfferedOnlyWhenTheServerHasANewerBuild() throws Exception {
        Call call = subscribed();
        api.checkForUpdate(call);
        assertFalse(call.await().<ApkUpdateResult>ok().isUpdateAvailable());

        // The true argument shows up below as isForced() true.
        server.offerUpdate(true);
        call = new Call();
        api.checkForUpdate(call);
        ApkUpdateResult update = call.await().ok();
        assertTrue(update.isUpdateAvailable());
        assertTrue(update.isForced());
        assertEquals("3.300", update.getVersion());
        assertTrue(update.getWhatsNew().contains("<br>"));
        assertTrue(update.getDownloadLink(), update.getDownloadLink().startsWith(server.baseUrl()));
        // An APK is a ZIP archive, so the downloaded file must start with the ZIP signature bytes
        // 'P' 'K'.
        try (InputStream apk = new URL(update.getDownloadLink()).openStream()) {
            assertEquals('P', apk.read());
            assertEquals('K', apk.read());
        }
    }

    @Test
    public void mediaArrivesDecryptedAndTheExtractorResolvesIt() throws Exception {
        Call call = subscribed();
        api.getMedia(call);
        Media media = call.await().ok();

        assertEquals(2, media.getLiveBouquets().size());
        assertEquals("News", media.getLiveBouquets().get(0).getName());
        // The "All" sub-bouquet comes first, ahead of the sub-bouquets the server defined.
        assertEquals(Arrays.asList("All", "Local", "Business"), names(media.getLiveBouquets().get(0).getSubBouquets()));
        LiveStream harbor = media.getLiveBouquets().get(0).getLiveStreams().get(0);
        assertEquals(server.baseUrl() + "live/ch-harbor/index.m3u8", harbor.getUrl());
        assertEquals("epg.harbor-news", harbor.getEpgChannelId());
        assertTrue(harbor.hasCatchup());
        assertEquals(server.baseUrl() + "catchup/", harbor.getCatchupServer().getUrl());
        assertEquals("harbor-news", harbor.getCatchupStreamName());
        VodStream vod = media.getVodBouquets().get(0).getVodStreams().get(0);
        assertEquals("7.4", vod.getRating());
        assertEquals("2019", vod.getReleaseDate());
        assertEquals("tm-1001", vod.getLanguagesTmdbIdMap().get("en"));

        ApiExtractorV3 extractor = new ApiExtractorV3(CalroriaPlayerAppV3.getInstance(), media);
        // Sub-bouquet 0 is "All", so (0, 0) lists every stream of the News bouquet, while (0, 2),
        // "Business", lists only ch-market.
        assertEquals(Arrays.asList("ch-harbor", "ch-metro", "ch-market"), ids(extractor.extractLiveStreams(0, 0)));
        assertEquals(Arrays.asList("ch-market"), ids(extractor.extractLiveStreams(0, 2)));
        ArrayList<LiveStream> adults = extractor.extractLiveStreams(1, 2);
        assertEquals(Arrays.asList("ch-late", "ch-music"), ids(adults));
        // The parent lock is set per stream, so streams in the same sub-bouquet can differ.
        assertTrue(adults.get(0).isParentLocked());
        assertFalse(adults.get(1).isParentLocked());
        // There are only two live bouquets, so bouquet index 2 gives an empty list, as does
        // sub-bouquet 5 of VOD bouquet 0.
        assertTrue(extractor.extractLiveStreams(2, 0).isEmpty());
        assertTrue(extractor.extractVodStreams(0, 5).isEmpty());
        assertEquals(Arrays.asList("vod-1001", "vod-1003"), ids(extractor.extractVodStreams(0, 1)));
        assertEquals(Arrays.asList("ser-gardens"), ids(extractor.extractSerieses(0, 2)));
        assertEquals(6, extractor.getAllLiveStreams().size());
        assertEquals(4, extractor.getAllVodStreams().size());
        assertEquals(2, extractor.getAllSeries().size());

        Context context = CalroriaPlayerAppV3.getInstance();
        // ch-removed is not in the media and is dropped when the favourites are resolved.
        DataHelper.addFavorite(context, "ch-music", "LIVE_STREAM_PREFS");
        DataHelper.addFavorite(context, "ch-removed", "LIVE_STREAM_PREFS");
        DataHelper.addFavorite(context, "ch-harbor", "LIVE_STREAM_PREFS");
        DataHelper.addHistory(context, "vod-2001", "VOD_STREAM_PREFS");
        DataHelper.addHistory(context, "vod-1002", "VOD_STREAM_PREFS");
        // Favourites keep the order they were added (ch-music, then ch-harbor).
        assertEquals(Arrays.asList("ch-music", "ch-harbor"), ids(extractor.getSavedLiveStreams("FAVORITE")));
        // History comes back newest first: vod-2001 was added before vod-1002 but is listed after
        // it.
        assertEquals(Arrays.asList("vod-1002", "vod-2001"), ids(extractor.getSavedVodStreams("HISTORY")));
        assertTrue(extractor.getSavedVodStreams("FAVORITE").isEmpty());
        assertTrue(extractor.getSavedSeries("HISTORY").isEmpty());
    }

    @Test
    public void epgCoversTheDaysAroundTodayAndPagesFromNow() throws Exception {
        Call call = subscribed();
        api.getEpgDateRange("epg.harbor-news", call);
        HashMap<String, Date> range = call.await().ok();
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar start = (Calendar) today.clone();
        start.add(Calendar.DAY_OF_MONTH, -3);
        assertEquals(start.getTime(), range.get("start"));
        assertTrue(range.get("end").after(today.getTime()));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        call = new Call();
        // Local midnight is sent as its UTC instant in ISO form with a literal Z.
        api.getEpgDateFrom("epg.harbor-news", sdf.format(today.getTime()), call);
        List<FullEpg> day = call.await().ok();
        assertEquals(today.getTime(), day.get(0).getStart());
        // The last programme ends at least 23 hours after midnight, so the response covers the day
        // without a gap at its end.
        assertTrue(day.get(day.size() - 1).getEnd().getTime() >= today.getTimeInMillis() + 23 * 3600 * 1000L);
        List<String> titles = Arrays.asList("Morning Brief", "Harbor Today", "World Desk", "Evening Report");
        assertTrue(day.get(0).getTitle(), titles.contains(day.get(0).getTitle()));
        assertTrue(day.get(0).getDescription().startsWith(day.get(0).getTitle()));

        call = new Call();
        // The arguments are offset 0 and count 3. Offset 0 is the programme running now, so its
        // start is not after the current time.
        api.getMinimalEpgData("epg.metro-24", 0, 3, call);
        List<BaseEpg> now = call.await().ok();
        assertEquals(3, now.size());
        assertFalse(now.get(0).getStart().after(new Date()));
        assertEquals(now.get(0).getEnd(), now.get(1).getStart());
        call = new Call();
        // Offset 2 with count 1 returns the same programme as the third entry of the page above.
        api.getMinimalEpgData("epg.metro-24", 2, 1, call);
        assertEquals(now.get(2), call.await().<List<BaseEpg>>ok().get(0));

        call = new Call();
        // An unknown channel gives an empty list, not an error, unlike the 404 for an unknown
        // series below.
        api.getMinimalEpgData("no-such-channel", 0, 3, call);
        assertTrue(call.await().<List<BaseEpg>>ok().isEmpty());
    }

    @Test
    public void seriesSeasonsEpisodesAndDetails() throws Exception {
        Call call = subscribed();
        api.getSeriesSeasons("ser-lighthouse", call);
        List<Season> seasons = call.await().ok();
        assertEquals(Arrays.asList("Season 1", "Season 2"), Arrays.asList(seasons.get(0).getName(), seasons.get(1).getName()));

        call = new Call();
        api.getSeasonEpisodes(seasons.get(1).getId(), call);
        List<Episode> episodes = call.await().ok();
        assertEquals(Arrays.asList("ser-lighthouse-s2-e1", "ser-lighthouse-s2-e2"), ids(episodes));
        assertEquals("New Keeper", episodes.get(0).getName());
        assertEquals(server.baseUrl() + "series/ser-lighthouse/s2/e1.mp4", episodes.get(0).getUrl());

        call = new Call();
        api.getSeriesSeasons("no-such-series", call);
        assertEquals(404, call.await().error.getStatus());

        call = new Call();
        api.getVodData("tm-1001", call);
        VodData details = call.await().ok();
        assertTrue(details.getPlot().startsWith("A harbour master"));
        assertEquals("Drama", details.getGenre());
        assertEquals("104 min", details.getDuration());
    }

    @Test
    public void parentPasswordIsKeptPerDevice() throws Exception {
        Call call = subscribed();
        api.getParentPassword(call);
        assertEquals("", call.await().ok());

        call = new Call();
        api.updateParentPassword("4321", call);
        assertEquals("4321", call.await().ok());
        call = new Call();
        api.getParentPassword(call);
        assertEquals("4321", call.await().ok());

        server.subscribe("test-device-2");
        // The second factory uses server.apiUrl() with only a serial and mac1, and it is
        // independent of the app's factory.
        ApiFactoryV3 other = new ApiBuilderV3().serverUrl(server.apiUrl()).serial("test-device-2").mac1("na").build();
        call = new Call();
        other.getParentPassword(call);
        assertEquals("", call.await().ok());
    }

    @Test
    public void watchingPositionIsSavedThenRead() throws Exception {
        Call call = subscribed();
        assertTrue(api.saveVodWatchingStatus("vod-1001", 5400, 1800, call));
        call.await().ok();

        call = new Call();
        api.getVodWatchingStatus(new String[]{"vod-1001", "vod-1002"}, call);
        List<WatchData> status = call.await().ok();
        assertEquals(1, status.size());
        assertEquals("vod-1001", status.get(0).getStreamId());
        assertEquals(5400, status.get(0).getTotalSeconds());
        assertEquals(1800, status.get(0).getWatchedSeconds());

        call = new Call();
        // The single-id overload returns an empty list for a stream with no saved position.
        api.getVodWatchingStatus("vod-1002", call);
        assertTrue(call.await().<List<WatchData>>ok().isEmpty());
    }

    @Test
    public void aServerThatIsDownGivesAConnectionError() throws Exception {
        server.stop();
        Call call = new Call();
        api.login(call);
        call.await();
        assertEquals(0, call.error.getStatus());
        assertNull(call.result);
    }

    /**
     * Keeps list order, so the assertions check the sequence as well as membership.
     */
    private static List<String> ids(List<? extends com.player.framework.api.v3.model.BaseStream> streams) {
        List<String> ids = new ArrayList<>();
        for (com.player.framework.api.v3.model.BaseStream stream : streams)
            ids.add(stream.getId());
        return ids;
    }

    /**
     * Keeps the bouquets' order, which lets the test check that "All" comes first.
     */
    private static List<String> names(List<? extends com.player.framework.api.v3.model.BaseBouquet> bouquets) {
        List<String> names = new ArrayList<>();
        for (com.player.framework.api.v3.model.BaseBouquet bouquet : bouquets)
            names.add(bouquet.getName());
        return names;
    }
}
