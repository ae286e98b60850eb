package com.garsaria.asc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;

import com.garsaria.app.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Loads pictures through a file cache under Constant.path, named by the text after the last '/'
 * of their URL. A picture not yet cached is downloaded on its own thread and handed to the
 * callback on the thread that made this loader.
 */
public class AsyncImageLoader {
	private Context context;
	private Handler handler = new Handler();

	public interface ImageCallBack {
		public void imageLoaded(Drawable imageDrawable);
	}

	public AsyncImageLoader(Context context) {
		this.context = context;
	}

	/**
	 * Returns the cached picture, or null when it is still to come through callBack. In the
	 * Wi-Fi only mode ("loadmodel" "2") nothing is downloaded without Wi-Fi.
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageCallBack callBack) {
		final File file = new File(Environment.getExternalStorageDirectory()
				+ Constant.path + imageUrl.substring(imageUrl.lastIndexOf("/") + 1));
		if (file.exists()) {
			return Drawable.createFromPath(file.getPath());
		}
		String loadmodel = context.getSharedPreferences("wl", Context.MODE_PRIVATE)
				.getString("loadmodel", "1");
		if (loadmodel.equals("2") && !isWifi()) {
			return null;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					download(imageUrl, file);
					final Drawable drawable = Drawable.createFromPath(file.getPath());
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.imageLoaded(drawable);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return null;
	}

	private static void download(String imageUrl, File file) throws Exception {
		file.getParentFile().mkdirs();
		// Written aside and then renamed, so a picture asked for twice at once is never read half
		// written.
		File part = File.createTempFile(file.getName(), null, file.getParentFile());
		InputStream in = new URL(imageUrl).openStream();
		OutputStream out = new FileOutputStream(part);
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
		part.renameTo(file);
	}

	private boolean isWifi() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
