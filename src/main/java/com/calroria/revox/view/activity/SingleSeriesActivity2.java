/*
 * Shows one series, read from the static field series, with its name, rating, poster and plot,
 * above an expandable list of its seasons whose episodes are fetched the first time a season is
 * tapped. onCreate fills in the details and requests the seasons. Tapping an empty season fetches
 * its episodes, stores them in the adapter and expands the group. Tapping an episode sends the
 * whole season to the player as a playlist. Every API error goes through handleError, which keeps
 * one retry counter for all requests on this screen.
 */
package com.calroria.revox.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.calroria.revox.adapter.SeriesSeasonAdapter;
import com.calroria.revox.databinding.ActivityTvSingleSeries2Binding;
import com.calroria.revox.utils.AppUtils;
import com.calroria.revox.viewmodel.BaseViewModel;
import com.calroria.revox.viewmodel.TvMainViewModel;
import com.calroria.tvplus.R;
import com.player.framework.CalroriaException;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.Episode;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.Season;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.VodData;
import com.player.framework.helper.DataHelper;
import com.player.framework.ui.activity.BaseTvPlayerActivity;
import com.player.framework.view.mediaview.MediaViewStream;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SingleSeriesActivity2 extends Activity {
    /**
     * Must be set by the caller before launch; onCreate closes the screen if it is null or its id
     * is blank, and nothing here clears it.
     */
    public static Series series;

    private ActivityTvSingleSeries2Binding binding;
    private TvMainViewModel viewModel;
    /**
     * Counts errors from every request on this screen together, and is never reset, so failures
     * from seasons, episodes and logins all add to one limit.
     */
    private int retryCount = 0;
    // Holds the delayed login after a 500, so leaving the screen drops it.
    private final Handler retryHandler = new Handler();

    /**
     * Shows a wait message and asks for a login; on success nothing else is requested here, while
     * a login error goes back into handleError and adds to the shared count.
     */
    private void loginToServer() {
        viewModel.showMessage("Server is updating please wait...", BaseViewModel.MESSAGE_TYPE_INFO);
        CalroriaPlayerAppV3.getInstance().getApiFactory().login(new ApiListenerV3() {
            @Override
            public void onLogin(LogInResult result) {
            }

            @Override
            public void onError(CalroriaException ex) {
                handleError(ex);
            }
        });
    }

    // Prefixes relative paths with the base URL
    private String resolveUrl(String baseUrl, String url) {
        // A null url gives an empty string. With base "api" and url "p.jpg" the result is
        // "api/p.jpg"; a url starting with "http", which also matches "https", is returned
        // unchanged.
        if (url == null) return "";
        if (baseUrl != null && !baseUrl.endsWith("/")) baseUrl += "/";
        if (!url.startsWith("http")) {
            url = baseUrl + url;
        }
        return url;
    }

    private void handleError(CalroriaException ex) {
        // The count is checked before it is raised, so errors one to four are handled and the
        // fifth shows the status code in a toast and closes the screen.
        if (retryCount > 3) {
            Toast.makeText(SingleSeriesActivity2.this, getString(R.string.error_msg) + " ("+ex.getStatus()+")", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Statuses other than 401 and 500 trigger nothing, but they still add to the count below.
        switch (ex.getStatus()) {
            case 401:
                // login
                loginToServer();
                break;
            case 500:
                // wait for 30 seconds and try again
                retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loginToServer();
                    }
                },30000);
                break;
        }
        retryCount++;
    }

    /**
     * The season id keys the episodes inside the adapter, and position is the group to open once
     * they arrive.
     */
    private void loadSeasonEpisodes(final String seasonId, final int position) {
        CalroriaPlayerAppV3.getInstance().getApiFactory().getSeasonEpisodes(seasonId,new ApiListenerV3() {

            @Override
            public void onGetSeasonEpisodes(List<Episode> episodes) {
                ((SeriesSeasonAdapter) binding.seasonsList.getExpandableListAdapter()).putEpisodes(seasonId, episodes);
                // The check stops an already open group from being expanded again when the same
                // season is loaded twice.
                if (!binding.seasonsList.isGroupExpanded(position))
                    binding.seasonsList.expandGroup(position);
            }

            @Override
            public void onError(CalroriaException ex) {
                handleError(ex);
            }
        });
    }

    private void loadSeriesSeasons(String seriesId) {
        CalroriaPlayerAppV3.getInstance().getApiFactory().getSeriesSeasons(seriesId,new ApiListenerV3() {

            @Override
            public void onGetSeriesSeasons(List<Season> seasons) {
                // A new adapter replaces any earlier one, so its seasons start collapsed with no
                // episodes until each is fetched.
                SeriesSeasonAdapter adapter = new SeriesSeasonAdapter(SingleSeriesActivity2.this,seasons);
                binding.seasonsList.setAdapter(adapter);
            }

            @Override
            public void onError(CalroriaException ex) {
               handleError(ex);
            }
        });
    }

    private void bindSeriesDetails() {
        ((TextView)findViewById(R.id.seriesName)).setText(series.getName());
        ((RatingBar)findViewById(R.id.seriesRating)).setRating(AppUtils.parseHalf(series.getRating()) * 2);
        String imageUrl = resolveUrl("https://media.example:2053/mwms/api/",series.getPoster());
        Picasso.get().load(imageUrl).placeholder(R.drawable.default_channel_svg).error(R.drawable.default_channel_svg).into((ImageView)findViewById(R.id.seriesPoster));

        String language = DataHelper.getLanguage(this);
        // The plot is looked up by the id mapped to the current app language; the callback sets
        // only the plot text.
        String tmdbId = series.getLanguagesTmdbIdMap().get(language);
        CalroriaPlayerAppV3.getInstance().getApiFactory().getVodData(tmdbId,new ApiListenerV3() {
            @Override
            public void onGetVodData(VodData vodData) {
                ((TextView)findViewById(R.id.seriesPlot)).setText(vodData.getPlot());
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard runs before the layout is set, because every later step reads series.
        if (series == null || series.getId() == null || series.getId().trim().isEmpty()) {
            finish();
            return;
        }
        this.viewModel = new TvMainViewModel(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tv_single_series2);

        binding.seasonsList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A season that already has episodes returns false so the list expands or
                // collapses it as usual; an empty one consumes the tap, and the list expands only
                // after the fetch succeeds.
                if (binding.seasonsList.getExpandableListAdapter().getChildrenCount(groupPosition) > 0) {
                    return false;
                }
                Season season = (Season) binding.seasonsList.getExpandableListAdapter().getGroup(groupPosition);
                loadSeasonEpisodes(season.getId(),groupPosition);
                return true;
            }
        });
        binding.seasonsList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The episode is the clicked child, by touch or with the D-pad. A missing child
                // leaves the click unconsumed.
                Episode episode = (Episode)parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
                if (episode == null) return false;
                    // The season's episodes go to the player as its playlist, for next/previous.
                    ArrayList<MediaViewStream> playlist = new ArrayList<>();
                    // The clicked episode is found by identity while the list is built; if the
                    // third child was tapped, index ends at 2 and playback starts there.
                    int index = 0;
                    for (int i = 0; i < parent.getExpandableListAdapter().getChildrenCount(groupPosition); i++) {
                        Episode item = (Episode) parent.getExpandableListAdapter().getChild(groupPosition, i);
                        MediaViewStream stream = new MediaViewStream(item.getId(),item.getName(),item.getUrl());
                        stream.setImageUrl(item.getImageUrl());
                        playlist.add(stream);
                        if (item == episode) index = i;
                    }
                    BaseTvPlayerActivity.startPlayer(SingleSeriesActivity2.this, TvPlayerEpisodesActivity.class, playlist, index, 2);
                    // The episode id is added to the watch history under that preferences key
                    // after the player is started.
                    DataHelper.addHistory(getApplicationContext(), episode.getId(), "SERIES_STREAM_PREFS");
                return true;
            }
        });

        getWindow().getDecorView().getRootView().setBackgroundColor(getResources().getColor(android.R.color.transparent));
        bindSeriesDetails();
        loadSeriesSeasons(series.getId());
    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed login so it cannot run after the activity is gone.
        retryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
