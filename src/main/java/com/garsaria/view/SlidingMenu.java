package com.garsaria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A left view under a centre view that slides right by the align width to show it. A horizontal
 * drag moves the centre, except one that starts in the no-scroll band, which stays with the view
 * under it.
 */
public class SlidingMenu extends RelativeLayout {
	private SlidingView centerView;
	private int alignWidth;
	private int noscrollTop, noscrollBottom, noscrollX;
	private float downX, downY, downOffset;
	private boolean dragging, inNoscroll;
	private int touchSlop;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	// 中间的view滑开的宽度
	public void setAlignScreenWidth(int width) {
		alignWidth = width;
	}

	public void setLeftView(View view) {
		addView(view, new LayoutParams(alignWidth, LayoutParams.MATCH_PARENT));
	}

	// 中间的view放在一个SlidingView里，作为最后一个子view
	public void setCenterView(View view) {
		centerView = new SlidingView(getContext());
		centerView.addView(view);
		addView(centerView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		SlidingView.isLeftVisible = false;
	}

	/**
	 * Shows the left view, or hides it when it shows.
	 */
	public void showLeftView() {
		slide(!SlidingView.isLeftVisible);
	}

	/**
	 * A drag that starts between top and bottom, right of x, is left to the views under it.
	 */
	public void setNoscroll(int top, int bottom, int x) {
		noscrollTop = top;
		noscrollBottom = bottom;
		noscrollX = x;
	}

	private void slide(boolean showLeft) {
		SlidingView.isLeftVisible = showLeft;
		centerView.setTranslationX(showLeft ? alignWidth : 0);
	}

	// 是否开始横向拖动
	private boolean startsDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		return !inNoscroll && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downOffset = centerView.getTranslationX();
			inNoscroll = downY >= noscrollTop && downY <= noscrollBottom && downX >= noscrollX;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			dragging = startsDrag(ev);
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			dragging = dragging || startsDrag(ev);
			if (dragging) {
				float offset = downOffset + ev.getX() - downX;
				centerView.setTranslationX(Math.max(0, Math.min(alignWidth, offset)));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松手时停在离得近的一边
			if (dragging) {
				slide(centerView.getTranslationX() > alignWidth / 2);
			}
			dragging = false;
			break;
		default:
			break;
		}
		return true;
	}
}
