/*
 * Shows the about page: getContentLayoutId supplies the layout, and the title is set from a string
 * resource after the base class's onCreate runs.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.os.Bundle;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;

/**
 * 
 * @ClassName AboutActivity
 * 
 * @Description 关于
 * 
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.about_title_string);
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_about;
	}
}
