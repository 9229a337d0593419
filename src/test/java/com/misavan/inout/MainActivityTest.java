/*
 * Robolectric tests of MainActivity's push, phone and network handling, checked through shadows
 * and through the log lines that PushManager and UnityPlayer write. Each test gets a fresh
 * activity. It then pushes payloads through PushDemoReceiver, taps notification 110 via
 * ClickReceiver, or sets call and network state and reads MainActivity's static getters.
 */
package com.misavan.inout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.abc.abc.ClickReceiver;
import com.abc.abc.ListenerManager;
import com.abc.abc.PushDemoReceiver;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private MainActivity activity;
	private ShadowNotificationManager notifications;
	private ShadowTelephonyManager phone;

	@Before
	public void setUp(){
		// The list is static and outlives each test, so without this every new activity would be
		// added beside earlier ones.
		ListenerManager.notificationListener.clear();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		notifications = shadowOf(activity.getSystemService(NotificationManager.class));
		phone = shadowOf(activity.getSystemService(TelephonyManager.class));
	}

	/**
	 * Newest message under the tag; throws IndexOutOfBoundsException if the tag has none.
	 */
	private static String lastLog(String tag){
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.get(logs.size() - 1).msg;
	}

	/**
	 * Calls the receiver directly as a broadcast would; messageid is "m" plus taskid, so t1
	 * reports as mt1.
	 */
	private void push(String taskid,String json){
		new PushDemoReceiver().onReceive(activity, new Intent().putExtra("payload", json.getBytes()).putExtra("taskid", taskid).putExtra("messageid", "m" + taskid));
	}

	/**
	 * Replays notification 110's saved intent into a ClickReceiver, asserts it finishes, and
	 * returns the intent it started, or null if none.
	 */
	private Intent tap(){
		Intent saved = shadowOf(notifications.getNotification(110).contentIntent).getSavedIntent();
		assertTrue(Robolectric.buildActivity(ClickReceiver.class, saved).create().get().isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * The final flag sets whether that network type counts as connected.
	 */
	private void connect(int type,boolean connected){
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true, connected));
	}

	@Test
	public void startsPushAndRegistersOnce(){
		assertEquals("initialize com.misavan.inout", lastLog("PushManager"));
		assertSame(MainActivity.windowView, PushDemoReceiver.MainWindowView);
		assertEquals(Arrays.asList(activity), ListenerManager.notificationListener);
	}

	@Test
	public void callStatusFollowsThePhone(){
		assertEquals(0, MainActivity.getCallStatus());
		// Each pair is the state set and the value read back; the three TelephonyManager states
		// pass through, and unknown 99 reads as 0.
		int[][] reportedAndRead = {{1, 1}, {2, 2}, {0, 0}, {2, 2}, {99, 0}};
		for(int[] c : reportedAndRead){
			phone.setCallState(c[0]);
			assertEquals(c[1], MainActivity.getCallStatus());
		}
	}

	@Test
	public void callStateGoesToTheGame(){
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertEquals("callstate.OnCallStateChange(1)", lastLog("Unity"));
		// Until setCallBack, states go to object callstate, method OnCallStateChange; afterwards
		// to the named object and method.
		MainActivity.setCallBack("Phone", "OnCall");
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals("Phone.OnCall(0)", lastLog("Unity"));
	}

	@Test
	public void networkIsUpWhenMobileOrWifiIsConnected(){
		connect(ConnectivityManager.TYPE_MOBILE, false);
		connect(ConnectivityManager.TYPE_WIFI, false);
		assertEquals(0, MainActivity.getNetworkInfo());
		connect(ConnectivityManager.TYPE_WIFI, true);
		assertEquals(1, MainActivity.getNetworkInfo());
		// Mobile connected alone still gives 1; only when neither type is connected is it 0.
		connect(ConnectivityManager.TYPE_MOBILE, true);
		connect(ConnectivityManager.TYPE_WIFI, false);
		assertEquals(1, MainActivity.getNetworkInfo());
	}

	@Test
	public void pushBecomesNotification(){
		push("t1", "{\"title\":\"Hi\",\"content\":\"Come back\",\"subtype\":\"news\"}");
		ShadowNotification shown = shadowOf(notifications.getNotification(110));
		assertEquals("Hi", shown.getContentTitle().toString());
		assertEquals("Come back", shown.getContentText().toString());
		// Showing the notification reports action 90002; tapping it later reports 90003.
		assertEquals("feedback t1 mt1 90002", lastLog("PushManager"));
	}

	@Test
	public void boxPushOrBadPayloadShowsNothing(){
		push("t0", "not json");
		PackageInfo center = new PackageInfo();
		center.packageName = "com.m4399.gamecenter";
		shadowOf(activity.getPackageManager()).installPackage(center);
		push("t1", "{\"subtype\":\"box\"}");
		assertEquals(0, notifications.size());
		// PushManager's last log is still initialize, so the box push sent no feedback either.
		assertEquals("initialize com.misavan.inout", lastLog("PushManager"));
		push("t2", "{}");
		assertEquals(1, notifications.size());
	}

	@Test
	public void tapReportsAndOpensItsOwnLink(){
		push("t1", "{\"url\":\"http://a\"}");
		push("t2", "{\"url\":\"http://b\"}");
		// Every push reuses id 110, so the second replaced the first and the tap follows t2's
		// link.
		assertEquals(Uri.parse("http://b"), tap().getData());
		assertEquals("feedback t2 mt2 90003", lastLog("PushManager"));
		push("t3", "{}");
		// Without a url the tap still reports but starts nothing.
		assertNull(tap());
	}
}
