/*
 * Writes messages to the Android log, but only in debug builds.
 */
package com.rensatia;

import android.util.Log;

import com.zaldevan.BuildConfig;

public class BT_debugger {

	public static void showIt(String theMessage) {
		if (BuildConfig.DEBUG) {
			Log.i("ZZ", theMessage);
		}
	}
}
