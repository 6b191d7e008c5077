/*
 * Checks how UnityMgr turns Unity Ads show results into what the game hears. UnityAds.show marks
 * its placement as showing at once, so readiness drops before any idle, and it posts start, then
 * finish with ready, to the main looper.
 */
package com.ad.adunity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ad.GameListener;
import com.unity3d.ads.UnityAds;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityMgrTest {

    /**
     * UnityPlayer.UnitySendMessage only logs the game object and method, so the reward is counted
     * in the log.
     */
    private static final String REWARD = "IronSourceEvents.onRewardedVideoAdRewarded";

    @Test
    public void completedVideoSendsTheRewardMessageToTheGame() {
        GameListener game = GameListener.start();
        UnityMgr unity = UnityMgr.getInstance(game.activity);
        assertTrue(unity.CanPlayVideo());
        game.calls.clear();

        unity.ShowVideo();
        assertFalse(unity.CanPlayVideo());
        shadowOf(getMainLooper()).idle();

        assertEquals(1, GameListener.logged("Unity onUnityAdsStart=rewardedVideo"));
        assertEquals(1, GameListener.logged(REWARD));
        // A completed video reaches the game only as the reward message; none of the posted
        // listener calls are expected to be forwarded to it.
        assertTrue(game.calls.isEmpty());
    }

    @Test
    public void skippedVideoReportsSkippedAndSendsNoReward() {
        GameListener game = GameListener.start();
        game.calls.clear();

        // UnityAds.show resets this to COMPLETED as it starts, so only this one show ends SKIPPED.
        UnityAds.skipNextShow();
        UnityMgr.getInstance(game.activity).ShowVideo();
        shadowOf(getMainLooper()).idle();

        assertEquals(Arrays.asList("finish rewardedVideo SKIPPED"), game.calls);
        assertEquals(0, GameListener.logged(REWARD));
    }

    @Test
    public void interstitialShowsTheVideoPlacement() {
        GameListener game = GameListener.start();
        UnityMgr unity = UnityMgr.getInstance(game.activity);
        assertTrue(unity.CanPlayAd());

        unity.ShowAd();
        assertFalse(unity.CanPlayAd());
        shadowOf(getMainLooper()).idle();

        assertEquals(1, GameListener.logged("Unity onUnityAdsStart=video"));
        assertTrue(unity.CanPlayAd());
    }
}
