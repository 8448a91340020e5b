package com.player.framework.view.mediaview;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * The video renderer MediaView puts in the platform video renderer's slot, with the same joining
 * time and dropped-frame reporting as DefaultRenderersFactory gives that one.
 */
public class MyVideoRenderer extends MediaCodecVideoRenderer {

    public MyVideoRenderer(Context context, MediaCodecSelector mediaCodecSelector, Handler eventHandler, VideoRendererEventListener eventListener) {
        super(context, mediaCodecSelector, DefaultRenderersFactory.DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS,
                eventHandler, eventListener, DefaultRenderersFactory.MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY);
    }
}
