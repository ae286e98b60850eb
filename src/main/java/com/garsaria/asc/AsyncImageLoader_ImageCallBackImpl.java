/*
 * Callback that AsyncImageLoader calls once a drawable is ready: it sets the drawable as the
 * view's background and, when the constructor's flag was true, plays R.anim.alhpa on the view.
 */
package com.garsaria.asc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.garsaria.activity.R;

//图片下载后的回调
public class AsyncImageLoader_ImageCallBackImpl implements AsyncImageLoader.ImageCallBack {
	private ImageView imageView;
	private Context context;
	/**
	 * Chosen per view; PictureAsyncTasck passes false, so banners show without animation.
	 */
	private boolean isAlpha = false;
	
	public AsyncImageLoader_ImageCallBackImpl(ImageView imageView,Context context,boolean isAlhpa) {
		this.imageView = imageView;
		this.context = context;
		this.isAlpha = isAlhpa;
	}

	@Override
	public void imageLoaded(Drawable imageDrawable) {
		// A failed background set is only printed, so the animation below still runs when enabled.
		try {
			imageView.setBackgroundDrawable(imageDrawable);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(isAlpha){
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.alhpa);
			imageView.startAnimation(animation);
		}
	}
	
	

}
