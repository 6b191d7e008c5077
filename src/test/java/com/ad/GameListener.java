package com.ad;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** The game's part in the tests: starts the library and records what reaches AdApi.mCallback. */
public class GameListener implements IUnityAdsListener {

    public final List<String> calls = new ArrayList<>();
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Runs AdApi.Init as the game does and lets the main looper run what it posted. */
    public static GameListener start() {
        GameListener game = new GameListener();
        AdApi.Init(game.activity, game);
        shadowOf(getMainLooper()).idle();
        return game;
    }

    /** How many log lines hold the given text. */
    public static long logged(String text) {
        // Counts matching log entries, so one entry holding the text twice counts once.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains(text)).count();
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        // Tests compare against this exact "kind placementId" form.
        calls.add("ready " + placementId);
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        calls.add("start " + placementId);
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        calls.add("finish " + placementId + " " + finishState);
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        // Only the error kind is kept; the message is dropped.
        calls.add("error " + error);
    }
}
