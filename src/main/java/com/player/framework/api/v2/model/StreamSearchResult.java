package com.player.framework.api.v2.model;

/**
 * Where a stream sits in the Media tree: bouquet index, sub-bouquet index and its position in
 * that sub-bouquet. The default result (no match) holds -1 in all three.
 */
public class StreamSearchResult {

    private int bouquetIndex = -1;
    private int subBouquetIndex = -1;
    private int streamIndex = -1;

    public StreamSearchResult() {
    }

    public StreamSearchResult(int bouquetIndex, int subBouquetIndex, int streamIndex) {
        this.bouquetIndex = bouquetIndex;
        this.subBouquetIndex = subBouquetIndex;
        this.streamIndex = streamIndex;
    }

    public int getBouquetIndex() {
        return bouquetIndex;
    }

    public int getSubBouquetIndex() {
        return subBouquetIndex;
    }

    public int getStreamIndex() {
        return streamIndex;
    }
}
