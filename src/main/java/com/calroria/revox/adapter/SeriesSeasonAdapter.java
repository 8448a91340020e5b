/*
 * Feeds an expandable list with seasons as groups and their episodes as children. Episodes are
 * kept in a map keyed by season id and filled in later through putEpisodes. A season whose
 * episodes have not been put yet reports zero children and shows nothing when expanded. Group and
 * child rows reuse recycled views and show the season name in bold and the episode name.
 */
package com.calroria.revox.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calroria.tvplus.R;
import com.player.framework.api.v3.model.Episode;
import com.player.framework.api.v3.model.Season;

import java.util.HashMap;
import java.util.List;

public class SeriesSeasonAdapter extends BaseExpandableListAdapter {


    private Context context;
    private List<Season> seasons;
    /**
     * Keyed by Season.getId(); putting again for the same id replaces the earlier list. The list
     * is shown as is and not copied, so later changes to it show up on the next redraw.
     */
    private HashMap<String, List<Episode>> episodesBySeason;

    public SeriesSeasonAdapter(Context context, List<Season> seasons){
        this.context = context;
        this.seasons = seasons;
        this.episodesBySeason = new HashMap<>();
    }

    /**
     * Does not redraw by itself; an expanded group shows the new episodes only after the list is
     * refreshed.
     */
    public void putEpisodes(String seasonId, List<Episode> episodes) {
        episodesBySeason.put(seasonId, episodes);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With no entry for the season, the map returns null and this call throws. It therefore
        // relies on childPosition staying below getChildrenCount, which is 0 for such a season.
        return episodesBySeason.get(seasons.get(groupPosition).getId()).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Episode episode = (Episode) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the template's root layout params are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.template_tv_series_episod, null);
        }

        TextView txtListChild = convertView
                .findViewById(R.id.lblListItem);

        txtListChild.setText(episode.getName());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Episode> episodes = episodesBySeason.get(seasons.get(groupPosition).getId());
        // This null check is what lets a season be shown before its episodes have been loaded.
        if (episodes == null) {
            return 0;
        }
        return episodes.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.seasons.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.seasons.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Season season = (Season) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.template_tv_series_season, null);
        }

        TextView lblListHeader = convertView
                .findViewById(R.id.lblListHeader);
        // Set on every bind, so a recycled header is always bold.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(season.getName());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions and change when the season list changes, hence false.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
