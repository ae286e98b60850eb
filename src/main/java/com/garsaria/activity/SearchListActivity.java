/*
 * Shows the results of a search passed in through the starting intent, and lets the user open a
 * result, go home or go back. onCreate pulls the result list out of the serialized "bean" extra
 * into data, which both the adapter and the item-click listener read by position. The Back button
 * and the hardware Back key both end in onKeyDown, which finishes the activity. MobclickAgent is
 * notified on resume and pause.
 */
package com.garsaria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.garsaria.app.MyApplication;
import com.weolexgz.bean.SearchBean;
import com.weolexgz.bean.Search_Data_listBean;

import java.util.LinkedList;

public class SearchListActivity extends Activity {
	
	private String key;
	public LinkedList<Search_Data_listBean> data;
	private Button homeBtn,backBtn;
	private ListView listView;
	public MyAdapter myAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchlist);
		
		Intent intent=getIntent();
		
		// The intent must carry a SearchBean under "bean"; its data list becomes the adapter's
		// backing list without copying, so the adapter and the click listener index the same
		// items.
		SearchBean bean=(SearchBean)intent.getSerializableExtra("bean");
		data=bean.getData().getList();
		key=intent.getStringExtra("key");
		
		listView=(ListView)findViewById(R.id.searchlist_listView);
		myAdapter=new MyAdapter(this);
		listView.setAdapter(myAdapter);
		listView.setOnItemClickListener(new MyOnItemClickListener());
		
		homeBtn=(Button)findViewById(R.id.searchlist_homeBtn);
		backBtn=(Button)findViewById(R.id.searchlist_backBtn);
		homeBtn.setOnClickListener(new MyOnclickListener_homeBtn());
		backBtn.setOnClickListener(new MyOnclickListener_backBtn());
	}
	
	class MyOnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent=new Intent(SearchListActivity.this,ContentActivity.class);
			// The row position indexes data directly, which holds because getItemId returns the
			// position and the adapter shows data in order.
			intent.putExtra("id",data.get(position).getId());
			intent.putExtra("title",data.get(position).getTitle());
			startActivity(intent);
		}
		
	}
	/**
	 * A fresh, non-repeated Back press finishes this screen and reports the key as handled; every
	 * other key falls through to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isfinish = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			isfinish = true;
			finish();
		} else {
			isfinish = super.onKeyDown(keyCode, event);
		}
		return isfinish;
	}

	public void pop(String str) {
		Toast.makeText(SearchListActivity.this, str, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	class MyOnclickListener_homeBtn implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent=new Intent(SearchListActivity.this,MainActivity.class);
			// If MainActivity is already in the task, the activities above it, including this one,
			// are cleared instead of stacking a new copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left2right_in, R.anim.slide_right_out);
		}
		
	}
	
	class MyOnclickListener_backBtn implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The synthetic event has action ACTION_DOWN, key code KEYCODE_BACK and repeat count
			// 0, so it takes the same finish path as a real Back press.
			KeyEvent e=new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			onKeyDown(KeyEvent.KEYCODE_BACK, e);
		}
		
	}
	
	/**
	 * Backs the list with the activity's data field, so the count and the titles always track that
	 * list.
	 */
	public class MyAdapter extends BaseAdapter{

		private LayoutInflater inflater;
		public MyAdapter(Context context){
			inflater=LayoutInflater.from(context);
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
			ViewHolder holder;
			// New rows are inflated once and keep their views in a ViewHolder tag; recycled rows
			// reuse the tag instead of looking the views up again.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=inflater.inflate(R.layout.searchlist_listview_item, null);
				holder.relativeLayout=(RelativeLayout)convertView.findViewById(R.id.searchlist_listView_item_Layout);
				holder.textView=(TextView)convertView.findViewById(R.id.searchlist_listview_item_TV);
				convertView.setTag(holder);
				
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			// The row is re-sized to 447 x 63 base units times the scale on every bind, including
			// recycled rows.
			RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)holder.relativeLayout.getLayoutParams();
			lp.width=(int)(447.0*MyApplication.scale);
			lp.height=(int)(63.0*MyApplication.scale);
			holder.relativeLayout.setLayoutParams(lp);
			holder.textView.setText(data.get(position).getTitle());
			return convertView;
		}
		
		private class ViewHolder{
			private RelativeLayout relativeLayout;
			private TextView textView;
		}
	}
}
