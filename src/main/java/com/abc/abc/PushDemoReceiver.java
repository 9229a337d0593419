/*
 * Turns each push broadcast into listener calls: the payload bytes are decoded with the default
 * charset and parsed as JSON. Its title, content, url and subtype go, with one PushModel of the
 * intent's taskid and messageid, to every listener in ListenerManager. Absent fields arrive as
 * optString's default, not null.
 */
package com.abc.abc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDemoReceiver extends BroadcastReceiver
{
	public static WindowView MainWindowView;

	public interface NotificationListener{
		void onNotificationReceive(String title,String content,String srcurl,String subtype,PushModel pushModel);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with no payload, such as the client id, are ignored.
		byte[] payload = intent.getByteArrayExtra("payload");
		if(payload == null){
			return;
		}
		try {
			JSONObject json = new JSONObject(new String(payload));
			PushModel pushModel = new PushModel(intent.getStringExtra("taskid"), intent.getStringExtra("messageid"));
			// Listeners must not change the list here, since altering it during this loop throws
			// ConcurrentModificationException.
			for(NotificationListener listener : ListenerManager.notificationListener){
				listener.onNotificationReceive(json.optString("title"), json.optString("content"), json.optString("url"), json.optString("subtype"), pushModel);
			}
		} catch (JSONException e) {
			Log.e("PushDemoReceiver", "payload is not JSON", e);
		}
	}
}
