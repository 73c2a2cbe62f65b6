/*
 * Lets the user type the period as free text instead of picking it. The field starts with the
 * period stored in the first local UserInfo row. Save sends non-empty text to the server under the
 * "period" key through UserInfoModifyPresenter. On success the text is written into the local
 * record and returned to the caller with RESULT_OK, while failure or error closes the loading
 * dialog and shows an alert.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.beans.request.UserInfoReqBean;
import com.melnovik.cimp.ui.personalcenter.activitys.request.UserInfoModifyPresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.UserInfoModifyCallBack;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;

public class PeriodActivity2 extends BaseActivity implements UserInfoModifyCallBack {


    /**
     * Passed to modifyUserInfo as the request tag, in the way PeriodActivity passes its simple
     * class name.
     */
    private static String TAG = PeriodActivity2.class.getName();

    private Context context;

    private Button saveButton;

    private Button cancelButton;

    private EditText periodEdit;

    UserInfoDao userInfoStore;
    private UserInfo userInfo;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_period_input;
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Looks up the views and wires both buttons; the edit text must be found before it is filled
     * from the stored record.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        periodEdit = (EditText) findViewById(R.id.periodEdt);

        context = this;
        userInfoStore = new UserInfoDao(context);
        userInfo = userInfoStore.findFirst();
        periodEdit.setText(userInfoStore.findFirst().getPeriod());
        // Puts the cursor after the prefilled text, so typing continues the stored value.
        periodEdit.setSelection(periodEdit.getText().length());

        context = this;
        saveButton = (Button) findViewById(R.id.saveBtn);

        cancelButton = (Button) findViewById(R.id.cancelBtn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                PeriodActivity2.this.finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                // Empty text sends nothing and keeps the screen open with no message.
                if(!StringUtil.isEmpty(periodEdit.getText().toString())) {
                    PeriodActivity2.this.showLoadingDialog();
                    savePeriodProperty("period", periodEdit.getText().toString());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Builds a single-entry property map for the current account and sends it; the result comes
     * back to this activity as a UserInfoModifyCallBack.
     */
    private void savePeriodProperty(String period, String periodValue) {
        UserInfoReqBean userInfoReqBean = new UserInfoReqBean(context);
        UserInfoReqBean.JsonData jsonData = userInfoReqBean.new JsonData();
        jsonData.setAccountCid(UserUtils.getAccountCid(context));
        Map<String, Object> periodKV = new HashMap<String, Object>();
        periodKV.put(period, periodValue);
        jsonData.setPropertyMap(periodKV);
        userInfoReqBean.setJsonData(jsonData);
        UserInfoModifyPresenter periodModifyPresenter = new UserInfoModifyPresenter(context, this);
        periodModifyPresenter.modifyUserInfo(TAG, userInfoReqBean);
    }

    /**
     * Re-reads the first stored UserInfo, writes the edited text into it and saves it, then
     * returns the same text under the "period" extra.
     */
    @Override
    public void onModifySuccess() {
        dismissLoadingDialog();
        userInfoStore = new UserInfoDao(context);
        userInfo = userInfoStore.findFirst();
        userInfo.setPeriod(periodEdit.getText().toString());
        userInfoStore.update(userInfo);
        Intent intent = new Intent();
        intent.putExtra("period", periodEdit.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Both failure callbacks close the dialog and keep the screen open, so the user can edit the
     * text and save again.
     */
    @Override
    public void onModifyFailure() {
        dismissLoadingDialog();
        Alert.getInstance(CttqApplication.getInstance().getTopActivity()).showFailure(CttqApplication.getInstance().getString(R.string.network_error_operate_later), false);
    }

    @Override
    public void onModifyError() {
        dismissLoadingDialog();
        Alert.getInstance(CttqApplication.getInstance().getTopActivity()).showFailure(CttqApplication.getInstance().getString(R.string.operate_failed_operate_later), false);
    }
}
