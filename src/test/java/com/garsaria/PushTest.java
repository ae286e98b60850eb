/*
 * Checks what the app does when a push message arrives. Each test broadcasts the push service's
 * MESSAGE action with a message_string extra and lets the main looper run. It then reads the
 * broadcasts and activity starts the app issued through Robolectric's shadows. setUp must run
 * first so the local content server and mounted external storage are ready.
 */
package com.garsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import com.garsaria.activity.LauncherActivity;
import com.garsaria.activity.NotificationActivity;
import com.garsaria.activity.R;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private Application app;

	@Before
	public void setUp() {
		// Starts the local content server on port 80 if none answers there, and mounts external
		// storage. It also resets MainActivity's static fields so state from one test does not
		// carry into the next.
		TestSupport.setUp();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void messageEndingInOneAddsLauncherShortcut() {
		push("shortcut1");
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// push() sends its own broadcast first, so the shortcut request is looked for at the end
		// of the recorded list.
		Intent shortcut = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(LauncherActivity.class.getName(), target.getComponent().getClassName());
	}

	@Test
	public void messageEndingInTwoShowsTheFullScreenAd() {
		push("ad2");
		Intent[] started = new Intent[1];
		// The start is not assumed to happen at once, so await idles the main looper and polls for
		// up to 10 s. The one-element array lets the lambda hand the intent back out.
		TestSupport.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(NotificationActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals("fullad.jpg", started[0].getStringExtra("imageName"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "weile/fullad.jpg").exists());

		NotificationActivity ad = Robolectric.buildActivity(NotificationActivity.class, started[0])
				.setup().get();
		int color = TestSupport.color(((ImageView) ad.findViewById(R.id.notification_iv)).getDrawable());
		// Only the red byte of the pixel at (1,1) is compared, within 8. A pixel 0xFFD3xxxx gives
		// 0xFFD3 after the shift and 0xD3 after the mask, and anything from 0xCB to 0xDB passes.
		// Lossy JPEG decoding need not give the exact value.
		assertEquals(0xD3, color >> 16 & 0xFF, 8);
	}

	private void push(String message) {
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE")
				.putExtra("message_string", message));
		// An always-true condition makes await idle the main looper exactly once, running whatever
		// the receiver posted there.
		TestSupport.await(() -> true);
	}
}
