/*
 * Web screen that takes both its URL and its title from the launching intent's "url" and "title"
 * extras, and hides the message button and the right image.
 */
package com.melnovik.cimp.ui;

import android.os.Bundle;
import android.view.View;

/**
 * 通用网页：打开传入的地址(url)，标题为传入的title，如用户协议、积分规则
 */
public class CommonWebActivity extends BaseWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getIntent().getStringExtra("title"));
		setMsgButtonVisibility(View.GONE);
		setRightImageVisibility(View.GONE);
	}

	@Override
	public String getWebUrl() {
		// The URL is read from the intent on each call, so a missing extra yields null.
		return getIntent().getStringExtra("url");
	}
}
