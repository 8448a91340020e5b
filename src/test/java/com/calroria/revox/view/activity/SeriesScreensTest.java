/*
 * Reaches the two series screens as a user would, by clicking the first title of the main screen's
 * grid, from the Series section or from a tab of My List. It then checks the series name, seasons
 * and episodes, and that clicking an episode records history and starts the episode player. The
 * shared player helper then moves next, next and previous through the season. Each test starts its
 * own server, and stop() shuts it and clears the static series field of both screens so a series
 * set in one test does not reach the next. One test instead sets SingleSeriesActivity2.series
 * directly on an unsubscribed device and expects the screen to finish with the error toast.
 */
package com.calroria.revox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calroria.revox.App;
import com.calroria.revox.Playback;
import com.calroria.revox.StandIn;
import com.calroria.tvplus.R;
import com.player.framework.api.v3.model.Episode;
import com.player.framework.api.v3.model.Season;
import com.player.framework.api.v3.model.Series;
import com.player.framework.helper.DataHelper;
import com.player.framework.view.mediaview.TvMediaView;
import com.player.framework.view.tvgridview.TvGridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StandInServer;

/** SingleSeriesActivity2 and TvSingleSeriesActivity against the stand-in, and the episode player they open. */
@RunWith(RobolectricTestRunner.class)
public class SeriesScreensTest {

    /**
     * Set by clickFirstTitle or by the test itself; stop() expects it to be set by then.
     */
    private StandInServer server;

    @After
    public void stop() {
        server.stop();
        // Both screens keep their series in a static field, which outlives the test unless cleared
        // here.
        SingleSeriesActivity2.series = null;
        TvSingleSeriesActivity.series = null;
    }

