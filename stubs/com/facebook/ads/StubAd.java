// Stand-in for the Facebook Audience Network SDK, which can't be had here (see README.md).
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * What the stand-in's interstitial and rewarded video share: a load fills, unless a test asked
 * for an error; a shown ad plays to its end. Every callback is posted to the main looper.
 */
abstract class StubAd<L extends AdListener> implements Ad {
    /** For each kind of ad, the error code that its next load fails with. */
    private static final Map<Class<?>, Integer> nextErrors = new HashMap<>();
    private final String placementId;
    private boolean loaded = false;
    private boolean destroyed = false;
    L listener;

    StubAd(String placementId) {
        this.placementId = placementId;
    }

    /** Posts the callbacks of a shown ad, in order. */
    abstract void play();

    static void failNextLoad(Class<?> kind, int code) {
        nextErrors.put(kind, code);
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        final Integer code = nextErrors.remove(getClass());
        post(() -> {
            if (code == null) {
                loaded = true;
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError(code, "load failed: " + code));
            }
        });
    }

    public void setAdListener(L adListener) {
        listener = adListener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        play();
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                callback.run();
            }
        });
    }
}
