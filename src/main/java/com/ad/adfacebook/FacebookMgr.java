/*
 * Wraps the Audience Network SDK for one interstitial placement and one rewarded video placement.
 * getInstance creates a single instance per process and initialises the SDK. InitAd and InitVideo
 * build and load the ads, ShowAd and ShowVideo play them only once loaded, and CanPlayAd and
 * CanPlayVideo report readiness. The two listeners keep ads stocked by posting messages to a
 * main-looper Handler, which calls RequestAd or RequestVideo: 3 s after an interstitial is
 * dismissed, at once after a video closes, or 60 s after one of the listed load errors. Rewarded
 * video events are forwarded to AdApi.mCallback under the name "rewardedVideo", in the Unity Ads
 * callback shape.
 */
package com.ad.adfacebook;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ad.AdApi;
import com.ad.Logger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.unity3d.ads.UnityAds;

public class FacebookMgr {

    /**
     * Set once by getInstance. The check-then-create there is not synchronized.
     */
    private static FacebookMgr _instance = null;

    /**
     * Message codes read by the Handler in GetHandler. Each selects one reload path, so the two
     * values must stay distinct.
     */
    private static final int MSG_LOAD_VIDEO = 4;
    private static final int MSG_LOAD_AD = 1;

    private String fbVideoId = "YOUR_FB_VIDEO_PLACEMENT_ID";
    private String placementId = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

    private InterstitialAd interstitialAd;

    private Activity mActivity = null;
    private RewardedVideoAd rewardedVideoAd;

    /**
     * Cleared while an interstitial is on screen and set again on dismissal, so ShowAd does not
     * call show() a second time during one display.
     */
    private boolean isCanShowAd = true;

    private FacebookMgr(Activity activity){
        mActivity = activity;
        AudienceNetworkAds.initialize(mActivity);
    }

    /**
     * Only the first call uses the activity. Later calls return the existing instance and ignore
     * the argument. Construction initialises Audience Network, so this must run before InitAd or
     * InitVideo.
     */
    public static FacebookMgr getInstance(Activity activity){
        if(_instance == null){
            _instance = new FacebookMgr(activity);
        }
        return _instance;
    }

