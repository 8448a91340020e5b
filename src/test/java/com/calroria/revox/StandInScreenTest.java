package com.calroria.revox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.Media;
import com.player.framework.helper.DataHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * For screen tests against the server stand-in: the App pointed at a started stand-in, with this
 * device subscribed by the test's own call.
 */
public abstract class StandInScreenTest {

    protected StandInServer server;
    protected App app;

    @Before
    public void startStandIn() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "screens-test-device");
        server = new StandInServer().start();
        server.subscribe(app.getSerial());
        DataHelper.putPreference(app, "SETTINGS", "SERVER_URL", server.apiUrl());
        DataHelper.putPreference(app, "SETTINGS", "LOG_SERVER_URL", server.baseUrl());
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** Fetches the catalogue as the login flow does and hands it to the App. */
    protected void loadCatalogue() {
        final Media[] media = new Media[1];
        app.getApiFactory().getMedia(new ApiListenerV3() {
            @Override
            public void onGetMedia(Media result) {
                media[0] = result;
            }
        });
        await(() -> media[0] != null);
        app.setMedia(media[0]);
    }

    /** Runs the main looper, with short real sleeps for network I/O, until the condition holds (10 s at most). */
    protected static void await(BooleanSupplier condition) {
        try {
            // Counted in real sleeps: the sandbox's clock is Robolectric's.
            for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met within 10 s", condition.getAsBoolean());
    }
}
