package com.calroria.revox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calroria.tvplus.R;
import com.player.framework.api.v3.model.FullEpg;

import java.util.Date;
import java.util.List;

/**
 * One day's programmes of a channel: time and title, the one playing now marked, and, on a
 * channel with catchup, a mark on those that have begun and so can be played back.
 */
public class EpgListAdapter extends ArrayAdapter<FullEpg> {

    private final boolean hasCatchup;

    public EpgListAdapter(List<FullEpg> programmes, Context context, boolean hasCatchup) {
        super(context, 0, programmes);
        this.hasCatchup = hasCatchup;
    }

    /** The position of the programme playing now, or -1 if none of them is. */
    public int getNowPlayingPosition() {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isNowPlaying()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.template_full_epg_item, parent, false);
        FullEpg epg = getItem(position);
        ((TextView) view.findViewById(R.id.epgTime)).setText(epg.getFormattedStartEnd());
        ((TextView) view.findViewById(R.id.epgTitle)).setText(epg.getTitle());
        view.findViewById(R.id.now_label).setVisibility(epg.isNowPlaying() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.catchupMark).setVisibility(
                hasCatchup && epg.getStart().before(new Date()) ? View.VISIBLE : View.GONE);
        return view;
    }
}
