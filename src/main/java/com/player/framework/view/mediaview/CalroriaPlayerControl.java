package com.player.framework.view.mediaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import com.google.android.exoplayer2.Player;
import com.player.framework.R;

/**
 * MediaView's playback controller. Its layout is set at run time (setCustomLayoutRes) and may
 * hold exo_play, exo_pause, exo_ffwd and exo_rew, which play, pause and seek the attached
 * player; any other views of the layout (track buttons, titles) are left to the host. Play and
 * pause show one at a time, following the player. Shown, it hides itself after the show timeout;
 * a timeout of 0 or less keeps it up until hideController.
 */
public class CalroriaPlayerControl extends FrameLayout {

    private static final long FAST_FORWARD_MS = 15000;
    private static final long REWIND_MS = 5000;

    private Player player;
    private int showTimeoutMs = 5000;

    private View playButton;
    private View pauseButton;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            updatePlayPause();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            updatePlayPause();
        }
    };

    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            hideController();
        }
    };

    public CalroriaPlayerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setCustomLayoutRes(@LayoutRes int layoutRes) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, this);

        playButton = findViewById(R.id.exo_play);
        pauseButton = findViewById(R.id.exo_pause);
        View ffwdButton = findViewById(R.id.exo_ffwd);
        View rewButton = findViewById(R.id.exo_rew);

        if (playButton != null) {
            playButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player != null) player.setPlayWhenReady(true);
                    restartHideTimer();
                }
            });
        }
        if (pauseButton != null) {
            pauseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player != null) player.setPlayWhenReady(false);
                    restartHideTimer();
                }
            });
        }
        if (ffwdButton != null) {
            ffwdButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    seekBy(FAST_FORWARD_MS);
                }
            });
        }
        if (rewButton != null) {
            rewButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    seekBy(-REWIND_MS);
                }
            });
        }
        updatePlayPause();
    }

    public void setPlayer(Player player) {
        if (this.player == player) return;
        if (this.player != null) this.player.removeListener(playerListener);
        this.player = player;
        if (player != null) player.addListener(playerListener);
        updatePlayPause();
    }

    public void setShowTimeoutMs(int showTimeoutMs) {
        this.showTimeoutMs = showTimeoutMs;
        if (isControllerShowing()) restartHideTimer();
    }

    public boolean isControllerShowing() {
        return getVisibility() == VISIBLE;
    }

    public void showController() {
        setVisibility(VISIBLE);
        updatePlayPause();
        restartHideTimer();
    }

    public void hideController() {
        removeCallbacks(hideAction);
        setVisibility(GONE);
    }

    private void restartHideTimer() {
        removeCallbacks(hideAction);
        if (showTimeoutMs > 0 && isControllerShowing()) {
            postDelayed(hideAction, showTimeoutMs);
        }
    }

    /** Within the stream: not before 0, not past a known duration; only when it can seek. */
    private void seekBy(long offsetMs) {
        restartHideTimer();
        if (player == null || !player.isCurrentWindowSeekable()) return;
        long position = Math.max(0, player.getCurrentPosition() + offsetMs);
        long duration = player.getDuration();
        if (duration > 0) position = Math.min(position, duration);
        player.seekTo(position);
    }

    private void updatePlayPause() {
        boolean playing = player != null
                && player.getPlaybackState() != Player.STATE_IDLE
                && player.getPlaybackState() != Player.STATE_ENDED
                && player.getPlayWhenReady();
        // The button that hides hands its focus to the one that shows, so the remote stays on it.
        boolean focused = (playButton != null && playButton.isFocused()) || (pauseButton != null && pauseButton.isFocused());
        if (playButton != null) playButton.setVisibility(playing ? GONE : VISIBLE);
        if (pauseButton != null) pauseButton.setVisibility(playing ? VISIBLE : GONE);
        View shown = playing ? pauseButton : playButton;
        if (focused && shown != null) shown.requestFocus();
    }
}
