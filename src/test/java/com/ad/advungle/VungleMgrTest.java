/*
 * Tests VungleMgr against com.vungle.warren.Vungle, where a load makes a placement playable, a
 * play uses it up and logs whether it is muted, and every callback is posted to the main looper.
 * Vungle.failNextLoad sets the error for the next loadAd only.
 */
package com.ad.advungle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ad.GameListener;
import com.vungle.warren.Vungle;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VungleMgrTest {

    /**
     * The game hears each successful Vungle load under this one name, whichever placement loaded.
     */
    private static final String READY = "ready rewardedVideo";

    @Test
    public void videoLoadsEveryPlacementPlaysTheFirstAndReloadsIt() {
        GameListener game = GameListener.start();
        VungleMgr vungle = VungleMgr.getInstance(game.activity);
        game.calls.clear();
        // A second InitVideo loads both placements again, giving one ready per placement.
        vungle.InitVideo();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(READY, READY), game.calls);
        assertTrue(vungle.CanPlayVideo());
        game.calls.clear();
        // Cleared so the log counts below cover only the show and its reloads.
        ShadowLog.clear();

        vungle.ShowVideo();
        shadowOf(getMainLooper()).idle();

        assertEquals(Arrays.asList("start rewardedVideo", "finish rewardedVideo COMPLETED", READY, READY), game.calls);
        assertEquals(2, GameListener.logged("onAdLoad vungle id = YOUR_VUNGLE_REWARD_PLACEMENT_ID"));
        assertEquals(1, GameListener.logged("plays YOUR_VUNGLE_REWARD_PLACEMENT_ID muted"));
    }

    @Test
    public void interstitialPlaysTheDefaultPlacement() {
        GameListener game = GameListener.start();
        VungleMgr vungle = VungleMgr.getInstance(game.activity);
        assertTrue(vungle.CanPlayAd());
        game.calls.clear();

        vungle.ShowAd();
        assertFalse(vungle.CanPlayAd());
        shadowOf(getMainLooper()).idle();

        assertEquals(Arrays.asList("start rewardedVideo", "finish rewardedVideo COMPLETED", READY, READY), game.calls);
        assertTrue(vungle.CanPlayAd());
        assertEquals(1, GameListener.logged("plays YOUR_VUNGLE_DEFAULT_PLACEMENT_ID muted"));
    }

    @Test
    public void loadErrorNineInitialisesAgainAndOthersRetrySixtySecondsLater() {
        GameListener game = GameListener.start();
        VungleMgr vungle = VungleMgr.getInstance(game.activity);

        Vungle.failNextLoad(5);
        // The show's reloads cover two placements, and the queued code 5 fails only the first. The
        // idle brings one ready, which is cleared next, and the failed load's retry lands exactly
        // at 60 s.
        vungle.ShowAd();
        shadowOf(getMainLooper()).idle();
        game.calls.clear();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(59999));
        assertTrue(game.calls.isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Collections.singletonList(READY), game.calls);

        // Code 9 is VungleException.NOT_INITIALIZED. The test expects init to run again instead of
        // a timed retry, so nothing is ready after 60 s and two init successes are logged.
        Vungle.failNextLoad(9);
        vungle.ShowAd();
        shadowOf(getMainLooper()).idle();
        game.calls.clear();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(game.calls.isEmpty());
        assertEquals(2, GameListener.logged("vungle init onSuccess"));
    }
}
