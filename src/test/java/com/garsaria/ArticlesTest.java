/*
 * Robolectric tests of the article flow: a category button opens a list, an entry opens its
 * article, and the article shows its text as a drawn bitmap followed by cached pictures. Each test
 * starts from TestSupport.setUp and uses TestSupport.await to wait for conditions that depend on
 * work done off the main thread. open builds a ContentActivity from the id and title extras that
 * the list screen sends; hasInk tells a drawn bitmap from an empty one; assertShared checks the
 * chooser that a share button starts.
 */
package com.garsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garsaria.activity.ContentActivity;
import com.garsaria.activity.ListActivity;
import com.garsaria.activity.MainActivity;
import com.garsaria.activity.PictureActivity;
import com.garsaria.activity.R;
import com.garsaria.app.Constant;
import com.garsaria.view.DrawTextUtil;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	@Test
	public void categoryButtonListsItsArticles() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.dujie).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());
		// The dujie button is expected to pass its category id as the "id" extra.
		assertEquals("286", intent.getStringExtra("id"));

		ListActivity list = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
		assertEquals("渡劫", ((TextView) list.findViewById(R.id.list_title)).getText().toString());
		ListView listView = list.findViewById(R.id.list_listview);
		// The adapter is set only once the reply has arrived, so the test waits for it instead of
		// asserting at once.
		TestSupport.await(() -> listView.getAdapter() != null);
		assertEquals(2, listView.getAdapter().getCount());
		TextView row = (TextView) listView.getAdapter().getView(1, null, listView);
		assertEquals("渡劫：心魔副本打法", row.getText().toString());

		// The click is expected to pass the entry's id and title on to the article screen.
		listView.performItemClick(row, 1, 1);
		Intent content = shadowOf(list).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), content.getComponent().getClassName());
		assertEquals("2862", content.getStringExtra("id"));
		assertEquals("渡劫：心魔副本打法", content.getStringExtra("title"));
	}

	@Test
	public void articleShowsTextAndCachedPicturesAndDoubleTapOpensOne() {
		ContentActivity article = open("2851", "入道：新手第一天做什么");
		LinearLayout blocks = article.findViewById(R.id.content_layout);
		// The blocks are added asynchronously; the wait ends when all three are in.
		TestSupport.await(() -> blocks.getChildCount() == 3);
		assertEquals("入道：新手第一天做什么",
				((TextView) article.findViewById(R.id.content_title)).getText().toString());
		assertTrue(hasInk(((BitmapDrawable) ((ImageView) blocks.getChildAt(0)).getDrawable())
				.getBitmap()));

		ImageView picture = blocks.getChildAt(1).findViewById(R.id.IV);
		// The picture starts on a default background that changes only when the download lands;
		// the file is then cached under the last path segment of its URL.
		TestSupport.await(() -> TestSupport.color(picture.getBackground()) == 0xFFE67E22);
		assertTrue(new File(TestSupport.cacheDir(), "rudao1.png").exists());

		// Two clicks in a row stand for the double tap the test name describes.
		picture.performClick();
		picture.performClick();
		Intent intent = shadowOf(article).getNextStartedActivity();
		assertEquals(PictureActivity.class.getName(), intent.getComponent().getClassName());
		// The extra carries the cached file's name, which PictureActivity appends to the cache
		// path.
		assertEquals("rudao1.png", intent.getStringExtra("imageName"));
		PictureActivity shown = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
		assertEquals(0xFFE67E22, TestSupport.color(((ImageView) shown.findViewById(R.id.imageView)).getDrawable()));

		article.findViewById(R.id.back_btn).performClick();
		assertTrue(article.isFinishing());
	}

	@Test
	public void shortTextWithALineBreakKeepsItsSecondLine() {
		// A 400 px wide drawer in black; one line and two lines at the same size are compared by
		// height.
		DrawTextUtil util = new DrawTextUtil(RuntimeEnvironment.getApplication(), 400, Color.BLACK);
		Bitmap one = util.drawText("入道", 16);
		Bitmap two = util.drawText("入道\n渡劫", 16);
		assertTrue(two.getHeight() > one.getHeight());
		// The strip below the one-line height must hold ink, so the second line was really drawn,
		// not only given room.
		assertTrue(hasInk(Bitmap.createBitmap(two, 0, one.getHeight(), two.getWidth(),
				two.getHeight() - one.getHeight())));
	}

	@Test
	public void failedRepliesShowToasts() {
		// Id 999 is expected to fail, so the list screen shows its failure toast and never gets an
		// adapter.
		Intent intent = new Intent().putExtra("id", "999").putExtra("title", "无");
		ListActivity list = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
		TestSupport.await(() -> "数据加载失败,网络连接失败 ".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(((ListView) list.findViewById(R.id.list_listview)).getAdapter());

		// The article screen is expected to show its own failure toast and add no blocks.
		ContentActivity article = open("9999", "无");
		TestSupport.await(() -> "网络有问题!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((LinearLayout) article.findViewById(R.id.content_layout)).getChildCount());
	}

	@Test
	public void shareButtonsHandTheTextToTheShareChooser() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_title_shareBtn).performClick();
		assertShared(shadowOf(main).getNextStartedActivity());

		ContentActivity article = open("2852", "入道：PK被人杀怎么办");
		article.findViewById(R.id.share_btn).performClick();
		assertShared(shadowOf(article).getNextStartedActivity());
	}

	/**
	 * Package-private so LeftMenuTest can open an article as well.
	 */
	static ContentActivity open(String id, String title) {
		Intent intent = new Intent().putExtra("id", id).putExtra("title", title);
		return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
	}

	/**
	 * Scans column by column and returns at the first pixel whose ARGB value is not 0; a bitmap
	 * that is entirely 0 returns false.
	 */
	private static boolean hasInk(Bitmap bitmap) {
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				if (bitmap.getPixel(x, y) != 0) {
					return true;
				}
			}
		}
		return false;
	}

	private static void assertShared(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The send intent travels inside the chooser as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Constant.share, send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
