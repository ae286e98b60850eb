/*
 * Renders a string into a transparent ARGB_4444 bitmap, breaking it into lines that fit a fixed
 * width. The constructor sets the paint colour and the width, which is the given width less 30dp.
 * drawText then sets the text size, sizes the bitmap height from getRowCount, and draws one
 * character at a time, spreading the free space of each wrapped line evenly between its
 * characters. The last bitmap stays available from getBitmap.
 */
package com.garsaria.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

public class DrawTextUtil {
	private Context context = null;
	private Paint mPaint;
	private int width = 0;
	private int height = 0;
	private Paint.FontMetrics fm;
	private Bitmap bm = null;
	private float baseline = 0;

	public DrawTextUtil(Context c, int w, int color) {
		context = c;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(color);
		mPaint.setStyle(Paint.Style.FILL);
		// E.g. w=720 at density 2: 30dp is 60px, so lines are 660px wide. The result must be
		// positive for createBitmap.
		width = w - dip2px(c, 30);
	}

	public Bitmap getBitmap() {
		return bm;
	}

	public Bitmap drawText(String str, int fontSize) {
		mPaint.setTextSize(getRawSize(TypedValue.COMPLEX_UNIT_DIP, fontSize));
		fm = mPaint.getFontMetrics();
		// ascent is negative, so this is the full glyph height, e.g. descent 8 and ascent -30 give
		// 38.
		baseline = fm.descent - fm.ascent;
		float worldWidth = 0;
		float worldHeight = baseline;// 第一个文字的Y坐标
		// Width of a fixed two-character string, used as a look-ahead margin so a line ends before
		// the next character could overflow.
		float one = getStringWidth(mPaint, "\ufffd\ufffd");
		int row = getRowCount(str, mPaint);
		// With wrapping, getRowCount starts at 1 and adds one for each line end, including the
		// last one, so two drawn lines give 3 rows of height.
		height = (int) ((baseline + fm.leading) * row);
		if (row <= 1) {
			// A single row gets 5 extra pixels of height.
			height += 5;
		}
		bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas();
		canvas.setBitmap(bm);
		canvas.drawColor(Color.TRANSPARENT);
		// 一个字一个字来画
		char[] chars = str.toCharArray();
		float width1 = 0;
		boolean isLineEnd = false;
		String word = "";
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '\n') {// 是换行
				// The newline is drawn as a space and forces the line to end after it.
				chars[i] = ' ';
				isLineEnd = true;
			}
			float width = getStringWidth(mPaint, chars[i] + "");
			width1 += width;
			word += chars[i];
			if ((width1 + one >= this.width) || width1 >= this.width
					|| isLineEnd || i == chars.length - 1) {// 一行结束
				float blank = this.width - width1;
				float avgBlank = 0;
				if (!isLineEnd && i != chars.length - 1) {
					// Only wrapped lines are justified: e.g. 20px left over on a 20-character line
					// adds 1px after each character. Lines ended by a newline or by the end of the
					// text stay left-aligned.
					avgBlank = blank / word.length(); // 平均值
				}
				char[] wordChar = word.toCharArray();
				for (int j = 0; j < wordChar.length; j++) {
					canvas.drawText(wordChar[j] + "", worldWidth, worldHeight,
							mPaint);
					worldWidth = worldWidth + avgBlank
							+ getStringWidth(mPaint, wordChar[j] + "");
				}
				worldWidth = 0;
				width1 = 0;
				word = "";
				// Moves down one line height, glyph height plus leading.
				worldHeight = worldHeight + baseline + fm.leading;
				isLineEnd = false;
			}
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bm;
	}

	private int getStringWidth(Paint paint, String str) {
		int iRet = 0;
		if (str != null && str.length() > 0) {
			int len = str.length();
			float widths[] = new float[len];
			paint.getTextWidths(str, widths);
			for (int j = 0; j < len; j++) {
				// Each glyph width is rounded up, so the sum can be a little wider than
				// measureText for the same text.
				iRet += (int) Math.ceil(widths[j]);
			}
		}
		return iRet;
	}

	private int getRowCount(String string, Paint p) {
		int row = 1;
		float length = p.measureText(string);
		// Text that fits on one line and has no newline skips the scan.
		if (length <= this.width && string.indexOf('\n') == -1) {
			return row;
		} else {
			float width1 = 0;
			char[] chars = string.toCharArray();
			boolean isLineEnd = false;
			float one = getStringWidth(p, "\ufffd\ufffd");
			for (int i = 0; i < chars.length; i++) {
				float width = getStringWidth(p, chars[i] + "");
				width1 = width1 + width;
				if (chars[i] == '\n') {// 是换行
					isLineEnd = true;
				}
				if ((width1 + one >= this.width) || width1 >= this.width
						|| isLineEnd || i == chars.length - 1) {// 一行结束
					width1 = 0;
					row += 1;
					isLineEnd = false;
				}
			}
		}
		return row;
	}

	private float getRawSize(int unit, float size) {
		Context c = context;
		Resources r;
		if (c == null) {
			r = Resources.getSystem();
		} else {
			r = c.getResources();
		}
		// Converts the dip size to pixels; with no context it falls back to the system display
		// metrics.
		return TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
	}

	// dip和px的转换
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds a positive result to the nearest pixel, e.g. 30dp at density 1.33 is
		// 39.9, which gives 40.
		return (int) (dpValue * scale + 0.5f);
	}

	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
