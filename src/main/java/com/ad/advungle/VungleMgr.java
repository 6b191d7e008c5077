/*
 * Drives Vungle ads through a singleton that initialises the SDK, preloads each placement in
 * VideoPlacementList and plays the first one that is ready. A successful init sets isInitSuc and
 * posts MSG_LOAD_VIDEO, whose handler loads every placement. After each play the last shown
 * placement is reloaded, and a failed load of one placement is retried after 60 s. Exception code
 * 9 from init, load or play leads back to InitVideo. Start, completion and readiness go to
 * AdApi.mCallback as "rewardedVideo", in the Unity Ads callback shape.
 */
package com.ad.advungle;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ad.AdApi;
import com.ad.Logger;
import com.unity3d.ads.UnityAds;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleMgr {
    /**
     * Message codes read by the Handler in GetHandler. Each selects one path, so the values must
     * differ.
     */
    private static final int MSG_LOAD_VIDEO = 1;
    private static final int MSG_LOAD_VIDEO_AD = 2;
    private static final int MSG_INIT_VIDEO = 3;
    private static final int MSG_LOAD_VIDEO_AD_ERROR = 5;

    private static VungleMgr Instance = null;

    private Activity mActivity = null;
    private String vungleId = "YOUR_VUNGLE_APP_ID";
    /**
     * List order sets priority, because getPlacementId returns the first entry that can play.
     */
    private String[] VideoPlacementList = {"YOUR_VUNGLE_REWARD_PLACEMENT_ID","YOUR_VUNGLE_DEFAULT_PLACEMENT_ID"};

    // 创建AdConfig对象：
    private AdConfig globalAdConfig = new AdConfig();

    /**
     * Set only by the init success callback and never reset. RequestVungleVideos keeps re-posting
     * itself until it is true.
     */
    private boolean isInitSuc = false;

    private VungleMgr(Activity activity){
        mActivity = activity;
    }

    /**
     * Later calls ignore the activity argument and return the first instance.
     */
    public static VungleMgr getInstance(Activity activity){
        if(Instance == null){
            Instance = new VungleMgr(activity);
        }
        return Instance;
    }

    public void InitVideo() {
        Logger.e("Vungle-vungleId : "+vungleId);
        try {
            // Exceptions and Errors thrown by the init call itself are swallowed without logging,
            // which leaves isInitSuc false.
            Vungle.init(vungleId, mActivity.getApplicationContext(), new InitCallback() {
                @Override
                public void onSuccess() {
                    Logger.i("vungle init onSuccess");
                    isInitSuc = true;
                    // Loading runs later on the main-looper handler, not inside this callback.
                    GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO);

                }

                @Override
                public void onError(Throwable throwable) {
                    try {
                        Logger.i("vungle error:" + throwable.toString());
                        VungleException ex = (VungleException) throwable;
                        // On exception code 9 init is retried 2 seconds later; a throwable that is
                        // not a VungleException fails the cast and is only logged.
                        if (ex.getExceptionCode() == 9) { //重新初始化
                            GetHandler().sendEmptyMessageDelayed(MSG_INIT_VIDEO, 2000);
                        }
                        if (AdApi.mCallback != null) {
                        }
                    }catch (Exception ex){
                        Logger.printStackTrace(ex);
                    }
                }

                @Override
                public void onAutoCacheAdAvailable(String s) {
                    Logger.i("vungle CacheAd:" + s);
                    if(AdApi.mCallback != null)
                    {
                    }
                }
            });
        }catch (Exception ex){

        }catch (Error ex){

        }
    }

    public boolean CanPlayVideo(){
        // Returns false when the app ID is empty or no placements are listed. Otherwise it returns
        // true as soon as one placement can play and the SDK is initialised.
        if("".equals(vungleId) || VideoPlacementList == null || VideoPlacementList.length<= 0) return false;
        for(String PLACEMENT_ID : VideoPlacementList){
            if (Vungle.canPlayAd(PLACEMENT_ID) && Vungle.isInitialized()) {
                return true;
            }
        }

        return false;
    }

    public boolean CanPlayAd(){
        // Checks adPlacementId, which is declared below ShowVideo.
        return Vungle.canPlayAd(adPlacementId);
    }

    /**
     * Static field holding the placement last passed to playAd. MSG_LOAD_VIDEO_AD reloads it after
     * an ad ends.
     */
    private static String showId = "";
    public void ShowVideo(){
        try{
            if(VideoPlacementList == null || VideoPlacementList.length<= 0) return;
            if (Vungle.isInitialized()) {
                // An empty string means no listed placement is ready, so nothing is played.
                String PLACEMENT_ID = getPlacementId();
                if(!"".equals(PLACEMENT_ID)) {
                    Logger.i("Vungle PLACEMENT_ID="+PLACEMENT_ID);
                    showId = PLACEMENT_ID;
                    Vungle.playAd(PLACEMENT_ID, globalAdConfig, vunglePlayAdCallback);
                }
            }
        }catch (Exception ex){

        }catch (Error ex){

        }

    }

    private String adPlacementId = "YOUR_VUNGLE_DEFAULT_PLACEMENT_ID";
    /**
     * Plays adPlacementId without checking canPlayAd. Failures arrive through
     * vunglePlayAdCallback.onError or are swallowed here.
     */
    public void ShowAd(){
        try {
            if (Vungle.isInitialized()) {
                Vungle.playAd(adPlacementId, globalAdConfig, vunglePlayAdCallback);
                showId = adPlacementId;
            }
        }catch (Exception ex){

        }catch (Error ex){

        }
    }

    /**
     * If the first entry cannot play but the second can, the second ID is returned. If none can,
     * "" is returned, which ShowVideo treats as nothing to play.
     */
    private String getPlacementId(){
        for(String PLACEMENT_ID : VideoPlacementList){
            if (Vungle.canPlayAd(PLACEMENT_ID) && Vungle.isInitialized()) {
                return PLACEMENT_ID;
            }
        }

        return "";
    }

    private final PlayAdCallback vunglePlayAdCallback = new PlayAdCallback(){

        @Override
        public void onAdStart(String s) {
            Logger.i("vungle onAdStart");
            if(AdApi.mCallback != null)
            {
                AdApi.mCallback.onUnityAdsStart("rewardedVideo");
            }
        }

        @Override
        public void onAdEnd(String s, boolean completed, boolean isCTAClicked) {
            // The reload of showId is posted before the result is reported, and runs later on the
            // main looper.
            GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO_AD);
            // Only a completed view is forwarded, as COMPLETED. An incomplete view or a CTA click
            // reports nothing to the callback.
            if(completed){
                if(AdApi.mCallback != null){
                    AdApi.mCallback.onUnityAdsFinish("rewardedVideo",UnityAds.FinishState.COMPLETED);
                }
            }else{
                if(AdApi.mCallback != null) {
                }
            }
            if(isCTAClicked){
                if(AdApi.mCallback != null) {
                }
            }
            GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO_AD);
        }

        @Override
        public void onError(String s, Throwable throwable) {
            Logger.i("vungle error:"+throwable.toString());
            try {
                VungleException ex = (VungleException) throwable;
                // Code 9 here re-runs InitVideo immediately, rather than through the delayed
                // MSG_INIT_VIDEO used by the init callback. A throwable that is not a
                // VungleException fails the cast and is logged.
                if (ex.getExceptionCode() == 9) { //重新初始化
                    InitVideo();
                }
                if (AdApi.mCallback != null) {
                }
            }catch (Exception ex){
                Logger.printStackTrace(ex);
            }
        }
    };


    /**
     * Shared by every Vungle.loadAd call, so readiness is reported once per placement that loads.
     */
    private final LoadAdCallback vungleLoadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String id) {
            Logger.i("onAdLoad vungle id = "+id);
            if(AdApi.mCallback != null)
            {
                AdApi.mCallback.onUnityAdsReady("rewardedVideo");
            }
        }

        @Override
        public void onError(String id, Throwable ex) {
            try {
                Logger.i("vungle error:" + ex.toString());
                VungleException e = (VungleException) ex;
                // Code 9 re-initialises the SDK. Any other code retries this same placement after
                // 60000 ms, with its ID carried in msg.obj. A failed cast is silently ignored.
                if (e.getExceptionCode() == 9) {
                    InitVideo();
                } else {
                    Message msg = new Message();
                    msg.what = MSG_LOAD_VIDEO_AD_ERROR;
                    msg.obj = id;
                    GetHandler().sendMessageDelayed(msg, 60000);
                }
            }catch (Exception ex2){
                
            }catch (Error er){
                
            }
        }
    };

    /**
     * Mutes ads through the shared config, then loads every listed placement. Until init succeeds,
     * it re-posts itself every 2000 ms with no limit.
     */
    private void RequestVungleVideos(){
        try {
            if (isInitSuc) {
                // 广告静音
                if(globalAdConfig != null) {
                    globalAdConfig.setMuted(true);
                }
                for (String id : VideoPlacementList) {
                    Vungle.loadAd(id, vungleLoadAdCallback);
                }
            } else {
                GetHandler().sendEmptyMessageDelayed(MSG_LOAD_VIDEO, 2000);
            }
        }catch (Exception ex){

        }catch (Error ex){
            
        }
    }


    /**
     * An empty ID, as showId is before any play, is skipped.
     */
    private void RequestNextVideo(String id){
        try{
            if(!"".equals(id)){
                Vungle.loadAd(id, vungleLoadAdCallback);
            }
        }catch (Exception ex){

        }catch (Error ex){
            
        }
    }

    private Handler mHandler = null;

    /**
     * A lazy main-looper handler routing the four message codes. MSG_LOAD_VIDEO_AD reads showId
     * when the message is dispatched, not when it is posted.
     */
    private Handler GetHandler(){
        if(mHandler == null){
            mHandler = new Handler(Looper.getMainLooper()){
                @Override
                public void dispatchMessage(Message msg) {
                    switch (msg.what){
                        case MSG_LOAD_VIDEO:
                            RequestVungleVideos();
                            break;
                        case MSG_LOAD_VIDEO_AD:
                            RequestNextVideo(showId);
                            break;

                        case MSG_INIT_VIDEO:
                            InitVideo();
                            break;

                        case MSG_LOAD_VIDEO_AD_ERROR:
                            RequestNextVideo((String) msg.obj);
                            break;
                    }
                    super.dispatchMessage(msg);
                }
            };
        }
        return mHandler;
    }
}
