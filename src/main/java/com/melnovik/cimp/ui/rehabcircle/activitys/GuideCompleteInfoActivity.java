/*
 * First step of a guided profile flow: it loads the stored user record, lets the user edit the
 * name and pick a sex, then forwards the record to the sickness-kind step. fillUserInfo fills the
 * views from UserInfoDao.findFirst, and nameWatcher keeps the next button's clickability in line
 * with whether the space-stripped name is empty. Sex taps write straight into userInfo. The next
 * button checks the name with RegularVerify before storing it and passing userInfo as the
 * "userInfo" extra to GuideCompleteSickKindActivity.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.RegularVerify;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 引导下的完善资料界面
 */
@NBSInstrumented
public class GuideCompleteInfoActivity extends BaseActivity implements View.OnClickListener {
    
    UserInfoDao userInfoManager;
    
    @ViewInject(R.id.userNameTxt)
    private EditText nameEdit;
    
    @ViewInject(R.id.sexManTxt)
    private TextView manSexTxt;
    
    @ViewInject(R.id.sexWomanTxt)
    private TextView womanSexTxt;
    
    @ViewInject(R.id.phoneNumTxt)
    private TextView phoneTxt;
    
    @ViewInject(R.id.nextBtn)
    private Button nextBtn;
    
    /**
     * The record being edited; it is handed on, changes included, to the next activity.
     */
    private UserInfo userInfo;
    
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_guidecompleteinfo;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        fillUserInfo();
        
    }
    
    /**
     * 读取用户信息并初始化视图
     */
    private void fillUserInfo() {
        userInfoManager = new UserInfoDao(activityContext);
        // The first stored record is used without a null check, so this screen expects one to
        // exist.
        userInfo = userInfoManager.findFirst();
        // Spaces are stripped on display, matching how the name is checked and saved later.
        nameEdit.setText(userInfo.getUserName().replaceAll(" ", ""));
        phoneTxt.setText(userInfo.getAccount());
        // Places the cursor after the prefilled name.
        nameEdit.setSelection(nameEdit.getText().length());
        updateSexSelection(Integer.valueOf(userInfo.getSex()));
        
        manSexTxt.setOnClickListener(this);
        womanSexTxt.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        
        nameEdit.addTextChangedListener(nameWatcher);
        // Sets the initial button state, because the watcher only fires on later edits.
        updateNextButton();
    }
    
    private void updateSexSelection(int sex) {
        // Sex 1 highlights the man option; any other value highlights the woman option.
        if (sex == 1) {
            manSexTxt.setTextColor(getResources().getColor(R.color.blue));
            womanSexTxt.setTextColor(getResources().getColor(R.color.statusbar_color));
        } else {
            manSexTxt.setTextColor(getResources().getColor(R.color.statusbar_color));
            womanSexTxt.setTextColor(getResources().getColor(R.color.blue));
        }
    }
    
    TextWatcher nameWatcher = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            // Re-evaluated after every edit so the button follows the text.
            updateNextButton();
        }
    };
    
    void updateNextButton() {
        // The name is tested with all spaces removed. Example: "  " becomes "" and disables the
        // button, while " Li " becomes "Li" and enables it.
        if (StringUtil.isEmpty(nameEdit.getText().toString().replaceAll(" ", ""))) {
            nextBtn.setBackgroundResource(R.drawable.feedback_button_unpressed_drawable);
            nextBtn.setClickable(false);
        } else {
            nextBtn.setBackgroundResource(R.drawable.feedback_button_pressed_drawable);
            nextBtn.setClickable(true);
        }
    }
    
    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }
    
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.sexManTxt:
                // The choice goes into userInfo immediately and is forwarded with it on next.
                userInfo.setSex(1);
                updateSexSelection(1);
                break;
            case R.id.sexWomanTxt:
                userInfo.setSex(2);
                updateSexSelection(2);
                break;
            case R.id.nextBtn:
                
                // Validation uses the same space-stripped name that is then saved.
                if (RegularVerify.checkString(nameEdit.getText().toString().replaceAll(" ", ""))) {
                    userInfo.setUserName(nameEdit.getText().toString().replaceAll(" ", ""));
                    Intent i = new Intent(activityContext, GuideCompleteSickKindActivity.class);
                    // userInfo travels as a serializable extra, which
                    // GuideCompleteSickKindActivity reads back under the same key.
                    i.putExtra("userInfo", userInfo);
                    startActivity(i);
                } else {
                    // A rejected name only shows an explanatory dialog whose confirm action does
                    // nothing, leaving the user on this screen.
                    DialogUtil.createOneButtonDialog(activityContext, new DialogConfig(activityContext) {
                        
                        @Override
                        public String getLabel() {
                            return "姓名只能包含中文、英文和数字";
                        }
                        
                        @Override
                        public void onConfirm() {
                        }
                        
                        @Override
                        public String getConfirmText() {
                            return "我知道了";
                        }
                    });
                }
                
                break;
            
        }
        // Forwarded to BaseActivity after this class's own handling.
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
