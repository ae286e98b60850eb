package com.garsaria.asc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.garsaria.TestSupport;
import com.garsaria.activity.MainActivity;
import com.garsaria.activity.R;
import com.garsaria.adapter.MyPagerAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PictureAsyncTasckTest {

	@Test
	public void emptyOrBrokenBannerReplyKeepsThePlaceholder() {
		TestSupport.setUp();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = main.findViewById(R.id.viewpager);
		PictureAsyncTasck task = new PictureAsyncTasck(main, new Handler(), pager,
				(MyPagerAdapter) pager.getAdapter());
		List<ImageView> banners = MainActivity.sList;

		task.onPostExecute("{\"data\":{}}");
		assertNull(ShadowToast.getLatestToast());
		task.onPostExecute("");
		assertEquals("网络异常,数据加载失败!", ShadowToast.getTextOfLatestToast());
		assertSame(banners, MainActivity.sList);
	}
}
