/*
 * Lists recommended apps from a static list that BoutiqueAsyncTasck fills. onCreate must create
 * the image loader and the adapter before it starts the task, because the task's refresh reaches
 * the adapter only through the static myAdapter field. Each row sets its text at once and shows a
 * default picture until the loader supplies the real one. onResume and onPause report the screen
 * to the Umeng analytics agent.
 */
package com.garsaria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.garsaria.asc.AsyncImageLoader;
import com.garsaria.asc.AsyncImageLoader_ImageCallBackImpl;
import com.garsaria.asc.BoutiqueAsyncTasck;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Recommended apps. BoutiqueAsyncTasck replaces data (keys picUrl, text, download) and then
 * refreshes myAdapter; each row shows the picture and text, and its button opens the download.
 */
public class BoutiqueActivity extends Activity {
	/**
	 * Static, so the task can fill it from outside; it outlives the activity, so entries from an
	 * earlier visit stay until they are replaced.
	 */
	public static ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	/**
	 * Replaced on each onCreate, so a refresh made through it reaches only the newest screen's
	 * list.
	 */
	public static MyAdapter myAdapter;
	private AsyncImageLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boutique);
		loader = new AsyncImageLoader(this);
		ListView listView = (ListView) findViewById(R.id.boutique_listView);
		myAdapter = new MyAdapter(this);
		listView.setAdapter(myAdapter);
		findViewById(R.id.boutique_backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Started last, so data and myAdapter are in place when its result arrives.
		new BoutiqueAsyncTasck(this).execute();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call so the analytics agent can time this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public MyAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is; every field below is set again for the new
			// position, so nothing from the old entry shows through.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.boutique_listview_item, null);
			}
			final HashMap<String, String> item = data.get(position);
			ImageView iv = (ImageView) convertView.findViewById(R.id.boutique_listView_item_IV);
			TextView textView = (TextView) convertView
					.findViewById(R.id.boutique_listView_item_titleTV);
			Button downLoadBtn = (Button) convertView
					.findViewById(R.id.boutique_listView_item_downLoadBtn);
			textView.setText(item.get("text"));
			// Reset before the load, so a recycled row does not keep the previous entry's picture
			// while the new one downloads.
			iv.setBackgroundResource(R.drawable.wl_default);
			// A cached picture comes back at once and is set below; otherwise null is returned,
			// and a picture that downloads later goes to the callback built for this ImageView.
			Drawable drawable = loader.loadDrawable(item.get("picUrl"),
					new AsyncImageLoader_ImageCallBackImpl(iv, BoutiqueActivity.this, false));
			if (drawable != null) {
				iv.setBackgroundDrawable(drawable);
			}
			downLoadBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener captures this row's map and is replaced on each getView call,
					// so a recycled row opens the link of its current entry.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.get("download"))));
				}
			});
			return convertView;
		}
	}
}
