/*
 * Shows navigation items as rows with an icon and a title. It reuses the recycled row when one is
 * passed in and inflates the template only when there is none.
 */
package com.calroria.revox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calroria.revox.customview.BouquetView.NavItem;
import com.calroria.tvplus.R;
import com.player.framework.ui.adapter.BaseArrayAdapter;

import java.util.ArrayList;

public class MainCategoriseTvAdapter extends BaseArrayAdapter {

    public MainCategoriseTvAdapter(Context context, ArrayList<NavItem> items) {
        super(context, items);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavItem navItem=(NavItem) getItems().get(position);
        if (convertView==null){
            convertView=LayoutInflater.from(getContext()).inflate(R.layout.template_tv_main_cat,parent,false);
        }
        ImageView imgIcon=convertView.findViewById(R.id.imgIcon);
        TextView txtTitle=convertView.findViewById(R.id.txtTitle);

        txtTitle.setText(navItem.getName());
        // The item's index goes straight to setImageResource, so it has to hold a drawable
        // resource id, not a list position.
        imgIcon.setImageResource(navItem.getIndex());
        return convertView;
    }
}
