// Stand-in for the ExoMedia library's ScaleType, because that library isn't served here. The
// stand-in VideoView accepts a value but always fits the video inside, as FIT_CENTER does.
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType { CENTER, CENTER_CROP, CENTER_INSIDE, FIT_CENTER, FIT_XY, NONE }
