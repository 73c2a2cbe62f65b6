/*
 * Shows the cash coupon page from its layout, titled with the matching string, and reports page
 * start and end to Baidu Mobile Statistics.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.os.Bundle;

import com.baidu.mobstat.StatService;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;

/**
 *我的现金券
 */
public class ServiceCouponActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.personalcenter_main_cashgift_string);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_service_coupon;
	}
	
	@Override
	protected void onResume() {
    	// Page start and end are paired in onResume and onPause under the same page name, so each
    	// visible span is counted once.
    	super.onResume();
    	//百度统计   开始基本页面计数
    	StatService.onPageStart(this, getString(R.string.personalcenter_main_cashgift_string));
    }
    
	@Override
    protected void onPause() {
    	super.onPause();
    	//百度统计    结束基本页面计数
    	StatService.onPageEnd(this, getString(R.string.personalcenter_main_cashgift_string));
    }
}
