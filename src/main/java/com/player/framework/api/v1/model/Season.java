/*
 * Groups the streams of one season under a numeric id; the no-argument constructor leaves the list
 * null and the id 0.
 */
package com.player.framework.api.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Season {

  private ArrayList<LiveStream> liveStreams;
  private int seasonId;

  public ArrayList<LiveStream> getLiveStreams() {
    return liveStreams;
  }

  public int getSeasonId() {
    return seasonId;
  }

  public void setLiveStreams(ArrayList<LiveStream> liveStreams) {
    this.liveStreams = liveStreams;
  }

  /**
   * Sets the same seasonId field that the constructor and getSeasonId use.
   */
  public void setsSeasonId(int seasonId) {
    this.seasonId = seasonId;
  }

  public Season(int seasonId, ArrayList<LiveStream> liveStreams) {
    this.seasonId = seasonId;
    this.liveStreams = liveStreams;
  }
  public Season(){

  }
}
