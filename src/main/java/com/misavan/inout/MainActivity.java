/*
 * Bridges a Unity game to Android call state, network status and push notifications. onCreate must
 * run first: it stores the ConnectivityManager in a static field, registers a call-state listener
 * that records the state and forwards it to Unity, initializes the push SDK and window view, and
 * adds this activity to the shared ListenerManager list. Incoming pushes reach
 * onNotificationReceive, which builds and posts a system notification. onDestroy undoes both
 * registrations.
 */
package com.misavan.inout;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.abc.abc.ClickReceiver;
import com.abc.abc.ListenerManager;
import com.abc.abc.PushDemoReceiver;
import com.abc.abc.PushModel;
import com.abc.abc.WindowView;
import com.abc.abc.util.Util;
import com.igexin.sdk.PushManager;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

@SuppressLint("NewApi")
public class MainActivity extends UnityPlayerActivity implements PushDemoReceiver.NotificationListener 
{
	/**
	 * Static so it outlives the instance; setView also hands the same object to
	 * PushDemoReceiver.MainWindowView.
	 */
	public static WindowView windowView;
	/**
	 * Stays idle until the call-state listener reports a change; getCallStatus reads it.
	 */
	private static int currentState = TelephonyManager.CALL_STATE_IDLE;
	/**
	 * Default Unity receiver object and method names; setCallBack replaces both.
	 */
	private static String gameObject = "callstate";
	private static String callBackName = "OnCallStateChange";
	private static ConnectivityManager connectivityManager;
	private PhoneStateListener phoneStateListener;
	
	/**
	 * The push SDK is initialized with the application context before the window view is created
	 * and shared with the receiver.
	 */
	public void setView(){
		PushManager.getInstance().initialize(this.getApplicationContext());
		windowView = new WindowView(this);
		PushDemoReceiver.MainWindowView = windowView;
	}
	
	@SuppressWarnings("deprecation")
	public void showNotification(String title,String content,String srcurl,String subtype,PushModel pushModel){
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	    Notification.Builder builder = new Notification.Builder(this);
	    Intent intent = new Intent(this,ClickReceiver.class);
	    intent.putExtra("url", srcurl);
		intent.putExtra("getTaskid", pushModel.getTaskid());
		intent.putExtra("getMessageid", pushModel.getMessageid());
	    // With request code 0 and FLAG_UPDATE_CURRENT, a later notification reuses the same
	    // PendingIntent and overwrites its url and id extras.
	    PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT); 
	    builder.setContentIntent(pIntent).setSmallIcon(R.drawable.app_notify).setWhen(System.currentTimeMillis())
        .setAutoCancel(true).setContentTitle(title).setContentText(content);
	    Notification notif = builder.getNotification();
	    // Replaces all defaults with sound only.
	    notif.defaults = Notification.DEFAULT_SOUND;
	    // The notification is suppressed only when the given package is installed and subtype is
	    // "box"; in every other case feedback code 90002 is sent and the notification is posted
	    // under fixed id 110, so each one replaces the previous.
	    if(!Util.checkApkExist(this, "com.m4399.gamecenter") || !subtype.equals("box")){
	    	PushManager.getInstance().sendFeedbackMessage(this, pushModel.getTaskid(), pushModel.getMessageid(), 90002);
	    	notificationManager.notify(110, notif);
	    }
	}
	private void registNotification(){
		// The contains check keeps repeated calls from adding this activity twice.
		if(!ListenerManager.notificationListener.contains(this)){
			ListenerManager.notificationListener.add(this);
		}
	}

	@Override
	public void onNotificationReceive(String title, String content,
			String srcurl, String subtype , PushModel pushModel) {
		showNotification(title, content, srcurl, subtype, pushModel);
	}

	private void ImmersiveMode(){
	}
	
	
	/**
	 * 提供给unity的方法
	 * */
	//获得电话的状态
	public static int getCallStatus(){
		return currentState;
	}
	
	/**
	 * Returns 1 if either the mobile or the Wi-Fi network is connected, otherwise 0; a null
	 * NetworkInfo counts as disconnected. connectivityManager is only set in onCreate.
	 */
	public static int getNetworkInfo(){
        int result;
	    NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiInfo == null || !wifiInfo.isConnected())) {
	    	Log.d("Unity","Network connect fail");
	    	result = 0;
	    }else{
	    	Log.d("Unity","Network connect success");
	    	result = 1;
	    } 
	    return result;
    }
	public static void sendCallStateToUnity(int state){
		Log.d("Unity","sendCallState");
		// The state goes to Unity as a decimal string, so ringing (1) arrives as "1".
		UnityPlayer.UnitySendMessage(gameObject, callBackName, String.valueOf(state));
	}
	/**
	 * Only affects later sends; earlier messages already went to the old target.
	 */
	public static void setCallBack(String goname,String cbname){
		Log.d("Unity", "setCallBack");
		gameObject = goname;
		callBackName = cbname;
	}
 	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		/*获取网络连接管理器*/
		connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
		/*注册来电监听*/
        Log.d("Unity","get telephonyManager");
        TelephonyManager telephonyManager =(TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        Log.d("Unity","create phonestatelistener");
        phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				 //通话状态有挂断：TelephonyManager.CALL_STATE_IDLE 通话中：TelephonyManager.CALL_STATE_OFFHOOK 或振铃TelephonyManager.CALL_STATE_RINGING三种状态
				switch(state){
				case TelephonyManager.CALL_STATE_IDLE:
					currentState = TelephonyManager.CALL_STATE_IDLE;
					break;
				case TelephonyManager.CALL_STATE_RINGING:
					currentState = TelephonyManager.CALL_STATE_RINGING;
	            	break;
	            case TelephonyManager.CALL_STATE_OFFHOOK:
	                currentState = TelephonyManager.CALL_STATE_OFFHOOK;
	                break;
	            // Any unrecognized state is reported to Unity as idle.
	            default:
	            	 currentState = TelephonyManager.CALL_STATE_IDLE;
				}
				Log.d("Unity","CurrentState:"+currentState);
				MainActivity.sendCallStateToUnity(currentState);
			}
        };
        Log.d("Unity","listen");
        //注册监听
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		setView();
		registNotification();
	}
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		ListenerManager.notificationListener.remove(this);
		super.onDestroy();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
