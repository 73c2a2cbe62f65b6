/*
 * Lets the user edit their real name, check it, and then either send it to the server or hand it
 * back to the calling screen. The "action" intent extra picks the mode. With 0, the name goes
 * through UserInfoModifyPresenter, and on the success callback it is written to the passed
 * UserInfo through UserInfoDao, to the static UserUtils.userName and to UserPrefs. With any other
 * value, the name is returned as a result extra and no request is made. In both modes the current
 * name is shown only as a hint, and all spaces are stripped from the input before it is checked,
 * sent or stored.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.RegularVerify;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:修改真实姓名
 */

@NBSInstrumented
public class UpdateNameActivity extends BaseActivity implements View.OnClickListener, UserInfoModifyCallBack {
    /**
     * Set in onCreate and used to build the dialog config, the request bean, the presenter, the
     * DAO and the prefs from inside callbacks.
     */
    private Context context;
    /**
     * The simple class name, passed as the first argument to modifyUserInfo together with the
     * request bean.
     */
    private String activityName;

    @ViewInject(R.id.userNameEdt)
    private EditText userNameEdt;
    @ViewInject(R.id.cannelBtn)
    private TextView cancelBtn;
    @ViewInject(R.id.saveBtn)
    private TextView saveBtn;
    /**
     * Comes from the "userInfo" extra and supplies the hint in mode 0; onModifySuccess sets its
     * user name and saves this same object.
     */
    private UserInfo userInfo;
    UserInfoDao userInfoManager;
    /**
     * Mode from the "action" extra, defaulting to 0: 0 submits to the server, and any other value
     * returns the name to the caller.
     */
    private int action;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_updatename;
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up before the extras are read, because both branches below write to
        // userNameEdt.
        findViews();
        context = this;
        activityName = UpdateNameActivity.class.getSimpleName();
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        action = getIntent().getIntExtra("action",0);
        // In mode 0 the hint comes from the passed UserInfo, and nothing is set when it is absent;
        // otherwise it comes from the "userName" string extra, with null becoming an empty hint.
        // The field's text stays empty, so the selection puts the cursor at position 0.
        if (action==0){
            if (userInfo != null) {
                userNameEdt.setHint(userInfo.getUserName());
                userNameEdt.setSelection(userNameEdt.getText().length());
            }
        }else {
            String str = getIntent().getStringExtra("userName");
            if (str==null)str="";
            userNameEdt.setHint(str);
            userNameEdt.setSelection(userNameEdt.getText().length());
        }

    }

    private void findViews() {
        saveBtn = (TextView) this.findViewById(R.id.saveBtn);
        cancelBtn = (TextView) this.findViewById(R.id.cannelBtn);
        userNameEdt = (EditText) this.findViewById(R.id.userNameEdt);
        // Both buttons are routed to this activity's onClick.
        saveBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    //提交姓名修改
    private void submitName() {
        // The request carries the account cid and a property map with the single key "userName".
        // The outcome arrives in onModifySuccess, onModifyFailure or onModifyError.
        UserInfoReqBean bean = new UserInfoReqBean(context);
        UserInfoReqBean.JsonData jsonData = bean.new JsonData();
        jsonData.setAccountCid(UserUtils.getAccountCid(context));
        Map<String, Object> propertyMap = new HashMap<String, Object>();
        // Every space is removed, so "a b c" is sent as "abc".
        propertyMap.put("userName", userNameEdt.getText().toString().replaceAll(" ",""));
        jsonData.setPropertyMap(propertyMap);
        bean.setJsonData(jsonData);
        new UserInfoModifyPresenter(context, this).modifyUserInfo(activityName, bean);
    }


    @Override
    public void onClick(View v) {
        // There is no early return in this switch, so each click reaches the matching
        // onClickEventExit at the end.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.saveBtn:
                // If the text is empty once spaces are removed, the click does nothing and shows
                // no message.
                if (!StringUtil.isEmpty(userNameEdt.getText().toString().replaceAll(" ",""))) {
                    //姓名只能包含中文，英文和数字，最多输入6个字
                    boolean rel = RegularVerify.checkString(userNameEdt.getText().toString().replaceAll(" ",""));
                    // The input is rejected when RegularVerify.checkString fails or the stripped
                    // text is longer than 6 characters. For example, "ab cdefg" strips to 7
                    // characters and shows the dialog, while "ab cdef" strips to 6 and goes on.
                    // The dialog's onConfirm is empty, so the user simply stays on this screen.
                    if (rel==false||userNameEdt.getText().toString().replaceAll(" ","").length()>6){
                        DialogUtil.createOneButtonDialog(context,new DialogConfig(context) {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public String getConfirmText() {
                                return "我知道了";
                            }

                            @Override
                            public String getLabel() {
                                return "姓名只能包含中文、英文和数字,最多输入6个字";
                            }
                        });
                    }else
                    if (action==0){
                        if (!StringUtil.isEmpty(userNameEdt.getText().toString().replaceAll(" ",""))) {
                            submitName();
                        }
                    }else {
                        // In caller mode the stripped name is returned under the key "username",
                        // which differs in case from the "userName" extra read in onCreate,
                        // together with RESULT_OK; nothing is sent to the server.
                        Intent intent = new Intent();
                        intent.putExtra("username",userNameEdt.getText().toString().replaceAll(" ",""));
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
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
        // Runs after the server accepts the change. It rereads the edit text at callback time and
        // copies the stripped value into the UserInfo record saved by UserInfoDao, into
        // UserUtils.userName and into UserPrefs, then closes the screen.
        userInfoManager = new UserInfoDao(this.context);
        userInfo.setUserName(userNameEdt.getText().toString().replaceAll(" ",""));
        //修改本地数据
        userInfoManager.update(userInfo);
        //更新内存中的数据
        UserUtils.userName=userNameEdt.getText().toString().replaceAll(" ","");
        new UserPrefs(context).setUserName(userNameEdt.getText().toString().replaceAll(" ",""));
        finish();
    }

    @Override
    public void onModifyFailure() {
        // On a failure the network-error text is shown as a warning on the application's top
        // activity, and this screen stays open so the user can try again.
        Alert.getInstance(CttqApplication.getInstance().getTopActivity()).showWarning(CttqApplication.getInstance().getString(R.string.network_error_operate_later), false);
    }

    @Override
    public void onModifyError() {
        // On an error the "operation failed" text is shown as a failure alert; the screen stays
        // open.
        Alert.getInstance(CttqApplication.getInstance().getTopActivity()).showFailure(CttqApplication.getInstance().getString(R.string.operate_failed_operate_later), false);
    }
}
