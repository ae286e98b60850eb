package com.garsaria.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garsaria.activity.MainActivity;

/**
 * The banner pages. MainActivity.sList is read on each call, because PictureAsyncTasck replaces
 * the list; every page is rebuilt on notifyDataSetChanged, so the banners take the place of the
 * placeholder.
 */
public class MyPagerAdapter extends PagerAdapter {

	@Override
	public int getCount() {
		return MainActivity.sList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = MainActivity.sList.get(position);
		// A page of an earlier main screen is taken out of its old pager first.
		if (iv.getParent() != null) {
			((ViewGroup) iv.getParent()).removeView(iv);
		}
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
