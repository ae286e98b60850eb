/*
 * Drives MainActivity's search box against the local content server. search() types a key, presses
 * the search button and waits for the activity the app starts. The tests then build
 * SearchListActivity from that intent and check its rows, its item click, and its home and back
 * buttons. They also check the toasts shown for an empty key and for a key with no match.
 */
package com.garsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garsaria.activity.ContentActivity;
import com.garsaria.activity.MainActivity;
import com.garsaria.activity.R;
import com.garsaria.activity.SearchListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private MainActivity main;

	@Before
	public void setUp() {
		TestSupport.setUp();
		// Built after TestSupport.setUp so the activity starts from the static fields that setUp
		// reset.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void searchListsTheTitlesHoldingTheKey() {
		// Each row is a key followed by every title in the server's data that contains it, in the
		// order expected on screen. The first row has three entries, so its list must hold two
		// titles.
		String[][] cases = { { "渡劫", "渡劫：雷劫怎么过", "渡劫：心魔副本打法" },
				{ "PK", "入道：PK被人杀怎么办", "飞升：仙界PK技巧" },
				{ "仙界 Boss", "飞升：仙界 Boss 刷新时间" } };
		for (String[] found : cases) {
			Intent intent = search(found[0]);
			assertEquals(SearchListActivity.class.getName(), intent.getComponent().getClassName());
			// The list activity receives the typed key in the "key" extra.
			assertEquals(found[0], intent.getStringExtra("key"));
			SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class, intent)
					.setup().get();
			ListView listView = list.findViewById(R.id.searchlist_listView);
			// The count leaves out element 0, which is the key itself.
			assertEquals(found.length - 1, listView.getAdapter().getCount());
			for (int i = 0; i < found.length - 1; i++) {
				// Passing null as the recycled view makes the adapter build a fresh row, so its
				// title can be read without laying out the ListView.
				TextView title = listView.getAdapter().getView(i, null, listView)
						.findViewById(R.id.searchlist_listview_item_TV);
				assertEquals(found[i + 1], title.getText().toString());
			}
		}
	}

	@Test
	public void resultOpensArticleAndHomeAndBackLeave() {
		Intent intent = search("雷劫");
		SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class, intent)
				.setup().get();
		ListView listView = list.findViewById(R.id.searchlist_listView);
		// Clicks position 0 with id 0 and no view, so the first result is the one opened.
		listView.performItemClick(null, 0, 0);
		Intent content = shadowOf(list).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), content.getComponent().getClassName());
		// The expected id is that of the first title matching this key in the server's data.
		assertEquals("2861", content.getStringExtra("id"));

		list.findViewById(R.id.searchlist_homeBtn).performClick();
		Intent home = shadowOf(list).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// Home must clear the activities above MainActivity, not merely start it on top of them.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		list.findViewById(R.id.searchlist_backBtn).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void emptyKeyOrNoMatchOpensNoList() {
		((EditText) main.findViewById(R.id.search_content)).setText("");
		// No wait follows this click, so the toast and the absence of a started activity must be
		// settled synchronously.
		main.findViewById(R.id.search_btn).performClick();
		assertEquals("请输入要搜索的内容！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		((EditText) main.findViewById(R.id.search_content)).setText("无此攻略");
		main.findViewById(R.id.search_btn).performClick();
		// A key that matches nothing still needs the server's reply, so the toast appears later
		// and is awaited, unlike the empty-key case.
		TestSupport.await(() -> "网路出现异常！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	private Intent search(String key) {
		((EditText) main.findViewById(R.id.search_content)).setText(key);
		main.findViewById(R.id.search_btn).performClick();
		Intent[] started = new Intent[1];
		TestSupport.await(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
		return started[0];
	}
}
