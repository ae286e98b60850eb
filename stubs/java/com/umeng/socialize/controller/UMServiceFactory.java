/*
 * Stand-in for the Umeng social SDK, which is not rebuilt here: sharing goes to Android's own
 * share chooser.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public class UMServiceFactory {

	/**
	 * Offers the text to the apps that take a shared text; this stand-in shares no picture.
	 */
	public static void shareTo(Context context, String text, Bitmap picture) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(send, null));
	}

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService(descriptor);
	}
}
