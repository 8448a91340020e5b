/*
 * Plays a VOD title end to end: MainActivity is opened in VOD mode, its first item is clicked, and
 * TvPlayerVodActivity is built from the intent started for result. After the media view reports
 * track info, the audio and video track menus are read and an audio track is switched; pressing
 * back returns the title's id, length and progress. That result is handed to main, and the API is
 * polled until it reports the same watched seconds. This class starts its own StandInServer in the
 * test and stops it in stop().
 */
package com.calroria.revox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroria.revox.App;
import com.calroria.revox.Playback;
import com.calroria.revox.StandIn;
import com.calroria.tvplus.R;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.WatchData;
import com.player.framework.view.mediaview.TvMediaView;
import com.player.framework.view.tvgridview.TvGridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TvPlayerVodActivityTest {

    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** Opens a track button's menu and returns its rows' texts. */
    private static List<String> openMenu(View button) {
        // The click shows the menu, which is then taken as the application's latest popup window
        // and must be showing.
        button.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.trackList);
        // The list is measured and laid out by hand so the RecyclerView creates its row views;
        // only rows that fit the 400 × 400 box are read, and each row must be a TextView.
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        return rows;
    }

    @Test
    public void aTitlePlaysWithItsTrackMenusAndItsWatchedPositionIsSavedOnReturn() throws Exception {
        server = StandIn.start("vod-player-device", true);
        Playback.prepare();
        ActivityController<MainActivity> main = Playback.openMain("VOD");
        TvGridView grid = main.get().getGridView();
        grid.requestFocus();
        grid.setSelection(0);
        // An item click on position 0 makes main start the player for a result, which is taken
        // next.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent started = shadowOf(main.get()).getNextStartedActivityForResult().intent;

        ActivityController<TvPlayerVodActivity> controller = Robolectric.buildActivity(TvPlayerVodActivity.class, started).setup();
        TvPlayerVodActivity player = controller.get();
        TvMediaView mediaView = player.getMediaView();
        // The player is given a surface before waiting, and track info is awaited so the track
        // menus have content.
        Playback.giveSurface(mediaView);
        Playback.await(mediaView::hasTrackInfo);

        // The CDN request log proves the player fetched this title's file from the server.
        assertTrue(server.cdnRequests().contains("/vod/vod-1001.mp4"));
        assertEquals("The Quiet Harbor", ((TextView) mediaView.findViewById(R.id.vodName)).getText().toString());
        assertTrue(mediaView.isVod());
        // A length of 2 seconds is checked again later as TOTAL_SECONDS in the result.
        assertEquals(2, mediaView.getStreamLengthInSeconds());

        TextView audio = mediaView.findViewById(R.id.btnAudio);
        assertEquals(Arrays.asList("en", "fr"), openMenu(audio));
        ((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.trackList)).getChildAt(1).performClick();
        assertEquals("fr", audio.getText().toString());
        assertEquals("fr", mediaView.getCurrentAudioTrack().getLabel());
        List<String> videoRows = openMenu(mediaView.findViewById(R.id.btnBitrate));
        assertEquals(2, videoRows.size());
        assertEquals("Auto", videoRows.get(0));
        // The video menu holds "Auto" plus one rendition whose label starts with its size; the
        // label is passed as the failure message.
        assertTrue(videoRows.get(1), videoRows.get(1).startsWith("96 × 54"));

        // Waiting until at least one second has played makes the saved progress nonzero, so it can
        // be told apart from the 0 default.
        Playback.await(() -> mediaView.getStreamProgressInSeconds() >= 1);
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        Intent result = shadowOf(player).getResultIntent();
        assertEquals("vod-1001", result.getStringExtra("VOD_ID"));
        assertEquals(2, result.getLongExtra("TOTAL_SECONDS", 0));
        long progress = result.getLongExtra("PROGRESS_SECONDS", 0);
        assertTrue(progress >= 1);
        // The player's lifecycle is ended before main receives the result.
        controller.pause().stop().destroy();

        shadowOf(main.get()).receiveResult(started, Activity.RESULT_OK, result);
        // VodFragment saves it with saveVodWatchingStatus: ask the middleware until it has it
        final List<WatchData> saved = new ArrayList<>();
        // Up to 50 rounds, each asking the API for the title's status and waiting for onComplete;
        // the loop stops as soon as a status arrives, and if none does, saved.get(0) throws.
        for (int i = 0; i < 50 && saved.isEmpty(); i++) {
            // A one-element array lets the anonymous listener set the flag, which a plain local
            // could not be.
            final boolean[] answered = {false};
            App.getInstance().getApiFactory().getVodWatchingStatus("vod-1001", new ApiListenerV3() {
                @Override
                public void onGetWatchingStatus(List<WatchData> status) {
                    saved.addAll(status);
                }

                @Override
                public void onComplete() {
                    answered[0] = true;
                }
            });
            StandIn.await(() -> answered[0]);
        }
        assertEquals(2, saved.get(0).getTotalSeconds());
        // The stored watched seconds must equal the progress the player put in its result.
        assertEquals(progress, saved.get(0).getWatchedSeconds());
    }
}
