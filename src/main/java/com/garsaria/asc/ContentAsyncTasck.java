/*
 * Generic fetch task that shows a cancelable progress dialog and downloads the URL given as the
 * first execute parameter. On the UI thread it then closes the dialog and passes a non-empty reply
 * to mCallBack. mCallBack is called without a null check, so setmCallBack must come before
 * execute. A null or empty reply only shows a toast.
 */
package com.garsaria.asc;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.garsaria.net.NetHelper;

public class ContentAsyncTasck extends AsyncTask<String, Void, String> {
	private Context context;
	private ProgressDialog pd;
	public ListAsyncTasckCallBack mCallBack;
	
	public ListAsyncTasckCallBack getmCallBack() {
		return mCallBack;
	}

	public void setmCallBack(ListAsyncTasckCallBack mCallBack) {
		this.mCallBack = mCallBack;
	}

	public ContentAsyncTasck(Context context) {
		this.context = context;
		
	}

	protected void onPreExecute() {
		pd = ProgressDialog.show(context, "", "数据加载中.....");
		pd.setCancelable(true);
	}

	@Override
	protected String doInBackground(String... params) {
		String result = NetHelper
				.getInstance()
				.getData(params[0]);
		return result;
	}

	@Override
	protected void onProgressUpdate(Void... values) {

	}

	@Override
	protected void onPostExecute(String result) {
		// pd was created in onPreExecute, which AsyncTask runs before doInBackground, so it is set
		// here.
		pd.dismiss();// 取消进度条
		if (result == null || result.length() == 0) {
			pop("网络有问题!");
			return;
		}
		mCallBack.onCallBack(result);
	}

	public void pop(String s) {
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}
}
