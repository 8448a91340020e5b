/*
 * Holds a bouquet's text, which BouquetView shows above that bouquet's sub level.
 */
package com.player.framework.view.bouquetview;

public class BouquetItem {
    private String text;

    public String getText() {
        return text;
    }
}
