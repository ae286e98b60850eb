/*
 * Calls PictureAsyncTasck.onPostExecute directly with hand-written replies, so no network request
 * is made. One test checks how an empty or broken reply is treated. The other counts the handler
 * posts that rotate a single banner.
 */
package com.garsaria.asc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.garsaria.TestSupport;
import com.garsaria.activity.MainActivity;
import com.garsaria.activity.R;
import com.garsaria.adapter.MyPagerAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PictureAsyncTasckTest {

	@Test
	public void emptyOrBrokenBannerReplyKeepsThePlaceholder() {
		TestSupport.setUp();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = main.findViewById(R.id.viewpager);
		// A Handler made on the test thread, which Robolectric runs as the main looper.
		PictureAsyncTasck task = new PictureAsyncTasck(main, new Handler(), pager,
				(MyPagerAdapter) pager.getAdapter());
		List<ImageView> banners = MainActivity.sList;

		// A reply whose data has no list must show no toast, while an empty body must show the
		// failure toast.
		task.onPostExecute("{\"data\":{}}");
		assertNull(ShadowToast.getLatestToast());
		task.onPostExecute("");
		assertEquals("网络异常,数据加载失败!", ShadowToast.getTextOfLatestToast());
		// assertSame checks identity, so a new list put into sList would fail even if its contents
		// were equal.
		assertSame(banners, MainActivity.sList);
	}

	@Test
	public void oneBannerTurnsOnlyEveryFiveSeconds() {
		TestSupport.setUp();
		// setUp does not reset onstop, so it is cleared here in case an earlier test left it set.
		MainActivity.onstop = false;
		Context context = RuntimeEnvironment.getApplication();
		List<Long> posts = new ArrayList<>();
		// Records the time of every scheduled message. From the tenth call on, nothing is queued,
		// which bounds the self-reposting loop.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				posts.add(uptimeMillis);
				return posts.size() < 10 && super.sendMessageAtTime(msg, uptimeMillis);
			}
		};
		PictureAsyncTasck task = new PictureAsyncTasck(context, handler, new ViewPager(context),
				new MyPagerAdapter());
		task.onPostExecute("{\"data\":{\"list\":[{\"imgUrl\":\"/pic/banner1.png\",\"downurl\":\"\"}]}}");
		// Runs every message due within 11 s of the current clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		task.destroy();
		// With posts 5 s apart, the first and third are 10000 ms apart. The message due at the
		// third post's time falls beyond the 11 s idled, so it never runs and no fourth time is
		// recorded.
		assertEquals(3, posts.size());
		assertEquals(10000, posts.get(2) - posts.get(0));
	}
}
