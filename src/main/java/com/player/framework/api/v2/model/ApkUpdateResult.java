package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The v2 update check's answer: whether a newer build than the year code sent exists, where to
 * download it, what changed (HTML) and whether the update is forced.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApkUpdateResult implements Serializable {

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
}
