// Stand-in for the Google Mobile Ads SDK's AdListener, because that SDK isn't served here. With
// the stand-in ad views only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
