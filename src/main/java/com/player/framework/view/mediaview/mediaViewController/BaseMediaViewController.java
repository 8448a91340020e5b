/*
 * An overlay FrameLayout placed over a MediaView to show channel name and logo plus video, audio
 * and text track buttons, which it hides again after a timeout. Subclasses inflate their layout
 * through setLayout, look up views in bindViews, and return them from the abstract getters; any
 * getter may return null and is checked before use. show wires the buttons, makes the overlay
 * visible and starts the hide timer, which every button focus change restarts. Clicking a button
 * opens a popup list of that kind of track. Picking one stores its index as the button's tag, sets
 * the track on the media view and tells the TrackSelectListener. setMediaView must run before show
 * or the track getters, which dereference the media view.
 */
package com.player.framework.view.mediaview.mediaViewController;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.util.Log;
import com.player.framework.R;
import com.player.framework.helper.ScreenHelper;
import com.player.framework.view.mediaview.MediaView;
import com.player.framework.view.mediaview.MediaViewTrack;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public abstract class BaseMediaViewController extends FrameLayout {

    /**
     * Null until setMediaView; the track getters and button click handlers read tracks from it.
     */
    private MediaView mediaView;
    /**
     * Delay before hide, in seconds; restartHideTimer multiplies it by 1000.
     */
    private int timeoutSeconds = 10;
    private TrackSelectListener trackSelectListener;
    /**
     * Replaced on each timer restart, after the old one's pending hide has been cancelled.
     */
    private Handler handler;
    /**
     * The most recent track popup, dismissed by hide or by picking a track.
     */
    private PopupWindow trackPopup;
    // Picasso holds a target only weakly, so the logo's target is kept here until it loads.
    private Target logoTarget;

    public BaseMediaViewController(@NonNull Context context) {
        super(context);
        // Starts hidden; only show makes it visible.
        this.setVisibility(View.GONE);
    }
    /**
     * Called by setLayout after inflation, so subclass view lookups here see the new layout.
     */
    public void bindViews() {}

    public abstract View getVideoTracksButton();
    public abstract View getAudioTracksButton();
    public abstract View getTextTracksButton();
    public abstract TextView getTitleTextView();
    public abstract ImageView getIconImageView();

    //region Public Members
    public final void hide()
    {
        // Also dismisses any open track popup, then hands focus to the parent, which is the media
        // view once setMediaView has run.
        this.setVisibility(View.GONE);
        if (trackPopup != null) trackPopup.dismiss();
        ((View)getParent()).requestFocus();
    }
    public SpannableString getBitrateString()
    {
        // Example: height 720 with a selected video track of negative bitrate gives "720p auto",
        // with "720p" bold and " auto" red at 24 px. A height of 0 or less with negative bitrate
        // gives "Auto", and a non-negative bitrate gives plain "720p".
        String text = this.mediaView.getCurrentVideoHeight() + "p";
        if (getSelectedVideoTrack().getBitrate() < 0)
        {
            if (this.mediaView.getCurrentVideoHeight() <= 0)
            {
                return new SpannableString("Auto");
            }

            SpannableStringBuilder builder = new SpannableStringBuilder(text + " auto");
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(24), text.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.RED), text.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return new SpannableString(builder);
        }
        return new SpannableString(text);
    }
    public final MediaViewTrack getSelectedAudioTrack()
    {
        // With no button or no tracks, a new placeholder labelled "None" is returned each call, so
        // it never equals an earlier result by reference.
        if (getAudioTracksButton() == null || this.mediaView.getAudioTracks() == null || this.mediaView.getAudioTracks().size() <= 0)
        {
            return new MediaViewTrack("None");
        }

        // The button's tag holds the selected track's index and is set when a track is picked from
        // the menu. With no tag, or one past the tracks of a stream played since, the first track
        // is used.
        Integer tag = (Integer)getAudioTracksButton().getTag();
        if (tag == null || tag >= this.mediaView.getAudioTracks().size()) tag = 0;

        return this.mediaView.getAudioTracks().get(tag);
    }
    public final MediaViewTrack getSelectedTextTrack()
    {
        // Same rules as the audio getter, using the text button's tag and text tracks.
        if (getTextTracksButton() == null || this.mediaView.getTextTracks() == null || this.mediaView.getTextTracks().size() <= 0)
        {
            return new MediaViewTrack("None");
        }

        Integer tag = (Integer)getTextTracksButton().getTag();
        if (tag == null || tag >= this.mediaView.getTextTracks().size()) tag = 0;

        return this.mediaView.getTextTracks().get(tag);
    }
    public final MediaViewTrack getSelectedVideoTrack()
    {
        // Same rules again for video, except the placeholder is labelled "Auto".
        if (getVideoTracksButton() == null || this.mediaView.getVideoTracks() == null || this.mediaView.getVideoTracks().size() <= 0)
        {
            return new MediaViewTrack("Auto");
        }

        Integer tag = (Integer)getVideoTracksButton().getTag();
        if (tag == null || tag >= this.mediaView.getVideoTracks().size()) tag = 0;

        return this.mediaView.getVideoTracks().get(tag);
    }
    public final void setChannelInfo(String logoUrl, @DrawableRes final int placeHolder, String name)
    {
        // Clearing first means an empty or null logo URL leaves no old logo behind, and a null
        // title view keeps "N/A" skipped as well.
        resetInfo();

        if (getTitleTextView() != null)
        {
            getTitleTextView().setText(name);
        }

        if (logoUrl != null && !logoUrl.isEmpty())
        {
            // Loads the logo scaled to fit a 75 dp square with its aspect ratio kept, skipping the
            // disk cache. The placeholder shows while loading and on failure.
            Picasso.get()
                    .load(logoUrl)
                    .resize((int)ScreenHelper.dpToPx(getContext(), 75), (int)ScreenHelper.dpToPx(getContext(), 75))

                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .centerInside()
                    .into(logoTarget = new Target() {
                        @Override public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            if (getIconImageView() != null) getIconImageView().setImageResource(placeHolder);
                        }
                        @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
                            if (getIconImageView() != null) getIconImageView().setImageResource(placeHolder);
                        }
                        @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) { if (getIconImageView() != null) getIconImageView().setImageBitmap(bitmap); }
                    });
        }
    }
    public final void setMediaView(MediaView mediaView)
    {
        this.mediaView = mediaView;
        // The controller becomes a child of the media view. Calling this again without first
        // removing it from its old parent makes addView throw, since a view has only one parent.
        this.mediaView.addView(this);
    }
    public final void setOnTrackSelectListener(TrackSelectListener listener)
    {
        // Only one listener is kept; a new call replaces it, and null stops the notices.
        this.trackSelectListener = listener;
    }
    public final void setOnButtonClickListener(final OnClickListener listener)
    {

    }
    /**
     * Track button tags are not reset, so earlier picks survive a channel change unless they are
     * out of range for the new track lists.
     */
    public void resetInfo()
    {
        if (getTitleTextView() != null) getTitleTextView().setText("N/A");
        if (getIconImageView() != null) getIconImageView().setImageBitmap(null);

        if (getVideoTracksButton() != null)
        {
            if (getVideoTracksButton() instanceof TextView)
            {
                ((TextView)getVideoTracksButton()).setText("Auto");
            }
        }
    }
    public void setLayout(@LayoutRes int rId)
    {
        // Old children are removed first so layouts don't stack. bindViews runs after inflation,
        // so its lookups find the new views.
        removeAllViews();
        inflate(getContext(), rId, this);
        bindViews();
    }

    public final void show()
    {
        // Rebinding hides the overlay for a moment. Visibility is then set and the timer started,
        // so each show gets a full timeout.
        bindTrackButtons();
        setVisibility(View.VISIBLE);
        restartHideTimer();
        // Focus moves to the video button 500 ms after showing rather than at once.
        postDelayed(new Runnable() {
            @Override public void run() {
                if (getVideoTracksButton() != null) getVideoTracksButton().requestFocus();
            }
        }, 500);

        // The video button's label is refreshed from the current bitrate on each show.
        if (getVideoTracksButton() instanceof TextView)
        {
            ((TextView)getVideoTracksButton()).setText(getBitrateString());
        }
    }
    public final void setTimeout(int timeout)
    {
        // Takes effect at the next timer restart; a hide already pending keeps its old delay.
        this.timeoutSeconds = timeout;
    }

    private void showTrackMenu(View from, ArrayList<MediaViewTrack> tracks)
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_media_view_track_menu, null);

        RecyclerView recyclerView = v.findViewById(R.id.trackList);
        MediaViewTrackAdapter adapter = new MediaViewTrackAdapter(getContext(), tracks);
        // The list opens with the button's stored index selected, or the first track when no tag
        // is set.
        adapter.setSelectedIndex(from.getTag() == null ? 0 : (int)from.getTag());
        adapter.setOnTrackClickListener(new MediaViewTrackAdapter.OnTrackClick() {
            @Override public void onTrackSelected(MediaViewTrack track, int index) {
                // The listener is told before the media view switches track and before the tag and
                // label change.
                if (trackSelectListener != null)
                {
                    trackSelectListener.onTrackSelected(track, index);
                }

                mediaView.setTrack(track);
                // This tag is the index the getSelected*Track methods read back.
                from.setTag(index);
                if (from instanceof TextView)
                {
                    ((TextView)from).setText(track.getLabel());
                }

                if (trackPopup != null) trackPopup.dismiss();
            }
            @Override public void onTrackFocused() {
                // Browsing the list cancels the hide timer so the overlay stays up while the menu
                // is open. Nothing in the popup starts it again; the next track-button focus
                // change does.
                if (handler != null) handler.removeCallbacksAndMessages(null);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The fourth argument makes the popup focusable, so D-pad keys go to the list while it is
        // open.
        trackPopup = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        // Measuring before showing gives the popup's natural size for the offset below;
        // unmeasured, both sizes would read 0.
        v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Example: button 60 high and 100 wide, popup 300 high and 200 wide. x is 50 - 100 = -50,
        // centring the popup over the button, and y is -300 - 60 - 50 = -410. The popup's bottom
        // sits 50 px above the button's top.
        trackPopup.showAsDropDown(from, (from.getWidth() / 2) - (v.getMeasuredWidth() / 2), -v.getMeasuredHeight() - from.getHeight() - 50);
    }
    private void bindTrackButtons()
    {
        // Called from show, so each show replaces the buttons' listeners instead of adding more.
        setVisibility(View.GONE);
        OnFocusChangeListener listener = new OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus)
            {
                // Runs on focus gain and loss alike, so moving between buttons keeps the overlay
                // up.
                restartHideTimer();
            }
        };
        if (getVideoTracksButton() != null) {
            getVideoTracksButton().setOnFocusChangeListener(listener);
            getVideoTracksButton().setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    Log.e("$$$ tracks", String.valueOf(mediaView.getVideoTracks() == null ? 0 : mediaView.getVideoTracks().size()));
                    // A button with no tracks ignores clicks, so no empty menu opens.
                    if (mediaView.getVideoTracks() == null || mediaView.getVideoTracks().size() == 0)
                    {
                        return;
                    }

                    showTrackMenu(getVideoTracksButton(), mediaView.getVideoTracks());
                }
            });
        }

        if (getAudioTracksButton() != null) {
            getAudioTracksButton().setOnFocusChangeListener(listener);
            getAudioTracksButton().setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    if (mediaView.getAudioTracks() == null || mediaView.getAudioTracks().size() == 0)
                    {
                        return;
                    }

                    showTrackMenu(getAudioTracksButton(), mediaView.getAudioTracks());
                }
            });
        }

        if (getTextTracksButton() != null) {
            getTextTracksButton().setOnFocusChangeListener(listener);
            getTextTracksButton().setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    if (mediaView.getTextTracks() == null || mediaView.getTextTracks().size() == 0)
                    {
                        return;
                    }
                    
                    showTrackMenu(getTextTracksButton(), mediaView.getTextTracks());
                }
            });
        }
    }
    private void restartHideTimer() {
        if (handler != null) {
            // Clearing all callbacks cancels the pending hide, so only the newest timer can fire.
            handler.removeCallbacksAndMessages(null);
        }
        // Posts to the looper of the calling thread. Example: a 10 second timeout hides after
        // 10000 ms unless restarted first.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                hide();
            }
        }, timeoutSeconds * 1000);
    }
    //endregion
}
