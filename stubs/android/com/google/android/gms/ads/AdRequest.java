// Stand-in for the Google Mobile Ads SDK's AdRequest, because that SDK isn't served here. A
// request carries nothing, and the stand-in ad views never fill it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Posts onAdFailedToLoad(ERROR_CODE_NO_FILL) to the listener on the main thread. */
    static void failToFill(final AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(ERROR_CODE_NO_FILL));
        }
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
