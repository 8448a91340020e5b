/*
 * Shows the seasons and episodes of the series stored in the static field before launch, and sends
 * a chosen episode to the player. onCreate finishes at once unless that series has a non-blank id,
 * and otherwise binds the layout and requests the seasons. When the seasons arrive, the season
 * list gets its adapter and focus. Selecting a season requests its episodes, and their reply fills
 * the episode list unless another season has been selected by then. Clicking an episode starts the
 * player with the whole season as a playlist and records the episode in history.
 */
package com.calroria.revox.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.calroria.revox.adapter.EpisodesAdapter;
import com.calroria.revox.adapter.SeasonsAdapter;
import com.calroria.revox.databinding.ActivitySingleSeriesBinding;
import com.calroria.tvplus.R;
import com.player.framework.CalroriaException;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.Episode;
import com.player.framework.api.v3.model.Season;
import com.player.framework.api.v3.model.Series;
import com.player.framework.helper.DataHelper;
import com.player.framework.ui.activity.BaseTvPlayerActivity;
import com.player.framework.view.mediaview.MediaViewStream;

import java.util.ArrayList;
import java.util.List;

public class TvSingleSeriesActivity extends Activity {

    private ActivitySingleSeriesBinding binding;
    private SeasonsAdapter seasonsAdapter;
    /**
     * Static, so the caller must set it before starting this activity, and it keeps its value
     * across instances; onCreate closes the screen when it is null or its id is blank.
     */
    public static Series series;

    /**
     * Asynchronous: replies can arrive in any order, so the reply checks the current selection
     * before replacing the episode list.
     */
    private void loadEpisodes(String seasonId) {
        CalroriaPlayerAppV3.getInstance().getApiFactory().getSeasonEpisodes(seasonId, new ApiListenerV3() {
            @Override
            public void onError(CalroriaException e) {
                Toast.makeText(TvSingleSeriesActivity.this, "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onGetSeasonEpisodes(List<Episode> seasonEpisodes) {
                // A late reply for a season that is no longer selected is dropped.
                Season selected = (Season) binding.seasonsListView.getSelectedItem();
                // With no selected item the reply is still applied; only a mismatch with a
                // selected season drops it.
                if (selected != null && !seasonId.equals(selected.getId())) return;
                // Each reply gets a fresh adapter, so the list always shows exactly the episodes
                // of the last accepted reply.
                EpisodesAdapter adapter = new EpisodesAdapter(getApplicationContext(), seasonEpisodes);
                // The listener is attached again on every load. It plays the clicked episode.
                setupEpisodeClickListener();
                binding.episodesListView.setAdapter(adapter);

            }
        });
    }

    private void loadSeasons(String seriesId) {
        CalroriaPlayerAppV3.getInstance().getApiFactory().getSeriesSeasons(seriesId, new ApiListenerV3() {
            @Override
            public void onError(CalroriaException e) {
                Toast.makeText(TvSingleSeriesActivity.this, "", Toast.LENGTH_SHORT).show();
                // Without seasons there is nothing to browse, so a seasons error closes the
                // screen, while an episodes error leaves the current list in place.
                finish();
            }

            @Override
            public void onGetSeriesSeasons(List<Season> seasons) {
                seasonsAdapter = new SeasonsAdapter(getApplicationContext(), seasons);
                // Listeners are attached before the adapter, so any selection made once the list
                // has items reaches them.
                setupSeasonListeners();
                binding.seasonsListView.setAdapter(seasonsAdapter);
                binding.seasonsListView.requestFocus();
            }
        });
    }

    private void setupSeasonListeners() {
        binding.seasonsListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is told the new position before that season's episodes are
                // requested.
                seasonsAdapter.refresh(position);
                loadEpisodes(((Season) parent.getAdapter().getItem(position)).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Swaps the back button icon to show whether it holds focus.
        binding.backButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.backButton.setImageResource(R.drawable.back_image_focused);
                } else {
                    binding.backButton.setImageResource(R.drawable.back_image);
                }
            }
        });
    }

    public void setupEpisodeClickListener() {
        binding.episodesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Episode episode = (Episode) parent.getItemAtPosition(position);
                // A click outside the list's items is ignored.
                if (episode == null)
                    return;
                // The season's episodes go to the player as its playlist, for next/previous.
                ArrayList<MediaViewStream> playlist = new ArrayList<>();
                // Every adapter item is converted, so the playlist index equals the list position
                // passed to the player as its start index.
                for (int i = 0; i < parent.getAdapter().getCount(); i++) {
                    Episode item = (Episode) parent.getAdapter().getItem(i);
                    MediaViewStream stream = new MediaViewStream(item.getId(), item.getName(), item.getUrl());
                    stream.setImageUrl(item.getImageUrl());
                    playlist.add(stream);
                }
                BaseTvPlayerActivity.startPlayer(TvSingleSeriesActivity.this, TvPlayerEpisodesActivity.class, playlist, position, 2);
                // The clicked episode id is stored in history under the series key, separate from
                // the live channel key.
                DataHelper.addHistory(TvSingleSeriesActivity.this.getApplicationContext(),episode.getId(),"SERIES_STREAM_PREFS");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (series == null || series.getId() == null || series.getId().trim().isEmpty()) {
            finish();
            return;
        }
        // The layout is bound only after the check passes, so every later use of binding sees a
        // valid series.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_single_series);
        loadSeasons(series.getId());
        binding.seriesNameText.setText(series.getName());
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
