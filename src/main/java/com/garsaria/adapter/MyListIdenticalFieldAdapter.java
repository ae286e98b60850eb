/*
 * Adapts a list of IdenticalFieldListData to a list view, showing each entry's title in one
 * list_listactivity_item row; an item's id is its position.
 */
package com.garsaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsaria.activity.R;
import com.weolexgz.bean.IdenticalFieldListData;

import java.util.LinkedList;

/**
 * The titles of a category, one list_listactivity_item row each.
 */
public class MyListIdenticalFieldAdapter extends BaseAdapter {
	/**
	 * Kept by reference, so changes the caller makes to this list show after notifyDataSetChanged.
	 */
	private LinkedList<IdenticalFieldListData> list;
	private LayoutInflater inflater;

	public MyListIdenticalFieldAdapter(LinkedList<IdenticalFieldListData> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is none to reuse; its title is set on every call, so a
		// reused row shows the current entry.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_listactivity_item, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.list_text);
		textView.setText(list.get(position).getTitle());
		return convertView;
	}
}
