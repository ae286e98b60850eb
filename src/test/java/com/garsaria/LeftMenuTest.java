/*
 * Robolectric tests of the left menu entries on the main screen: about, recommended apps, text
 * size, picture load mode, cache size and feedback, plus the loader's Wi-Fi rule and the parsing
 * of a cut-off reply for recommended apps. setUp resets state through TestSupport and builds a
 * fully set-up MainActivity, keeping its controller so a test can drive pause and resume.
 * textHeight reads the bitmap height of a one-block article, so the text size test can compare
 * heights before and after a choice.
 */
package com.garsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garsaria.activity.AboutActivity;
import com.garsaria.activity.BoutiqueActivity;
import com.garsaria.activity.MainActivity;
import com.garsaria.activity.R;
import com.garsaria.app.Constant;
import com.garsaria.asc.AsyncImageLoader;
import com.garsaria.asc.BoutiqueAsyncTasck;
import com.garsaria.net.NetHelper;
import com.garsaria.view.MyDialog1;
import com.garsaria.view.MyDialog2;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LeftMenuTest {
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void setUp() {
		TestSupport.setUp();
		// setup() runs create, start and resume, so the menu views exist and onResume has already
		// run once.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
	}

	@Test
	public void aboutOpensAndItsBackButtonCloses() {
		main.findViewById(R.id.aboat_weileLayout).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		about.findViewById(R.id.about_backBtn).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void recommendedAppsShowPictureTextAndDownloadLink() {
		// data is static and survives earlier tests, so it is emptied before the screen fills it
		// again.
		BoutiqueActivity.data = new ArrayList<>();
		main.findViewById(R.id.boutiqueLayout).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		BoutiqueActivity boutique = Robolectric.buildActivity(BoutiqueActivity.class, intent)
				.setup().get();
		ListView listView = boutique.findViewById(R.id.boutique_listView);
		// Two entries are expected once the task has filled data and refreshed the adapter.
		TestSupport.await(() -> listView.getAdapter().getCount() == 2);
		View row = listView.getAdapter().getView(1, null, listView);
		assertEquals("游戏助手：攻略、礼包一手掌握", ((TextView) row
				.findViewById(R.id.boutique_listView_item_titleTV)).getText().toString());
		ImageView picture = row.findViewById(R.id.boutique_listView_item_IV);
		// The row starts on the default background; the wait ends when the downloaded picture
		// replaces it.
		TestSupport.await(() -> TestSupport.color(picture.getBackground()) == 0xFF2C3E50);

		row.findViewById(R.id.boutique_listView_item_downLoadBtn).performClick();
		Intent download = shadowOf(boutique).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.gamehelper.example/download/helper.apk", download.getDataString());
	}

	@Test
	public void truncatedRecommendedReplyKeepsItsWholeEntries() {
		// Fetches the recommended reply for the id Constant.id_jptj through NetHelper.
		String reply = NetHelper.getInstance().getData(
				"http://app.game-data.example/json_ios_id_tj.php?id=" + Constant.id_jptj);
		BoutiqueAsyncTasck task = new BoutiqueAsyncTasck(main);
		// Each marker, written with the escaped quotes found in the reply, cuts the reply just
		// before its last occurrence and leaves the final entry incomplete; every such cut must
		// still yield the one whole entry before it.
		for (String marker : new String[] { "\\\"><img", "</a>&nbsp;", "\\\">下载" }) {
			List<HashMap<String, String>> apps = task.devideContent(
					reply.substring(0, reply.lastIndexOf(marker)));
			assertEquals(1, apps.size());
			assertEquals("仙国志：修仙网游，PK练级样样有", apps.get(0).get("text"));
		}
	}

	@Test
	public void chosenTextSizeIsSavedShownAndDrawn() {
		// Measured before any choice is made, at the size in force when the test starts.
		int small = textHeight();
		main.findViewById(R.id.text_sizeLayout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof MyDialog1);
		// Layout 4 of the size dialog is expected to pick the largest size, close the dialog and
		// update the size label.
		dialog.findViewById(R.id.mydialog1_layout4).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("特大号字", ((TextView) main.findViewById(R.id.textsizetx)).getText().toString());
		// An article opened after the choice must draw taller text than the one measured before
		// it.
		assertTrue(textHeight() > small);
	}

	@Test
	public void wifiOnlyModeDownloadsNothingWithoutWifi() throws Exception {
		main.findViewById(R.id.text_picLayout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof MyDialog2);
		// Layout 2 of the mode dialog is expected to choose the Wi-Fi only mode and show it in the
		// label.
		dialog.findViewById(R.id.mydialog2_layout2).performClick();
		assertEquals("仅在wifi下加载", ((TextView) main.findViewById(R.id.textpictx)).getText().toString());

		AsyncImageLoader loader = new AsyncImageLoader(main);
		Drawable[] loaded = new Drawable[1];
		String url = "http://app.game-data.example/pic/dujie1.png";
		// With no Wi-Fi the loader returns null and starts no download; the sleep and the idle
		// give any stray thread time to call back, and both the callback result and the file stay
		// absent.
		assertNull(loader.loadDrawable(url, drawable -> loaded[0] = drawable));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(loaded[0]);
		assertFalse(new File(TestSupport.cacheDir(), "dujie1.png").exists());

		// A cached file is served even without Wi-Fi and from any host, because only the name
		// after the last '/' locates it.
		TestSupport.cacheDir().mkdirs();
		Files.copy(new File("stubs/data/pic/app1.png").toPath(),
				new File(TestSupport.cacheDir(), "app1.png").toPath());
		assertNotNull(loader.loadDrawable("http://elsewhere.example/app1.png", drawable -> { }));

		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Once the active network is a connected Wi-Fi one, the same request downloads; the
		// picture arrives through the callback while the return value is still null.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		assertNull(loader.loadDrawable(url, drawable -> loaded[0] = drawable));
		TestSupport.await(() -> loaded[0] instanceof BitmapDrawable);
	}

	@Test
	public void cacheSizeShowsOnResumeAndClears() throws Exception {
		// Waits for the banners first, so their cached pictures are already in the folder when it
		// is measured.
		TestSupport.awaitBanners();
		File cached = new File(TestSupport.cacheDir(), "a.png");
		cached.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[2048]);
		}
		// Sums the files the way Tool.getDirSize does, so the expected label includes whatever the
		// banners added; the 2048-byte file alone would read 2kb.
		long bytes = 0;
		for (File file : TestSupport.cacheDir().listFiles()) {
			bytes += file.length();
		}
		// The label is refreshed on resume, so a pause and resume makes it count the new file.
		controller.pause().resume();
		TextView size = main.findViewById(R.id.main_menu_cacheTV2);
		assertEquals(bytes / 1024 + "kb", size.getText().toString());
		// Clearing deletes the files and sets the label to 0kb at once.
		main.findViewById(R.id.cacheLayout).performClick();
		assertEquals("0kb", size.getText().toString());
		assertFalse(cached.exists());
	}

	@Test
	public void feedbackOpensTheCommentPage() {
		main.findViewById(R.id.feedbackLayout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Feedback shows an alert dialog rather than starting an activity; only a fragment of its
		// message is checked.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("wlxgz"));
	}

	/** The height of the text drawn for a one-block article. */
	private static int textHeight() {
		// Each call opens a fresh article, so it draws at the size chosen at that moment.
		LinearLayout blocks = ArticlesTest.open("2871", "大乘：法宝合成攻略").findViewById(R.id.content_layout);
		TestSupport.await(() -> blocks.getChildCount() == 1);
		return ((BitmapDrawable) ((ImageView) blocks.getChildAt(0)).getDrawable()).getBitmap().getHeight();
	}
}
