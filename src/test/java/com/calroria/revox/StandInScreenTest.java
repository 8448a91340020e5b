package com.calroria.revox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.calroria.revox.view.activity.MainActivity;

import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.Media;
import com.player.framework.helper.DataHelper;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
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

    /** The main screen as the login flow leaves it: the catalogue loaded, the live section open. */
    protected MainActivity openMain() {
        loadCatalogue();
        Robolectric.setupContentProvider(PicassoProvider.class);
        DataHelper.setFirstTimeRun(app, false);
        App.defaultText = "LIVE";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return main;
    }

    /** Picks a guide entry (0 Categories ... 5 Search, 6 Settings); returns the screen it opened for a result. */
    protected static ShadowActivity.IntentForResult openFromGuide(MainActivity main, int entry) {
        main.getBouquetView2().setCurrentPosition(entry, -1);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivityForResult();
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
