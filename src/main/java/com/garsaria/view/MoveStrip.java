/*
 * Draws a page indicator: one gray dot for each entry in MainActivity.sList, spaced
 * MainActivity.perWidth apart, and a white dot at the x offset set by setLeft. Both bitmaps are
 * decoded from drawable resources once for each view instance.
 */
package com.garsaria.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garsaria.activity.MainActivity;
import com.garsaria.activity.R;

public class MoveStrip extends View {
	float left = 0;
	Paint paint = new Paint();
	public Bitmap bitmapWhite = BitmapFactory.decodeResource(getResources(),
			R.drawable.white_point);
	public Bitmap bitmapGray = BitmapFactory.decodeResource(getResources(),
			R.drawable.gray_point);

	public MoveStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < MainActivity.sList.size(); i++) {
			canvas.drawBitmap(bitmapGray, MainActivity.perWidth * i, 0f, paint);
		}
		// Drawn last so the white dot covers the gray dot under it.
		canvas.drawBitmap(bitmapWhite, left, 0f, paint);
	}

	public void setLeft(float left) {
		this.left = left;
		// Requests a redraw, so onDraw runs again with the new offset.
		invalidate();
	}

}
