// Stand-in for the Facebook Audience Network SDK, which can't be had here (see README.md).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