    /**
     * Attached once in InitAd and kept across reloads, because RequestAd calls loadAd on the same
     * InterstitialAd object.
     */
    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            // Interstitial displayed callback
            isCanShowAd = false;
            Logger.d("onInterstitialDisplayed:"+ad.getPlacementId());
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Interstitial dismissed callback
            Logger.d("onInterstitialDismissed:"+ad.getPlacementId());
            isCanShowAd = true;
            // Schedules a reload 3000 ms after dismissal, so a fresh interstitial is ready for the
            // next ShowAd.
            GetHandler().sendEmptyMessageDelayed(MSG_LOAD_AD,3000);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Ad error callback
            try {
                Logger.d("onError:" + ad.getPlacementId() + " , " + adError.getErrorCode() + " , " + adError.getErrorMessage());
                // Only these error codes schedule a retry, 60000 ms later through MSG_LOAD_AD.
                // With any other code the interstitial stays unloaded until InitAd is called
                // again. Exceptions raised while logging or scheduling are caught and logged.
                if(adError.getErrorCode() == 2002 || adError.getErrorCode() == 1002 || adError.getErrorCode() == 1000 || adError.getErrorCode() == 1001 || adError.getErrorCode() == 2000 || adError.getErrorCode() == 2001) {
                    GetHandler().sendEmptyMessageDelayed(MSG_LOAD_AD, 60000);
                }
            }catch (Exception ex){
                Logger.printStackTrace(ex);
            }

        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Interstitial ad is loaded and ready to be displayed
            Logger.d("onAdLoaded:"+ad.getPlacementId());
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Ad clicked callback
            Logger.d("onAdClicked:"+ad.getPlacementId());
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Ad impression logged callback
            Logger.d("onLoggingImpression:"+ad.getPlacementId());
        }
    };

    /**
     * Builds a new InterstitialAd, attaches the shared listener and starts loading. Exceptions are
     * logged, and Errors are dropped without logging.
     */
    public void InitAd() {
        try {
            interstitialAd = new InterstitialAd(mActivity,placementId);
            interstitialAd.setAdListener(interstitialAdListener);
            interstitialAd.loadAd();
        }catch (Exception ex){
            Logger.printStackTrace(ex);
        }catch (Error ex){

        }
    }

    /**
     * A no-op unless no interstitial is showing and one is loaded. It never triggers a load
     * itself.
     */
    public void ShowAd(){
        try {
            if(isCanShowAd) {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }
        }catch (Exception ex){
            Logger.printStackTrace(ex);
        }
    }

    /**
     * Has no try/catch, so SDK exceptions from creating or loading the ad reach the caller, unlike
     * ShowVideo.
     */
    public void InitVideo() {
        rewardedVideoAd = new RewardedVideoAd(mActivity, fbVideoId);
        rewardedVideoAd.setAdListener(videoAdListener);
        rewardedVideoAd.loadAd();
    }



    RewardedVideoAdListener videoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            Logger.d( "onError:"+adError.getErrorMessage());

            // Retries 60000 ms later through MSG_LOAD_VIDEO, only for these codes. Code 2002,
            // which the interstitial listener retries, is not in this list.
            if(adError.getErrorCode()== 1002 || adError.getErrorCode() == 1000 || adError.getErrorCode()==1001 || adError.getErrorCode() == 2000 || adError.getErrorCode() == 2001){
                GetHandler().sendEmptyMessageDelayed(MSG_LOAD_VIDEO,60000);
            }

            if(AdApi.mCallback != null)
            {
            }
        }


        @Override
        public void onAdLoaded(Ad ad) {
            Logger.d("onAdLoaded:"+ad.getPlacementId());
            if(AdApi.mCallback != null)
            {
                // Readiness is always reported under the fixed name "rewardedVideo", whatever the
                // Facebook placement ID is.
                AdApi.mCallback.onUnityAdsReady("rewardedVideo");
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            Logger.d("onAdClicked:"+ad.getPlacementId());
            if(AdApi.mCallback != null)
            {
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Logger.d("onInterstitialDisplayed:" + ad.getPlacementId());
            if(AdApi.mCallback != null)
            {
                // The impression event is what the callback receives as the video start.
                AdApi.mCallback.onUnityAdsStart("rewardedVideo");
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
            if(AdApi.mCallback != null)
            {
                Logger.i("发奖");
                // onRewardedVideoClosed reports SKIPPED whether or not the video completed. A
                // receiver must therefore treat this earlier COMPLETED as the reward signal.
                AdApi.mCallback.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.COMPLETED);
            }
        }

        @Override
        public void onRewardedVideoClosed() {
            // Each close at once requests a replacement through RequestVideo, which discards the
            // shown ad and builds a new one.
            GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO);
            if(AdApi.mCallback != null)
            {
                Logger.e("onRewardedVideoClosed");
                AdApi.mCallback.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
            }
        }
    };

    public void ShowVideo(){
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            try {
                rewardedVideoAd.show();
            }catch (Exception ex){
                Logger.printStackTrace(ex);
            }
        }
    }

    /**
     * Destroys the previous RewardedVideoAd before creating and loading a new one with the same
     * shared listener. It is only reached through the Handler.
     */
    private void RequestVideo(){
        if(rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        rewardedVideoAd = new RewardedVideoAd(mActivity, fbVideoId);
        rewardedVideoAd.setAdListener(videoAdListener);
        rewardedVideoAd.loadAd();
    }


    /**
     * Reloads the existing interstitial object in place. If InitAd never ran, it does nothing.
     */
    private void RequestAd(){
        try {
            if(interstitialAd != null) {
                interstitialAd.loadAd();
            }
        }catch (Exception ex){
            Logger.printStackTrace(ex);
        }catch (Error ex){

        }
    }

    private Handler mHandler = null;

    /**
     * Created lazily on the main looper, so delayed reloads run on the UI thread. dispatchMessage
     * is overridden to route by msg.what before the default dispatch.
     */
    private Handler GetHandler(){
        if(mHandler == null){
            mHandler = new Handler(Looper.getMainLooper()){
                @Override
                public void dispatchMessage(Message msg) {
                    switch (msg.what){
                        case MSG_LOAD_AD:
                            RequestAd();
                            break;
                        case MSG_LOAD_VIDEO:
                            RequestVideo();
                            break;
                    }
                    super.dispatchMessage(msg);
                }
            };
        }
        return mHandler;
    }


    public boolean CanPlayVideo(){
        return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded();
    }


    public boolean CanPlayAd(){
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    /**
     * Uses the text before the first '&' as the package name, so "com.example.app&ref=x" checks
     * "com.example.app". Any exception, including a package that is not found or a null bundle,
     * yields false.
     */
    public boolean isInstall(Context context, String bundle) {
        boolean result = false;
        try {
            String packageName ;
            if(bundle.contains("&")){
                packageName = bundle.substring(0,bundle.indexOf("&"));
            }else{
                packageName = bundle;
            }
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_ACTIVITIES);
            if (packInfo != null) {
                result = true;
            }
        } catch (Exception e) {

        }

        return result;
    }
}
