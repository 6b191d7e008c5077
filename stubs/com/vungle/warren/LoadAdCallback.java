// Stand-in for the Vungle SDK, which can't be had here (see README.md).
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
