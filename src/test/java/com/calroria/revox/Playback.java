package com.calroria.revox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.calroria.revox.view.activity.FirstActivity;
import com.calroria.revox.view.activity.MainActivity;
import com.player.framework.R;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.Media;
import com.player.framework.helper.DataHelper;
import com.player.framework.view.mediaview.MediaView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * What ExoPlayer needs under Robolectric to play the stand-in's media: decoders for H.264 and
 * AAC (Robolectric's pass the bytes through), a real surface behind the media view's SurfaceView,
 * and a fake clock that moves on while the loader threads read from the network.
 */
public final class Playback {

    /**
     * Decoders for the stand-in's media, and Picasso set up by its provider as Android does at
     * start (Robolectric creates a provider only when asked for it).
     */
    public static void prepare() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        for (String[] codec : new String[][]{{"video/avc", "test.avc"}, {"audio/mp4a-latm", "test.aac"}}) {
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, codec[0]);
            MediaCodecInfo.CodecCapabilities caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                    .setMediaFormat(format).setIsEncoder(false)
                    .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0])
                    .setColorFormats(codec[0].startsWith("video") ? new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible} : new int[0])
                    .build();
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(codec[1]).setIsEncoder(false).setCapabilities(caps).build());
            ShadowMediaCodec.addDecoder(codec[1], new ShadowMediaCodec.CodecConfig(150000, 150000, (in, out) -> out.put(in)));
        }
    }

    /** Tells the media view's SurfaceView callbacks that a surface exists, as a window would. */
    public static void giveSurface(MediaView mediaView) {
        final Surface surface = new Surface(new SurfaceTexture(0));
        SurfaceView surfaceView = mediaView.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /** Moves the fake clock in 20 ms steps, with short real sleeps, until the condition holds (10 s). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue("condition not met in 10 s", condition.call());
    }

    /** Logs in through FirstActivity (START_CATEGORY when given) and opens the main screen it starts. */
    public static ActivityController<MainActivity> openMain(String category) throws Exception {
        DataHelper.setFirstTimeRun(App.getInstance(), false);
        // a static the last START_CATEGORY left behind
        App.defaultText = null;
        Intent login = new Intent(App.getInstance(), FirstActivity.class);
        if (category != null)
            login.putExtra("START_CATEGORY", category);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, login).setup().get();
        StandIn.await(() -> shadowOf(first).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(first).getNextStartedActivity()).setup();
        // the screen's delayed loads (bouquet 300 ms, grid selection 1 s)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return main;
    }

    /** Fetches the catalogue from the stand-in and gives it to the app, as FirstActivity does. */
    public static Media loadMedia() throws Exception {
        final App app = (App) App.getInstance();
        final Media[] media = new Media[1];
        app.getApiFactory().getMedia(new ApiListenerV3() {
            @Override
            public void onGetMedia(Media result) {
                media[0] = result;
                app.setMedia(result);
            }
        });
        StandIn.await(() -> media[0] != null);
        return media[0];
    }
}
