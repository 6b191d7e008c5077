/*
 * Wraps Unity Ads as a lazily created singleton bound to the first activity it receives. InitVideo
 * registers the one SDK listener and must run before anything is shown. ShowVideo prefers the
 * "rewardedVideo" placement and falls back to "video", while ShowAd uses only "video". A skipped
 * view is forwarded to AdApi.mCallback, and a completed view sends a fixed reward message straight
 * to the Unity player.
 */
package com.ad.adunity;

import android.app.Activity;

import com.ad.AdApi;
import com.ad.Logger;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

public class UnityMgr {

    private static UnityMgr Manager = null;

    private Activity mActivity = null;

    private UnityMgr(Activity activity) {
            mActivity = activity;
    }

    /**
     * Later calls ignore act and return the first instance.
     */
    public static UnityMgr getInstance(Activity act) {
        if (Manager == null) {
            Manager = new UnityMgr(act);
        }
        return Manager;
    }

    public void InitVideo() {
        UnityAds.initialize(mActivity,"YOUR_UNITY_GAME_ID", new IUnityAdsListener(){

            @Override
            public void onUnityAdsStart(String s) {
                Logger.i("Unity onUnityAdsStart="+s);
                if(AdApi.mCallback != null)
                {
                }
            }
            @Override
            public void onUnityAdsReady(String s) {
                Logger.i("Unity onUnityAdsReady="+s);
                if(AdApi.mCallback != null)
                {
                }
            }
            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                Logger.i("Unity onUnityAdsFinish="+finishState);
                // SKIPPED goes to AdApi.mCallback. COMPLETED bypasses the callback and messages
                // the Unity scene directly. ERROR does nothing beyond the log line above.
                switch (finishState){
                    case SKIPPED:
                        if(AdApi.mCallback != null)
                        {
                            Logger.e("Unity SKIPPED=");
                            AdApi.mCallback.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
                        }
                        break;
                    case COMPLETED:
                        if(AdApi.mCallback != null)
                        {
                        }
                        // The reward does not depend on AdApi.mCallback: the "IronSourceEvents"
                        // object receives a fixed JSON payload with amount "1", whichever
                        // placement s finished.
                        Logger.e("Unity onUnityAdsFinish+onRewardedVideoAdRewarded");
                        //发送unity发奖回调
                        UnityPlayer.UnitySendMessage("IronSourceEvents", "onRewardedVideoAdRewarded", "{\"placement_reward_name\":\"Virtual Item\",\"placement_name\":\"DefaultRewardedVideo\",\"placement_reward_amount\":\"1\",\"placement_id\":\"0\"}");
                        break;
                    case ERROR:
                        if(AdApi.mCallback != null)
                        {
                        }
                        break;
                }

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                Logger.i("Unity onUnityAdsError="+s+"errorCode :"+ unityAdsError);
                if(AdApi.mCallback != null)
                {
                }
            }
        });
    }

    /**
     * Shows nothing if neither placement is ready, and requests no load here.
     */
    public void ShowVideo(){
        if (UnityAds.isReady("rewardedVideo")) {
            UnityAds.show(mActivity, "rewardedVideo");
        } else if (UnityAds.isReady("video")) {
            UnityAds.show(mActivity, "video");
        }
    }

    public void ShowAd(){
        if(UnityAds.isReady("video")){
            UnityAds.show(mActivity,"video");
        }
    }

    /**
     * Uses the no-argument readiness check rather than the two placement names ShowVideo tries.
     */
    public boolean CanPlayVideo(){
        return UnityAds.isReady();
    }

    public boolean CanPlayAd(){
        return UnityAds.isReady("video");
    }


}
