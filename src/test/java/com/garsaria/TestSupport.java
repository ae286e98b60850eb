package com.garsaria;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;

import com.garsaria.activity.MainActivity;

import contentserver.ContentServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;

/** Brings up the content server replacement when none runs, and waits for the app's threads. */
public class TestSupport {

	/** Starts the server on port 80 unless one answers there; mounts external storage. */
	public static void setUp() {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("127.0.0.1", 80), 500);
		} catch (Exception notRunning) {
			try {
				ContentServer.start(80, new File("stubs/data"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity.sList = new ArrayList<>();
		MainActivity.which = 0;
		MainActivity.DIRECTION = MainActivity.RIGHT_LEFT;
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits until the three banners show their pictures from the server. */
	public static void awaitBanners() {
		int[] colors = { 0xFFC0392B, 0xFF27AE60, 0xFF2980B9 };
		await(() -> MainActivity.sList.size() == 3
				&& color(MainActivity.sList.get(0).getBackground()) == colors[0]
				&& color(MainActivity.sList.get(1).getBackground()) == colors[1]
				&& color(MainActivity.sList.get(2).getBackground()) == colors[2]);
	}

	public static int color(Drawable drawable) {
		return drawable instanceof BitmapDrawable
				? ((BitmapDrawable) drawable).getBitmap().getPixel(1, 1) : 0;
	}

	public static File cacheDir() {
		return new File(Environment.getExternalStorageDirectory() + "/weile/XGZ/");
	}
}
