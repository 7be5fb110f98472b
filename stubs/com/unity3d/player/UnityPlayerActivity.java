// Stand-in for the Unity engine's activity (com.unity3d.player.UnityPlayerActivity): an Activity that holds the
// player view in mUnityPlayer. The engine's rendering and input are not here.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {

    /**
     * Never assigned here, so always null; Unity's activity creates the player in onCreate.
     */
    protected UnityPlayer mUnityPlayer;
}
