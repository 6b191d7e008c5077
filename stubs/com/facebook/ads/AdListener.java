// Stand-in for the Facebook Audience Network SDK, which can't be had here (see README.md).
package com.facebook.ads;

/** What both listeners of the stand-in hear. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
