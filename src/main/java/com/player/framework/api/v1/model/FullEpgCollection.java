/*
 * Holds a channel's guide entries and can return the tail of that list starting with the programme
 * airing now.
 */
package com.player.framework.api.v1.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FullEpgCollection implements Serializable {

  private ArrayList<FullEpg> epg_listings;
  private ArrayList<FullEpg> fromNowEpgListings;


  public ArrayList<FullEpg> getEpg_listings() {
    return epg_listings;
  }

  /**
   * Rebuilds the list on every call and relies on the entries being in time order. For example,
   * entries 0–100 s, 100–200 s and 200–300 s with now at 150 s yield the last two. The bounds are
   * strict, so an entry starting exactly now is not matched, and when nothing is airing the result
   * is empty.
   */
  public ArrayList<FullEpg> getFromNowEpgListings() {
    fromNowEpgListings = new ArrayList<>();
    long now_ms = new Date().getTime();
    boolean found = false;

    for (FullEpg fullEpg : epg_listings) {
      long start_ms = fullEpg.getStart_timestamp() * 1000;
      Date start = new Date(start_ms);
      long stop_ms = fullEpg.getStop_timestamp() * 1000;
      Date stop = new Date(stop_ms);
      String title = fullEpg.getTitle();

      // keep every entry from the one currently airing onwards
      if ((start_ms < now_ms && stop_ms > now_ms) || found) {
        found = true;
        fromNowEpgListings.add(fullEpg);
      }

    }

    return fromNowEpgListings;
  }

  public void setEpg_listings(ArrayList<FullEpg> epg_listings) {
    this.epg_listings = epg_listings;
  }

  public FullEpgCollection() {
    epg_listings = new ArrayList<>();
  }

  /**
   * Leaves epg_listings null, unlike the no-argument constructor.
   */
  public FullEpgCollection(Context context) {
  }
}
