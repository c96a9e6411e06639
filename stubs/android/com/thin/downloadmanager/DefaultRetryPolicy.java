// Stand-in for the ThinDownloadManager library's DefaultRetryPolicy, because that library isn't
// served here. A fixed 5 second timeout and no retries: a failed download fails at once.
package com.thin.downloadmanager;

public class DefaultRetryPolicy implements RetryPolicy {

    static final int DEFAULT_TIMEOUT_MS = 5000;

    @Override
    public int getCurrentTimeout() {
        return DEFAULT_TIMEOUT_MS;
    }

    @Override
    public int getCurrentRetryCount() {
        return 0;
    }
}
