/*
 * Stand-in for the Umeng update SDK, which is not rebuilt here: no update server is asked, so
 * the app is always up to date.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
