/*
 * Sends one BaseLogBody through the app's LoggingFactory and checks the entry StandInServer
 * receives. Besides the fields set on the body, the entry must carry the app name, version, client
 * symbol, middleware URL and MAC values the factory adds. Delivery is polled for up to 10 s, and
 * the server is stopped in finally even when an assertion fails.
 */
package com.player.framework.api.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.player.framework.CalroriaPlayerAppV3;
import com.calroria.revox.StandIn;
import com.player.framework.api.logging.model.BaseLogBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoggingFactoryTest {

    @Test
    public void insertLogSendsTheStreamWithAppAndDeviceIdentity() throws Exception {
        StandInServer server = StandIn.start("log-device", false);
        try {
            BaseLogBody log = new BaseLogBody();
            log.setStreamName("Harbor News");
            log.setStreamType("LIVE");
            log.setStreamRequestUrl(server.baseUrl() + "live/ch-harbor/index.m3u8");
            log.setStatusCode("200");
            log.setDuration(42);
            // insertLog must return true, yet the entry is still polled for below, since the test
            // does not assume it has reached the server by then.
            assertTrue(CalroriaPlayerAppV3.getInstance().getLoggingFactory().insertLog(log));

            List<Map<String, Object>> entries = server.logEntries();
            // Deadline of 10,000 ms from now, checked every 10 ms, stopping at the first entry.
            for (long end = System.currentTimeMillis() + 10000; entries.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                entries = server.logEntries();
            }
            assertEquals(1, entries.size());
            Map<String, Object> entry = entries.get(0);
            assertEquals("Harbor News", entry.get("streamName"));
            // 42 is boxed to an Integer, so the parsed value must be an Integer, not a Long, for
            // this to pass.
            assertEquals(42, entry.get("duration"));
            assertEquals("200", entry.get("statusCode"));
            assertEquals("TV Plus", entry.get("appName"));
            assertEquals("3.288", entry.get("version"));
            assertEquals("androidtv", entry.get("apiClientSymbol"));
            assertEquals(server.apiUrl(), entry.get("mwUrl"));
            assertEquals(CalroriaPlayerAppV3.getInstance().getStalkerMac(), entry.get("stalkerMac"));
            // Only the presence of mac3 is checked, not its value.
            assertTrue(entry.containsKey("mac3"));
        } finally {
            server.stop();
        }
    }
}
