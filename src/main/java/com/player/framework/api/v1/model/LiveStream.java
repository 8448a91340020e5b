/*
 * A playable stream whose kind is a type string such as the constants below. It is built by
 * Jackson through the annotated constructor or by hand from a URL and type. It carries display
 * data, a catch-up URL, a server type and a parental-lock flag, plus a guide collection and info
 * object that are set afterwards; the epgRequested and vodInfoRequested flags record whether those
 * loads were asked for. Equality and hashing use the id, name, play URL and logo.
 */
package com.player.framework.api.v1.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.player.framework.api.v1.model.vodinfo.Info;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveStream implements Serializable {

  public static final String STREAM_TYPE_LIVE = "live";
  public static final String STREAM_TYPE_VOD = "vod";
  public static final String STREAM_TYPE_SERIES = "series";
  public static final String STREAM_TYPE_NONE = "none";

  /**
   * Starts false, so hasEpg stays false until a caller marks the guide as requested, even if a
   * collection is already attached.
   */
  private boolean epgRequested = false;
  private boolean vodInfoRequested;

  private String catchupUrl;
  private String serverType;
  private String channel_logo;

  private Integer channel_id;
  private String channel_name;

  private String playURL;
  private String type;

  private Boolean parent_locked;
  private FullEpgCollection epgCollection;
  private Info info;
  private Integer channel_displayNumber;

  public static void initDisplayNumber() {
  }

  /**
   * Returns false as soon as any of the argument's four compared fields is null, so two streams
   * that both lack, say, a logo are never equal, and neither is such a stream to itself.
   */
  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof LiveStream)) {
      return false;
    }

    LiveStream liveStream = (LiveStream) object;
    if (liveStream.channel_id == null)
      return false;
    if (!liveStream.channel_id.equals(this.channel_id))
      return false;

    if (liveStream.channel_name == null)
      return false;
    if (!liveStream.channel_name.equals(this.channel_name))
      return false;

    if (liveStream.playURL == null)
      return false;
    if (!liveStream.playURL.equals(this.playURL))
      return false;

    if (liveStream.channel_logo == null)
      return false;
    if (!liveStream.channel_logo.equals(this.channel_logo))
      return false;

    return true;
  }

  /**
   * Built from the same four fields as equals, so equal streams hash alike.
   */
  @Override
  public int hashCode() {
    return java.util.Objects.hash(channel_id, channel_name, playURL, channel_logo);
  }

  /**
   * Maps a missing number to 0 rather than returning null.
   */
  public Integer getChannel_displayNumber() {
    if (channel_displayNumber == null)
      return 0;
    else
      return channel_displayNumber;
  }

  public Integer getChannel_id() {
    return channel_id;
  }

  /**
   * Trimmed on read and never null; equals and hashCode compare the raw, untrimmed field.
   */
  public String getChannel_logo() {
    if (channel_logo == null) {
      return "";
    } else {
      return channel_logo.trim();
    }
  }

  public String getChannel_name() {
    return channel_name;
  }

  public FullEpgCollection getEpgCollection() {
    return epgCollection;
  }

  public Info getInfo() {
    return info;
  }

  public void setInfo(Info info) {
    this.info = info;
  }

  public Boolean getParent_locked() {
    return parent_locked;
  }

  public String getPlayURL() {
    return playURL;
  }

  /**
   * Removes every occurrence of the text "null", not just a whole value, then trims; for example,
   * " null " gives an empty string.
   */
  public String getServerType() {
    if (serverType != null) {
      return serverType.replace("null", "").trim();
    }

    return "";
  }

  public String getType() {
    return type;
  }

  public String getcatchupUrl() {
    return catchupUrl;
  }

  /**
   * A URL made only of spaces counts as no catch-up.
   */
  public boolean hasCatchup() {
    return this.catchupUrl != null && !catchupUrl.trim().equals("");
  }

  /**
   * Needs the requested flag, a collection and at least one listing; a collection made through
   * FullEpgCollection's Context constructor has a null listing list, which this check treats as no
   * guide.
   */
  public boolean hasEpg() {
    return epgRequested && epgCollection != null
            && epgCollection.getEpg_listings() != null
            && epgCollection.getEpg_listings().size() > 0;
  }

  public boolean isEpgRequested() {
    return epgRequested;
  }

  public void setEpgRequested(boolean epgRequested) {
    this.epgRequested = epgRequested;
  }

  public boolean isVodInfoRequested() {
    return vodInfoRequested;
  }

  public void setVodInfoRequested(boolean vodInfoRequested) {
    this.vodInfoRequested = vodInfoRequested;
  }

  public void setChannel_displayNumber(Integer channel_displayNumber) {
    this.channel_displayNumber = channel_displayNumber;
  }

  public void setChannel_id(Integer channel_id) {
    this.channel_id = channel_id;
  }

  public void setChannel_logo(String channel_logo) {
    this.channel_logo = channel_logo;
  }

  public void setChannel_name(String channel_name) {
    this.channel_name = channel_name;
  }

  public void setEpgCollection(FullEpgCollection epgCollection) {
    this.epgCollection = epgCollection;
  }

  public void setParent_locked(Boolean parent_locked) {
    this.parent_locked = parent_locked;
  }

  public void setPlayURL(String playURL) {
    this.playURL = playURL;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setcatchupUrl(String catchUp_url) {
    this.catchupUrl = catchUp_url;
  }

  public LiveStream(String playUrl, String type) {
    super();
    this.playURL = playUrl;
    this.type = type;
  }

  public LiveStream() {
    super();
  }


  /**
   * Jackson calls this for each JSON object. The JSON key displayNumber fills
   * channel_displayNumber, absent keys leave null fields, and unknown keys are ignored by the
   * class annotation. The guide collection, info and requested flags are left at their defaults.
   */
  @JsonCreator
  public LiveStream(@JsonProperty("channel_id") Integer channel_id,
                    @JsonProperty("displayNumber") Integer channel_displayNumber,
                    @JsonProperty("channel_name") String channel_name,
                    @JsonProperty("channel_logo") String channel_logo,
                    @JsonProperty("playURL") String playURL,
                    @JsonProperty("catchupUrl") String catchupUrl,
                    @JsonProperty("serverType") String serverType,
                    @JsonProperty("parent_locked") Boolean parent_locked,
                    @JsonProperty("type") String type
  ) {
    super();
    this.channel_name = channel_name;
    this.channel_id = channel_id;
    this.channel_logo = channel_logo;
    this.playURL = playURL;
    this.parent_locked = parent_locked;
    this.type = type;
    this.channel_displayNumber = channel_displayNumber;
    this.catchupUrl = catchupUrl;
    this.serverType = serverType;


  }


}
