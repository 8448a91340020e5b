/*
 * Wraps an ExoPlayer in a FrameLayout that inflates its own surface, subtitle, loading spinner and
 * controller views, and plays one stream at a time, chosen by URL. play and playFrom build the
 * player on first use, pick an HLS, DASH or progressive source from the URL text, and start
 * playback. Player callbacks drive the spinner and the state listener, retry a failing stream up
 * to three times, and rebuild the audio, video and text track lists once the first frame is
 * rendered. setTrack turns a chosen MediaViewTrack into an override on the shared
 * DefaultTrackSelector. Full screen hides surrounding views and stretches each ancestor, saving
 * originals so they can be restored.
 */
package com.player.framework.view.mediaview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.player.framework.R;
import com.player.framework.api.logging.LoggingFactory;
import com.player.framework.api.logging.model.BaseLogBody;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.OkHttpClient;

/**
 * Holds at most one SimpleExoPlayer; the field stays null until play, isPlaying or togglePlayback
 * calls createPlayer, and stopPlayback sets it back to null.
 */
public class MediaView extends FrameLayout implements Cloneable {

    /**
     * Set only by enterFullScreen and cleared only by exitFullScreen; setFullScreen compares
     * against it so a repeated request never runs either transition twice.
     */
    private boolean fullScreen;

    private SimpleExoPlayer player;
    private TrackNameProvider trackNameProvider;
    private DefaultTrackSelector trackSelector;

    /**
     * Optional callbacks; every call site below checks for null first, so any of them may be left
     * unset.
     */
    private MediaStateListener stateListener;
    private MediaActionListener actionListener;
    private LoggingFactory loggingFactory;

    /**
     * The stream now loaded; error retries reload its URL, and it becomes null after release or
     * once retries run out, so play logs the previous value before replacing it.
     */
    private MediaViewStream currentStream;

    private SurfaceView surfaceView;
    private CalroriaPlayerControl playerControl;
    private SubtitleView subtitleView;
    private ProgressBar progressBar;

    /**
     * Only ever ANDed with the controller's presence in createPlayer, so once it turns false it
     * stays false and showControls does nothing.
     */
    private boolean controllerAttached = true;

    /**
     * Null means nothing of that type was chosen since the last reset, so the getCurrent*Track
     * getters fall back to the first list entry.
     */
    private MediaViewTrack selectedVideoTrack;
    private MediaViewTrack selectedAudioTrack;
    private MediaViewTrack selectedTextTrack;
    /**
     * Null until resetState or buildTrackLists first runs; after that, each holds a list and may
     * be empty, never null.
     */
    private ArrayList<MediaViewTrack> videoTracks;
    private ArrayList<MediaViewTrack> audioTracks;
    private ArrayList<MediaViewTrack> textTracks;

    /**
     * Seconds to seek to on the next prepareMediaSource call; it is zeroed once used, so only that
     * one load honors it and later error retries do not seek again.
     */
    private long pendingSeekSeconds;
    /**
     * Wall-clock time in milliseconds when the current stream was started, read by logStreamEvent
     * to work out the logged duration.
     */
    private long streamStartTime;
    /**
     * True only after buildTrackLists got non-null track info for the current stream; resetState
     * clears it.
     */
    private boolean trackInfoReady = false;

    private int controllerTimeoutMs;
    private String logTag = "hmaPlayer";

    /**
     * Counts consecutive reloads after errors for the current stream; play resets it to zero
     * before loading a new stream.
     */
    private int reconnectAttempts = 0;

    /**
     * Visibility each hidden view had before enterFullScreen set it to GONE, so exitFullScreen can
     * put back exactly that value.
     */
    private HashMap<View, Integer> hiddenViewVisibilities;
    /**
     * Layout of each ancestor that enterFullScreen resized, from the direct parent up to the decor
     * view's child, captured before any change.
     */
    private HashMap<View, ViewAttributes> modifiedParentAttributes;
    private ViewAttributes selfAttributes;

    /**
     * Last size reported by the player, in pixels; zero until onVideoSizeChanged fires and again
     * after resetState.
     */
    private int videoHeight = 0;
    private int videoWidth = 0;

