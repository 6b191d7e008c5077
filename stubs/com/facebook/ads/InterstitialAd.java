// Stand-in for the Facebook Audience Network SDK, which can't be had here (see README.md).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StubAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    /** For tests only: the next interstitial load fails with this code. */
    public static void failNextLoad(int code) {
        failNextLoad(InterstitialAd.class, code);
    }

    @Override
    void play() {
        post(() -> listener.onInterstitialDisplayed(this));
        post(() -> listener.onLoggingImpression(this));
        post(() -> listener.onInterstitialDismissed(this));
    }
}
