/*
 * Plays series episodes on a TV player screen. onPlayerSetup installs the episode controller
 * layout, and bindControls connects the bitrate, audio and subtitle buttons to popup track menus
 * and the next and previous buttons to episode stepping. A track button click gets its track list
 * from the media view and, if the list is not empty, opens showTrackMenu anchored on that button.
 * The button's tag remembers the chosen index, and trackPopup holds the open menu so a selection
 * can close it. playStream fills in the title and poster, and canExitOnBack decides from the
 * bitrate button's visibility whether back reshapes the button bar or exits.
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
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.logging.LoggingFactory;
import com.player.framework.ui.activity.BaseTvPlayerActivity;
import com.player.framework.view.mediaview.MediaViewStream;
import com.player.framework.view.mediaview.MediaViewTrack;
import com.player.framework.view.mediaview.TvMediaView;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TvPlayerEpisodesActivity extends BaseTvPlayerActivity {


    /**
     * Assigned in bindControls by id from the episode controller layout; null before that call or
     * when the layout lacks the id.
     */
    private View btnBitrate, btnAudio, btnSubtitle;
    /**
     * Step between episodes through playNext and playPrevious, which this class inherits.
     */
    private View prevEpisodeButton, nextEpisodeButton;

    /**
     * Most recent track popup; each showTrackMenu call overwrites it, and the selection callback
     * dismisses whatever it holds at that time.
     */
    private PopupWindow trackPopup;

    /**
     * Shows the given tracks as a vertical list in a focusable popup above the anchor. The
     * anchor's tag holds the index picked last time, so reopening marks it; an untagged anchor
     * marks position 0.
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
                // Switches playback to the chosen track and tags the anchor with its index for the
                // next opening. A TextView anchor also shows the track label, and the popup then
                // closes.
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

        // Focusable popup, so D-pad input goes to the track list and back closes the menu.
        trackPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Puts the normal info background back whenever the menu closes, by selection or by back.
        trackPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                View infoContainer = mediaView.findViewById(R.id.mediaViewInfoContainer);
                if (infoContainer != null) {
                    infoContainer.setBackgroundResource(R.drawable.bg_media_view_container);
                }
            }
        });
        // Measures the unattached popup content at its natural size, since its width and height
        // are needed before it is shown.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));

        // Places the popup centred over the anchor, 50 pixels above its top. With a 120x40 anchor
        // and a 180x240 popup: x = 60 - 90 = -30 and y = -240 - 40 - 50 = -330, counted from the
        // anchor's bottom-left where showAsDropDown starts.
        trackPopup.showAsDropDown(anchor, (anchor.getWidth() / 2) - (view.getMeasuredWidth() / 2), (-view.getMeasuredHeight() - anchor.getHeight() - 50));
        // The info area stays dark only while the menu is up; the dismiss listener reverses this.
        View infoContainer = mediaView.findViewById(R.id.mediaViewInfoContainer);
        if (infoContainer != null) {
            infoContainer.setBackgroundResource(R.drawable.bg_media_view_container_dark);
        }
    }

    /**
     * Prefixes a relative path with the base, inserting a slash if the base has none: base x/y and
     * path p.jpg become x/y/p.jpg. Paths beginning with http pass through unchanged; a null path
     * returns an empty string.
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
     * Finds the track and episode buttons in the media view. Track buttons are wired only when
     * present, while the next and previous buttons get listeners directly.
     */
    private void bindControls(final TvMediaView mediaView) {
        btnBitrate = mediaView.findViewById(R.id.btnBitrate);
        btnAudio = mediaView.findViewById(R.id.btnAudio);
        btnSubtitle = mediaView.findViewById(R.id.btnSubtitle);
        nextEpisodeButton = mediaView.findViewById(R.id.nextEpisode);
        prevEpisodeButton = mediaView.findViewById(R.id.prevEpisode);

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

        nextEpisodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playNext();
            }
        });

        prevEpisodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playPrevious();
            }
        });
    }

    /**
     * Audio menu opens only if the media view lists at least one audio track.
     */
    private void showAudioTracks(TvMediaView mediaView) {
        ArrayList<MediaViewTrack> tracks = mediaView.getAudioTracks();
        if (tracks == null || tracks.size() == 0) {
            return;
        }
        showTrackMenu(btnAudio, mediaView, tracks);
    }

    /**
     * Leaves only the bitrate, audio and subtitle buttons in the button container, made visible,
     * and hides then removes every other child, including any episode buttons placed there. Focus
     * ends on the bitrate button.
     */
    private void hideExtraButtons() {
        final ViewGroup container = getMediaView().findViewById(R.id.buttonContainer);
        if (container == null) {
            return;
        }
        // The loop runs one step past the last child; getChildAt returns null there, and the null
        // check skips it.
        for (int i = 0; i <= container.getChildCount(); i++) {
            final View child = container.getChildAt(i);
            if (child != null) {
                if (child.getId() != R.id.btnAudio && child.getId() != R.id.btnSubtitle && child.getId() != R.id.btnBitrate) {
                    // Hiding is immediate, while the removal is posted for after the loop so that
                    // child indexes do not shift during it.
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
     * Video tracks anchor on the bitrate button, whose tag then records the chosen quality index.
     */
    private void showVideoTracks(TvMediaView mediaView) {
        ArrayList<MediaViewTrack> tracks = mediaView.getVideoTracks();
        if (tracks == null || tracks.size() == 0) {
            return;
        }
        showTrackMenu(btnBitrate, mediaView, tracks);
    }

    /**
     * Subtitle menu opens only when text tracks exist.
     */
    private void showSubtitleTracks(TvMediaView mediaView) {
        ArrayList<MediaViewTrack> tracks = mediaView.getTextTracks();
        if (tracks == null || tracks.size() == 0) {
            return;
        }
        showTrackMenu(btnSubtitle, mediaView, tracks);
    }

    /**
     * While the bitrate button is not visible, back rebuilds the track button bar and consumes the
     * press. Once it is visible, back may close the player.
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
     * Lets the base class start playback first, then sets the title and poster when the controller
     * layout has those views. The poster comes from a URL resolved against a fixed base, else from
     * the stream's drawable, else the default image. URL loads bypass the image cache and fall
     * back to the default image while loading or on error.
     */
    @Override
    public void playStream(MediaViewStream stream) {
        super.playStream(stream);
        TextView vodName = getMediaView().findViewById(R.id.vodName);
        if (vodName != null) {
            vodName.setText(stream.getName());
        }

        ImageView poster = getMediaView().findViewById(R.id.vodPoster);
        if (poster != null) {
            if (stream.hasImageUrl()) {
                // Load the image from the stream's URL
                Picasso.get().load(resolveUrl("https://images.example:2053/media/api/", stream.getImageUrl()))
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .placeholder(R.drawable.default_channel_svg)
                        .error(R.drawable.default_channel_svg)
                        .into(poster);

            } else if (stream.hasImageDrawable()) {
                poster.setImageDrawable(stream.getImageDrawable());
            } else {
                poster.setImageResource(R.drawable.default_channel_svg);
            }

        }
    }

    /**
     * The episode controller layout must be in place before bindControls, which looks up its
     * buttons by id.
     */
    @Override
    public void onPlayerSetup() {
        getMediaView().setControllerLayout(R.layout.layout_media_view_controller_episode);
        bindControls(getMediaView());
    }

    /**
     * Hands the base player the logging factory held by the application singleton.
     */
    @Override
    public LoggingFactory getLoggingFactory() {
        return CalroriaPlayerAppV3.getInstance().getLoggingFactory();
    }

}
