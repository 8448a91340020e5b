/*
 * A controller layout that adds a programme guide line to the base overlay: programme title, time
 * text and a progress bar. bindViews maps the layout's views to fields, and the getters pass the
 * bitrate, audio and subtitle buttons and the channel views to the base class. resetInfo also
 * clears the guide views, and setEpgInfo fills them; both assume setLayout has already inflated a
 * layout containing the guide views.
 */
package com.player.framework.view.mediaview.mediaViewController;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.player.framework.R;

public class MediaViewControllerEpg extends BaseMediaViewController {

    private ImageView channelLogoView;
    private TextView channelNameView;
    private TextView bitrateButton;
    private View audioButton;
    private View subtitleButton;
    private TextView epgTitleView;
    private TextView epgTimeView;
    private ProgressBar epgProgressBar;

    public MediaViewControllerEpg(@NonNull Context context) {
        super(context);
    }

    /**
     * A missing id leaves its field null. The guide views are used without null checks, so the
     * layout must contain epgTitle, epgTime and epgProgress.
     */
    @Override public void bindViews() {
        super.bindViews();

        bitrateButton = findViewById(R.id.btnBitrate);
        audioButton = findViewById(R.id.btnAudio);
        subtitleButton = findViewById(R.id.btnSubtitle);
        findViewById(R.id.btnEpg);
        epgTitleView = findViewById(R.id.epgTitle);
        epgTimeView = findViewById(R.id.epgTime);
        epgProgressBar = findViewById(R.id.epgProgress);
        channelNameView = findViewById(R.id.channelName);
        channelLogoView = findViewById(R.id.channelLogo);
    }

    /**
     * The bitrate button serves as the video track button, so show gives it the bitrate text.
     */
    @Override public View getVideoTracksButton() { return bitrateButton; }
    @Override public View getAudioTracksButton() { return audioButton; }
    @Override public View getTextTracksButton() { return subtitleButton; }
    @Override public TextView getTitleTextView() { return channelNameView; }
    @Override public ImageView getIconImageView() { return channelLogoView; }

    //region Public Members
    @Override public void resetInfo()
    {
        // Base reset runs first, then the guide goes back to its empty text and a zero bar.
        super.resetInfo();

        epgTitleView.setText("No EPG available.");
        epgTimeView.setText("");
        epgProgressBar.setMax(100);
        epgProgressBar.setProgress(0);
    }
    public final void setEpgInfo(String title, String time, int progress)
    {
        epgTitleView.setText(title);
        epgTimeView.setText(time);
        epgProgressBar.setMax(100);
        // Progress is a percentage, since the max is fixed at 100; ProgressBar clamps values
        // outside 0 to 100, so 45 fills the bar 45%.
        epgProgressBar.setProgress(progress);
    }
    //endregion
}
