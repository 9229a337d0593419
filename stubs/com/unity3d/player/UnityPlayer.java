// Stand-in for the Unity engine, which is not rebuilt here: it logs what the game would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
{
	/**
	 * Only logs; Unity delivers the message to that object's method.
	 */
	public static void UnitySendMessage(String gameObject,String methodName,String message){
		Log.d("Unity", gameObject + "." + methodName + "(" + message + ")");
	}
}
