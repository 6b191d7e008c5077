// Stand-in for the Vungle SDK, which can't be had here (see README.md).
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

/**
 * A load after init makes its placement playable, unless a test asked for an error; playing a
 * placement logs whether it is muted, watches it to its end and leaves it unplayable. Every
 * callback is posted to the main looper.
 */
public class Vungle {

    private static boolean initialized = false;
    private static final Set<String> playable = new HashSet<>();
    private static Integer nextError = null;

    public static void init(String appId, Context context, final InitCallback callback) {
        if (appId == null || appId.isEmpty()) {
            post(() -> callback.onError(new VungleException(VungleException.NO_APP_ID)));
            return;
        }
        post(() -> {
            initialized = true;
            callback.onSuccess();
        });
    }

    /** For tests only: the next load fails with this code. */
    public static void failNextLoad(int code) {
        nextError = code;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        final Integer code = initialized ? nextError : Integer.valueOf(VungleException.NOT_INITIALIZED);
        nextError = null;
        post(() -> {
            if (code == null) {
                playable.add(placementId);
                callback.onAdLoad(placementId);
            } else {
                callback.onError(placementId, new VungleException(code));
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return playable.contains(placementId);
    }

    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        if (!playable.remove(placementId)) {
            post(() -> callback.onError(placementId, new VungleException(VungleException.NOT_PLAYABLE)));
            return;
        }
        Log.i("Vungle", "plays " + placementId + (config != null && config.muted ? " muted" : " with sound"));
        post(() -> callback.onAdStart(placementId));
        // Always completed and never clicked here; real Vungle reports what the viewer did.
        post(() -> callback.onAdEnd(placementId, true, false));
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
