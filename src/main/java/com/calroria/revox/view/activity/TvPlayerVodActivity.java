/*
 * Plays a single on-demand video on a TV player screen. onPlayerSetup installs the VOD controller
 * layout, then bindControls hooks the bitrate, audio and subtitle buttons to track menus. A button
 * click fetches the matching track list from the media view; a non-empty list goes to
 * showTrackMenu, which anchors a popup on the button. The button tag keeps the last chosen index,
 * and trackPopup keeps the open popup for dismissal. playStream shows the title and poster, and
 * canExitOnBack turns the first back press into a button bar reset while the bitrate button is
 * hidden.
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

public class TvPlayerVodActivity extends BaseTvPlayerActivity {
    /**
     * Bound by bindControls to views in the VOD controller layout; null until then, or where the
     * layout has no such id.
     */
    private View btnBitrate, btnAudio, btnSubtitle;

    /**
     * Holds the popup from the latest showTrackMenu call, so a track selection can close it.
     */
    private PopupWindow trackPopup;

    /**
     * Lists the tracks in a focusable popup above the anchor button. The anchor tag stores the
     * index chosen earlier and is marked on reopening; without a tag, the first entry is marked.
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
                // Applies the chosen track and saves its index in the anchor tag. A text anchor is
                // relabelled with the track label before the popup closes.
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

        // Made focusable so remote navigation stays inside the list while the menu is open.
        trackPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Resets the info background whenever the popup closes, by any means.
        trackPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                View infoContainer = mediaView.findViewById(R.id.mediaViewInfoContainer);
                if (infoContainer != null) {
                    infoContainer.setBackgroundResource(R.drawable.bg_media_view_container);
                }
            }
        });
        // Measures the content with no size limits, since the popup has not been laid out and its
        // size is needed for placement.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));

        // Offsets are counted from the anchor's bottom-left. With an 80x40 anchor and a 160x200
        // popup, x = 40 - 80 = -40 centres it, and y = -200 - 40 - 50 = -290 puts its bottom 50
        // pixels above the anchor's top.
        trackPopup.showAsDropDown(anchor, (anchor.getWidth() / 2) - (view.getMeasuredWidth() / 2), (-view.getMeasuredHeight() - anchor.getHeight() - 50));
        // Dark background marks the menu as open; the dismiss listener switches it back.
        View infoContainer = mediaView.findViewById(R.id.mediaViewInfoContainer);
        if (infoContainer != null) {
            infoContainer.setBackgroundResource(R.drawable.bg_media_view_container_dark);
        }
    }

    /**
     * Builds an absolute image URL from a base and a relative path, adding the missing slash: base
     * m/n and path v.png yield m/n/v.png. A path starting with http is kept as given, and a null
     * path yields an empty string.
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
     * Looks up the three track buttons in the media view and gives each one found a click handler
     * that opens its track menu.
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
     * No audio tracks means no menu; the click is ignored.
     */
    private void showAudioTracks(TvMediaView mediaView) {
        ArrayList<MediaViewTrack> tracks = mediaView.getAudioTracks();
        if (tracks == null || tracks.size() == 0) {
            return;
        }
        showTrackMenu(btnAudio, mediaView, tracks);
    }

    /**
     * Makes the bitrate, audio and subtitle buttons visible and drops every other child of the
     * button container, then focuses the bitrate button.
     */
    private void hideExtraButtons() {
        final ViewGroup container = getMediaView().findViewById(R.id.buttonContainer);
        if (container == null) {
            return;
        }
        // Iterates up to and including getChildCount(); at that index getChildAt returns null,
        // which the null check handles.
        for (int i = 0; i <= container.getChildCount(); i++) {
            final View child = container.getChildAt(i);
            if (child != null) {
                if (child.getId() != R.id.btnAudio && child.getId() != R.id.btnSubtitle && child.getId() != R.id.btnBitrate) {
                    // The view disappears at once, while the posted removal runs after the loop so
                    // the indexes used by the loop stay stable.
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
     * Anchored on the bitrate button, so the selected video track's index and label stay on that
     * button.
     */
    private void showVideoTracks(TvMediaView mediaView) {
        ArrayList<MediaViewTrack> tracks = mediaView.getVideoTracks();
        if (tracks == null || tracks.size() == 0) {
            return;
        }
        showTrackMenu(btnBitrate, mediaView, tracks);
    }

    /**
     * Subtitle menu appears only if the media view returns text tracks.
     */
    private void showSubtitleTracks(TvMediaView mediaView) {
        ArrayList<MediaViewTrack> tracks = mediaView.getTextTracks();
        if (tracks == null || tracks.size() == 0) {
            return;
        }
        showTrackMenu(btnSubtitle, mediaView, tracks);
    }

    /**
     * Back returns false and resets the button bar while the bitrate button is hidden; it returns
     * true, allowing exit, once that button is visible.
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
     * After the base class begins playback, writes the stream name and loads the poster if those
     * views exist. The poster is taken from a resolved URL, else from the stream's drawable, else
     * the default image. URL loads skip the cache and use the default image as placeholder and on
     * error.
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
     * Sets the VOD controller layout first, so bindControls finds its buttons by id.
     */
    @Override
    public void onPlayerSetup() {
        getMediaView().setControllerLayout(R.layout.layout_media_view_controller_vod);
        bindControls(getMediaView());
    }

    /**
     * Supplies the application singleton's logging factory to the base player.
     */
    @Override
    public LoggingFactory getLoggingFactory() {
        return CalroriaPlayerAppV3.getInstance().getLoggingFactory();
    }

}
