/*
 * Carries an order's total, order number, a JSON data string and a base string; the getters and
 * setters pass values straight through, except that both setData overloads build the JSON text
 * themselves.
 */
package com.bridenia.sdk.ad.bean.internal;

import com.bridenia.sdk.ad.bean.external.PYProduct;
import com.bridenia.sdk.ad.util.JSON;

import java.util.List;
import java.util.Map;

public class EP {
	/**
	 * 总价
	 */
	private String money;
	/**
	 * 订单号
	 */
	private String sn;
	private String data;
	private String baseStr;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getData() {
		return data;
	}

	public void setData(List<PYProduct> products) {
		// Null or empty input leaves data null rather than an empty JSON array or object.
		if (products == null || products.size() == 0) {
			data = null;
		} else {
			data = JSON.productListToString(products);
		}
	}

	public void setData(Map<String, String> map) {
		if (map == null || map.isEmpty()) {
			data = null;
		} else {
			data = JSON.mapToJsonStr(map);
		}
	}

	public String getBaseStr() {
		return baseStr;
	}

	public void setBaseStr(String baseStr) {
		this.baseStr = baseStr;
	}
}
