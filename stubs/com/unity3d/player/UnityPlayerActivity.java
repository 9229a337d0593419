// Stand-in for the Unity engine's activity: an Activity and nothing more.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty here; Unity's own class hosts the running game.
 */
public class UnityPlayerActivity extends Activity
{
}
