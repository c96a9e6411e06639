package com.altatix.support;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads banner ads into views and shows an interstitial ad on every TAPS_PER_INTERSTITIAL-th
 * call of caclulateIntersialAds. A banner that fails to load is hidden. The ad unit ids are
 * placeholders.
 */
public class GoogleAds {
    static final String BANNER_AD_UNIT_ID = "ad-unit-banner";
    static final String INTERSTITIAL_AD_UNIT_ID = "ad-unit-interstitial";
    static final int TAPS_PER_INTERSTITIAL = 5;
    // Shared by every instance, so taps on different screens add up.
    static int tapCount = 0;
    Context context;

    public GoogleAds(Context context) {
        this.context = context;
    }

    /** Loads a banner into a view from the layout. A missing view is ignored. */
    public void bannerAds(AdView adView) {
        if (adView != null) {
            loadBanner(adView);
        }
    }

    /** Counts a tap. Every TAPS_PER_INTERSTITIAL-th tap loads an interstitial that shows once loaded. */
    public void caclulateIntersialAds() {
        tapCount++;
        if (tapCount < TAPS_PER_INTERSTITIAL) {
            return;
        }
        tapCount = 0;
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Replaces whatever the container holds with a new banner and loads it. */
    public static void refreshAd1(Activity activity, FrameLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        container.removeAllViews();
        container.addView(adView);
        loadBanner(adView);
    }

    private static void loadBanner(final AdView adView) {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
