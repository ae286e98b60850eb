package com.garsaria.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

/**
 * The full-screen ad that a push message opens; the extra "imageName" is its file under /weile/.
 */
public class NotificationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification);
		String imageName = getIntent().getStringExtra("imageName");
		ImageView iv = (ImageView) findViewById(R.id.notification_iv);
		iv.setImageDrawable(Drawable.createFromPath(Environment.getExternalStorageDirectory()
				+ "/weile/" + imageName));
	}
}
