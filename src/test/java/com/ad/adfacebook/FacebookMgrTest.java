/*
 * Tests FacebookMgr against com.facebook.ads classes whose loads fill unless failNextLoad queued a
 * code, and whose shown ads post their callbacks on the main looper. Delays are pinned by idling
 * one millisecond short of the mark, then across it.
 */
package com.ad.adfacebook;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ad.GameListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookMgrTest {

    @Test
    public void interstitialShowsOnceAndReloadsThreeSecondsAfterDismissal() {
        GameListener game = GameListener.start();
        FacebookMgr facebook = FacebookMgr.getInstance(game.activity);
        assertTrue(facebook.CanPlayAd());

        facebook.ShowAd();
        // StubAd.show clears the loaded flag on the first call, so this second call returns false
        // and plays nothing, leaving one dismissal in the log.
        facebook.ShowAd();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(1, GameListener.logged("onInterstitialDismissed:"));
        // The reload comes 3 s after the dismissal, so at 2999 ms nothing is loaded yet.
        assertFalse(facebook.CanPlayAd());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(facebook.CanPlayAd());
    }

    @Test
    public void videoReportsStartCompletedThenSkippedAndReloads() {
        GameListener game = GameListener.start();
        FacebookMgr facebook = FacebookMgr.getInstance(game.activity);
        assertTrue(facebook.CanPlayVideo());
        game.calls.clear();

        facebook.ShowVideo();
        shadowOf(getMainLooper()).idle();

        // RewardedVideoAd.play posts impression, completed and closed. The expected list has them
        // reach the game as start, finish COMPLETED and finish SKIPPED, followed by ready from the
        // reload.
        assertEquals(Arrays.asList("start rewardedVideo", "finish rewardedVideo COMPLETED",
                "finish rewardedVideo SKIPPED", "ready rewardedVideo"), game.calls);
        assertTrue(facebook.CanPlayVideo());
    }

    @Test
    public void loadErrorsRetrySixtySecondsLaterOnlyForListedCodes() {
        // Each failNextLoad is used up by the next load of that kind only, so both first loads
        // during start fail with 2002.
        InterstitialAd.failNextLoad(2002);
        RewardedVideoAd.failNextLoad(2002);
        GameListener game = GameListener.start();
        FacebookMgr facebook = FacebookMgr.getInstance(game.activity);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(59999));
        assertFalse(facebook.CanPlayAd());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(facebook.CanPlayAd());
        // The video failed with the same 2002, yet it stays unloaded at the 60 s mark.
        assertFalse(facebook.CanPlayVideo());

        InterstitialAd.failNextLoad(3001);
        RewardedVideoAd.failNextLoad(1000);
        GameListener.start();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(facebook.CanPlayAd());
        assertTrue(facebook.CanPlayVideo());
    }

    @Test
    public void isInstallLooksUpThePartBeforeTheAmpersand() {
        GameListener game = GameListener.start();
        FacebookMgr facebook = FacebookMgr.getInstance(game.activity);
        String own = game.activity.getPackageName();

        assertTrue(facebook.isInstall(game.activity, own + "&ref=game"));
        assertFalse(facebook.isInstall(game.activity, "com.example.missing&" + own));
        assertFalse(facebook.isInstall(game.activity, null));
    }
}
