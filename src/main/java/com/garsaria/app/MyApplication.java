package com.garsaria.app;

import android.app.Application;

/**
 * Every size in the app is a size on a 480 px wide design, multiplied by scale.
 */
public class MyApplication extends Application {
	// 屏幕宽度
	public static int screenWidth;
	// 屏幕宽度与480的比例
	public static float scale;

	@Override
	public void onCreate() {
		super.onCreate();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		scale = screenWidth / 480f;
	}
}
