// Stand-in for the Unity engine's player (the host program that loads this plug-in): only the
// activity the host hands to the plug-in. The host (or a test) sets it before the plug-in starts.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
