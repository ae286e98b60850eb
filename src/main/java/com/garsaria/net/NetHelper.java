/*
 * Fetches JSON text by HTTP GET and returns it as a String, with an empty string standing for both
 * a failed request and a non-200 reply. Callers take the shared instance from getInstance and call
 * getData directly, or go through getDataContent, which appends an id to the content prefix, or
 * getData_search, which URL-encodes a keyword first. Each request builds its own HttpClient with
 * connect and read timeouts from Constant.TIME_OUT, and reads the body as UTF-8 only on status
 * 200.
 */
package com.garsaria.net;

import com.garsaria.app.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class NetHelper {

	/**
	 * Created lazily on the first getInstance call and reused after that.
	 */
	public static NetHelper netHelper = null;
	public static final String sBoutique = "http://app.gamelist.example/json_ios_id_tj.php?id=1482";// 精品推荐
	public static final String sPager = "http://app.gamelist.example/json_ios_id_hd.php?id=1484";// 轮播图
	/**
	 * Query prefixes: the caller's class id or content id is appended as is.
	 */
	public static final String sListDataStr = "http://app.gamelist.example/json_ios.php?classid=";// listview数据
	public static final String sOtherContent = "http://app.gamelist.example/json_ios_id.php?id=";// 按id取内容

	public static NetHelper getInstance() {
		if (netHelper == null) {
			netHelper = new NetHelper();
		}
		return netHelper;
	}

	/**
	 * The search term is sent URL-encoded as UTF-8, so a space or reserved character stays part of
	 * the term.
	 */
	public String getData_search(String string) {
		try {
			return getData("http://www.gamehelper.example/json_search_wjmt.php?keyboard="
					+ URLEncoder.encode(string, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Gives the same empty result as a network failure, so callers cannot tell the two
			// apart.
			return "";
		}
	}

	public String getDataContent(String n) {
		// n is appended without encoding, so it must already be valid in a URI.
		return getData(sOtherContent + n);
	}

	public String getData(String url) {
		String jsonStrData = "";
		try {
			HttpGet httpget = new HttpGet();
			// A string with characters that are illegal in a URI makes this throw, and the catch
			// below then returns "".
			URI uri = new URI(url);
			// print has an empty body, so this call has no effect.
			print(uri);
			httpget.setURI(uri);
			HttpClient httpClient = new DefaultHttpClient();
			// A new client is built per call and shut down after it.
			HttpParams httpParameters = httpClient.getParams();
			// 设置连接超时和接受响应超时时间
			HttpConnectionParams.setConnectionTimeout(httpParameters, Constant.TIME_OUT);
			// Both timeouts are in milliseconds and use the same value.
			HttpConnectionParams.setSoTimeout(httpParameters, Constant.TIME_OUT);
			HttpResponse httpResponse = httpClient.execute(httpget);
			int apiStatus = httpResponse.getStatusLine().getStatusCode();
			// Any other status leaves jsonStrData as "".
			if (apiStatus == HttpStatus.SC_OK) {
				jsonStrData = EntityUtils.toString(httpResponse.getEntity(),
						"UTF-8");
			}
			httpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e);
			// Every exception, from URI parsing to reading the body, ends here with "".
			return "";
		}
		return jsonStrData;
	}

	public void print(Object obj) {
	}

}
