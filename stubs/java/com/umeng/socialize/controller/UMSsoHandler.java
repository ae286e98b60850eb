/*
 * Stand-in for the Umeng social SDK's Sina sign-in, which is not rebuilt here. No sign-in is
 * set up, so nothing implements it.
 */
package com.umeng.socialize.controller;

import android.content.Intent;

public interface UMSsoHandler {

	void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
