/*
 * Hosts the find-a-doctor screen. initViews places a FindDoctorFragment in the fragment_findDoctor
 * container and shows a disclaimer dialog, and the search button opens
 * FindDoctorSearchDoctorActivity. onActivityResult keeps an area code from a returning screen in
 * areaCode when the result code is 4096.
 */
package com.melnovik.cimp.ui.doctor.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.doctor.fragments.FindDoctorFragment;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.CMLog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FindDoctorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Uses the fully qualified class name as the log tag.
     */
    private static final String TAG = FindDoctorActivity.class.getName();


    @ViewInject(R.id.searchBtn)
    private RelativeLayout searchBtn;

    private FragmentManager fragmentManager;

    private FindDoctorFragment doctorFragment;

    /**
     * Set to this activity in initViews.
     */
    Context context;

    /**
     * 区域Cid
     */
    String areaCode;
    /**
     * Read from the "sickCid" launch extra in initViews.
     */
    private String sickCid;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_finddoctor;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        context = this;
        setBackVisibility(View.VISIBLE);
        setRightButtonVisibility(View.VISIBLE);
        sickCid = getIntent().getStringExtra("sickCid");
        setTitleText("找医生");
        searchBtn.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        // replace leaves exactly one fragment in the container, even if initViews runs again.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        doctorFragment = new FindDoctorFragment();
        transaction.replace(R.id.fragment_findDoctor, doctorFragment);
        transaction.commit();
        showDisclaimer();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The base class handles the click first, then the search button is checked here.
        super.onClick(v);
        switch (v.getId()) {
            //region 搜索
            case R.id.searchBtn:
                startActivity(new Intent(this,FindDoctorSearchDoctorActivity.class));
                break;
            //endregion 搜索
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 4096 reads the "areaCode" extra into the field; every result is still
        // passed to the base class afterwards.
        if (4096 == resultCode) {
            String code = data.getStringExtra("areaCode");
            CMLog.e(TAG, "areaCode:" + code);
            areaCode = code;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Both lifecycle overrides only call through to the base class.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showDisclaimer(){
        // Confirming the disclaimer does nothing more, and the config reports this activity as its
        // target class to DialogUtil.
        DialogUtil.DisclaimerDialog.showDisclaimer(this, new DialogConfig(this) {
            @Override
            public String getLabel() {
                return "医生用户上传证件并通过审核后将成为实名认证医生，但并不代表示例平台对其发布的信息或实施的行为有任何性质的保证，示例平台也不承担任何性质的法律责任。";
            }

            @Override
            public String getConfirmText() {
                return "我知道了";
            }

            @Override
            public void onConfirm() {

            }

            @Override
            public Class getTargetClass() {
                return FindDoctorActivity.class;
            }
        });
    }
}
