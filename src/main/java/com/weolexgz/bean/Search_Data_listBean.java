package com.weolexgz.bean;

/**
 * One entry found by a search; it has the same id and title as a category entry.
 */
public class Search_Data_listBean extends IdenticalFieldListData {
	private static final long serialVersionUID = 1L;
}
