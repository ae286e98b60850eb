/*
 * Wraps a category reply: getData leads to the public list of entries, each holding an id and a
 * title.
 */
package com.weolexgz.bean;

import java.util.LinkedList;

/**
 * The reply of json_ios.php: {"data":{"list":[{"id":..,"title":..}]}}.
 */
public class IdenticalFeldBean {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		public LinkedList<IdenticalFieldListData> list;
	}
}
