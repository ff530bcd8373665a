/*
 * Debug logging under tag CLog; a null message logs as the text null.
 */
package com.quadavex.cityrider;

import android.util.Log;

public class CLog {
	static final String TAG = "CLog";

	public static void d(String msg) {
		Log.d(TAG, "" + msg);
	}
}
