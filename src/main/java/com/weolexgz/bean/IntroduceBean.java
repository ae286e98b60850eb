/*
 * Wraps an article reply: getData().getList() gives its blocks in reply order, each with text, a
 * picture URL, or both.
 */
package com.weolexgz.bean;

import java.util.LinkedList;

/**
 * The reply of json_ios_id.php: {"data":{"list":[{"content":..,"imgUrl":..}]}}.
 */
public class IntroduceBean {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private LinkedList<IntroduceListData> list;

		public LinkedList<IntroduceListData> getList() {
			return list;
		}
	}
}
