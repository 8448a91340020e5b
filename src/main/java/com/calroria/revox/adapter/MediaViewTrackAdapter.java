/*
 * Lists media tracks in a RecyclerView and marks one selected row in bold. Quality labels that
 * contain both "×" and a comma are rewritten into a "… @ N Kbps" form. The selected position is
 * shared state: setSelectedPosition or a click on a row changes it, and a click also reports the
 * track to the listener and rebinds every row. Focus changes on any row are reported to the
 * listener without saying which row or track.
 */
package com.calroria.revox.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.tvplus.R;
import com.player.framework.view.mediaview.MediaViewTrack;

import java.util.ArrayList;

public class MediaViewTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MediaViewTrack> tracks;
    private OnTrackClick clickListener;
    /**
     * Starts on the first row and is not checked against the list size, so a value past the end
     * simply bolds no row.
     */
    private int selectedPosition = 0;

    public MediaViewTrackAdapter(Context context , ArrayList<MediaViewTrack> tracks){
        this.tracks = tracks;

    }

    public MediaViewTrack getTrack(int position){
        return tracks.get(position);
    }

    public void setOnTrackClickListener(OnTrackClick listener){
        this.clickListener = listener;
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;

        String bitrateString = tracks.get(position).getLabel();

        //this is fix quality track name
        if (bitrateString.contains("×") && bitrateString.contains(",")){
            String bitrateText = "";
            float bitrate = Float.parseFloat(bitrateString.substring(bitrateString.indexOf(",")+1).replace("Mbps","").trim().replace(",",".")) * 1000;

            bitrateText += bitrate;
            if (bitrateText.contains(".")){
                // Float-to-string always yields a decimal point here, so this cut keeps only the
                // whole Kbps.
                bitrateText = bitrateText.substring(0,bitrateText.indexOf("."));
            }
            bitrateString = bitrateString.substring(0,bitrateString.indexOf(",") ) + " @ "+ bitrateText + " Kbps";
        }

        vh.nameView.setText(bitrateString);
        if (position == selectedPosition){
            vh.nameView.setTypeface(Typeface.DEFAULT_BOLD);
            // Asking for focus while binding puts focus on the selected row whenever the list is
            // rebound.
            vh.nameView.requestFocus();
        }else{
            vh.nameView.setTypeface(Typeface.DEFAULT);
        }

        // hasFocus is not checked, so the listener hears about focus being gained and lost alike.
        vh.nameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (clickListener != null) {
                    clickListener.onTrackFocused();
                }
            }
        });
        vh.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    // position is the one captured at bind time; since each click rebinds all
                    // rows, it matches the current list.
                    clickListener.onTrackSelected(getTrack(position),position);
                }
                selectedPosition = position;
                // Rebinding every row moves the bold typeface and the focus request to the clicked
                // row.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_media_view_track_item,parent,false);
        return new ViewHolder(view);
    }

    private class ViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.trackName);
        }
    }

    public interface OnTrackClick{

        void onTrackSelected(MediaViewTrack track, int selectedPosition);

        void onTrackFocused();
    }


}
