/*
 * Binds seasons to list rows that show each season's name. A new row is inflated on every getView
 * call, and the row is tagged with its Season so code holding the row can get it back with getTag.
 */
package com.calroria.revox.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calroria.tvplus.R;
import com.player.framework.api.v3.model.Season;

import java.util.List;

public class SeasonsAdapter extends BaseAdapter {

    private final Context context;

    private final List<Season> seasons;

    public SeasonsAdapter(Context context, List<Season> seasons) {
        this.context = context;
        this.seasons = seasons;
    }

    /**
     * Redraws all rows through notifyDataSetChanged whatever position is passed; the season list
     * itself is not changed here.
     */
    public void refresh(int position){
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return seasons.size();
    }

    @Override
    public Object getItem(int i) {
        return seasons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View view, ViewGroup parent) {
        Season season = seasons.get(position);

        View rootView = LayoutInflater.from(context).inflate(R.layout.template_episode_season_item, parent, false);
        TextView seasonName = rootView.findViewById(R.id.season_name);

        seasonName.setText(season.getName());
        // Tagging the row with the Season object lets a click handler read the season straight
        // from the clicked view.
        rootView.setTag(season);
        return rootView;
    }
}
