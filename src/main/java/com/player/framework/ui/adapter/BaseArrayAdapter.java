/*
 * Adapter whose count and items come from its own list rather than from ArrayAdapter's storage.
 * setItems replaces that list and redraws, and resolveUrl joins a root URL and a path.
 */
package com.player.framework.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class BaseArrayAdapter extends ArrayAdapter {
    private ArrayList<?> items;

    public BaseArrayAdapter(Context context, ArrayList<?> items) {
        super(context,0);
        this.items = items;
    }

    /**
     * Adds a slash to the root when it lacks one, then appends url unless url starts with http,
     * which is returned unchanged; root a/b with url c.png gives a/b/c.png, and a null url gives
     * an empty string.
     */
    public final String resolveUrl(String rootUrl, String url){

        if(url == null) {
            return "";
        }
        String urlToSrc = rootUrl;
        if (urlToSrc != null && !urlToSrc.endsWith("/")){
            urlToSrc += "/";
        }
        if (!url.startsWith("http")) {
            urlToSrc += url;
        } else {
            urlToSrc = url;
        }
        return urlToSrc;
    }


    public final ArrayList getItems() {
        return items;
    }

    public final void setItems(ArrayList<?> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void onRangeChanged(int sortField, int sortOrder) {

    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // With no list set, this returns Integer -1 instead of an item.
        return (items == null ? Integer.valueOf(-1) : items.get(position));

    }

}
