// Stand-in for the ThinDownloadManager library's RetryPolicy, because that library isn't served
// here. It only carries the timeout the stand-in manager uses; nothing is retried.
package com.thin.downloadmanager;

public interface RetryPolicy {

    /** Connect and read timeout in milliseconds. */
    int getCurrentTimeout();

    /** How many times a failed download is tried again. */
    int getCurrentRetryCount();
}
