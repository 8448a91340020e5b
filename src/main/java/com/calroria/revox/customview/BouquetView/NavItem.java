/*
 * An inherited bouquet entry carrying a name, set through setName, and an integer index that the
 * no-argument constructor leaves at 0.
 */
package com.calroria.revox.customview.BouquetView;

import com.player.framework.api.v3.model.BaseBouquet;

public class NavItem extends BaseBouquet {

    private int index;

    public NavItem(){}

    public NavItem(int index, String text) {
        this.index = index;
        this.setName(text);
    }
    public int getIndex() {
        return index;
    }
}
