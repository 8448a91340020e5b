/*
 * Holds a category's id, name, stream ids and ordered set of child categories, and turns its
 * stream ids into stream objects by looking each one up in a map the caller supplies. Both extract
 * methods walk streamIds in order and return a new list. The name and subcategory getters return
 * empty values in place of null, while getStreamIds returns the field unchanged.
 */
package com.player.framework.api.v1.model;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class StreamCategory {

    //<editor-fold desc="members">
    private int id;
    private String name;
    private List<Integer> streamIds;
    private LinkedHashSet<StreamCategory> subCategories;
    //</editor-fold>

    //<editor-fold desc="Ctor">
    public StreamCategory() {
    }

    public StreamCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }
    //</editor-fold>

    //<editor-fold desc="Public API">
    public ArrayList<LiveStream> extractLiveStreams(Map<Integer, LiveStream> allStreamsMap) {
        ArrayList<LiveStream> streamListForCategory = new ArrayList<>();
        // A null or empty id list returns an empty list before the map is read, so a null map only
        // fails once ids exist.
        if (streamIds == null || streamIds.size() <= 0) {
            return streamListForCategory;
        }
        for (Integer streamId : streamIds) {
            // Ids missing from the map are dropped silently, so the result can be shorter than
            // streamIds, and a repeated id adds the same object twice.
            if (allStreamsMap.containsKey(streamId)) {
                streamListForCategory.add(allStreamsMap.get(streamId));
            }
        }
        return streamListForCategory;
    }

    public ArrayList<Series> extractSerieses(Map<Integer, Series> allStreamsMap) {
        ArrayList<Series> streamListForCategory = new ArrayList<>();
        if (streamIds == null || streamIds.size() <= 0) {
            return streamListForCategory;
        }
        for (Integer streamId : streamIds) {
            if (allStreamsMap.containsKey(streamId)) {
                streamListForCategory.add(allStreamsMap.get(streamId));
            }
        }
        return streamListForCategory;
    }
    //</editor-fold>

    //<editor-fold desc="Getters">
    public int getId() {
        return id;
    }

    public String getName() {
        if (name == null)
            return "";
        return name;
    }

    public List<Integer> getStreamIds() {
        return streamIds;
    }

    public LinkedHashSet<StreamCategory> getSubCategories() {
        if (subCategories == null)
            return new LinkedHashSet<>();
        return subCategories;
    }
    //</editor-fold>

    //<editor-fold desc="Setters">
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public StreamCategory setStreamIds(List<Integer> streamIds) {
        this.streamIds = streamIds;
        return this;
    }

    public StreamCategory setSubCategories(LinkedHashSet<StreamCategory> subCategories) {
        this.subCategories = subCategories;
        return this;
    }
    //</editor-fold>
}
