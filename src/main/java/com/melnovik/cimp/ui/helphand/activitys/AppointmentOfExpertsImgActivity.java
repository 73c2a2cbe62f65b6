/*
 * Intro screen for expert appointments whose button opens AppointmentOfExpertsActivity. Page start
 * and end are reported to StatService under the homepage expert appointment title.
 */
package com.melnovik.cimp.ui.helphand.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AppointmentOfExpertsImgActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.expertsNowBtn)
    private Button expertsNowButton;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.helphand_reservation_string);
        context = this;
        expertsNowButton.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_helphand_appointment_of_experts_img;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The back case finishes this screen, and the button case opens the form on top of it.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.expertsNowBtn:
                startActivity(new Intent(context, AppointmentOfExpertsActivity.class));
                break;
        }
        // Runs after the switch for every click, so the base class also sees each view handled
        // here.
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, getString(R.string.homepage_expert_appointment));
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, getString(R.string.homepage_expert_appointment));
    }
}
