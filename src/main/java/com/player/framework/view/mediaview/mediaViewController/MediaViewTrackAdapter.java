/*
 * RecyclerView adapter that lists tracks as single text rows for a track popup. Each label is
 * shortened to a "p" height string, except "auto" labels, which are shown in red. The row at
 * selectedIndex is bold and takes focus. A click reports the track and position to the
 * OnTrackClick listener, then moves the selection and rebinds; any focus change reports
 * onTrackFocused.
 */
package com.player.framework.view.mediaview.mediaViewController;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.player.framework.R;
import com.player.framework.view.mediaview.MediaViewTrack;

import java.util.ArrayList;

public class MediaViewTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row shown bold and given focus when bound; defaults to the first row.
     */
    private int selectedIndex = 0;
    private OnTrackClick trackClickListener;
    /**
     * The caller's list is kept, not copied, so later changes to it show up after the next rebind.
     */
    private ArrayList<MediaViewTrack> tracks;

    public MediaViewTrackAdapter(Context context, ArrayList<MediaViewTrack> tracks)
    {
        this.tracks = tracks;
    }

    private class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;
        public ViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.trackName);
        }
    }

    public MediaViewTrack getTrack(int index)
    {
        // Throws IndexOutOfBoundsException for an index outside the list.
        return tracks.get(index);
    }

    public void setOnTrackClickListener(OnTrackClick listener)
    {
        this.trackClickListener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Selection reports the track and its position in the list; focus carries no details.
     */
    public interface OnTrackClick
    {
        void onTrackSelected(MediaViewTrack track, int index);
        void onTrackFocused();
    }

    //region OVERRIDES
    @Override public int getItemCount() {
        return tracks.size();
    }

    @Override public void onBindViewHolder(final RecyclerView.ViewHolder h, final int position)
    {
        ViewHolder holder = (ViewHolder)h;

        String title = tracks.get(position).getLabel();
        // Example: "1280×720, 2.5 Mbps" is cut at the comma to "1280×720", then from the × to
        // "×720", and stripped of × and spaces to "720", giving "720p".
        if (title.toLowerCase().equals("auto"))
        {
            holder.titleView.setTextColor(Color.RED);
        }
        else
        {
            if (title.contains(","))
            {
                title = title.substring(0, title.indexOf(","));
            }

            if (title.contains("×"))
            {
                title = title.substring(title.indexOf("×")).replace("×", "").replace(" ", "");
            }

            title = title + "p";
        }

        holder.titleView.setText(title);

        // Binding the selected row requests focus on it, so the current track has focus when the
        // list appears.
        if (position == selectedIndex)
        {
            holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
            holder.titleView.requestFocus();
        }
        else
        {
            holder.titleView.setTypeface(Typeface.DEFAULT);
        }
        // Fires on focus gain and loss alike.
        holder.titleView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean b) {
                if (trackClickListener != null)
                {
                    trackClickListener.onTrackFocused();
                }
            }
        });

        holder.titleView.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                if (trackClickListener != null)
                {
                    // The listener receives the position captured at bind time and is called
                    // before the selection moves.
                    trackClickListener.onTrackSelected(MediaViewTrackAdapter.this.getTrack(position), position);
                }

                selectedIndex = position;
                // A full rebind moves the bold style from the old row to the new one.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached to the parent here, because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_media_view_track_item, parent, false);
        return new ViewHolder(view);
    }
    //endregion
}
