package com.altatix.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the download manager's id of each video's download, keyed by the video id.
 */
public class Preferance {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("downloads", Context.MODE_PRIVATE);
    }

    public static void saveDownloadFileValue(Context context, String id, int downloadId) {
        preferences(context).edit().putInt(id, downloadId).apply();
    }

    /**
     * 0 when no download was saved for this video.
     */
    public static int getDownloadFileValue(Context context, String id) {
        return preferences(context).getInt(id, 0);
    }
}
