/*
 * Shows each bouquet's name as one list row: getView inflates template_tv_bouquet_title only when
 * the list offers no recycled row, then writes the name of the BaseBouquet at that position into
 * txtBouquetTitle.
 */
package com.calroria.revox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calroria.tvplus.R;
import com.player.framework.api.v3.model.BaseBouquet;
import com.player.framework.ui.adapter.BaseArrayAdapter;

import java.util.ArrayList;

/**
 * One title per bouquet or sub-bouquet, for a BouquetView level.
 */
public class BouquetTvAdapter extends BaseArrayAdapter {

    public BouquetTvAdapter(Context context, ArrayList<BaseBouquet> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the inflated layout, so only its text is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.template_tv_bouquet_title, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtBouquetTitle)).setText(((BaseBouquet) getItem(position)).getName());
        return convertView;
    }
}
