/*
 * Checks how CalroriaException derives a status and message from a thrown cause or from a server
 * error body. UnknownHostException, SocketTimeoutException and SSLHandshakeException give 1, 2 and
 * 3; any other cause gives 0 and keeps its message. A JSON body with both status and detail is
 * parsed, while a body without detail or one that is not JSON gives -1.
 */
package com.player.framework;

import static org.junit.Assert.assertEquals;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.junit.Test;

public class CalroriaExceptionTest {

    @Test
    public void mapsNetworkFailuresToTheirStatus() {
        assertEquals(1, new CalroriaException(new UnknownHostException("h")).getStatus());
        assertEquals(2, new CalroriaException(new SocketTimeoutException()).getStatus());
        assertEquals(3, new CalroriaException(new SSLHandshakeException("x")).getStatus());
        CalroriaException other = new CalroriaException(new IllegalStateException("boom"));
        assertEquals(0, other.getStatus());
        assertEquals("boom", other.getMessage());
    }

    @Test
    public void parsesServerErrorsAndFallsBackToMinusOne() {
        // The status comes as the string "401" and is read as the int 401, with detail as the
        // message.
        CalroriaException ex = new CalroriaException("{\"status\":\"401\",\"detail\":\"Not activated\"}");
        assertEquals(401, ex.getStatus());
        assertEquals("Not activated", ex.getMessage());

        // Status without detail still gives -1, and the message becomes "-1" too.
        CalroriaException noDetail = new CalroriaException("{\"status\":\"404\"}");
        assertEquals(-1, noDetail.getStatus());
        assertEquals("-1", noDetail.getMessage());
        assertEquals(-1, new CalroriaException("<html>").getStatus());
    }
}
