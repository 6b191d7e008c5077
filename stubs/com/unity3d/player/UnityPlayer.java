// Stand-in for the Unity engine, the host program that can't be had here (see README.md):
// it logs each message where the engine would hand it to a game object.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
