// Stand-in for the ExoMedia library's VideoView, because that library isn't served here. A
// FrameLayout holding one android.widget.VideoView (child 0) that does the playback. It has no
// playback controls, and the scale settings are accepted but not used: the platform view always
// fits the video inside while keeping its aspect ratio.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {

    private final android.widget.VideoView videoView;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new android.widget.VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
    }

    /** Always null: this stand-in has no controls. */
    public View getVideoControls() {
        return null;
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void pause() {
        videoView.pause();
    }

    public void start() {
        videoView.start();
    }

    public void setVideoURI(Uri uri) {
        videoView.setVideoURI(uri);
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        videoView.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared());
    }

    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
    }

    public void setScaleType(ScaleType scaleType) {
    }
}
