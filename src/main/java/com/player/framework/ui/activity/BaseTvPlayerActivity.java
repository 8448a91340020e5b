package com.player.framework.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import com.player.framework.api.logging.LoggingFactory;
import com.player.framework.view.mediaview.MediaViewStream;
import com.player.framework.view.mediaview.TvMediaView;

import java.util.ArrayList;

/**
 * Full-screen player screen: one TvMediaView with the default remote keys, playing the stream
 * (or the playlist) it was started with, from the stream's watched seconds. Subclasses set their
 * controller layout in onPlayerSetup and may keep Back in canExitOnBack. On finishing, it returns
 * RESULT_OK with VOD_ID, TOTAL_SECONDS and PROGRESS_SECONDS of the stream that is playing (no
 * result when nothing plays, e.g. after the retries failed). Leaving the screen ends it.
 */
public class BaseTvPlayerActivity extends BaseTvActivity {

    private static final String EXTRA_PLAYLIST = "PLAYLIST";
    private static final String EXTRA_PLAYLIST_INDEX = "PLAYLIST_INDEX";

    private TvMediaView mediaView;
    private ArrayList<MediaViewStream> playlist;
    private int playlistIndex;
    private MediaViewStream stream;

    /** Starts the player for a result, delivered to activity with requestCode. */
    public static void startPlayer(Activity activity, Class<? extends Activity> playerClass, MediaViewStream stream, int requestCode) {
        startPlayerForStream(activity, playerClass, stream, requestCode, true);
    }

    /** forResult false starts it without a result (requestCode unused). */
    public static void startPlayerForStream(Activity activity, Class<? extends Activity> playerClass, MediaViewStream stream, int requestCode, boolean forResult) {
        ArrayList<MediaViewStream> playlist = new ArrayList<>();
        playlist.add(stream);
        startPlayer(activity, playerClass, playlist, 0, requestCode, forResult);
    }

    /**
     * Plays playlist.get(index); playNext and playPrevious move along the list, e.g. a season's
     * episodes.
     */
    public static void startPlayer(Activity activity, Class<? extends Activity> playerClass, ArrayList<MediaViewStream> playlist, int index, int requestCode) {
        startPlayer(activity, playerClass, playlist, index, requestCode, true);
    }

    private static void startPlayer(Activity activity, Class<? extends Activity> playerClass, ArrayList<MediaViewStream> playlist, int index, int requestCode, boolean forResult) {
        Intent intent = new Intent(activity, playerClass);
        intent.putExtra(EXTRA_PLAYLIST, playlist);
        intent.putExtra(EXTRA_PLAYLIST_INDEX, index);
        if (forResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaView = new TvMediaView(this, null);
        mediaView.setBackgroundColor(Color.BLACK);
        setContentView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mediaView.setupDefaultKeys();
        mediaView.setKeepScreenOn(true);
        mediaView.setFocusable(true);
        mediaView.requestFocus();
        mediaView.setLoggingFactory(getLoggingFactory());
        onPlayerSetup();

        playlist = (ArrayList<MediaViewStream>) getIntent().getSerializableExtra(EXTRA_PLAYLIST);
        playlistIndex = getIntent().getIntExtra(EXTRA_PLAYLIST_INDEX, 0);
        if (playlist != null && playlistIndex >= 0 && playlistIndex < playlist.size()) {
            playStream(playlist.get(playlistIndex));
        }
    }

    public TvMediaView getMediaView() {
        return mediaView;
    }

    /** Plays stream from its watched seconds; subclasses show its name and picture. */
    public void playStream(MediaViewStream stream) {
        this.stream = stream;
        mediaView.playFrom(stream, stream.getWatchedSeconds());
    }

    /** Called once the media view exists, before the first stream plays. */
    public void onPlayerSetup() {
    }

    /** The factory the media view logs each played stream to; null logs nothing. */
    public LoggingFactory getLoggingFactory() {
        return null;
    }

    /** Back finishes the screen only when this returns true. */
    public boolean canExitOnBack() {
        return true;
    }

    /** The next entry of the playlist, if there is one. */
    public void playNext() {
        if (playlist != null && playlistIndex + 1 < playlist.size()) {
            playStream(playlist.get(++playlistIndex));
        }
    }

    /** The previous entry of the playlist, if there is one. */
    public void playPrevious() {
        if (playlist != null && playlistIndex > 0) {
            playStream(playlist.get(--playlistIndex));
        }
    }

    @Override
    public void onBackPressed() {
        if (canExitOnBack()) {
            setPlaybackResult();
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isFinishing()) {
            setPlaybackResult();
            finish();
        }
    }

    /** Set before finishing, while the media view still has the stream and its player. */
    private void setPlaybackResult() {
        if (stream != null && mediaView.getStream() != null) {
            Intent data = new Intent();
            data.putExtra("VOD_ID", stream.getId());
            data.putExtra("TOTAL_SECONDS", mediaView.getStreamLengthInSeconds());
            data.putExtra("PROGRESS_SECONDS", mediaView.getStreamProgressInSeconds());
            setResult(RESULT_OK, data);
        }
    }

    @Override
    protected void onDestroy() {
        mediaView.stopPlayback();
        super.onDestroy();
    }
}
