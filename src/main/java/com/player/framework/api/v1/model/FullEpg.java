/*
 * One programme-guide entry as read by Jackson, with all fields kept as strings. Title and
 * description arrive Base64-encoded and are decoded on each read. start_timestamp and
 * stop_timestamp hold Unix seconds and are parsed on each read, then turned into formatted times
 * and a progress percentage measured against the current clock.
 */
package com.player.framework.api.v1.model;

import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FullEpg implements Serializable {

  private String channel_id;
  private String description;
  private String end;
  private String id;
  private String epg_id;
  private String lang;
  private String start;
  private String start_timestamp;
  private String stop_timestamp;

  private String title;
  private String now_playing;
  private String has_archive;
  /**
   * Shared by all calls on this instance; SimpleDateFormat keeps internal state, so one FullEpg
   * must not format from several threads at once.
   */
  private DateFormat inputFormat = new SimpleDateFormat(
          "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

  private DateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

  public String getChannel_id() {
    return channel_id;
  }

  public String getDescription() {
    // Flag 0 is Base64.DEFAULT. A missing description stays null.
    return description == null ? null : new String(android.util.Base64.decode(description, 0));
  }

  public String getEnd() {
    return end;
  }

  public String getEpg_id() {
    return epg_id;
  }

  /**
   * Converts the seconds to milliseconds and formats them in the device's default time zone; for
   * example, a timestamp of 0 gives "1970-01-01 00:00:00" when that zone is UTC.
   */
  public String getFormattedStartDateTimestamp() {
    Calendar startCal = Calendar.getInstance();
    startCal.setTimeInMillis(getStart_timestamp() * 1000);
    return inputFormat.format(startCal.getTime());
  }

  /**
   * "hh" gives hours 01–12, so 14:05:00 becomes "02:05 PM" and 12:30:00 becomes "12:30 PM".
   */
  public String getFormattedStartStopTime() {
    // A start or end string not in "yyyy-MM-dd HH:mm:ss" form makes parse throw, and the method
    // then returns an empty string.
    try {
      return outputFormat.format(inputFormat.parse(getStart()))
              + " - " + outputFormat.format(inputFormat.parse(getEnd()));
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return "";
  }

  public String getFormattedStartStopTimestamp() {
    Calendar startCal = Calendar.getInstance();
    startCal.setTimeInMillis(getStart_timestamp() * 1000);
    // "hh" gives 01–12, so noon shows "12:00 PM", as in getFormattedStartStopTime.
    String startTime = android.text.format.DateFormat.format("hh:mm a", startCal).toString();
    // The same Calendar is reused for the stop time after the start text has been produced.
    startCal.setTimeInMillis(getStop_timestamp() * 1000);
    String stopTime = android.text.format.DateFormat.format("hh:mm a", startCal).toString();
    return startTime + " - " + stopTime;
  }

  public String getHas_archive() {
    return has_archive;
  }

  public String getId() {
    return id;
  }

  public String getLang() {
    return lang;
  }

  public String getNow_playing() {
    return now_playing;
  }

  /**
   * The result is not clamped: before the start it is negative and after the stop it exceeds 100.
   * With start 1000 s, stop 1100 s and now 1050000 ms, the passed 50000 ms times 100 over the
   * length of 100000 ms gives 50.
   */
  public int getProgressPercentage() {
    long start_ms = getStart_timestamp() * 1000;
    long stop_ms = getStop_timestamp() * 1000;
    long now_ms = new Date().getTime();
    long streamLength_ms = stop_ms - start_ms;
    long passedLength_ms = now_ms - start_ms;

    // A programme whose start and stop are equal has no length to share out.
    return streamLength_ms == 0 ? 0 : (int) ((passedLength_ms * 100) / streamLength_ms);
  }

  public String getStart() {
    return start;
  }

  /**
   * Long.parseLong throws NumberFormatException when the field is null or not a whole number, and
   * every formatting and progress method inherits that.
   */
  public long getStart_timestamp() {
    return Long.parseLong(start_timestamp);
  }


  public long getStopTimestampMS() {
    return getStop_timestamp() * 1000;
  }

  public long getStop_timestamp() {
    return Long.parseLong(stop_timestamp);
  }

  public String getTitle() {
    return title == null ? null : new String(android.util.Base64.decode(title, 0));
  }

  public void setChannel_id(String channel_id) {
    this.channel_id = channel_id;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setEnd(String end) {
    this.end = end;
  }

  public void setEpg_id(String epg_id) {
    this.epg_id = epg_id;
  }

  public void setHas_archive(String has_archive) {
    this.has_archive = has_archive;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLang(String lang) {
    this.lang = lang;
  }

  public void setNow_playing(String now_playing) {
    this.now_playing = now_playing;
  }

  public void setStart(String start) {
    this.start = start;
  }

  public void setStart_timestamp(String start_timestamp) {
    this.start_timestamp = start_timestamp;
  }

  public void setStop_timestamp(String stop_timestamp) {
    this.stop_timestamp = stop_timestamp;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
