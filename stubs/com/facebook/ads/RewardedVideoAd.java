// Stand-in for the Facebook Audience Network SDK, which can't be had here (see README.md).
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends StubAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    /** For tests only: the next rewarded video load fails with this code. */
    public static void failNextLoad(int code) {
        failNextLoad(RewardedVideoAd.class, code);
    }

    @Override
    void play() {
        post(() -> listener.onLoggingImpression(this));
        post(() -> listener.onRewardedVideoCompleted());
        post(() -> listener.onRewardedVideoClosed());
    }
}
