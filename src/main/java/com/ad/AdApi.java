package com.ad;

import android.app.Activity;

import com.ad.adfacebook.FacebookMgr;
import com.ad.adunity.UnityMgr;
import com.ad.advungle.VungleMgr;
import com.unity3d.ads.IUnityAdsListener;

/**
 * Entry point for the game: keeps its Unity Ads listener, which the managers report to, and sets
 * the three managers going on the game's activity.
 */
public class AdApi {

    public static IUnityAdsListener mCallback = null;

    public static void Init(Activity activity, IUnityAdsListener callback){
        // Set before the managers start, because they report to this listener; a second Init
        // replaces it.
        mCallback = callback;
        FacebookMgr.getInstance(activity).InitAd();
        FacebookMgr.getInstance(activity).InitVideo();
        UnityMgr.getInstance(activity).InitVideo();
        VungleMgr.getInstance(activity).InitVideo();
    }
}
