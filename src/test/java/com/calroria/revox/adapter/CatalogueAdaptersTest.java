/*
 * Binds VodTvAdapter and SeriesTVAdapter rows straight through getView, on a bare Activity and
 * GridView with no fragment around them. The first test builds thirty items and binds position 25
 * with no view to recycle. The second saves a watch status for vod-a through the API, binds
 * vod-a's row, lets the reply queue up, then rebinds the same View to vod-b while the server is
 * down and runs the queued reply, expecting the bar to stay at 0.
 */
package com.calroria.revox.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calroria.revox.StandInScreenTest;
import com.calroria.tvplus.R;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.VodStream;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The VOD and series grids' rows, as VodFragment, SeriesFragment and My list build them. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueAdaptersTest extends StandInScreenTest {

    @Test
    public void rowsPastTheFirstTwentyOneAreBoundAndVodRowsShowTheStreamsNumber() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<VodStream> streams = new ArrayList<>();
        ArrayList<Series> series = new ArrayList<>();
        // Thirty items, so position 25 lies past the first twenty-one; each film's original index
        // equals its position.
        for (int i = 0; i < 30; i++) {
            VodStream stream = new VodStream();
            stream.setName("Film " + i);
            stream.setOriginalIndex(i);
            streams.add(stream);
            Series show = new Series();
            show.setName("Show " + i);
            series.add(show);
        }
        GridView grid = new GridView(activity);

        // With position and original index both 25, the number shown is one more, followed by a
        // dot: "26.".
        View vodRow = new VodTvAdapter(activity, streams, false).getView(25, null, grid);
        assertEquals("26.", ((TextView) vodRow.findViewById(R.id.channelNumberTextView)).getText().toString());
        assertEquals("Film 25", ((TextView) vodRow.findViewById(R.id.channelNameTextView)).getText().toString());
        View seriesRow = new SeriesTVAdapter(activity, series, false).getView(25, null, grid);
        assertEquals("Show 25", ((TextView) seriesRow.findViewById(R.id.channelNameTextView)).getText().toString());
    }

    @Test
    public void aWatchStatusReplyForARecycledRowLeavesTheNewStreamsBar() throws Exception {
        // Picasso is set up through its provider, which Robolectric creates only on request.
        Robolectric.setupContentProvider(PicassoProvider.class);
        final boolean[] saved = new boolean[1];
        // vod-a gets a saved watch status first; await runs the looper until onComplete, so the
        // status exists before any row asks for it.
        app.getApiFactory().saveVodWatchingStatus("vod-a", 600, 100, new ApiListenerV3() {
            @Override
            public void onComplete() {
                saved[0] = true;
            }
        });
        await(() -> saved[0]);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<VodStream> streams = new ArrayList<>();
        for (String id : new String[]{"vod-a", "vod-b"}) {
            VodStream stream = new VodStream();
            stream.setId(id);
            streams.add(stream);
        }
        // Built with true as the third argument, where the first test passed false; here binding a
        // row sends a watch-status request.
        VodTvAdapter adapter = new VodTvAdapter(activity, streams, true);
        GridView grid = new GridView(activity);

        // Binding vod-a's row with no view to recycle sends its request; the main looper is not
        // run again until the row has been rebound.
        View row = adapter.getView(0, null, grid);
        Thread.sleep(1500); // vod-a's reply is now waiting on the main looper
        server.stop(); // vod-b's request fails, so only vod-a's reply lands
        // Passing row back as convertView rebinds the same View to vod-b, as GridView recycling
        // would.
        adapter.getView(1, row, grid);
        // Only now does vod-a's queued reply run, while the row already shows vod-b.
        shadowOf(Looper.getMainLooper()).idle();

        // A bar still at 0 means vod-a's reply did not land on the row now bound to vod-b.
        assertEquals(0, ((ProgressBar) row.findViewById(R.id.watchingProgress)).getProgress());
    }
}
