/*
 * Stand-in for the Umeng analytics SDK, which is not rebuilt here: it has only the members the
 * app calls, and sends nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
