/*
 * Shared list of listeners PushDemoReceiver calls per payload; a duplicate entry is called twice.
 */
package com.abc.abc;

import java.util.ArrayList;
import java.util.List;

public class ListenerManager
{
	public static List<PushDemoReceiver.NotificationListener> notificationListener = new ArrayList<PushDemoReceiver.NotificationListener>();
}
