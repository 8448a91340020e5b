package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The update check's answer: whether a newer build than the one sent exists, where to download
 * it, what changed (HTML) and whether the update is forced.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApkUpdateResult extends BaseModel implements Serializable {

    private boolean updateAvailable;
    private String version;
    private String downloadLink;
    private String whatsNew;
    private boolean forced;

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public String getVersion() {
        return version;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getWhatsNew() {
        return whatsNew;
    }

    public boolean isForced() {
        return forced;
    }

    public void setUpdateAvailable(boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setWhatsNew(String whatsNew) {
        this.whatsNew = whatsNew;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }
}
