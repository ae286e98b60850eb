/*
 * Shared constants read by the network tasks: the ids appended to the recommendation and banner
 * feed requests, plus the timeout, storage path, log switch and banner size.
 */
package com.garsaria.app;

public class Constant {
	public static final String commentKey = "wlxgz";
	//精品推荐的id
	public static final String id_jptj = "1482";
	//轮播图的id
	public static final String id_hdp = "1484";
	//全屏广告图地址
	public static final String fullAD_url = "http://www.ads-host.example/ad/fullad.jpg";
	//分享的内容
	public static final String share = "玩《仙国志》PK被人杀，练级被怪虐？这些都不是问题，《仙国志》修炼宝典帮你找回场子！";
	//本地存储路径
	public static final String path = "/weile/XGZ/";
	//是否打印日志
	public static final boolean isPrint = false;
	//超时时间设定
	public static final int TIME_OUT = 30 * 1000;
	//广告图的尺寸
	public static final int viewPagerWidth = 480;
	/**
	 * Banner height in base units; PictureAsyncTasck multiplies it and the width by
	 * MyApplication.scale, so 233 becomes 466 pixels at scale 2.
	 */
	public static final int viewPagerHeight = 233;
}
