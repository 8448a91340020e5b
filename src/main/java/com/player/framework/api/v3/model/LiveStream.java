/*
 * Adds catchup, icon and programme-guide data to a stream. It also caches the end time of
 * whichever programme was playing when the guide list was set. setEpgList stores the list and
 * records that end time. mustRequestEpg later compares the cached time with the clock to decide
 * whether a fresh guide is due.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveStream extends BaseStream implements Serializable {

	private CatchupServer catchupServer;
	private String catchupStreamName;
	private String epgChannelId;
	private List<BaseEpg> epgList;
	private long nowEpgEndTime;
	private String icon;

	public CatchupServer getCatchupServer() {
		// While no server is set, each call returns a new CatchupServer that is not stored, so
		// changes made to it are lost.
		return catchupServer == null ? new CatchupServer() : catchupServer;
	}

	public String getCatchupStreamName() {
		return catchupStreamName;
	}

	public String getEpgChannelId() {
		return epgChannelId;
	}

	public List<BaseEpg> getEpgList() {
		return epgList == null ? new ArrayList<BaseEpg>() : epgList;
	}

	public String getIcon() {
		// A null icon encodes to an empty string, which leaves only the directory prefix.
		return "live-streams/icons/" + encode(icon);
	}

	public BaseEpg getNowEpg() {
		if (epgList == null) {
			return null;
		}

		for (BaseEpg epgData : epgList) {
			if (epgData.isNowPlaying()) {
				return epgData;
			}
		}

		return null;
	}

	public boolean hasCatchup() {
		return catchupServer != null && catchupServer.getUrl() != null && !catchupServer.getUrl().trim().equals("");
	}

	public boolean hasEpg() {
		return epgChannelId != null && !epgChannelId.trim().equals("");
	}

	public boolean hasIcon() {
		return icon != null && !icon.trim().isEmpty();
	}

	public boolean mustRequestEpg() {
		// A value of -1 means no programme was playing when the list was set. The default of 0
		// passes this check, so a stream with an epg channel id returns true until setEpgList
		// runs.
		if (nowEpgEndTime < 0) {
			return false;
		}

		return hasEpg() && System.currentTimeMillis() > nowEpgEndTime;
	}

	public void setCatchupServer(CatchupServer catchupServer) {
		this.catchupServer = catchupServer;
	}

	public void setEpgChannelId(String epgChannelId) {
		this.epgChannelId = epgChannelId;
	}

	public void setEpgList(List<BaseEpg> epgList) {
		this.epgList = epgList;

		BaseEpg nowEpgData = getNowEpg();
		nowEpgEndTime = nowEpgData == null ? -1 : nowEpgData.getEnd().getTime();
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}
