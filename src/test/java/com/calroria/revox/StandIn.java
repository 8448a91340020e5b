package com.calroria.revox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.helper.DataHelper;

import java.util.concurrent.Callable;

import stubs.server.StandInServer;

/** Points the app at a fresh middleware stand-in, as a device with the given id. */
public final class StandIn {

    public static StandInServer start(String deviceId, boolean subscribed) throws Exception {
        StandInServer server = new StandInServer().start();
        App app = (App) CalroriaPlayerAppV3.getInstance();
        DataHelper.putPreference(app, "SETTINGS", "SERVER_URL", server.apiUrl());
        DataHelper.putPreference(app, "SETTINGS", "LOG_SERVER_URL", server.baseUrl());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        if (subscribed) {
            server.subscribe(app.getSerial());
        }
        return server;
    }

    /** Runs the main looper, with short real sleeps for the network, until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not met in 10 s", condition.call());
    }

    /** The parent password the stand-in keeps for this device, asked through the app's API. */
    public static String parentPassword() throws Exception {
        final String[] password = new String[1];
        CalroriaPlayerAppV3.getInstance().getApiFactory().getParentPassword(new ApiListenerV3() {
            @Override
            public void onGetParentPassword(String parentPassword) {
                password[0] = parentPassword;
            }
        });
        await(() -> password[0] != null);
        return password[0];
    }
}
