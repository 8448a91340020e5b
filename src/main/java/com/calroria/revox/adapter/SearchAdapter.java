/*
 * Shows mixed search results as rows, each result being a live stream, VOD item or series, with a
 * name, a type icon and a favorite marker. The stream's class picks both the icon and the
 * preferences name under which its favorite flag is looked up. The same id is therefore checked
 * only against favorites of its own type. Every getView call inflates a fresh row.
 */
package com.calroria.revox.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calroria.tvplus.R;
import com.player.framework.api.v3.model.BaseStream;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.helper.DataHelper;
import com.player.framework.ui.adapter.BaseArrayAdapter;

import java.util.ArrayList;

public class SearchAdapter extends BaseArrayAdapter {

    public SearchAdapter(Context context, ArrayList<BaseStream> items) {
        super(context, items);
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.template_channel_search, parent, false);
        BaseStream stream = (BaseStream) getItems().get(position);

        TextView channelName = rootView.findViewById(R.id.channelNameTextView);
        ImageView channelLogo = rootView.findViewById(R.id.channelLogoImageView);
        ImageView channelType = rootView.findViewById(R.id.channelType);
        ImageView channelFavorite = rootView.findViewById(R.id.favImageView);
        ViewGroup searchItem = rootView.findViewById(R.id.search_item_layout);

        channelName.setText(stream.getName());

        // A stream that matches none of the three types keeps the type icon from the layout, and
        // its favorite lookup runs with this initial prefsName unchanged.
        String prefsName = "";
        if (stream instanceof LiveStream){
            channelType.setImageResource(R.drawable.ic_live);
            prefsName = "LIVE_STREAM_PREFS";
        }
        else if (stream instanceof VodStream) {
            channelType.setImageResource(R.drawable.ic_vod);
            prefsName = "VOD_STREAM_PREFS";
        }
        else if (stream instanceof Series) {
            channelType.setImageResource(R.drawable.ic_series);
            prefsName = "SERIES_STREAM_PREFS";
        }

        // The favorite icon is set on both branches, so each row shows either the selected or the
        // plain marker.
        if (DataHelper.isFavorite(getContext(),stream.getId(), prefsName)){
            channelFavorite.setImageResource(R.drawable.ic_fav_selected);
        }else{
            channelFavorite.setImageResource(R.drawable.ic_fav);
        }
        return rootView;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

}
