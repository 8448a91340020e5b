/*
 * Carries a string value together with a success flag, and Jackson skips unknown JSON properties
 * when it binds this class.
 */
package com.player.framework.api.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StringResult {

    //<editor-fold desc="members">
    private String value;
    private boolean ok;
    //</editor-fold>

    //<editor-fold desc="Getters">
    public String getValue() {
        return value;
    }

    public boolean isOk() {
        return ok;
    }
    //</editor-fold>

    //<editor-fold desc="Setter">
    public void setOk(boolean ok) {
        this.ok = ok;
    }

    /**
     * No setter takes the value alone, so the flag must be passed each time the value changes; the
     * method returns this so calls can be chained.
     */
    public StringResult setValue(String value, boolean isOkay) {
        this.value = value;
        this.setOk(isOkay);
        return this;
    }
    //</editor-fold>
}
