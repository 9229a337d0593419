/*
 * Tells whether a package is installed: getPackageInfo succeeds for it, and NameNotFoundException
 * means false.
 */
package com.abc.abc.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util
{
	public static boolean checkApkExist(Context context,String packageName){
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
