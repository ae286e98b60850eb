/*
 * Follows a cold start. It checks that the manifest resolves the launcher intent to
 * LauncherActivity. It then advances the looper clock by LauncherActivity.DELAY so the splash
 * starts MainActivity and finishes. Finally it builds MainActivity from that intent and checks its
 * sliding menu and banner pager.
 */
package com.garsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garsaria.activity.LauncherActivity;
import com.garsaria.activity.MainActivity;
import com.garsaria.activity.R;
import com.garsaria.view.SlidingMenu;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	@Test
	public void launcherShowsSplashThenMainScreen() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		// Only the first match is checked, so another launcher activity listed after it would not
		// fail the test.
		assertEquals(LauncherActivity.class.getName(), found.get(0).activityInfo.name);

		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		// Before any delay has passed, the splash must still be showing.
		assertFalse(launcher.isFinishing());
		// idleFor advances the main looper's clock by DELAY and runs every post due within that
		// time. A shorter wait would leave the splash up and no activity started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LauncherActivity.DELAY));
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(launcher.isFinishing());

		MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		SlidingMenu menu = activity.findViewById(R.id.slidingLayout);
		// Both children of the sliding layout must be present.
		assertEquals(2, menu.getChildCount());
		assertTrue(menu.findViewById(R.id.search_content).isShown());
		ViewPager pager = activity.findViewById(R.id.viewpager);
		assertEquals(View.VISIBLE, pager.getVisibility());
		// The pager must already have pages right after setup, without waiting for the server.
		assertTrue(pager.getAdapter().getCount() > 0);
	}
}
