/*
 * Lets the user pick a treatment stage for their disease kind and saves it to their profile.
 * onCreate reads a serialized UserInfo from the intent, fills the header and asks
 * CureStagePresenter for the stages. showCureStages receives them, pre-marks the stage whose cid
 * matches userInfo and builds the grid. A grid tap leaves at most one stage marked and copies it
 * into userInfo, and updateConfirmButton follows the marks. Confirm sends the profile through
 * UserInfoModifyPresenter; on success the local record and stored user name are updated, then the
 * app returns home and removes the guide screens.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.HomeFragmentActivity;
import com.melnovik.cimp.ui.accountmanage.beans.request.SickCureReqBean;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.beans.request.UserInfoReqBean;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.personalcenter.activitys.request.CureStagePresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.request.UserInfoModifyPresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.CureStageCallBack;
import com.melnovik.cimp.ui.personalcenter.activitys.view.UserInfoModifyCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.response.CureStageBean;
import com.melnovik.cimp.ui.rehabcircle.adapters.CureStageAdapter;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.MyGridView;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is itself the callback for both presenters, so stage results and profile-save
 * results come back to its own methods.
 */
@NBSInstrumented
public class GuideCompleteStageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CureStageCallBack,
        UserInfoModifyCallBack {

    @ViewInject(R.id.stageGridView)
    private MyGridView stageGridView;
    /**
     * Built only when stages arrive, so onItemClick can use it because the item listener is
     * attached at the same moment.
     */
    private CureStageAdapter stageAdapter;
    /**
     * Passed to both presenters as the request tag.
     */
    private String tag;
    @ViewInject(R.id.confirmBtn)
    private Button confirmBtn;
    @ViewInject(R.id.sickKindTxt)
    private TextView sickKindTxt;
    @ViewInject(R.id.stageTxt)
    private TextView stageTxt;
    /**
     * Shared by selection and submission: onItemClick writes the chosen stage here and
     * submitGuideInfo reads it back.
     */
    private UserInfo userInfo;
    /**
     * 返回按钮
     */
    @ViewInject(R.id.backBtn)
    private LinearLayout backBtn;

    /**
     * Null until showCureStages runs; the adapter holds this same list, so flags set here appear
     * after notifyDataSetChanged.
     */
    List<CureStageBean> cureStages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The dialog opened here is dismissed in showCureStages once the stages arrive.
        showLoadingDialog();
        loadCureStages();
    }

    private void initViews() {
        tag = GuideCompleteStageActivity.class.getSimpleName();
        // The caller must put a UserInfo under "userInfo"; the lines below dereference it with no
        // null check.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        confirmBtn.setClickable(false);
        // Starts with the unpressed background; updateConfirmButton switches it once a stage is
        // marked.
        confirmBtn.setBackgroundResource(R.drawable.feedback_button_unpressed_drawable);
        confirmBtn.setOnClickListener(this);
        sickKindTxt.setText(userInfo.getSickKindName());
        // The stage label shows only when the user already has a stage name.
        if(!StringUtil.isEmpty(userInfo.getStage())){
            stageTxt.setVisibility(View.VISIBLE);
            stageTxt.setText(userInfo.getStage());
        }else {
            stageTxt.setVisibility(View.GONE);
            stageTxt.setText("");
        }
        backBtn.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_guidecompletestage;
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    private void loadCureStages() {
        SickCureReqBean sickCureReqBean = new SickCureReqBean(activityContext);
        SickCureReqBean.JsonData jsonData = new SickCureReqBean.JsonData();
        // The stage list is requested per disease kind, keyed by the user's sickKindCid.
        jsonData.setSickKindCid(userInfo.getSickKindCid());
        sickCureReqBean.setJsonData(jsonData);
        new CureStagePresenter(activityContext, this).requestCureStages(tag, sickCureReqBean);
    }

    private void submitGuideInfo(){
        UserInfoReqBean userInfoReqBean = new UserInfoReqBean(activityContext);
        // JsonData is an inner class of UserInfoReqBean, so it is built through this instance.
        UserInfoReqBean.JsonData jsonData = userInfoReqBean.new JsonData();
        jsonData.setAccountCid(UserUtils.getUserCid(activityContext));
        Map<String, Object> propertyMap = new HashMap<String, Object>();
        // Each cid/name pair is sent only when its cid is non-empty; sex and userName are sent
        // every time. For example, with a sickKindCid but an empty stageCid, the map holds
        // sickKindCid, sickKindName, sex and userName.
        if (!StringUtil.isEmpty(userInfo.getSickKindCid())) {
            propertyMap.put("sickKindCid", userInfo.getSickKindCid());
            propertyMap.put("sickKindName", userInfo.getSickKindName());
        }
        if (!StringUtil.isEmpty(userInfo.getStageCid())) {
            propertyMap.put("stageCid", userInfo.getStageCid());
            propertyMap.put("stage", userInfo.getStage());
        }
        propertyMap.put("sex", userInfo.getSex());
        propertyMap.put("userName", userInfo.getUserName());
        jsonData.setPropertyMap(propertyMap);
        userInfoReqBean.setJsonData(jsonData);
        new UserInfoModifyPresenter(activityContext, this).modifyUserInfo(this.tag, userInfoReqBean);
    }

    private void displayCureStages() {
        // With no stages the grid gets no adapter and no item listener, so no stage can be picked.
        if(cureStages == null || cureStages.size() < 1){
            return;
        }
        for(CureStageBean cureStageBean : cureStages){
            // An empty stageCid breaks on the first pass, so nothing is pre-marked; otherwise each
            // stage with a matching cid is marked, e.g. stageCid s2 over s1, s2, s3 marks only s2.
            if(StringUtil.isEmpty(userInfo.getStageCid())){
                break;
            }else {
                if(cureStageBean.getStageCid().equals(userInfo.getStageCid())){
                    cureStageBean.setImgSelected(true);
                }
            }
        }
        updateConfirmButton();
        // The listener goes on only after cureStages is set, and the adapter is created straight
        // after, before any tap can reach onItemClick.
        stageGridView.setOnItemClickListener(this);
        stageAdapter = new CureStageAdapter(this, cureStages);
        stageGridView.setAdapter(stageAdapter);
    }

    /**
     * 根据是否选中，更新按钮状态
     */
    void updateConfirmButton() {
        // True if any stage is marked; the button's clickable flag and background are then set
        // together.
        boolean isSelected = false;
        for (CureStageBean item : cureStages) {
            if (item.isImgSelected() ) {
                isSelected = true;
            }
        }

        if (isSelected) {
            confirmBtn.setClickable(true);
            confirmBtn.setBackgroundResource(R.drawable.feedback_button_pressed_drawable);
        } else {
            confirmBtn.setClickable(false);
            confirmBtn.setBackgroundResource(R.drawable.feedback_button_unpressed_drawable);
        }
    }

    @Override
    public void showCureStages(List<CureStageBean> cureStages) {
        dismissLoadingDialog();
        // The presenter's list is kept as is and later mutated in place by taps.
        this.cureStages = cureStages;
        displayCureStages();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            // The loading dialog opened here is dismissed by whichever of onModifySuccess,
            // onModifyFailure or onModifyError answers.
            case R.id.confirmBtn:
                showLoadingDialog();
                submitGuideInfo();
                break;
            default:
                break;
        }
        // Runs for every click after the switch, so the base class still sees back and confirm
        // taps.
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onEmpty(){
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // A tap on a marked stage unmarks it and hides the label; a tap on another stage marks it,
        // stores its cid and name in userInfo and unmarks the rest. E.g. with B marked, tapping C
        // leaves only C marked and userInfo set to C.
        for(int i=0; i< cureStages.size(); i++){
            if(i == position){
                if(cureStages.get(position).isImgSelected()){
                    cureStages.get(position).setImgSelected(false);
                    stageTxt.setText("");
                    stageTxt.setVisibility(View.GONE);
                }else {
                    cureStages.get(position).setImgSelected(true);
                    userInfo.setStageCid(cureStages.get(position).getStageCid());
                    userInfo.setStage(cureStages.get(position).getStage());
                    stageTxt.setVisibility(View.VISIBLE);
                    stageTxt.setText(cureStages.get(position).getStage());
                }
            }else {
                cureStages.get(i).setImgSelected(false);
            }
        }
        // Redraws the grid so the changed flags show, then updates the button from them.
        stageAdapter.notifyDataSetChanged();
        updateConfirmButton();
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onModifySuccess() {
        UserInfoDao userInfoDao = new UserInfoDao(activityContext);
        // Empty cids are written as empty strings, with their names, before the local record is
        // updated.
        if(StringUtil.isEmpty(userInfo.getSickKindCid())){
            userInfo.setSickKindCid("");
            userInfo.setSickKindName("");
        }
        if(StringUtil.isEmpty(userInfo.getStageCid())){
            userInfo.setStageCid("");
            userInfo.setStage("");
        }
        userInfoDao.update(userInfo);
        // The user name is copied to the static field and to prefs so other screens see the saved
        // name.
        UserUtils.userName = userInfo.getUserName();
        new UserPrefs(activityContext).setUserName(userInfo.getUserName());
        dismissLoadingDialog();
        // Navigation waits for the success toast's finished callback.
        Alert.getInstance(activityContext).showSuccess(getString(R.string.guidecomplete_success_string), new MToast.Callback() {
            @Override
            public void finished() {
                // Home is started first; the loop below then removes the guide screens from the
                // application's activity stack.
                Intent intent = new Intent(activityContext, HomeFragmentActivity.class);
                startActivity(intent);
                // The bound is the stack size taken once before the loop. A pass removes
                // the top activity only if it is one of the three guide screens.
                for (int i = 0, n = CttqApplication.getInstance().getActivityStack().size(); i < n; i++) {
                    if (CttqApplication.getInstance().getTopActivity() instanceof GuideCompleteStageActivity ||
                            CttqApplication.getInstance().getTopActivity() instanceof GuideCompleteInfoActivity ||
                            CttqApplication.getInstance().getTopActivity() instanceof GuideCompleteSickKindActivity) {
                        CttqApplication.getInstance().removeActivity((Activity) CttqApplication.getInstance().getTopActivity());
                    }
                }
            }
        });
    }

    @Override
    public void onModifyFailure() {
        // On a network failure the dialog closes and the user stays on this screen with the
        // selection intact.
        Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.network_error_operate_later));
        dismissLoadingDialog();
    }

    @Override
    public void onModifyError() {
        // A server-side failure shows a different message but is otherwise handled like
        // onModifyFailure.
        Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.operate_failed_operate_later));
        dismissLoadingDialog();
    }
}
