/*
 * Lets the user change their nickname, stored as the UserInfo short name, and saves it locally
 * only after the server accepts it. onCreate fills the field with the current short name from the
 * "userInfo" extra. Saving sends the raw text as "shortName" through UserInfoModifyPresenter, and
 * the success callback writes it into that UserInfo via UserInfoDao and into UserPrefs before
 * closing. Unlike the real-name screen, the text is sent exactly as typed, spaces included, with
 * no length or character check.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.beans.request.UserInfoReqBean;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.personalcenter.activitys.request.UserInfoModifyPresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.UserInfoModifyCallBack;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:修改昵称
 */

@NBSInstrumented
public class UpdateNickNameActivity extends BaseActivity implements View.OnClickListener, UserInfoModifyCallBack {
    private Context context;
    private String activityName;
    @ViewInject(R.id.userNameEdt)
    private EditText userNameEdt;
    @ViewInject(R.id.cannelBtn)
    private TextView cancelBtn;
    @ViewInject(R.id.saveBtn)
    private TextView saveBtn;
    /**
     * Comes from the "userInfo" extra; it fills the field in onCreate and is updated and saved by
     * onModifySuccess.
     */
    private UserInfo userInfo;
    UserInfoDao userInfoManager;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_updatenickname;
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        context = this;
        activityName = UpdateNickNameActivity.class.getSimpleName();
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        if (userInfo != null) {
            // The current nickname is inserted as real text, not a hint, and the cursor moves to
            // its end so that typing appends to it.
            userNameEdt.setText(userInfo.getShortName());
            userNameEdt.setSelection(userNameEdt.getText().length());
        }
    }

    private void findViews() {
        saveBtn = (TextView) this.findViewById(R.id.saveBtn);
        cancelBtn = (TextView) this.findViewById(R.id.cannelBtn);
        userNameEdt = (EditText) this.findViewById(R.id.userNameEdt);
        saveBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    //提交昵称修改
    private void submitNickName() {
        // The property map holds only "shortName" with the unmodified text, alongside the account
        // cid. The result comes back through the three UserInfoModifyCallBack methods.
        UserInfoReqBean bean = new UserInfoReqBean(context);
        UserInfoReqBean.JsonData jsonData = bean.new JsonData();
        jsonData.setAccountCid(UserUtils.getAccountCid(context));
        Map<String, Object> propertyMap = new HashMap<String, Object>();
        propertyMap.put("shortName", userNameEdt.getText().toString());
        jsonData.setPropertyMap(propertyMap);
        bean.setJsonData(jsonData);
        new UserInfoModifyPresenter(context, this).modifyUserInfo(activityName, bean);
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.saveBtn:
                // Nothing is sent when the field is empty, and there is no other check before
                // submitting.
                if (!StringUtil.isEmpty(userNameEdt.getText().toString())) {
                    submitNickName();
                }
                break;
            case R.id.cannelBtn:
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onModifySuccess() {
        // The same text is saved to the UserInfo record through UserInfoDao and to UserPrefs as
        // the nickname, and then the screen closes. Unlike the name screen, no static UserUtils
        // field is changed here.
        userInfoManager = new UserInfoDao(this.context);
        userInfo.setShortName(userNameEdt.getText().toString());
        //修改本地数据
        userInfoManager.update(userInfo);
        new UserPrefs(context).setUserNickname(userNameEdt.getText().toString());
        finish();
    }

    @Override
    public void onModifyFailure() {
        // Failure and error only show an alert on the top activity, with the network-error or
        // operation-failed text, and leave this screen open for another try.
        Alert.getInstance(CttqApplication.getInstance().getTopActivity()).showWarning(CttqApplication.getInstance().getString(R.string.network_error_operate_later), false);
    }

    @Override
    public void onModifyError() {
        Alert.getInstance(CttqApplication.getInstance().getTopActivity()).showFailure(CttqApplication.getInstance().getString(R.string.operate_failed_operate_later), false);
    }
}
