/*
 * Receives the raw reply string from ListAsyncTasck or ContentAsyncTasck on the UI thread.
 */
package com.garsaria.asc;

public interface ListAsyncTasckCallBack {
	public void onCallBack(String result);
}
