/*
 * Loads the list for the class id given as the first parameter while a cancelable dialog shows,
 * then closes the dialog and hands the raw reply to mCallBack if one is set.
 */
package com.garsaria.asc;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.garsaria.net.NetHelper;

public class ListAsyncTasck extends AsyncTask<String, Void, String> {

	ProgressDialog dialog;
	Context context;
	public ListAsyncTasckCallBack mCallBack;

	public ListAsyncTasckCallBack getmCallBack() {
		return mCallBack;
	}

	public void setmCallBack(ListAsyncTasckCallBack mCallBack) {
		this.mCallBack = mCallBack;
	}

	public ListAsyncTasck(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		String result = NetHelper.getInstance().getData(
				"http://app.game-data.example/json_ios.php?classid=" + params[0]);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		dialog.dismiss();
		// Unlike ContentAsyncTasck, a null or empty reply is not filtered out here, so the
		// callback must handle it.
		if(mCallBack!=null){
			mCallBack.onCallBack(result);
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = ProgressDialog.show(context, "", "努力获取数据中...");
		dialog.setCancelable(true);
	}
}
