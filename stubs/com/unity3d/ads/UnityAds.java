// Stand-in for the Unity Ads SDK, which can't be had here (see README.md).
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Once initialised every placement is ready unless it is being shown; a shown ad is watched to
 * its end, unless a test asked for the next one to be skipped. Every callback is posted to the
 * main looper.
 */
public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static IUnityAdsListener listener = null;
    private static boolean initialized = false;
    private static String showing = null;
    private static FinishState nextFinish = FinishState.COMPLETED;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        // The game id is ignored here, unlike Unity Ads, which uses it to find the game's ads.
        post(() -> initialized = true);
    }

    /** For tests only: the next shown ad ends SKIPPED. */
    public static void skipNextShow() {
        nextFinish = FinishState.SKIPPED;
    }

    public static boolean isReady() {
        return initialized && showing == null;
    }

    public static boolean isReady(String placementId) {
        return initialized && !placementId.equals(showing);
    }

    public static void show(Activity activity, final String placementId) {
        if (!isReady(placementId)) {
            post(() -> listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready"));
            return;
        }
        showing = placementId;
        final FinishState state = nextFinish;
        nextFinish = FinishState.COMPLETED;
        post(() -> listener.onUnityAdsStart(placementId));
        post(() -> {
            showing = null;
            listener.onUnityAdsFinish(placementId, state);
            listener.onUnityAdsReady(placementId);
        });
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
