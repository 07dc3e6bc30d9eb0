// Stand-in for Unity's host activity (the engine is not rebuilt); MainActivity creates the player itself.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unity's creates mUnityPlayer in onCreate; this one never does.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;
}
