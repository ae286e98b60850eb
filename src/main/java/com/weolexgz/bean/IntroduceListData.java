package com.weolexgz.bean;

/**
 * One block of an entry: a text, a picture, or both.
 */
public class IntroduceListData {
	private String content;
	private String imgUrl;

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
