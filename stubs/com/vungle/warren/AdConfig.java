// Stand-in for the Vungle SDK, which can't be had here (see README.md).
package com.vungle.warren;

public class AdConfig {
    boolean muted = false;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
