/*
 * Inflates the about layout and wires its back button to finish(), so the activity closes and the
 * screen beneath it in the task shows again.
 */
package com.garsaria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The about page; its back button closes it.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		findViewById(R.id.about_backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
