/*
 * Plays live TV from MainActivity's ChannelFragment: clicking channels, a second click for full
 * screen, back to leave it, the parental lock dialog, key 0 to recall the previous channel, and
 * the playback log sent on pause. openLiveTv starts the server, opens main and keeps its grid and
 * the fragment's media view for every test; stop() shuts the server down. click() selects and
 * clicks a grid item as OK does; press() sends a down and up key to main and drains the looper so
 * the key's effects are visible to the next assertion.
 */
package com.calroria.revox.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.calroria.revox.App;
import com.calroria.revox.Playback;
import com.calroria.revox.StandIn;
import com.calroria.revox.view.activity.MainActivity;
import com.calroria.tvplus.R;
import com.player.framework.helper.DataHelper;
import com.player.framework.view.mediaview.MediaViewTrack;
import com.player.framework.view.mediaview.TvMediaView;
import com.player.framework.view.tvgridview.TvGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer;

/** Live TV in the main screen's channel list, played from the stand-in's CDN. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPlaybackTest {

    private StandInServer server;
    private ActivityController<MainActivity> main;
    private TvGridView grid;
    private TvMediaView mediaView;

    @Before
    public void openLiveTv() throws Exception {
        server = StandIn.start("live-tv-device", true);
        Playback.prepare();
        main = Playback.openMain(null);
        grid = main.get().getGridView();
        // The media view comes from the fragment in fragmentContainer, which must be a
        // ChannelFragment or the cast fails.
        mediaView = ((ChannelFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).getMediaView();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Clicks the channel at position in the list, as OK on the remote does. */
    private void click(int position) {
        grid.requestFocus();
        grid.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The position is passed as both the item position and its id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private void awaitTracks() throws Exception {
        Playback.giveSurface(mediaView);
        Playback.await(mediaView::hasTrackInfo);
    }

    @Test
    public void aChannelPlaysInTheListGoesFullScreenOnASecondClickBackLeavesItAndItsPlayIsLogged() throws Exception {
        click(0);
        awaitTracks();
        assertEquals("Harbor News", mediaView.getStream().getName());
        assertTrue(server.cdnRequests().contains("/live/ch-harbor/index.m3u8"));
        // the live window may start with seg1.ts
        Playback.await(() -> server.cdnRequests().contains("/live/ch-harbor/seg0.ts"));
        assertFalse(mediaView.isVod());
        List<String> video = new ArrayList<>();
        for (MediaViewTrack track : mediaView.getVideoTracks())
            video.add(track.getLabel());
        // Three video tracks: "Auto" first, then two others.
        assertEquals(3, video.size());
        assertEquals("Auto", video.get(0));
        assertEquals(1, mediaView.getAudioTracks().size());
        assertFalse(mediaView.isFullScreen());

        // A second click on the channel already playing switches to full screen and hides the
        // grid.
        click(0);
        assertTrue(mediaView.isFullScreen());
        assertTrue(mediaView.hasFocus());
        assertEquals(View.GONE, grid.getVisibility());
        // The back press is sent as a full down-and-up pair straight to the media view.
        mediaView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        mediaView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(mediaView.isFullScreen());
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Back only leaves full screen; main must not be finishing.
        assertFalse(main.get().isFinishing());

        main.pause();
        // Pausing main sends the play log, which arrives asynchronously, so exactly one entry is
        // awaited.
        StandIn.await(() -> server.logEntries().size() == 1);
        Map<String, Object> log = server.logEntries().get(0);
        assertEquals("Harbor News", log.get("streamName"));
        assertEquals("LIVE", log.get("streamType"));
        assertEquals("200", log.get("statusCode"));
        assertTrue(String.valueOf(log.get("streamRequestUrl")).endsWith("/live/ch-harbor/index.m3u8"));
    }

    @Test
    public void aLockedChannelAsksForTheParentalPasswordAndPlaysAfterTheRightOne() throws Exception {
        DataHelper.setParentLockPassword(App.getInstance(), "2468");
        // After moving the bouquet view, 1.5 s of looper time is run so delayed work from the move
        // happens before position 0 is clicked; the channel there is "Late Night", which is
        // locked.
        main.get().getBouquetView().setCurrentPosition(1, 2);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        click(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText password = dialog.findViewById(R.id.Password_edittext);

        // A wrong password shows the toast, keeps the dialog open and leaves no stream set.
        password.setText("1111");
        dialog.findViewById(R.id.okButton).performClick();
        assertEquals("Invalid Password. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(mediaView.getStream());

        // The right password, matching what was stored above, closes the dialog and starts the
        // channel.
        password.setText("2468");
        dialog.findViewById(R.id.okButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Late Night", mediaView.getStream().getName());
        awaitTracks();
        assertTrue(server.cdnRequests().contains("/live/ch-late/index.m3u8"));
    }

    /** One press of a key on the remote, down then up, to whatever has the focus. */
    private void press(int keyCode) {
        main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keyZeroRecallsThePreviouslyPlayedChannelInTheListAndInFullScreen() throws Exception {
        click(0);
        awaitTracks();
        // Position 1 is "Metro 24"; switching clears the previous channel's track info.
        click(1);
        assertEquals("Metro 24", mediaView.getStream().getName());
        assertFalse(mediaView.hasTrackInfo()); // Harbor News's tracks went with it
        // Key 0 swaps between the last two channels, so two presses return to "Metro 24".
        press(KeyEvent.KEYCODE_0);
        assertEquals("Harbor News", mediaView.getStream().getName());
        press(KeyEvent.KEYCODE_0);
        assertEquals("Metro 24", mediaView.getStream().getName());

        // Clicking the playing channel again goes full screen, where DPAD_UP moves to "Market
        // Line"; key 0 then recalls "Metro 24" and keeps full screen.
        click(1);
        assertTrue(mediaView.isFullScreen());
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Market Line", mediaView.getStream().getName());
        press(KeyEvent.KEYCODE_0);
        assertEquals("Metro 24", mediaView.getStream().getName());
        assertTrue(mediaView.isFullScreen());

        mediaView.setOnKeyListener(null); // clears the listeners: keys still reach the view
        // No assertion follows; this step passes as long as the dispatch does not throw.
        mediaView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
    }
}
