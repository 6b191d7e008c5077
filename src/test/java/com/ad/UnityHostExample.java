/*
 * Runs every manager through the same host-side sequence and prints what happens: Init, then for
 * Facebook, Unity Ads and Vungle a readiness check, a rewarded video, an interstitial and a second
 * check. Each show only posts its callbacks to the main looper, so an idle follows it before the
 * next state is read. The output interleaves the listener's own lines with Log output.
 */
package com.ad;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ad.adfacebook.FacebookMgr;
import com.ad.adunity.UnityMgr;
import com.ad.advungle.VungleMgr;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's part: Robolectric is the Android host, and this is what the game does through
 * Unity's Java bridge. It asserts nothing; run it with `mvn -q test -Dtest=UnityHostExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /** The game's Unity Ads listener: prints each call it gets. */
    private final IUnityAdsListener gameListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String placementId) {
            System.out.println("game <- ready " + placementId);
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            System.out.println("game <- start " + placementId);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            System.out.println("game <- finish " + placementId + " " + finishState);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            System.out.println("game <- error " + error + " " + message);
        }
    };

    @Test
    public void run() {
        // Set before Init so the managers' Log lines, including those from initialisation, print
        // between the listener's lines.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        System.out.println("== AdApi.Init");
        AdApi.Init(activity, gameListener);
        // Delivers the posted load and init callbacks; without it every readiness check below
        // would print false.
        shadowOf(getMainLooper()).idle();

        FacebookMgr facebook = FacebookMgr.getInstance(activity);
        System.out.println("== Facebook: video " + facebook.CanPlayVideo() + ", interstitial " + facebook.CanPlayAd());
        facebook.ShowVideo();
        shadowOf(getMainLooper()).idle();
        facebook.ShowAd();
        // the interstitial reloads 3 s after it is dismissed
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("== Facebook afterwards: video " + facebook.CanPlayVideo() + ", interstitial " + facebook.CanPlayAd());

        UnityMgr unity = UnityMgr.getInstance(activity);
        System.out.println("== Unity Ads: video " + unity.CanPlayVideo() + ", interstitial " + unity.CanPlayAd());
        // UnityAds.show marks the placement as showing right away, so a readiness check before the
        // next idle would print false.
        unity.ShowVideo();
        shadowOf(getMainLooper()).idle();
        unity.ShowAd();
        shadowOf(getMainLooper()).idle();
        System.out.println("== Unity Ads afterwards: video " + unity.CanPlayVideo() + ", interstitial " + unity.CanPlayAd());

        VungleMgr vungle = VungleMgr.getInstance(activity);
        System.out.println("== Vungle: video " + vungle.CanPlayVideo() + ", interstitial " + vungle.CanPlayAd());
        vungle.ShowVideo();
        shadowOf(getMainLooper()).idle();
        // VungleMgrTest expects this to play the default placement muted, while ShowVideo plays
        // the reward placement.
        vungle.ShowAd();
        shadowOf(getMainLooper()).idle();
        System.out.println("== Vungle afterwards: video " + vungle.CanPlayVideo() + ", interstitial " + vungle.CanPlayAd());

        // FacebookMgrTest expects isInstall to look up only the text before the ampersand, so this
        // line reports on the activity's own package.
        System.out.println("== isInstall " + activity.getPackageName() + "&x: "
                + facebook.isInstall(activity, activity.getPackageName() + "&x"));
        // A package that Robolectric's package manager has not been told about.
        System.out.println("== isInstall com.example.missing: " + facebook.isInstall(activity, "com.example.missing"));
    }
}
