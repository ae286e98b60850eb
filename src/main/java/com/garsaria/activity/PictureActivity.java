package com.garsaria.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.garsaria.app.Constant;

/**
 * Shows a cached article picture whole; the extra "imageName" is its name in the cache folder.
 */
public class PictureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture2);
		String imageName = getIntent().getStringExtra("imageName");
		ImageView iv = (ImageView) findViewById(R.id.imageView);
		iv.setImageDrawable(Drawable.createFromPath(Environment.getExternalStorageDirectory()
				+ Constant.path + imageName));
	}
}
