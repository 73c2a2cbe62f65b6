/*
 * Shows the office introduction screen, whose content comes from a fixed layout; onCreate titles
 * it from a string resource after the base setup.
 */
package com.melnovik.cimp.ui.doctor.activitys;

import android.os.Bundle;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;

/**
 * 科室介绍页面
 */
public class OfficeIntroduceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置Title
        setTitleText(getString(R.string.service_introduce_string));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_office_introduce;
    }
}