    /**
     * Used when the view is inflated from XML; it builds the child views and subtitle style but
     * creates no player.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * bindViews must come first because configureSubtitles touches subtitleView and progressBar,
     * which are only found after the layout is inflated.
     */
    private void initialize() {
        bindViews();
        configureSubtitles();
        afterInit();
    }

    /**
     * Any previous player is stopped with a reset and the per-stream fields are cleared before a
     * new player, selector and listeners are built, so no track data from the old player survives.
     */
    private void createPlayer() {

        if (player != null) {
            player.stop(true);
        }

        resetState();

        trackNameProvider = new DefaultTrackNameProvider(getResources());
         AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();

        trackSelector = new DefaultTrackSelector(getContext(), videoTrackSelectionFactory);

        DefaultLoadControl loadControl = new DefaultLoadControl();

        // Starts from the default renderer list and swaps the first MediaCodecVideoRenderer for a
        // MyVideoRenderer with the same handler and listener; the break means at most one renderer
        // is replaced.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getContext()) {
            @Override
            public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener, AudioRendererEventListener audioRendererEventListener, TextOutput textRendererOutput, MetadataOutput metadataRendererOutput) {
                Renderer[] renderers = super.createRenderers(eventHandler, videoRendererEventListener, audioRendererEventListener, textRendererOutput, metadataRendererOutput);

                for (int i = 0; i < renderers.length; i++) {
                    if (renderers[i] instanceof MediaCodecVideoRenderer) {
                        renderers[i] = new MyVideoRenderer(getContext(), MediaCodecSelector.DEFAULT, eventHandler, videoRendererEventListener);
                        break;
                    }
                }
                return renderers;
            }
        };

        // With PREFER, extension renderers, when present, are placed ahead of the built-in
        // decoders for the same track type.
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

        player = new SimpleExoPlayer.Builder(getContext(), renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();

        // The subtitle view is registered as a text output so it receives cues, and EventLogger
        // reports player events using the selector's track info.
        player.setVideoSurfaceView(surfaceView);
        player.addTextOutput(subtitleView);
        player.addAnalyticsListener(new EventLogger(trackSelector));

        player.addListener(new Player.EventListener() {


            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Idle, ready and ended hide the spinner at once, while buffering only schedules
                // it through setLoading, so a buffering spell under one second never shows it.
                switch (playbackState) {
                    case Player.STATE_IDLE:
                        // A reprodução foi interrompida devido a um erro ou nenhuma mídia foi carregada.
                        setLoading(false);
                        if (stateListener != null) {
                            stateListener.onPlayingChanged(false);
                        }
                        break;
                    case Player.STATE_BUFFERING:
                        // O reprodutor está lendo mais dados de mídia do que os disponíveis em seu buffer.
                        setLoading(true);
                        if (stateListener != null) {
                            stateListener.onBuffering();
                        }
                        break;
                    case Player.STATE_READY:
                        // O reprodutor consegue reproduzir imediatamente se `playWhenReady` for
                        // verdadeiro.
                        setLoading(false);
                        if (stateListener != null) {
                            // Ready is reported as playing only when playWhenReady is set, so a
                            // paused but ready player reports false.
                            stateListener.onPlayingChanged(player.getPlayWhenReady());
                        }
                        break;
                    case Player.STATE_ENDED:
                        // A reprodução foi concluída.
                        setLoading(false);
                        break;
                }

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // The same URL is reloaded on each error while fewer than three reloads were made;
                // with attempts at 0, 1 and 2 it reloads and counts up, and at 3 the error is
                // logged, the counter returns to 0, the stream is dropped and onPlaybackFailed
                // fires.
                error.printStackTrace();

                if (reconnectAttempts < 3) {
                    prepareMediaSource(currentStream.getUrl());
                    setLoading(true);
                    reconnectAttempts++;
                } else {
                    logStreamEvent(currentStream, error);
                    reconnectAttempts = 0;
                    currentStream = null;
                    if (stateListener != null) {
                        stateListener.onPlaybackFailed();
                    }
                }
            }

        });

        player.addVideoListener(new Player.Listener() {

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                // Cached so getCurrentVideoWidth and getCurrentVideoHeight can answer without the
                // player.
                videoHeight = videoSize.height;
                videoWidth = videoSize.width;
                if (stateListener != null) {
                    stateListener.onVideoSizeChanged(videoWidth, videoHeight);
                }
            }

            @Override
            public void onRenderedFirstFrame() {
                // Track lists are built only once a frame is on screen; the mapped info can be
                // null, in which case buildTrackLists leaves the lists empty and the ready flag
                // false.
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                buildTrackLists(mappedTrackInfo);
            }

        });

        // A null controller view forces this false for good, so later calls never try to attach or
        // show it.
        controllerAttached = controllerAttached && playerControl != null;

        if (playerControl != null) {
            // The controller gets its show timeout and, when attached, the new player;
            // resetControls below then starts it hidden.
            playerControl.setShowTimeoutMs(playerControl != null ? controllerTimeoutMs : 0);
            if (controllerAttached) {
                playerControl.setPlayer(player);
            }
        }

        resetControls();
    }

    /**
     * Sets subtitles to a fixed 45sp white text with a black drop shadow on transparent background
     * and window, ignoring any styling carried in the stream; it also hides the spinner and
     * controller for the fresh view.
     */
    private void configureSubtitles() {

        setLoading(false);

        subtitleView.setApplyEmbeddedStyles(false);
        subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
        CaptionStyleCompat style = new CaptionStyleCompat(
                Color.WHITE,
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW,
                Color.BLACK,
                Typeface.DEFAULT);
        subtitleView.setStyle(style);

        updateLayout();
    }

    private void afterInit() {

    }

    /**
     * The source type comes from a substring test on the URL: anything containing ".m3u", which
     * includes ".m3u8", is HLS, then ".mpd" is DASH, and all else is progressive; a URL ending in
     * index.m3u8 therefore takes the HLS branch even if it also has a query string.
     */
    private void prepareMediaSource(String streamUrl) {
        // A new bandwidth meter and OkHttp-backed data source are built on every call, retries
        // included; the user agent is made from the app's package name.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(getContext()).build();
        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(getContext(), bandwidthMeter, new OkHttpDataSourceFactory(new OkHttpClient(), Util.getUserAgent(getContext(), getContext().getPackageName())));
        HlsMediaSource.Factory sourceFactory;

        BaseMediaSource mediaSource;

        if (streamUrl.contains(".m3u")) {

            DefaultHlsExtractorFactory extractorFactory = new DefaultHlsExtractorFactory();

            sourceFactory =
                    new HlsMediaSource.Factory(mediaDataSourceFactory);
            // Chunkless preparation lets HLS prepare from the playlist alone when it declares the
            // needed format info, without first loading media segments.
            mediaSource = sourceFactory.setExtractorFactory(extractorFactory)
                    .setAllowChunklessPreparation(true)
                    .createMediaSource(Uri.parse(streamUrl));
        } else if (streamUrl.contains(".mpd")) {
            mediaSource = new DashMediaSource.Factory(mediaDataSourceFactory)
                    .createMediaSource(Uri.parse(streamUrl));
        } else {
            DefaultExtractorsFactory extractorFactory = new DefaultExtractorsFactory();
            extractorFactory
                    .setTsExtractorFlags(9);

            mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory, extractorFactory).createMediaSource(Uri.parse(streamUrl));
        }

        // The seek happens before the source is set, and setMediaSource is called with
        // resetPosition false, so the sought position is kept; playFrom with 90 seconds seeks to
        // 90000 ms here.
        if (pendingSeekSeconds > 0) {
            player.seekTo(pendingSeekSeconds * 1000);
            pendingSeekSeconds = 0;
        }

        player.setMediaSource(mediaSource, false);
        player.prepare();
        // Playback starts as soon as the player reaches the ready state, with no further call
        // needed.
        player.setPlayWhenReady(true);

        // When already full screen, the action listener hears onFullScreenActive again on every
        // load, error retries included.
        if (isFullScreen() && actionListener != null) actionListener.onFullScreenActive();
    }

    /**
     * Releases and nulls the player so the next play builds a new one, then clears the stream, the
     * spinner, the controller and all track state.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop(true);
            player.release();
            player = null;
        }
        setLoading(false);
        currentStream = null;
        updateLayout();
        resetState();
    }

    /**
     * Lists are replaced with empty ones rather than nulled, so the getters and hasMultiple checks
     * keep working between streams.
     */
    private void resetState() {
        trackInfoReady = false;
        videoHeight = 0;
        videoWidth = 0;
        selectedVideoTrack = null;
        selectedAudioTrack = null;
        selectedTextTrack = null;
        videoTracks = new ArrayList<>();
        audioTracks = new ArrayList<>();
        textTracks = new ArrayList<>();
    }

    /**
     * Hides this view's siblings, then climbs the ancestors toward the decor view, hiding every
     * branch off the path and stretching each ancestor to the display size with no margins or
     * padding. Each ancestor's layout params must be MarginLayoutParams, or the cast throws.
     */
    private void enterFullScreen() {
        hiddenViewVisibilities = new HashMap<>();
        modifiedParentAttributes = new HashMap<>();
        selfAttributes = new ViewAttributes(this);

        // hide all other views up to the decor view
        ViewGroup decor = (ViewGroup) getActivity().getWindow().getDecorView().getRootView();
        ViewGroup mediaViewNode = (ViewGroup) getParent();
        ViewGroup parentNode = null;

        // The metrics call casts getContext() straight to Activity, so this view's own context
        // must be an Activity, not a wrapper around one.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        for (int i = 0; i < mediaViewNode.getChildCount(); i++) {
            View siblingView = mediaViewNode.getChildAt(i);
            if (siblingView != this) {
                hiddenViewVisibilities.put(siblingView, siblingView.getVisibility()); // saves the original visibilities
                siblingView.setVisibility(GONE);
            }
        }

        // Each pass handles one level: for decor > content > column > MediaView, the first pass
        // hides content's other children and resizes column, the second hides decor's other
        // children and resizes content, and the loop then stops because parentNode is the decor
        // view.
        do {

            parentNode = (ViewGroup) mediaViewNode.getParent();

            for (int i = 0; i < parentNode.getChildCount(); i++) {
                View superParentSiblingView = parentNode.getChildAt(i);
                if (superParentSiblingView != this && superParentSiblingView != mediaViewNode) {
                    hiddenViewVisibilities.put(superParentSiblingView, superParentSiblingView.getVisibility()); // saves the original visibilities
                    superParentSiblingView.setVisibility(GONE);
                }
            }

            // Attributes are saved before the params and padding are changed, so the saved copy
            // holds the original layout.
            modifiedParentAttributes.put(mediaViewNode, new ViewAttributes(mediaViewNode)); // saves the original attributes
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mediaViewNode.getLayoutParams();

            params.height = displayMetrics.heightPixels;
            params.width = displayMetrics.widthPixels;
            params.setMargins(0, 0, 0, 0);

            mediaViewNode.setLayoutParams(params);

            // Erase paddings
            mediaViewNode.setPadding(0, 0, 0, 0);

            mediaViewNode = parentNode;
        } while (parentNode != decor);

        // This view is resized last; its original layout was already saved in selfAttributes at
        // the start.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();

        params.height = displayMetrics.heightPixels;
        params.width = displayMetrics.widthPixels;
        params.setMargins(0, 0, 0, 0);
        setLayoutParams(params);

        fullScreen = true;
    }

    /**
     * Restores in three steps: hidden views get their saved visibility, ancestors get their saved
     * layout, then this view gets its own; setFullScreen only calls it after enterFullScreen has
     * filled both maps.
     */
    private void exitFullScreen() {

        // show all previously hidden views
        for (View v : hiddenViewVisibilities.keySet()) {
            v.setVisibility(hiddenViewVisibilities.get(v));
        }

        // resets other modified views
        for (View v : modifiedParentAttributes.keySet()) {
            modifiedParentAttributes.get(v).applyTo(v);
        }

        // resets self view
        selfAttributes.applyTo(this);

        fullScreen = false;
    }

    /**
     * Logs a stream with no error, so the record gets the "200" status code and the elapsed
     * duration.
     */
    private void logStream(MediaViewStream stream) {
        logStreamEvent(stream, null);
    }

    /**
     * Writes nothing unless a logging factory is set and the stream has a non-empty URL, so play
     * with no prior stream logs nothing.
     */
    private void logStreamEvent(MediaViewStream stream, ExoPlaybackException error) {
        if (loggingFactory != null && stream != null && stream.getUrl() != null && !stream.getUrl().isEmpty()) {

            BaseLogBody log = new BaseLogBody();

            if (error != null) {

                String errorMsg = "";
                // Only source, renderer and unexpected errors get a status message; any other type
                // leaves the message unset and errorMsg empty.
                switch (error.type) {

                    case ExoPlaybackException.TYPE_SOURCE:
                        errorMsg = error.getSourceException().getMessage();
                        log.setStatusMessage("(Source Error): " + errorMsg);
                        break;

                    case ExoPlaybackException.TYPE_RENDERER:
                        errorMsg = error.getRendererException().getMessage();
                        log.setStatusMessage("(Renderer Error): " + errorMsg);
                        break;

                    case ExoPlaybackException.TYPE_UNEXPECTED:
                        errorMsg = error.getUnexpectedException().getMessage();
                        log.setStatusMessage("(UnExpected Error): " + errorMsg);
                        break;

                    default:
                }

                // getMessage can return null, so it is turned into an empty string before the
                // replace.
                if (errorMsg == null) {
                    errorMsg = "";
                }

                // Turns a message like "Response code: 404" into "404" for the status code; a
                // message without that prefix is kept whole, only trimmed.
                errorMsg = errorMsg.replace("Response code:", "").trim();

                log.setStatusCode(errorMsg);
            }

            if(log.getStatusCode() == null || log.getStatusCode().isEmpty()) {
                // Falso código de retorno http de sucesso
                log.setStatusCode("200");
            }

            long durationMillis = 0;

            // Zero start time leaves the duration at zero, which the next step still turns into
            // one second.
            if(streamStartTime > 0) {
                durationMillis = System.currentTimeMillis() - streamStartTime;
            }

            // Rounds down to whole seconds with a floor of one: 450 ms gives 1, 2750 ms gives 2.
            long durationSeconds = (durationMillis < 1000) ? 1 : (durationMillis / 1000);

            log.setStreamRequestUrl(stream.getUrl());
            // Read from the player as it is now; play and stopPlayback call this before stopping
            // the player, so it still describes the outgoing stream.
            log.setStreamType(isVod() ? "VOD" : "LIVE");
            log.setStreamName(stream.getName());
            log.setDuration(durationSeconds);

            loggingFactory.insertLog(log);

        }
    }

    /**
     * Any pending show is always cancelled first; showing waits 1000 ms while hiding is immediate,
     * so a call with false within that second keeps the spinner hidden.
     */
    private void setLoading(boolean loading) {
        progressBar.removeCallbacks(showLoadingRunnable);
        if (loading) {
            progressBar.postDelayed(showLoadingRunnable, 1000);
        } else {
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Posted on the progress bar so it runs on the UI thread and can be cancelled with
     * removeCallbacks using this same instance.
     */
    Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(VISIBLE);
        }
    };

    /**
     * Unwraps the ContextWrapper chain until it meets an Activity; returns null when the chain has
     * none.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Visits renderer, then group, then track, and files each format by the renderer's type. Audio
     * is named by language, then label, then id, whichever is first non-empty; video uses the
     * track name provider. Then a "None" entry goes first in the text list and an "Auto" entry
     * first in the video list; audio gets none. Two audio, three video and one subtitle track give
     * lists of 2, 4 and 2.
     */
    private void buildTrackLists(MappingTrackSelector.MappedTrackInfo trackInfo) {

        textTracks = new ArrayList<>();
        audioTracks = new ArrayList<>();
        videoTracks = new ArrayList<>();

        if (trackInfo == null) {
            return;
        }

        for (int i = 0; i < trackInfo.getRendererCount(); i++) {
            TrackGroupArray tracks = trackInfo.getTrackGroups(i);
            for (int j = 0; j < tracks.length; j++) {
                TrackGroup trackGroup = tracks.get(j);
                for (int k = 0; k < trackGroup.length; k++) {
                    Format format = trackGroup.getFormat(k);
                    switch (player.getRendererType(i)) {
                        case C.TRACK_TYPE_AUDIO:
                            String audioTrackName = format.language;
                            if(audioTrackName == null || audioTrackName.isEmpty()) {
                                audioTrackName = format.label;
                            }
                            if(audioTrackName == null || audioTrackName.isEmpty()) {
                                audioTrackName = format.id;
                            }

                            audioTracks.add(new MediaViewTrack(2, tracks, j, k, i, audioTrackName));
                            break;
                        case C.TRACK_TYPE_VIDEO:
                            String trackName = trackNameProvider.getTrackName(tracks.get(j).getFormat(k));
                            videoTracks.add(new MediaViewTrack(1, tracks, j, k, i, trackName));
                            break;
                        case C.TRACK_TYPE_TEXT:
                            // skip CEA-608 closed caption tracks
                            if (!format.sampleMimeType.equals(MimeTypes.APPLICATION_CEA608)) {
                                // The track's id is used as its display name.
                                textTracks.add(new MediaViewTrack(C.TRACK_TYPE_TEXT, tracks, j, k, i, format.id));
                            }
                            break;
                        default:
                    }
                }
            }
        }

        // adding track none
        if (textTracks.size() > 0) {
            // The placeholder has no groups and -1 indices but borrows the first real track's
            // renderer index, so setTrack can clear that renderer's override without adding a new
            // one.
            MediaViewTrack lastTrack = textTracks.get(0);
            textTracks.add(0, new MediaViewTrack(C.TRACK_TYPE_TEXT, null, -1, -1, lastTrack.getRendererIndex(), "None"));
        }

        // Auto (track) adding
        if (videoTracks.size() > 0) {
            MediaViewTrack lastTrack = videoTracks.get(0);
            videoTracks.add(0, new MediaViewTrack(1, null, -1, -1, lastTrack.getRendererIndex(), "Auto"));
        }

        // The flag is set and the listener called even when all lists are empty; only null track
        // info returns earlier.
        trackInfoReady = true;
        // notify that the track lists are ready
        if (actionListener != null) {
            actionListener.onTracksReady(this);
        }
    }

    /**
     * Inflates the layout into this view itself; findViewById returns null for an absent id, which
     * createPlayer and resetControls handle for the controller.
     */
    private void bindViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_media_view, this);
        surfaceView = findViewById(R.id.surfaceView);
        subtitleView = findViewById(R.id.exo_subtitles);
        progressBar = findViewById(R.id.loadingView);
        playerControl = findViewById(R.id.playbackController);
    }

    /**
     * Needs a player; when the duration is unknown getDuration returns C.TIME_UNSET, a large
     * negative, so this returns true.
     */
    public final boolean isPlaybackEnded() {
        return player.getCurrentPosition() >= player.getDuration();
    }

    public final boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Counts placeholders too: one real video track plus "Auto" gives size 2 and true, while audio
     * has no placeholder and needs two real tracks.
     */
    public final boolean hasMultipleAudioTracks() {
        return audioTracks != null && audioTracks.size() > 1;
    }

    public final boolean hasMultipleTextTracks() {
        return textTracks != null && textTracks.size() > 1;
    }

    public final boolean hasMultipleVideoTracks() {
        return videoTracks != null && videoTracks.size() > 1;
    }

    /**
     * Needs the controller view to exist; it is not null-checked here.
     */
    public final boolean isControllerVisible() {
        return this.playerControl.isControllerShowing();
    }

    /**
     * Creates a player as a side effect if none exists; playing means buffering or ready with
     * playWhenReady set.
     */
    public final boolean isPlaying() {
        if(player == null) {
            createPlayer();
        }
        return (player.getPlaybackState() == Player.STATE_BUFFERING || player.getPlaybackState() == Player.STATE_READY) && player.getPlayWhenReady();
    }

    /**
     * Without a player, or for a dynamic window such as a live stream, this is false; otherwise a
     * known duration makes it a VOD.
     */
    public final boolean isVod() {
        if(player == null) {
            return false;
        }
        if(player.isCurrentWindowDynamic()) {
            return false;
        }
        return player.getDuration() != C.TIME_UNSET;
    }

    public final boolean hasTrackInfo() {
        return trackInfoReady;
    }

    /**
     * The outgoing stream is logged and the retry count reset before the new URL is checked, so a
     * null or empty URL still logs and resets but leaves the current playback running.
     */
    public final void play(MediaViewStream stream) {

        logStream(currentStream);
        reconnectAttempts = 0;

        if (stream != null && stream.getUrl() != null && !stream.getUrl().isEmpty()) {
            setLoading(false);
            if (stream != null && stream.getUrl() != null && !stream.getUrl().isEmpty()) {

                // Start time is taken before loading so the logged duration covers preparation and
                // buffering too.
                streamStartTime = System.currentTimeMillis();

                // An existing player is reused, stopped with a reset and cleared of the old
                // stream's track state; only the first play builds one.
                if (player != null) {
                    player.stop(true);
                    // The old stream's tracks and ready flag go with it.
                    resetState();
                } else {
                    createPlayer();
                }

                currentStream = stream;

                prepareMediaSource(stream.getUrl());
            }
        }
    }

    /**
     * The seek is stored before play; if the URL is empty nothing loads and the value waits for
     * the next successful play.
     */
    public final void playFrom(MediaViewStream stream, long beginAtSeconds) {
        pendingSeekSeconds = beginAtSeconds;
        play(stream);
    }

    public void showControls() {
        if (!this.controllerAttached) return;
        // Needs playerControl; controllerAttached is only true here when createPlayer found the
        // view.
        playerControl.showController();
    }

    public void verifyAudioTracks() {
        if (!this.hasMultipleAudioTracks()) return;
    }

    /**
     * Creates a player with no source if none exists, then flips playWhenReady, which pauses or
     * resumes the current stream.
     */
    public final void togglePlayback() {
        if(player == null) {
            createPlayer();
        }
        player.setPlayWhenReady(!player.getPlayWhenReady());
    }

    /**
     * Hides through resetControls when visible, shows through showControls otherwise.
     */
    public void toggleControls() {
        if (isControllerVisible()) {
            resetControls();
        } else {
            showControls();
        }
    }

    public void verifyTextTracks() {
        if (!hasMultipleTextTracks()) {
            return;
        }
    }

    public void verifyVideoTracks() {
        if (!this.hasMultipleVideoTracks()) return;
    }

    public final ArrayList<MediaViewTrack> getAudioTracks() {
        return audioTracks;
    }

    /**
     * With an empty list a fresh "None" placeholder with renderer index -1 is returned; otherwise
     * the chosen track or the first entry.
     */
    public final MediaViewTrack getCurrentAudioTrack() {
        if(audioTracks == null || audioTracks.size() <= 0) {
            return new MediaViewTrack(2, null,-1 , -1, -1, "None");
        }
        return selectedAudioTrack == null ? audioTracks.get(0) : selectedAudioTrack;
    }

    public final MediaViewTrack getCurrentTextTrack() {
        if(textTracks == null || textTracks.size() <= 0) {
            return new MediaViewTrack(C.TRACK_TYPE_TEXT, null,-1 , -1, -1, "None");
        }
        // The first text entry is the "None" placeholder whenever the list has real tracks, so
        // that is the default.
        return selectedTextTrack == null ? textTracks.get(0) : selectedTextTrack;
    }

    public int getCurrentVideoHeight() {
        return videoHeight;
    }

    public final MediaViewTrack getCurrentVideoTrack() {
        if(videoTracks == null || videoTracks.size() <= 0) {
            return new MediaViewTrack(1, null,-1 , -1, -1, "Auto");
        }
        // The first video entry is the "Auto" placeholder whenever the list has real tracks, so
        // that is the default.
        return selectedVideoTrack == null ? videoTracks.get(0) : selectedVideoTrack;
    }

    public int getCurrentVideoWidth() {
        return videoWidth;
    }

    public final MediaActionListener getMediaActionListener() {
        return actionListener;
    }

    public final MediaStateListener getMediaStateListener() {
        return stateListener;
    }

    public MediaViewStream getStream() {
        return currentStream;
    }

    public final long getStreamLengthInSeconds() {
        // Integer division drops the fraction: 95500 ms gives 95; an unknown or zero duration
        // gives 0. Needs a player.
        return player.getDuration() > 0 ? player.getDuration() / 1000 : 0;
    }

    public final long getStreamProgressInSeconds() {
        // Same rounding as the length: 61999 ms gives 61, and a zero position gives 0.
        return player.getCurrentPosition() > 0 ? player.getCurrentPosition() / 1000 : 0;
    }

    public final ArrayList<MediaViewTrack> getTextTracks() {
        return textTracks;
    }

    public final ArrayList<MediaViewTrack> getVideoTracks() {
        return videoTracks;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change, including the ones full screen causes, hides the controller.
        updateLayout();
    }

    public void setControllerLayout(int viewId) {
        this.playerControl.setCustomLayoutRes(viewId);
    }

    /**
     * Only a real change runs a transition, but both callbacks fire on every call, and
     * onFullScreenActive fires whenever the result is full screen.
     */
    public final void setFullScreen(boolean fullScreen) {
        if (fullScreen && !isFullScreen()) {
            enterFullScreen();
        } else if (!fullScreen && isFullScreen()) {
            exitFullScreen();
        }
        this.onFullScreenChanged(isFullScreen());
        if (actionListener != null) {
            actionListener.onFullScreenChanged(isFullScreen());
            if (isFullScreen()) {
                actionListener.onFullScreenActive();
            }
        }
    }

    public final void setLoggingFactory(LoggingFactory loggingFactory) {
        this.loggingFactory = loggingFactory;
    }

    public final void setOnActionListener(MediaActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public final void setOnMediaListener(MediaStateListener stateListener) {
        this.stateListener = stateListener;
    }

    // Track Related methods

    public final void setTrack(MediaViewTrack track) {

        // Needs a player and selector from createPlayer; a null track is ignored.
        if (track == null) {
            return;
        }

        DefaultTrackSelector.ParametersBuilder parametersBuilder = trackSelector.getParameters().buildUpon();

        // The renderer's old override is cleared and the renderer re-enabled first, so a
        // placeholder with -1 indices leaves the choice to the selector, and for video this acts
        // as "Auto".
        parametersBuilder.clearSelectionOverrides(track.getRendererIndex())
                .setRendererDisabled(track.getRendererIndex(), false);

        // A real track becomes an override on its group; choosing group 1, track 0 on renderer 2
        // sets SelectionOverride(1, 0) on renderer 2.
        if (track.getGroupIndex() >= 0 && track.getGroupIndex() >= 0) {
            DefaultTrackSelector.SelectionOverride selectionOverride =
                    new DefaultTrackSelector.SelectionOverride(track.getGroupIndex(), track.getTrackIndex());
            parametersBuilder.setSelectionOverride(track.getRendererIndex(), track.getTrackGroups(), selectionOverride);
        }

        // Setting the built parameters makes the player select tracks again with the new override.
        trackSelector.setParameters(parametersBuilder);

        // The selection is recorded by the player's type for that renderer, which is what the
        // getCurrent*Track getters return afterwards.
        switch (player.getRendererType(track.getRendererIndex())) {
            case C.TRACK_TYPE_AUDIO:
                selectedAudioTrack = track;
                break;
            case C.TRACK_TYPE_VIDEO:
                selectedVideoTrack = track;
                break;
            case C.TRACK_TYPE_TEXT:
                selectedTextTrack = track;
                // A real subtitle track shows the subtitle view; the "None" placeholder, with its
                // -1 group, hides it.
                if (track.getGroupIndex() >= 0 && track.getGroupIndex() >= 0) {
                    subtitleView.setVisibility(VISIBLE);
                } else {
                    subtitleView.setVisibility(GONE);
                }
                break;
            default:
        }

    }

    /**
     * Logs the stream before release, while the player still describes it; afterwards the next
     * play builds a new player.
     */
    public final void stopPlayback() {

        logStream(currentStream);

        releasePlayer();
    }

    public void updateLayout() {
        // Any layout update hides the controller.
        resetControls();
    }

    public void resetControls() {
        if (playerControl != null) {
            playerControl.hideController();
        }
    }

    // Event handler / lifecycle methods

    public void onFullScreenChanged(boolean fullScreen) {

    }

    public final boolean isAudioOnly() {
        return false;
    }

    public final boolean isMultiView() {
        return false;
    }
}
