package com.altatix.support;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Scans one file into the media store, so galleries and players list it.
 */
public class SingleMediaScanner {
    public SingleMediaScanner(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
