/*
 * Robolectric tests of the main screen: the banner pager, the left menu opened by button, back key
 * or swipe, and the exit on a second back press. Each test builds a set-up MainActivity after
 * TestSupport.setUp. back sends a key down and key up, then runs the main looper; swipe dispatches
 * a down, five evenly spaced moves and an up along one row, so SlidingMenu receives a full drag.
 */
package com.garsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.garsaria.activity.MainActivity;
import com.garsaria.activity.R;
import com.garsaria.app.MyApplication;
import com.garsaria.view.SlidingMenu;
import com.garsaria.view.SlidingView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private MainActivity activity;
	private ViewPager pager;

	@Before
	public void setUp() {
		TestSupport.setUp();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		pager = activity.findViewById(R.id.viewpager);
	}

	@Test
	public void bannersLoadTurnAndOpenTheirLinks() {
		TestSupport.awaitBanners();
		// Three banners are expected once the reply and the pictures arrive, with the last picture
		// in the cache.
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(new File(TestSupport.cacheDir(), "banner3.png").exists());
		assertEquals(MainActivity.moveStrip.bitmapGray.getWidth(), MainActivity.perWidth, 0);

		// Each five seconds of main-looper time turns the pager once: 0 to 1, 1 to 2, then back to
		// 1, so after the last page it turns back instead of wrapping to 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(2, pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, pager.getCurrentItem());

		// The first banner has a real link and opens it with ACTION_VIEW.
		MainActivity.sList.get(0).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.gamehelper.example/event/spring", view.getDataString());
		// The banners whose link is "#" or empty open nothing.
		assertFalse(MainActivity.sList.get(1).hasOnClickListeners());
		assertFalse(MainActivity.sList.get(2).hasOnClickListeners());
	}

	@Test
	public void menuButtonAndBackToggleTheLeftMenu() {
		View center = ((SlidingMenu) activity.findViewById(R.id.slidingLayout)).getChildAt(1);
		activity.findViewById(R.id.main_title_showLeftBtn).performClick();
		assertTrue(SlidingView.isLeftVisible);
		// The centre slides by four fifths of the screen width; on a 480 px wide screen that is
		// 480 / 5 * 4 = 384.
		assertEquals(MyApplication.screenWidth / 5 * 4, center.getTranslationX(), 0);
		activity.findViewById(R.id.main_title_showLeftBtn).performClick();
		assertFalse(SlidingView.isLeftVisible);
		assertEquals(0, center.getTranslationX(), 0);

		activity.findViewById(R.id.main_title_showLeftBtn).performClick();
		// With the menu open, back is expected to close it without counting toward exit, so no
		// toast appears and the activity stays.
		back();
		assertFalse(SlidingView.isLeftVisible);
		assertFalse(activity.isFinishing());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void swipeOpensAndClosesTheMenuOutsideTheBannerBand() {
		SlidingMenu menu = activity.findViewById(R.id.slidingLayout);
		// The band starts 72 design pixels down and is 248 tall, both scaled; at scale 1 it spans
		// 72 to 320.
		int bandTop = (int) (72 * MyApplication.scale);
		int bandBottom = bandTop + (int) (248 * MyApplication.scale);
		// A right swipe that starts inside the band is left to the views under it, so the menu
		// stays shut.
		swipe(menu, bandTop + 10, 10, 200);
		assertFalse(SlidingView.isLeftVisible);
		// Below the band the same swipe moves the centre 190 px from its down point, and the menu
		// is expected to settle open.
		swipe(menu, bandBottom + 20, 10, 200);
		assertTrue(SlidingView.isLeftVisible);
		// Dragged 220 px left from its open position, the centre is expected to settle shut.
		swipe(menu, bandBottom + 20, 250, 30);
		assertFalse(SlidingView.isLeftVisible);
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		back();
		// The first back only warns with a toast; a second one within two seconds finishes the
		// activity.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}

	private void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Runs pending main-looper work, so anything the key handling posted takes effect before
		// the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void swipe(View view, float y, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 5; i++) {
			// Moves are 10 ms apart and evenly spaced; from 10 to 200 they land at 48, 86, 124,
			// 162 and 200.
			float x = fromX + (toX - fromX) * i / 5;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
	}
}
