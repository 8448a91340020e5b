/*
 * Holds a bouquet's id, name and sub count as plain mutable fields with no checks. No constructor
 * sets the sub count, so it starts at 0, and strings a constructor leaves out stay null until a
 * setter runs.
 */
package com.player.framework.api.v2.model;

public class BaseBouquet {
    private String mId;
    private String name;
    private int msubCount;

    public BaseBouquet() {
    }

    public BaseBouquet(String name) {
        this.name = name;
    }

    public BaseBouquet(String name, String mId) {
        this.name = name;
        this.mId = mId;
    }


    public String getId() {
        return mId;
    }

    public String getName() {
        return name;
    }

    public int getSubCount() {
        return msubCount;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubCount(int mSubCount) {
        this.msubCount = mSubCount;
    }
}
