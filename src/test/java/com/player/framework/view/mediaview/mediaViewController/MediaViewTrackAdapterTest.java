/*
 * Binds three track rows by hand and checks how the adapter shows them. "Auto" is red, a
 * resolution label is shortened to its height plus "p", and the selected row is bold. A click
 * hands the listener the track with its index and moves the bold to that row.
 */
package com.player.framework.view.mediaview.mediaViewController;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.framework.view.mediaview.MediaViewTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaViewTrackAdapterTest {

    @Test
    public void rowsShowHeightsAutoInRedAndAClickPicksAndMovesTheSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // "1280 × 720, 2.50 Mbps" is expected to show as "720p", so the bitrate part is dropped
        // and only the number after "×" is kept.
        ArrayList<MediaViewTrack> tracks = new ArrayList<>(Arrays.asList(
                new MediaViewTrack("Auto"), new MediaViewTrack("1280 × 720, 2.50 Mbps"), new MediaViewTrack("640 × 360")));
        MediaViewTrackAdapter adapter = new MediaViewTrackAdapter(activity, tracks);
        adapter.setSelectedIndex(1);
        final ArrayList<String> picked = new ArrayList<>();
        adapter.setOnTrackClickListener(new MediaViewTrackAdapter.OnTrackClick() {
            @Override public void onTrackSelected(MediaViewTrack track, int index) { picked.add(track.getLabel() + "@" + index); }
            @Override public void onTrackFocused() {}
        });

        TextView[] rows = new TextView[3];
        for (int i = 0; i < 3; i++) {
            // Each row gets its own holder, created with a throwaway FrameLayout parent and view
            // type 0, then bound to its position.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, i);
            rows[i] = (TextView) holder.itemView;
        }
        assertEquals("Auto", rows[0].getText().toString());
        assertEquals(Color.RED, rows[0].getCurrentTextColor());
        assertEquals("720p", rows[1].getText().toString());
        // Row 1 is bold because setSelectedIndex(1) was called above. Row 2 is not selected and
        // keeps the default typeface.
        assertEquals(Typeface.DEFAULT_BOLD, rows[1].getTypeface());
        assertEquals("360p", rows[2].getText().toString());
        assertEquals(Typeface.DEFAULT, rows[2].getTypeface());

        rows[2].performClick();
        // The listener receives the full label "640 × 360", not the shown "360p", together with
        // index 2.
        assertEquals(Arrays.asList("640 × 360@2"), picked);
        // Binding index 2 into a new holder shows it bold, which proves the click moved the
        // selection from row 1 to row 2.
        RecyclerView.ViewHolder rebound = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(rebound, 2);
        assertEquals(Typeface.DEFAULT_BOLD, ((TextView) rebound.itemView).getTypeface());
    }
}
