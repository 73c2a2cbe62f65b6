/*
 * Shows a fixed screen whose layout is activity_serviceintroduce from getContentLayoutId; onCreate
 * only sets the title, with no listeners, data or state.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys;

import android.os.Bundle;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;

public class ServiceIntroduceActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.consult_serviceintroduce_string);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_serviceintroduce;
    }
}
