// Stand-in for the ThinDownloadManager library's DownloadStatusListener, because that library
// isn't served here. ThinDownloadManager calls these on the main thread.
package com.thin.downloadmanager;

public interface DownloadStatusListener {

    void onDownloadComplete(int id);

    /** errorCode is the HTTP status for a status of 400 or more, or -1 for an I/O error. */
    void onDownloadFailed(int id, int errorCode, String errorMessage);

    /** progress is a percentage from 0 to 100, sent only when it changes. */
    void onProgress(int id, long totalBytes, long downloadedBytes, int progress);
}
