/*
 * Exception carrying an integer status and a text detail, filled from a JSON error response, from
 * a caught network Throwable, or directly; getMessage falls back to the status number when no
 * detail text is present.
 */
package com.player.framework;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

public class CalroriaException extends Exception implements Serializable {

    private int status;
    private String detail;

    public CalroriaException() {
    }

    /**
     * Expects JSON with "status" and "detail" keys whose status text is a whole number; any
     * failure, such as invalid JSON, a missing key or a non-numeric status, sets status -1 and an
     * empty detail, so getMessage then returns "-1".
     */
    public void parseResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            status = Integer.parseInt(json.getString("status"));
            detail = json.getString("detail");
        } catch (Exception e) {
            status = -1;
            detail = "";
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Maps the cause to a status: 1 for an unknown host, 2 for a socket timeout, 3 for an SSL
     * handshake failure, and otherwise 0 with the cause's own message. A null cause falls to the
     * last branch, getMessage throws there, and the catch sets status -1.
     */
    public void setFromThrowable(Throwable e) {
        try {
            if (e instanceof UnknownHostException) {
                status = 1;
                detail = "No Internet Please Check Your Connection!";
            }
            else if (e instanceof SocketTimeoutException) {
                status = 2;
                detail = "No Internet Please Check Your Connection!";
            }
            else if (e instanceof SSLHandshakeException){
                status = 3;
                detail = "Date time error!";
            }
            else {
                status = 0;
                detail = e.getMessage();
            }

        } catch (Exception formatEx) {
            status = -1;
            detail = formatEx.getMessage();
        }
    }

    public CalroriaException setDetail(String msg) {
        detail = msg;
        return this;
    }

    @Override
    public String getMessage() {
        if (detail == null || detail.trim().equals("")) {
            return String.valueOf(status);
        }
        return detail;
    }

    public CalroriaException(Throwable e) {
        setFromThrowable(e);
    }

    public CalroriaException(int status, String detail) {
        this.status = status;
        this.detail = detail;
    }

    public CalroriaException(String response) {
        parseResponse(response);
    }
}
