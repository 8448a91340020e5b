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
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.ui.activity.BaseTvPlayerActivity;
import com.player.framework.view.mediaview.MediaViewStream;
import com.player.framework.view.mediaview.MediaViewTrack;
import com.player.framework.view.mediaview.TvMediaView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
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
        button.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.trackList);
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        return rows;
    }

    @Test
    public void aTitlePlaysFromTheCdnWithItsTrackMenusAndBackReturnsItsPosition() throws Exception {
        server = StandIn.start("vod-player-device", true);
        Playback.prepare();
        Playback.loadMedia();
        VodStream vod = ((App) App.getInstance()).getApiExtractor().getAllVodStreams().get(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MediaViewStream stream = new MediaViewStream(vod.getId(), vod.getName(), vod.getUrl());
        stream.setImageUrl(vod.getPoster());
        BaseTvPlayerActivity.startPlayer(host, TvPlayerVodActivity.class, stream, 2);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;

        ActivityController<TvPlayerVodActivity> controller = Robolectric.buildActivity(TvPlayerVodActivity.class, started).setup();
        TvPlayerVodActivity player = controller.get();
        TvMediaView mediaView = player.getMediaView();
        Playback.giveSurface(mediaView);
        Playback.await(mediaView::hasTrackInfo);

        assertTrue(server.cdnRequests().contains("/vod/vod-1001.mp4"));
        assertEquals("The Quiet Harbor", ((TextView) mediaView.findViewById(R.id.vodName)).getText().toString());
        assertEquals(2, mediaView.getStreamLengthInSeconds());

        TextView audio = mediaView.findViewById(R.id.btnAudio);
        assertEquals(java.util.Arrays.asList("en", "fr"), openMenu(audio));
        ((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.trackList)).getChildAt(1).performClick();
        assertEquals("fr", audio.getText().toString());
        assertEquals("fr", mediaView.getCurrentAudioTrack().getLabel());

        List<String> videoRows = openMenu(mediaView.findViewById(R.id.btnBitrate));
        assertEquals("Auto", videoRows.get(0));
        assertEquals(2, videoRows.size());

        player.onBackPressed();
        assertTrue(player.isFinishing());
        Intent result = shadowOf(player).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertEquals("vod-1001", result.getStringExtra("VOD_ID"));
        assertEquals(2, result.getLongExtra("TOTAL_SECONDS", 0));
        controller.pause().stop().destroy();
    }
}
