/*
 * Checks that a single AdApi.Init keeps the game's listener and leaves every manager able to play.
 * GameListener.start drains the main looper first, so all posted load callbacks have landed before
 * the assertions run.
 */
package com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ad.adfacebook.FacebookMgr;
import com.ad.adunity.UnityMgr;
import com.ad.advungle.VungleMgr;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdApiTest {

    @Test
    public void initKeepsTheListenerAndSetsTheManagersGoing() {
        GameListener game = GameListener.start();

        assertSame(game, AdApi.mCallback);
        // one Facebook video and both Vungle placements
        assertEquals(Arrays.asList("ready rewardedVideo", "ready rewardedVideo", "ready rewardedVideo"), game.calls);
        assertTrue(FacebookMgr.getInstance(game.activity).CanPlayAd());
        // UnityAds.initialize posts only its ready flag and calls no listener, so Unity is ready
        // without adding to the recorded calls.
        assertTrue(UnityMgr.getInstance(game.activity).CanPlayVideo());
        assertTrue(VungleMgr.getInstance(game.activity).CanPlayVideo());
    }
}
