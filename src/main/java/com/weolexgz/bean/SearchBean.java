package com.weolexgz.bean;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * The reply of json_search_wjmt.php. It travels to SearchListActivity in a Bundle, so it and its
 * parts are Serializable.
 */
public class SearchBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		private LinkedList<Search_Data_listBean> list;

		public LinkedList<Search_Data_listBean> getList() {
			return list;
		}
	}
}
