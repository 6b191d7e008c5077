// Stand-in for the Facebook Audience Network SDK, which can't be had here (see README.md).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StubAd {
    private InterstitialAdListener interstitialListener;

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    /** For tests only: the next interstitial load fails with this code. */
    public static void failNextLoad(int code) {
        failNextLoad(InterstitialAd.class, code);
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
        interstitialListener = adListener;
    }

    @Override
    void play() {
        post(() -> interstitialListener.onInterstitialDisplayed(this));
        post(() -> listener.onLoggingImpression(this));
        post(() -> interstitialListener.onInterstitialDismissed(this));
    }
}
