/*
 * Runs catch-up playback on a TV player screen. onPlayerSetup installs the catch-up controller
 * layout, and bindControls wires the bitrate, audio and subtitle buttons to popup track menus.
 * Each show*Tracks method reads one track list from the media view and, if it has entries, passes
 * it to showTrackMenu anchored on the matching button. The chosen index is kept in that button's
 * tag and the open popup in trackPopup. playStream shows the stream name and a logo, and
 * canExitOnBack uses the bitrate button's visibility to decide whether back trims the button bar
 * or leaves.
 */
package com.calroria.revox.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.revox.adapter.MediaViewTrackAdapter;
import com.calroria.tvplus.R;
import com.player.framework.ui.activity.BaseTvPlayerActivity;
import com.player.framework.view.mediaview.MediaViewStream;
import com.player.framework.view.mediaview.MediaViewTrack;
import com.player.framework.view.mediaview.TvMediaView;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TvPlayerCatchupActivity extends BaseTvPlayerActivity {
    /**
     * Filled by bindControls from the current controller layout; each stays null until then, or if
     * that layout has no view with the id.
     */
    private View btnBitrate, btnAudio, btnSubtitle;
    /**
     * Latest popup built by showTrackMenu; each call replaces it, and a selection dismisses
     * whichever popup this field holds at that moment.
     */
    private PopupWindow trackPopup;

    /**
     * Builds a vertical list of tracks in a focusable popup placed above the anchor button. The
     * anchor's tag carries the previously chosen index between openings, so reopening marks it
     * again; with no tag yet, position 0 is marked.
     */
    private void showTrackMenu(View anchor, final TvMediaView mediaView, ArrayList<MediaViewTrack> tracks) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_media_view_track_menu, null);

        RecyclerView trackList = view.findViewById(R.id.trackList);

        MediaViewTrackAdapter adapter = new MediaViewTrackAdapter(this, tracks);
        adapter.setSelectedPosition(anchor.getTag() == null ? 0 : (Integer) anchor.getTag());
        adapter.setOnTrackClickListener(new MediaViewTrackAdapter.OnTrackClick() {
            @Override
            public void onTrackFocused() {
            }

            @Override
            public void onTrackSelected(MediaViewTrack track, int position) {
                // Applies the track to playback and stores its index on the anchor for the next
                // opening. For text buttons, the track label also becomes the button text.
                mediaView.setTrack(track);
                anchor.setTag(position);

                if (anchor instanceof TextView) {
                    ((TextView) anchor).setText(track.getLabel());
                }

                if (trackPopup != null)
                    trackPopup.dismiss();
            }
        });
        trackList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        trackList.setAdapter(adapter);

        // The last argument makes the popup focusable, so remote D-pad keys move through the list
        // rather than through the player controls.
        trackPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Restores the normal info background, whether the popup closes through a selection or
        // through back.
        trackPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                View infoContainer = mediaView.findViewById(R.id.mediaViewInfoContainer);
                if (infoContainer != null) {
                    infoContainer.setBackgroundResource(R.drawable.bg_media_view_container);
                }
            }
        });
        // The popup is not laid out yet, so it is measured at its natural size to get the width
        // and height used for placement.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));

        // Centres the popup on the anchor and lifts it above. showAsDropDown starts at the
        // anchor's bottom-left, so a 100x40 anchor and a 200x300 popup give x = 50 - 100 = -50 and
        // y = -300 - 40 - 50 = -390, leaving a 50-pixel gap above the anchor's top.
        trackPopup.showAsDropDown(anchor, (anchor.getWidth() / 2) - (view.getMeasuredWidth() / 2), (-view.getMeasuredHeight() - anchor.getHeight() - 50));
        // Darkens the info area while the menu is open; the dismiss listener above undoes it.
        View infoContainer = mediaView.findViewById(R.id.mediaViewInfoContainer);
        if (infoContainer != null) {
            infoContainer.setBackgroundResource(R.drawable.bg_media_view_container_dark);
        }
    }

    /**
     * Joins a relative image path to a base, adding one slash when the base lacks it: base a/b and
     * path c.png give a/b/c.png. A path starting with http is returned unchanged, and a null path
     * gives an empty string.
     */
    private String resolveUrl(String baseUrl, String url) {
        if (url == null)
            return "";
        if (baseUrl != null && !baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        if (!url.startsWith("http")) {
            url = baseUrl + url;
        }
        return url;
    }

    private boolean isBitrateVisible() {
        return btnBitrate.getVisibility() == View.VISIBLE;
    }

    /**
     * Looks up the three track buttons inside the media view and attaches click handlers. A button
     * that is not found gets no handler.
     */
    private void bindControls(final TvMediaView mediaView) {
        btnBitrate = mediaView.findViewById(R.id.btnBitrate);
        btnAudio = mediaView.findViewById(R.id.btnAudio);
        btnSubtitle = mediaView.findViewById(R.id.btnSubtitle);

        if (btnBitrate != null) {
            btnBitrate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showVideoTracks(mediaView);
                }
            });
        }
        if (btnAudio != null) {
            btnAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAudioTracks(mediaView);
                }
            });
        }
        if (btnSubtitle != null) {
            btnSubtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSubtitleTracks(mediaView);
                }
            });
        }

    }

    /**
     * Opens the audio menu only when the media view reports at least one audio track; otherwise
     * the click does nothing.
     */
    private void showAudioTracks(TvMediaView mediaView) {
        ArrayList<MediaViewTrack> tracks = mediaView.getAudioTracks();
        if (tracks == null || tracks.size() == 0) {
            return;
        }
        showTrackMenu(btnAudio, mediaView, tracks);
    }

    /**
     * Keeps the three track buttons in the button container and makes them visible, then hides and
     * removes every other child. Focus then moves to the bitrate button.
     */
    private void hideExtraButtons() {
        final ViewGroup container = getMediaView().findViewById(R.id.buttonContainer);
        if (container == null) {
            return;
        }
        // The bound reaches getChildCount(), where getChildAt returns null, so the null check
        // below skips that last step.
        for (int i = 0; i <= container.getChildCount(); i++) {
            final View child = container.getChildAt(i);
            if (child != null) {
                if (child.getId() != R.id.btnAudio && child.getId() != R.id.btnSubtitle && child.getId() != R.id.btnBitrate) {
                    // Hiding takes effect at once, while the removal is posted to run after the
                    // loop so the indexes stay valid while it walks the children.
                    child.setVisibility(View.GONE);
                    container.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            container.removeView(child);
                        }
                    }, 0);
                } else {
                    container.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
        }
        btnBitrate.requestFocus();
    }

    /**
     * Video tracks use the bitrate button as anchor, so that button's tag and label follow the
     * chosen quality.
     */
    private void showVideoTracks(TvMediaView mediaView) {
        ArrayList<MediaViewTrack> tracks = mediaView.getVideoTracks();
        if (tracks == null || tracks.size() == 0) {
            return;
        }
        showTrackMenu(btnBitrate, mediaView, tracks);
    }

    /**
     * Text tracks feed the subtitle menu; an empty or null list leaves the button inert.
     */
    private void showSubtitleTracks(TvMediaView mediaView) {
        ArrayList<MediaViewTrack> tracks = mediaView.getTextTracks();
        if (tracks == null || tracks.size() == 0) {
            return;
        }
        showTrackMenu(btnSubtitle, mediaView, tracks);
    }

    /**
     * While the bitrate button is hidden, back restores the track-only button bar and consumes the
     * press. Once that button is visible, back is allowed to leave.
     */
    @Override
    public boolean canExitOnBack() {

        if (!isBitrateVisible()) {
            hideExtraButtons();
            return false;
        } else {
            return true;
        }

    }

    /**
     * After the base class starts the stream, fills in the channel name and logo if the controller
     * layout has those views. The logo comes from a URL resolved against a fixed base, else from a
     * drawable on the stream, else the default image. URL loads skip the image cache and show the
     * default image while loading and on failure.
     */
    @Override
    public void playStream(MediaViewStream stream) {
        super.playStream(stream);
        TextView channelName = getMediaView().findViewById(R.id.channelName);
        if (channelName != null) {
            channelName.setText(stream.getName());
        }

        ImageView channelLogo = getMediaView().findViewById(R.id.channelLogo);
        if (channelLogo != null) {
            if (stream.hasImageUrl()) {
                // Load the image from the stream's URL
                Picasso.get().load(resolveUrl("https://images.example:2053/media/api/", stream.getImageUrl()))
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .placeholder(R.drawable.default_channel_svg)
                        .error(R.drawable.default_channel_svg)
                        .into(channelLogo);

            } else if (stream.hasImageDrawable()) {
                channelLogo.setImageDrawable(stream.getImageDrawable());
            } else {
                channelLogo.setImageResource(R.drawable.default_channel_svg);
            }

        }
    }

    /**
     * The catch-up layout is set before bindControls, so the id lookups search that layout.
     */
    @Override
    public void onPlayerSetup() {
        getMediaView().setControllerLayout(R.layout.layout_media_view_controller_catchup);
        bindControls(getMediaView());
    }
}
