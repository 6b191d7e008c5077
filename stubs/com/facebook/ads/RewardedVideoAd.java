// Stand-in for the Facebook Audience Network SDK, which can't be had here (see README.md).
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends StubAd {
    private RewardedVideoAdListener videoListener;

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    /** For tests only: the next rewarded video load fails with this code. */
    public static void failNextLoad(int code) {
        failNextLoad(RewardedVideoAd.class, code);
    }

    public void setAdListener(RewardedVideoAdListener adListener) {
        listener = adListener;
        videoListener = adListener;
    }

    @Override
    void play() {
        post(() -> listener.onLoggingImpression(this));
        post(() -> videoListener.onRewardedVideoCompleted());
        post(() -> videoListener.onRewardedVideoClosed());
    }
}
