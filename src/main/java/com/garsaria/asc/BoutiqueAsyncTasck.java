/*
 * Fetches the recommendation list for Constant.id_jptj off the main thread and, on the UI thread,
 * either shows a toast for a null or empty reply or cuts the reply into picture, text and download
 * entries. The entries replace the static BoutiqueActivity.data, and the static
 * BoutiqueActivity.myAdapter is told to refresh. That adapter is used directly, so it has to exist
 * before the task finishes.
 */
package com.garsaria.asc;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.garsaria.activity.BoutiqueActivity;
import com.garsaria.app.Constant;
import com.garsaria.net.NetHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class BoutiqueAsyncTasck extends AsyncTask<String, Void, String> {
	private Context context;
	public BoutiqueAsyncTasck(Context context) {
		this.context = context;
	}

	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... params) {
		String result = NetHelper
				.getInstance()
				.getData(
						"http://app.game-data.example/json_ios_id_tj.php?id="+Constant.id_jptj);
		return result;
	}

	@Override
	protected void onProgressUpdate(Void... values) {

	}

	@Override
	protected void onPostExecute(String result) {
		// On failure the old list stays in BoutiqueActivity.data untouched.
		if (result == null || result.length() == 0) {
			pop("网络有问题!");
			return;
		}
		//网络请求正常，解析数据
		BoutiqueActivity.data = devideContent(result);
		//通知适配器刷新
		BoutiqueActivity.myAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 用于分割数据
	 */
	public ArrayList<HashMap<String, String>> devideContent(String content) {
		// An incomplete first entry returns an empty list.
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		int start = 0;
		int start_pic = 0;
		int end_pic;
		int start_text;
		int end_text;
		int start_download;
		int end_download;
		// Each pass reads one picture, text and download entry; the loop stops when no further
		// whole entry is found.
		while(start_pic!=-1){
			// The marker is the 10 characters <a href=\" with an escaped quote. For <a
			// href=\"x.jpg\"><img, start_pic+10 points at x and end_pic at the quote after the
			// backslash, so end_pic-1 drops the backslash and picUrl is x.jpg.
			start_pic = content.indexOf("<a href=\\\"", start);
			end_pic = content.indexOf("\"><img", start);
			start_text = content.indexOf("</a>&nbsp;", end_pic);
			end_text = content.indexOf("<a href=", end_pic);
			start_download = content.indexOf("<a href=\\\"", end_text);
			end_download = content.indexOf("\">", end_text);
			// A cut-off entry, one that lacks a marker after its picture link, ends the list.
			if(end_pic==-1||start_text==-1||end_text==-1||start_download==-1||end_download==-1){
				break;
			}
			
			if(start_pic!=-1){
				String picUrl = content.substring(start_pic+10,end_pic-1);
				// "</a>&nbsp;" is also 10 characters long.
				String text = content.substring(start_text+10,end_text);
				// The same offsets as picUrl: skip the 10-character marker and drop the backslash
				// before the closing quote.
				String download = content.substring(start_download+10,end_download-1);
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("picUrl", picUrl);
				System.out.println("-==========picUrl\ufffd\ufffd" + picUrl);
				hashMap.put("text", text);
			
				hashMap.put("download", download);
				// Every entry starts with hasLoad set to "-1".
				hashMap.put("hasLoad", "-1");
				list.add(hashMap);
			}
			
			// The next search starts after this entry's download link, so each entry is read only
			// once.
			start = end_download;
		}
		
		
		return list;
	}

	public void pop(String s) {
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}
}
