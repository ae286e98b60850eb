package com.weolexgz.bean;

import java.io.Serializable;

/**
 * One entry of a category list: an id and a title.
 */
public class IdenticalFieldListData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
