// Stand-in for the Unity engine's player view (the engine is not rebuilt): a plain FrameLayout whose
// UnitySendMessage logs each message, so a run or a test can see what reached Unity.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context) {
        super(context);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }

    /**
     * Logs only; Unity calls that GameObject's method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + " " + method + " " + message);
    }
}
