/*
 * Live channel stream built on BaseStream, with an icon, catchup settings and a guide list.
 * setEpgList stores the list and caches the end time of the programme on air at that moment.
 * mustRequestEpg compares the clock with that cached time to tell when the guide needs reloading.
 * A null catchup server or list is replaced by a fresh default on each read, and that default is
 * not stored.
 */
package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveStream extends BaseStream implements Serializable {

    private String icon;
    private String epgChannelId;
    private CatchupServer catchupServer;
    private String catchupStreamName;
    private List<BaseEpg> epgList;

    /**
     * Is 0 until setEpgList runs and -1 when nothing was on air then. Otherwise it holds that
     * programme's end time in epoch milliseconds.
     */
    private long nowEpgEndTime;

    public CatchupServer getCatchupServer() {
        return catchupServer == null ? new CatchupServer() : catchupServer;
    }

    public String getCatchupStreamName() {
        return catchupStreamName;
    }

    public String getEpgChannelId() {
        return epgChannelId;
    }

    public List<BaseEpg> getEpgList() {
        return epgList == null ? new ArrayList<>() : epgList;
    }

    public String getIcon() {
        // A relative path; a null icon gives just "live-streams/icons/" because encode returns "".
        return "live-streams/icons/" + encode(icon);
    }

    public BaseEpg getNowEpg() {
        if (epgList == null) {
            return null;
        }

        // Returns the first on-air entry in list order.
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

    /**
     * For example, a list set at 20:10 that holds a 20:00–21:00 programme gives true from just
     * after 21:00, provided an epg channel id exists. Before any setEpgList call the cached value
     * is 0, so a channel with an epg id returns true at once.
     */
    public boolean mustRequestEpg() {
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
        BaseEpg nowEpg = getNowEpg();
        nowEpgEndTime = nowEpg == null ? -1 : nowEpg.getEnd().getTime();
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
