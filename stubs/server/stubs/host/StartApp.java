/*
 * The start command, not a test: the stand-in for the Android TV box that would start the app.
 * It starts the middleware stand-in on this machine, starts the app in Robolectric from its
 * manifest (the Application com.calroria.revox.App, then the launcher activity), follows the
 * screens the app starts until the screen settles, prints the screen's visible texts (and toasts)
 * and writes a PNG of it to target/screen.png. Run: mvn -B test -Dtest=StartApp
 * A new device is not subscribed, so it ends on the subscribe screen, as a new box would.
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calroria.revox.App;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.helper.DataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer().start();
        try {
            App app = (App) CalroriaPlayerAppV3.getInstance();
            DataHelper.putPreference(app, "SETTINGS", "SERVER_URL", server.apiUrl());
            DataHelper.putPreference(app, "SETTINGS", "LOG_SERVER_URL", server.baseUrl());
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, System.getProperty("device", "new-tv-box"));

            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, PackageManager.MATCH_ALL).get(0);
            launch.setClassName(app, launcher.activityInfo.name);
            Activity screen = start(launch);

            long quietSince = System.currentTimeMillis();
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                    && System.currentTimeMillis() - quietSince < 2000; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    screen = start(next);
                    quietSince = System.currentTimeMillis();
                }
            }

            System.out.println("== Screen: " + screen.getClass().getName());
            List<String> texts = new ArrayList<>();
            collectTexts(screen.getWindow().getDecorView(), texts);
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null && toast.getView() != null) {
                collectTexts(toast.getView(), texts);
            }
            for (String text : texts) {
                System.out.println(text);
            }

            View root = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== PNG: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                texts.add(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
