package com.garsaria.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The centre of a SlidingMenu. It slides right to show the left view beneath it.
 */
public class SlidingView extends FrameLayout {
	// 左侧菜单是否显示
	public static boolean isLeftVisible = false;

	public SlidingView(Context context) {
		super(context);
	}
}
