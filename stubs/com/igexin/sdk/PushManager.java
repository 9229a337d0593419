// Stand-in for the push SDK, which can't be had here: it logs what it is asked to do.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager
{
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance(){
		return instance;
	}
	/**
	 * Only logs here; the real SDK starts its push service.
	 */
	public void initialize(Context context){
		Log.d("PushManager", "initialize " + context.getPackageName());
	}
	public boolean sendFeedbackMessage(Context context,String taskid,String messageid,int actionid){
		Log.d("PushManager", "feedback " + taskid + " " + messageid + " " + actionid);
		return true;
	}
}
