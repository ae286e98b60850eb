/*
 * Stand-in for the Umeng social SDK, which is not rebuilt here: comments go to no server, and no
 * sign-in is set up.
 */
package com.umeng.socialize.controller;

import android.app.AlertDialog;
import android.content.Context;

public class UMSocialService {
	private final String descriptor;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public Config getConfig() {
		return new Config();
	}

	/**
	 * Shows a plain dialog naming the comment key; no comment is sent anywhere.
	 */
	public void openComment(Context context, boolean showKeyboard) {
		new AlertDialog.Builder(context).setTitle("意见反馈")
				.setMessage("意见反馈(" + descriptor + ")：本版本不连接评论服务")
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static class Config {

		/**
		 * No Sina sign-in is set up here.
		 */
		public UMSsoHandler getSinaSsoHandler() {
			return null;
		}
	}
}
