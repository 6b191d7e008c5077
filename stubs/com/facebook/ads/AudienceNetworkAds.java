// Stand-in for the Facebook Audience Network SDK, which can't be had here (see README.md).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /** The stand-in needs no set-up: its ads fill without a network. */
    public static void initialize(Context context) {
    }
}
