/*
 * Shows the splash layout and, after DELAY milliseconds (2000, two seconds), starts MainActivity
 * and finishes itself, so back from the main screen does not return here.
 */
package com.garsaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * The splash screen: shows launcher_activity, then opens MainActivity and closes.
 */
public class LauncherActivity extends Activity {
	// 启动页显示的时间
	public static final int DELAY = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher_activity);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(LauncherActivity.this, MainActivity.class));
				finish();
			}
		}, DELAY);
	}
}
