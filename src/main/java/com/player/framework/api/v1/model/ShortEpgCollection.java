/*
 * Wraps a list of ShortEpg guide entries; getToday returns the whole list unfiltered.
 */
package com.player.framework.api.v1.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShortEpgCollection {

  private ArrayList<ShortEpg> epg_listings;


  /**
   * Returns null only for an empty list; any other out-of-range index, or a null index, throws.
   */
  public ShortEpg getAtIndex(Integer index) {
    if (epg_listings.size() == 0) {
      return null;
    }
    return epg_listings.get(index);
  }

  public ArrayList<ShortEpg> getEpg_listings() {
    return epg_listings;
  }

  public void setEpg_listings(ArrayList<ShortEpg> epg_listings) {
    this.epg_listings = epg_listings;
  }
  public List<ShortEpg> getToday () {

    return epg_listings;

  }

  public Integer size() {
    return epg_listings.size();
  }

  public ShortEpgCollection() {
    epg_listings = new ArrayList<>();
  }

  /**
   * Leaves epg_listings null, so size and getAtIndex throw until setEpg_listings is called.
   */
  public ShortEpgCollection(Context context) {
  }
}
