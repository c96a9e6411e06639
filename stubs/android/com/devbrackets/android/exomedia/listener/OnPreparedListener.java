// Stand-in for the ExoMedia library's OnPreparedListener, because that library isn't served
// here. Called once the video source is ready to play.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {

    void onPrepared();
}
