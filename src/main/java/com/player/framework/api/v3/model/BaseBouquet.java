/*
 * Holds a bouquet's name, id and an int count in msubCount as plain mutable properties, and adds
 * no logic beyond the reflective decryption it inherits from BaseModel.
 */
package com.player.framework.api.v3.model;

public class BaseBouquet extends BaseModel {

	private String name;
	private String mId;
	private int msubCount;
	public String getId() {
		return mId;
	}

	public String getName() {
		return name;
	}

	public int getSubCount() {
		return msubCount;
	}

	public void setId(String mId) {
		this.mId = mId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSubCount(int mSubCount) {
		this.msubCount = mSubCount;
	}

	public BaseBouquet() {
	}

	public BaseBouquet(String name) {
		this.name = name;
	}

	public BaseBouquet(String name, String mId) {
		this.name = name;
		this.mId = mId;
	}
}
