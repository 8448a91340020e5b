/*
 * Drives the full programme guide screen with Robolectric for the first live stream of the loaded
 * catalogue, passed in the STREAM extra. After the programme list adapter appears, the test checks
 * the seven-entry day strip with today selected and that day's programmes. It then moves the list
 * selection to show a description and clicks the first programme to check the catchup player
 * intent and its playlist URL. Last, it stops the server, builds a second screen from the same
 * intent, and sends DOWN from its days grid while no programmes are listed.
 */
package com.calroria.revox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.calroria.revox.StandInScreenTest;
import com.calroria.revox.adapter.EpgDaysAdapter;
import com.calroria.revox.adapter.EpgListAdapter;
import com.calroria.tvplus.R;
import com.jess.ui.TwoWayGridView;
import com.player.framework.api.v3.model.FullEpg;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.view.mediaview.MediaViewStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FullEpgActivityTest extends StandInScreenTest {

    @Test
    public void listsTheDaysLoadsTodayShowsADescriptionAndPlaysCatchup() throws Exception {
        loadCatalogue();
        // loadCatalogue must run before this line, because the stream list is read from the app's
        // extractor; index 0 is the stream the assertions name Harbor News.
        LiveStream harbor = app.getApiExtractor().getAllLiveStreams().get(0);
        Intent intent = new Intent(app, FullEpgActivity.class).putExtra("STREAM", harbor);
        FullEpgActivity activity = Robolectric.buildActivity(FullEpgActivity.class, intent).setup().get();
        assertEquals("Harbor News", activity.<TextView>findViewById(R.id.channel_name).getText().toString());

        TwoWayGridView days = activity.findViewById(R.id.dateTwoWayGridView);
        ListView programmes = activity.findViewById(R.id.epgListView);
        // The programmes arrive asynchronously, so the counts below are only read once the list
        // has an adapter.
        await(() -> programmes.getAdapter() != null);
        // three days back, today, three days ahead; today is selected and its programmes listed
        assertEquals(7, days.getAdapter().getCount());
        assertEquals(3, ((EpgDaysAdapter) days.getAdapter()).getTodayPosition());
        assertEquals(3, days.getSelectedItemPosition());
        assertEquals(24, programmes.getAdapter().getCount());
        FullEpg first = (FullEpg) programmes.getAdapter().getItem(0);
        assertEquals("Morning Brief", first.getTitle());
        // The index is taken from the adapter, not fixed, and the test only checks that the item
        // there is flagged as now playing.
        int now = ((EpgListAdapter) programmes.getAdapter()).getNowPlayingPosition();
        assertTrue(((FullEpg) programmes.getAdapter().getItem(now)).isNowPlaying());

        programmes.requestFocus();
        programmes.setSelection(1);
        // Idling the main looper runs what the selection posted before the description text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Harbor Today: 60 minutes on epg.harbor-news.",
                activity.<TextView>findViewById(R.id.epgDescriptionText).getText().toString());

        // Position 0 is Morning Brief, held in first, so the catchup URL below is built from its
        // start timestamp.
        programmes.performItemClick(null, 0, 0);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(TvPlayerCatchupActivity.class.getName(), player.getComponent().getClassName());
        // PLAYLIST holds a serialized ArrayList of MediaViewStream, so the unchecked cast matches
        // what the screen puts in the intent.
        MediaViewStream catchup = ((ArrayList<MediaViewStream>) player.getSerializableExtra("PLAYLIST")).get(0);
        assertEquals(server.baseUrl() + "catchup/harbor-news/index-" + first.getStartTimeStamp() + "-3600.m3u8", catchup.getUrl());

        // DOWN from the days while no programmes are listed has no description to show
        server.stop();
        // Same intent as before, but with the server stopped no programmes can load when this
        // screen is set up.
        TwoWayGridView emptyDays = Robolectric.buildActivity(FullEpgActivity.class, intent).setup().get().findViewById(R.id.dateTwoWayGridView);
        emptyDays.requestFocus();
        emptyDays.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // This case passes as long as the key press and the work it queued run without throwing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
