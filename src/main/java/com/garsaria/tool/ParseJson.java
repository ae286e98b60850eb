/*
 * Turns JSON strings into bean objects with Gson, one static method per bean type. Each method
 * logs any exception Gson throws on malformed input and returns null, so callers must check the
 * result for null before use.
 */
package com.garsaria.tool;

import com.google.gson.Gson;
import com.weolexgz.bean.IdenticalFeldBean;
import com.weolexgz.bean.IntroduceBean;
import com.weolexgz.bean.SearchBean;

public class ParseJson {

	// 搜索框信息
	public static SearchBean parseSearchBean(String strData) {
		SearchBean searchBean = null;
		try {
			searchBean = new Gson().fromJson(strData, SearchBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return searchBean;
	}

	// listview中带有相同属性相同格式填充的view
	public static IdenticalFeldBean ListDataBean(String strData) {
		IdenticalFeldBean identicalFeldBean = null;
		try {
			identicalFeldBean = new Gson().fromJson(strData,
					IdenticalFeldBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return identicalFeldBean;
	}

	// 搜索进入后的内容页
	public static IntroduceBean contentDataBean(String strData) {
		IntroduceBean introduceBean = null;
		try {
			introduceBean = new Gson().fromJson(strData, IntroduceBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return introduceBean;
	}

}
