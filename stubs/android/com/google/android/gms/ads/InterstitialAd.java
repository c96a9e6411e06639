// Stand-in for the Google Mobile Ads SDK's InterstitialAd, because that SDK isn't served here. It
// never loads, so show() has nothing to show: every loadAd ends in
// onAdFailedToLoad(ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /** Accepted and ignored. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.failToFill(adListener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
