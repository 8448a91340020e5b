/*
 * Supplies BouquetView's adapters for bouquets and for each bouquet's sub items, and receives its
 * selection and focus reports.
 */
package com.player.framework.view.bouquetview;

import android.widget.BaseAdapter;

public interface BouquetListener {
    BaseAdapter getBouquetAdapter();
    BaseAdapter getSubAdapter(int pos);
    void onItemSelected(int pos, int subPos);
    void onItemFocused(int pos, int subPos);

}
