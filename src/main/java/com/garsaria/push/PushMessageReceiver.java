/*
 * Handles broadcasts from a push service. On the message action it reads the message_string extra
 * and, by its last character, either asks the launcher to add a home-screen shortcut or starts an
 * ad download. The ad path runs on a new thread in turn2AD, which decodes the image, saves it as a
 * JPEG in the weile folder on external storage (initDir creates that folder), then posts to
 * handler so NotificationActivity opens with the file name. The receive and notification-click
 * actions are only logged.
 */
package com.garsaria.push;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.garsaria.activity.LauncherActivity;
import com.garsaria.activity.NotificationActivity;
import com.garsaria.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class PushMessageReceiver extends BroadcastReceiver {
	public static final String TAG = PushMessageReceiver.class.getSimpleName();
	AlertDialog.Builder builder;
	/**
	 * Bound to the looper of the thread that constructs this receiver, so runnables posted from
	 * the download thread run there rather than on that thread.
	 */
	Handler handler = new Handler();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				"com.baidu.android.pushservice.action.MESSAGE")) {
			System.out.println("=====baidu========ACTION_MESSAGE");
			// 添加桌面快捷方式
			String message = intent.getExtras().getString("message_string");
			// Only the last character selects the branch: "abc1" adds the shortcut, "abc2" shows
			// the ad, and any other ending does nothing. The message_string extra must be present.
			if (message.endsWith("1")) {
				Intent i = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
				i.putExtra(Intent.EXTRA_SHORTCUT_NAME, "保卫萝卜游戏助手");
				// False asks the launcher not to add a second copy of a shortcut it already has.
				i.putExtra("duplicate",
						false);
				ComponentName comp = new ComponentName(
						"com.weilemthelper.activity",
						".LoadingActivity");
				i.putExtra(
						Intent.EXTRA_SHORTCUT_INTENT,
						(new Intent(Intent.ACTION_MAIN)).setComponent(comp));
				// Put under the same key last, so the shortcut opens LauncherActivity in this app.
				i.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
						new Intent(context, LauncherActivity.class));
				Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
						.fromContext(context, R.drawable.ic_launcher);
				i.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
				context.sendBroadcast(i);
			}
			// 启动广告
			else if (message.endsWith("2")) {
				turn2AD("http://www.gamehelper.example/ad/fullad.jpg", context);
			}
		} else if (intent.getAction().equals(
				"com.baidu.android.pushservice.action.RECEIVE")) {
			System.out.println("=====baidu========ACTION_RECEIVE");
		} else if (intent
				.getAction()
				.equals("com.baidu.android.pushservice.action.notification.CLICK")) {
			System.out.println("intent.toUri(0):" + intent.toUri(0));
		}
	}

	public void turn2AD(final String imageUrl, final Context context) {
		new Thread() {
			@Override
			public void run() {
				// Looper.loop() at the end returns at once, as the looper is quit just before it.
				Looper.prepare();
				try {
					InputStream in = new URL(imageUrl).openStream();
					// Returns null when the bytes cannot be decoded, and then nothing is saved or
					// shown.
					final Drawable drawable = Drawable.createFromStream(in, "zk");
					in.close();
					if (drawable != null) {
						try {
							initDir();
							// Takes the text after the last '/', e.g. "a/b/c.jpg" gives "c.jpg"; a
							// URL with no '/' keeps the whole string.
							final String imageName = imageUrl.substring(imageUrl
									.lastIndexOf("/") + 1);
							File f = new File(Environment
									.getExternalStorageDirectory()
									+ "/weile/" + imageName);
							// A drawable that is not a BitmapDrawable throws here, and the inner
							// catch logs it.
							BitmapDrawable bd = (BitmapDrawable) drawable;
							Bitmap bitmap = bd.getBitmap();
							// If initDir could not create the folder, opening this stream throws,
							// so no activity starts.
							FileOutputStream out = new FileOutputStream(f);
							// Quality 100 is the highest JPEG setting.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
									out);
							out.flush();
							out.close();
							handler.post(new Runnable() {
								@Override
								public void run() {
									// 推送图片
									Intent i = new Intent(context,
											NotificationActivity.class);
									i.putExtra("imageName", imageName);
									// Needed because the activity is started from a plain Context,
									// not from an Activity.
									i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(i);
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Looper.myLooper().quit();
				Looper.loop();
			}
		}.start();
	}

	// 初始化文件夹
	public void initDir() {
		// The folder is created only when external storage is mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = new File(Environment.getExternalStorageDirectory()
					+ "/weile/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} else {
			System.out.println("。。。。。。");
		}
	}

}
