/*
 * Handles a tap on a push notification: reports action 90003 for the ids in the launching intent's
 * getTaskid and getMessageid extras, opens its url extra in a viewer if non-empty, then finishes.
 */
package com.abc.abc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;

public class ClickReceiver extends Activity
{
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Intent intent = getIntent();
		PushManager.getInstance().sendFeedbackMessage(this, intent.getStringExtra("getTaskid"), intent.getStringExtra("getMessageid"), 90003);
		String url = intent.getStringExtra("url");
		if(!TextUtils.isEmpty(url)){
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
		finish();
	}
}
