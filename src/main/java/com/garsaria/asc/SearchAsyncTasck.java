/*
 * Runs a search for the text passed as the first parameter while a cancelable dialog shows, then
 * opens SearchListActivity with the parsed SearchBean. doInBackground returns the reply together
 * with the search text, so onPostExecute can forward both. A null or empty reply, or a bean with
 * no list items, only shows a toast.
 */
package com.garsaria.asc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.garsaria.activity.SearchListActivity;
import com.garsaria.net.NetHelper;
import com.garsaria.tool.ParseJson;
import com.weolexgz.bean.SearchBean;

public class SearchAsyncTasck extends AsyncTask<String, Void, String[]> {

	private Context context;
	private ProgressDialog pd;// 加载进度条

	public SearchAsyncTasck(Context context) {
		this.context = context;
	}

	protected void onPreExecute() {
		pd = ProgressDialog.show(context, "", "请稍后...");
		pd.setCancelable(true);
	}

	@Override
	protected String[] doInBackground(String... params) {
		String result = NetHelper.getInstance().getData_search(params[0]);
		return new String[] { result, params[0] };// params[0]为搜索内容
	}

	@Override
	protected void onProgressUpdate(Void... values) {

	}

	@Override
	protected void onPostExecute(String[] result) {
		pd.dismiss();// 取消进度条
		// result[0] is the server reply and result[1] the search text.
		if (result[0] == null || result[0].length() == 0) {
			pop("网络好像有点儿问题哦!");
			return;
		}
		// A bean without data, without a list or with an empty list counts as a failure, and no
		// screen opens.
		SearchBean bean = ParseJson.parseSearchBean(result[0]);
		if (bean == null || bean.getData() == null
				|| bean.getData().getList() == null
				|| bean.getData().getList().size() == 0) {
			pop("网路出现异常！");
			return;
		}
		Intent intent = new Intent(context, SearchListActivity.class);
		Bundle bundle = new Bundle();
		// The bean goes in as a Serializable extra under "bean", and the search text under "key".
		bundle.putSerializable("bean", bean);
		intent.putExtras(bundle);
		intent.putExtra("key", result[1]);
		context.startActivity(intent);

	}

	public void pop(String s) {
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}
}