    /** Opens the main screen, then what a click on the first title of its grid starts. */
    private Intent clickFirstTitle(String category, String guideEntry, int tab) throws Exception {
        server = StandIn.start("series-device", true);
        // Playback.prepare runs before the main screen is opened through Playback.openMain.
        Playback.prepare();
        MainActivity main = Playback.openMain(category).get();
        if (guideEntry != null) {
            ViewGroup guide = main.getGuideBouquetView().getViewContainer();
            // Picks the guide entry whose title equals guideEntry; the wait after the loop lets
            // the section load before the tab is chosen.
            for (int i = 0; i < guide.getChildCount(); i++)
                if (((TextView) guide.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString().equals(guideEntry))
                    main.getGuideBouquetView().setCurrentPosition(i, -1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            main.getBouquetView().setCurrentPosition(tab, -1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        }
        TvGridView grid = main.getGridView();
        grid.requestFocus();
        grid.setSelection(0);
        // Selects and clicks title 0; the screen it starts is read from the main activity's
        // shadow.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the player the series screen started on episode 2 of 3, then moves next, next (none), previous. */
    private void playsAndMovesThroughTheSeason(Intent started) throws Exception {
        assertEquals(TvPlayerEpisodesActivity.class.getName(), started.getComponent().getClassName());
        TvPlayerEpisodesActivity player = Robolectric.buildActivity(TvPlayerEpisodesActivity.class, started).setup().get();
        TvMediaView mediaView = player.getMediaView();
        // The media view gets a surface before the wait for track info.
        Playback.giveSurface(mediaView);
        Playback.await(mediaView::hasTrackInfo);
        TextView name = mediaView.findViewById(R.id.vodName);
        List<String> names = new ArrayList<>(Arrays.asList(name.getText().toString()));
        // The second next stays on Low Tide because episode 3 is the last one, and previous
        // returns to Fog Signal.
        for (int id : new int[]{R.id.nextEpisode, R.id.nextEpisode, R.id.prevEpisode}) {
            mediaView.findViewById(id).performClick();
            names.add(name.getText().toString());
            // Waits until episode 3's file has been requested; once it has, the later passes of
            // the loop go on at once.
            Playback.await(() -> server.cdnRequests().contains("/series/ser-lighthouse/s1/e3.mp4"));
        }
        assertEquals(Arrays.asList("Fog Signal", "Low Tide", "Low Tide", "Fog Signal"), names);
        // After next, next and previous, the playing stream is episode 2 again.
        assertEquals("ser-lighthouse-s1-e2", mediaView.getStream().getId());
    }

    @Test
    public void singleSeriesShowsPlotSeasonsAndTheFirstOpenedSeasonsEpisodesAndPlaysOne() throws Exception {
        Intent opened = clickFirstTitle("SERIES", null, 0);
        assertEquals(SingleSeriesActivity2.class.getName(), opened.getComponent().getClassName());
        SingleSeriesActivity2 activity = Robolectric.buildActivity(SingleSeriesActivity2.class, opened).setup().get();
        ExpandableListView seasons = activity.findViewById(R.id.seriesSeasonsList);
        TextView plot = activity.findViewById(R.id.seriesPlot);
        // Both the seasons adapter and the plot text arrive asynchronously, so the test waits for
        // both.
        StandIn.await(() -> seasons.getExpandableListAdapter() != null && plot.getText().length() > 0);

        assertEquals("Lighthouse Keepers", ((TextView) activity.findViewById(R.id.seriesName)).getText().toString());
        // The rating is compared with a 0.05 tolerance, since it is a float.
        assertEquals(8.2f, ((RatingBar) activity.findViewById(R.id.seriesRating)).getRating(), 0.05f);
        assertEquals("Three generations keep the light burning on a remote island.", plot.getText().toString());
        ExpandableListAdapter adapter = seasons.getExpandableListAdapter();
        assertEquals(Arrays.asList("Season 1", "Season 2"),
                Arrays.asList(((Season) adapter.getGroup(0)).getName(), ((Season) adapter.getGroup(1)).getName()));

        // Clicking group 0 expands it, and its three episodes become children.
        seasons.performItemClick(null, 0, 0);
        StandIn.await(() -> seasons.isGroupExpanded(0));
        assertEquals(3, adapter.getChildrenCount(0));
        assertEquals("Fog Signal", ((Episode) adapter.getChild(0, 1)).getName());

        seasons.setSelectedChild(0, 0, true); // the highlight is on another episode: the clicked one plays
        // The flat list position for child 1 of group 0 is derived from its packed position, so
        // the click lands on Fog Signal.
        seasons.performItemClick(null, seasons.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
        // The history list holds the episode id first, then the series id.
        assertEquals(Arrays.asList("ser-lighthouse-s1-e2", "ser-lighthouse"), DataHelper.loadList(activity, "SERIES_STREAM_PREFS", "HISTORY"));
        playsAndMovesThroughTheSeason(shadowOf(activity).getNextStartedActivityForResult().intent);
    }

    @Test
    public void singleSeriesClosesAfterItsFifthErrorAsTheCodeCountsThem() throws Exception {
        // This device's server rejects the calls, so loading the series fails.
        server = StandIn.start("unsubscribed-device", false);
        Series series = new Series();
        series.setId("ser-lighthouse");
        // An empty rating is given so the screen starts with a series that has no rating value.
        series.setRating("");
        SingleSeriesActivity2.series = series;
        SingleSeriesActivity2 activity = Robolectric.buildActivity(SingleSeriesActivity2.class).setup().get();
        StandIn.await(activity::isFinishing);
        // The toast shows the error message followed by the status code 401.
        assertEquals(activity.getString(R.string.error_msg) + " (401)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listFormShowsSeasonsAndTheSelectedSeasonsEpisodesAndPlaysOne() throws Exception {
        // Adding the series as a favourite locally puts it in My List, where tab 2 lists series.
        DataHelper.addFavorite(App.getInstance(), "ser-lighthouse", "SERIES_STREAM_PREFS");
        Intent opened = clickFirstTitle(null, "My List", 2);
        assertEquals(TvSingleSeriesActivity.class.getName(), opened.getComponent().getClassName());
        TvSingleSeriesActivity activity = Robolectric.buildActivity(TvSingleSeriesActivity.class, opened).setup().get();
        ListView seasons = activity.findViewById(R.id.seasons_list_view);
        ListView episodes = activity.findViewById(R.id.episodes_list_view);
        // The list form shows the first season's three episodes once they load.
        StandIn.await(() -> episodes.getAdapter() != null && episodes.getAdapter().getCount() == 3);
        assertEquals("Lighthouse Keepers", ((TextView) activity.findViewById(R.id.series_name)).getText().toString());
        assertEquals(2, seasons.getAdapter().getCount());

        // Selecting season 1 lists its two episodes, starting with New Keeper; selecting season 0
        // brings back three.
        seasons.setSelection(1);
        StandIn.await(() -> episodes.getAdapter().getCount() == 2);
        assertEquals("New Keeper", ((Episode) episodes.getAdapter().getItem(0)).getName());
        seasons.setSelection(0);
        StandIn.await(() -> episodes.getAdapter().getCount() == 3);

        episodes.setSelection(1);
        // Position 1 is Fog Signal, episode 2, the episode the shared player helper expects to
        // start on.
        episodes.performItemClick(null, 1, 1);
        playsAndMovesThroughTheSeason(shadowOf(activity).getNextStartedActivityForResult().intent);
    }
}
