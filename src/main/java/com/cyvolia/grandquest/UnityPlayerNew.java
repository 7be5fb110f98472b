/*
 * Subclasses Unity's player; the constructor hands only the context on to UnityPlayer and does no
 * other setup.
 */
package com.cyvolia.grandquest;

import android.content.Context;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's Unity player, made by MainActivity for itself.
 */
public class UnityPlayerNew extends UnityPlayer {

    public UnityPlayerNew(Context context, UnityPlayerActivity activity) {
        super(context);
    }
}
