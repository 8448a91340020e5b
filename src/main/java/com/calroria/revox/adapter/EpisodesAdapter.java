/*
 * Binds a list of episodes to rows of a plain list widget. Each row shows the episode's one-based
 * position, padded to two digits, and the episode's name. Every getView call inflates a new row
 * and does not reuse the recycled view passed in.
 */
package com.calroria.revox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calroria.tvplus.R;
import com.player.framework.api.v3.model.Episode;

import java.util.List;
import java.util.Locale;

public class EpisodesAdapter extends BaseAdapter {

    private final List<Episode> episodes;

    private final Context context;

    public EpisodesAdapter(Context context, List<Episode> episodes) {
        this.context = context;
        this.episodes = episodes;
    }

    @Override
    public int getCount() {
        return episodes.size();
    }

    @Override
    public Object getItem(int i) {
        return episodes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.template_episode, parent, false);
        TextView titleTextView = rootView.findViewById(R.id.title_tv);

        // Position 0 with the name "Pilot" gives "01. Pilot", and from position 99 on the number
        // widens to three digits. Locale.ENGLISH keeps the digits ASCII whatever the device locale
        // is.
        titleTextView.setText(String.format(Locale.ENGLISH, "%02d. %s", (i + 1), episodes.get(i).getName()));
        rootView.setTag(new ViewHolder(titleTextView));
        return rootView;
    }

    private class ViewHolder {
        ViewHolder(TextView titleTextView) {

        }
    }
}
