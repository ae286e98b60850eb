/*
 * Fetches the banner feed for Constant.id_hdp and parses data.list into PagerimgBean entries. For
 * each entry it builds one scaled ImageView into the static MainActivity.sList that the pager
 * adapter shows, and starts its image download through AsyncImageLoader. Banners with a usable
 * download URL open it in a viewer and log an analytics event. After building, Runnable r turns
 * the pager every 5 seconds using the shared static MainActivity fields which, DIRECTION and
 * onstop. destroy removes r from the handler; otherwise r keeps reposting itself.
 */
package com.garsaria.asc;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.garsaria.activity.MainActivity;
import com.garsaria.activity.R;
import com.garsaria.adapter.MyPagerAdapter;
import com.garsaria.app.Constant;
import com.garsaria.app.MyApplication;
import com.garsaria.net.NetHelper;
import com.garsaria.view.MoveStrip;
import com.weolexgz.bean.PagerimgBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PictureAsyncTasck extends AsyncTask<Void, Void, String> {
	Context context;
	Handler handler;
	MoveStrip moveStrip;
	ViewPager viewPager;
	MyPagerAdapter adapter;
	AsyncImageLoader loader;
	/**
	 * Set by onPostExecute and read by r for the page count.
	 */
	ArrayList<PagerimgBean> data;

	public PictureAsyncTasck(Context context, Handler handler,
			ViewPager viewPager, MyPagerAdapter adapter) {
		super();
		this.context = context;
		this.handler = handler;
		this.viewPager = viewPager;
		this.adapter = adapter;
		this.loader = new AsyncImageLoader(context);
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(Void... params) {
		String result = NetHelper
				.getInstance()
				.getData(
						"http://app.game-data.example/json_ios_id_hd.php?id="
								+ Constant.id_hdp);
		return result;
	}

	@Override
	protected void onProgressUpdate(Void... values) {

	}

	@Override
	protected void onPostExecute(String result) {
		if (result == null || result.length() == 0) {
			pop("网络异常,数据加载失败!");
			return;
		}
		try {
			// 解析GG广告图
			data = dataJson(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If parsing threw, data is still null, and no views are built and no rotation starts.
		if (data == null) {
			return;
		}

		// Replaces the shared list on each run; the adapter is notified after each add, so pages
		// appear as they are built.
		MainActivity.sList = new ArrayList<ImageView>();
		for (int i = 0; i < data.size(); i++) {
			final ImageView iv = new ImageView(context);
			iv.setLayoutParams(new ViewGroup.LayoutParams(
					(int) (Constant.viewPagerWidth * MyApplication.scale),
					(int) (Constant.viewPagerHeight * MyApplication.scale)));
			iv.setBackgroundResource(R.drawable.wl_default_pager);
			// 设置点击事件
			final String dUrl = data.get(i).getDownurl();
			// Event ids count from 1: the first banner logs "1".
			final String eventID = (i + 1) + "";
			// A null, empty or "#" URL gets no click listener, so that banner does not react to
			// taps.
			if (dUrl != null && dUrl.length() > 0 && !dUrl.equals("#")) {
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Uri uri = Uri.parse(dUrl);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(it);
						MobclickAgent.onEvent(context, eventID);
					}
				});
			}
			MainActivity.sList.add(iv);
			adapter.notifyDataSetChanged();

			// perWidth is 0 while only one page exists, and otherwise the width of moveStrip's
			// gray bitmap, which then must already be loaded. Because this runs inside the loop,
			// the last pass decides the final value.
			if (MainActivity.sList.size() == 1) {
				MainActivity.perWidth = 0;
			} else {
				MainActivity.perWidth = MainActivity.moveStrip.bitmapGray
						.getWidth();
			}
			// Image paths from the feed are relative and get the host prefixed here.
			String url = "http://app.game-data.example" + data.get(i).getImgUrl();
			loadImage(url, iv);
		}
		// 开始控制ViewPager
		handler.postDelayed(r, 5 * 1000);
	}

	/**
	 * 加载图片
	 * 
	 * @param imageUrl
	 * @param iv
	 */
	public void loadImage(String imageUrl, ImageView iv) {
		// The loader returns a drawable at once when it has one, which is set here; otherwise it
		// returns null and fills the view later through the callback, with no animation.
		AsyncImageLoader_ImageCallBackImpl callBack = new AsyncImageLoader_ImageCallBackImpl(
				iv, context, false);
		Drawable drawable = loader.loadDrawable(imageUrl, callBack);
		if (drawable != null) {
			iv.setBackgroundDrawable(drawable);
		}
	}

	// ViewPager执行线程
	Runnable r = new Runnable() {
		// Moves back and forth between the ends: with 3 banners, which goes 0,1,2,1,0,1,... one
		// step every 5 seconds. Reaching an end flips DIRECTION and reposts without delay, so the
		// turn-back step follows at once; a single banner has no end to turn at. While onstop is
		// set, it only reschedules.
		public void run() {
			if (!MainActivity.onstop) {// 只有再前台的时候才能转
				if (MainActivity.DIRECTION == MainActivity.RIGHT_LEFT) {
					// data is never null here, since r is first posted only after parsing
					// succeeded.
					if (MainActivity.which < (data.size() - 1)) {
						MainActivity.which++;
						viewPager.setCurrentItem(MainActivity.which);
					} else if (MainActivity.which == (data.size() - 1) && data.size() > 1) {
						MainActivity.DIRECTION = MainActivity.LEFT_RIGHT;
						handler.post(r);
						return;
					}
				} else if (MainActivity.DIRECTION == MainActivity.LEFT_RIGHT) {
					if (MainActivity.which > 0) {
						MainActivity.which--;
						viewPager.setCurrentItem(MainActivity.which);
					} else if (MainActivity.which == 0) {
						MainActivity.DIRECTION = MainActivity.RIGHT_LEFT;
						handler.post(r);
						return;
					}
				}
			}
			// Reached after every move and while paused; the two turning branches return early so
			// that r is never scheduled twice.
			handler.postDelayed(r, 5 * 1000); //5秒后再次执行
		}
	};
	
	/**
	 * 停止轮播
	 */
	public void destroy(){
		// Removes every pending post of r, which ends the rotation, since r only continues by
		// reposting itself when it runs.
		handler.removeCallbacks(r);
	}

	/**
	 * Expects an object whose data.list is an array of objects with imgUrl and downurl; a missing
	 * key makes org.json throw, which onPostExecute catches.
	 */
	private ArrayList<PagerimgBean> dataJson(String result) throws Exception {
		ArrayList<PagerimgBean> list = new ArrayList<PagerimgBean>();
		JSONObject obj = new JSONObject(result);
		obj = obj.getJSONObject("data");
		JSONArray array = obj.getJSONArray("list");
		for (int i = 0; i < array.length(); i++) {
			PagerimgBean bean = new PagerimgBean();
			bean.setImgUrl((array.getJSONObject(i).getString("imgUrl")));
			bean.setDownurl(array.getJSONObject(i).getString("downurl"));
			list.add(bean);
		}
		return list;
	}

	public void pop(String s) {
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}
}
