package com.weolexgz.bean;

/**
 * One banner: its picture, relative to the host, and the link it opens.
 */
public class PagerimgBean {
	private String imgUrl;
	private String downurl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getDownurl() {
		return downurl;
	}

	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}
}
