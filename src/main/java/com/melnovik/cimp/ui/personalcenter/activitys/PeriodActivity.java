/*
 * Runs a stepwise picker that lets the user choose a staging value from up to three groups of
 * periods, which the server returns for the sickKindCid passed in the intent. initView shows a
 * loading dialog and sends the request, and the showPeriodGroups callback stores the groups and
 * draws step 0 in the grid. Each grid tap records that step's name and value, marks one item as
 * selected and shows the joined names as the period title. Next and back change the step, and
 * showStep rebinds the grid to that group. Complete either saves the title through
 * UserInfoModifyPresenter, then copies it into the local UserInfo record in onModifySuccess, or
 * hands it back to the caller as a result.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.beans.request.UserInfoReqBean;
import com.melnovik.cimp.ui.personalcenter.adapter.PeriodAdapter;
import com.melnovik.cimp.ui.personalcenter.activitys.request.PeriodPresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.request.UserInfoModifyPresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.PeriodGroupCallBack;
import com.melnovik.cimp.ui.personalcenter.activitys.view.UserInfoModifyCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.request.PeriodReqBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.PeriodBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.PeriodGroupBean;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class PeriodActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PeriodGroupCallBack, UserInfoModifyCallBack {

    private Context context;

    @ViewInject(R.id.backStepBtn)
    private TextView backStepButton;

    @ViewInject(R.id.nextStepBtn)
    private TextView nextStepButton;

    @ViewInject(R.id.completeBtn)
    private TextView completeButton;

    @ViewInject(R.id.viewTran)
    private View transView;

    @ViewInject(R.id.textRemind1)
    private TextView remindText1;

    @ViewInject(R.id.textRemind2)
    private TextView remindText2;

    @ViewInject(R.id.textRemind3)
    private TextView remindText3;

    @ViewInject(R.id.back)
    private LinearLayout backLayout;

    @ViewInject(R.id.gridviewTitle)
    private TextView gridTitleText;

    @ViewInject(R.id.periodGridView)
    private GridView periodGridView;

    @ViewInject(R.id.periodTitle)
    private TextView periodTitleText;

    /**
     * Name chosen at steps 0, 1 and 2; onItemClick joins them into the period title, which is the
     * text that Complete saves or returns.
     */
    String name1 = "";
    String name2 = "";
    String name3 = "";

    /**
     * Value chosen at each step; updateStepLabels shows it as the grid title when that step is
     * drawn again, and it stays empty until an item is tapped.
     */
    String value1 = "";
    String value2 = "";
    String value3 = "";

    private PeriodAdapter periodAdapter;

    /**
     * Groups returned by the server; index i holds the periods for step i.
     */
    private List<PeriodGroupBean> periodGroups;

    /**
     * List bound to the grid; showStep replaces it with the current group's list, and onItemClick
     * indexes it by the tapped position.
     */
    private List<PeriodBean> periods;

    /**
     * Zero-based index of the current group; the next handler keeps it at 2 or below.
     */
    private int step = 0;
    /**
     * Size of periodGroups, or 0 when the server returned null; showStep draws nothing once step
     * reaches this count.
     */
    private int groupCount = 0;

    private String sickKindCid;
    private String className;

    UserInfoDao userInfoStore;
    private UserInfo userInfo;

    // 为0时提交到服务器保存，否则把结果返回给调用页面
    private int action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        className = PeriodActivity.class.getSimpleName();
        // A missing "action" extra reads as 0, so by default Complete saves to the server.
        action = getIntent().getIntExtra("action", 0);
        initView();
    }

    /**
     * Asks for the period groups of sickKindCid; the answer arrives in showPeriodGroups or
     * onPeriodGroupsFailed.
     */
    private void requestPeriods() {

        PeriodReqBean periodReqBean = new PeriodReqBean();
        PeriodReqBean.JsonData jsonData = periodReqBean.new JsonData();
        jsonData.setSickKindCid(sickKindCid);
        periodReqBean.setJsonData(jsonData);

        PeriodPresenter periodPresenter = new PeriodPresenter(context, this);
        periodPresenter.requestPeriods(className, periodReqBean);
    }

    /*
     * 初始化数据
     */

    private void initView() {

        setTitleText(this.getResources().getString(R.string.workbench_staging_string));
        sickKindCid = getIntent().getStringExtra("sickKindCid");
        // The dialog opened here is closed by either callback of requestPeriods.
        showLoadingDialog();
        requestPeriods();
        backStepButton.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // An empty list gives the grid an adapter before any groups arrive; showStep later swaps
        // in a new adapter for each step.
        periods = new ArrayList<PeriodBean>();
        periodAdapter = new PeriodAdapter(context, periods);
        periodGridView.setAdapter(periodAdapter);
        periodGridView.setOnItemClickListener(this);

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_period;
    }

    /*
     * 根据PeriodGroup数据显示项目分期
     */

    private void showStep() {
        // A step past the last group is ignored, so the screen stays as it was.
        if (groupCount > step) {
            periods = periodGroups.get(step).getPeriodList();
            if (step == 0) {
                backStepButton.setVisibility(View.GONE);
                nextStepButton.setVisibility(View.VISIBLE);
                completeButton.setVisibility(View.GONE);
                transView.setVisibility(View.GONE);
            } else {
                // Next is shown while step + 1 is under 3: at step 1, 3 > 2 shows Next, and at
                // step 2, 3 > 3 fails and shows Complete.
                if (3 > step + 1) {
                    nextStepButton.setVisibility(View.VISIBLE);
                    completeButton.setVisibility(View.GONE);
                } else {
                    nextStepButton.setVisibility(View.GONE);
                    completeButton.setVisibility(View.VISIBLE);
                }
                backStepButton.setVisibility(View.VISIBLE);
                transView.setVisibility(View.VISIBLE);
            }
            // Runs after periods is set to the new step's list, so Next and Complete are enabled
            // only if that list already has a selected item.
            updateCompleteButtons();
            periodAdapter = new PeriodAdapter(context, periods);
            periodGridView.setAdapter(periodAdapter);
            updateStepLabels();
        }
    }

    /**
     * Enables Next and Complete, and gives them the pressed background, when at least one period
     * in the current list is flagged selected; otherwise both are disabled.
     */
    private void updateCompleteButtons() {
        boolean select = false;
        for (int i = 0; i < periods.size(); i++) {
            if (periods.get(i).getIsSelected()) {
                select = true;
            }
        }
        if (select) {
            nextStepButton.setClickable(true);
            completeButton.setClickable(true);
            completeButton.setBackgroundResource(R.drawable.feedback_button_pressed_drawable);
            nextStepButton.setBackgroundResource(R.drawable.feedback_button_pressed_drawable);
        } else {
            nextStepButton.setClickable(false);
            completeButton.setClickable(false);
            completeButton.setBackgroundResource(R.drawable.feedback_button_unpressed_drawable);
            nextStepButton.setBackgroundResource(R.drawable.feedback_button_unpressed_drawable);
        }
    }

    void updateStepLabels() {
        // The three step labels are filled only when there are at least three groups, so with
        // fewer groups they keep their layout text.
        if(PeriodActivity.this.periodGroups.size() > 2) {
            remindText1.setText(periodGroups.get(0).getPeriodCodeDesc());
            remindText2.setText(periodGroups.get(1).getPeriodCodeDesc());
            remindText3.setText(periodGroups.get(2).getPeriodCodeDesc());
        }
        // Highlights the label of the current step in role_color, greys the other two and shows
        // that step's stored value as the grid title.
        switch (step) {
            case 0:
                remindText1.setTextColor(getResources().getColor(R.color.role_color));
                remindText2.setTextColor(getResources().getColor(R.color.workbench_group_save_group_input_color));
                remindText3.setTextColor(getResources().getColor(R.color.workbench_group_save_group_input_color));
                gridTitleText.setText(value1);
                break;
            case 1:
                remindText1.setTextColor(getResources().getColor(R.color.workbench_group_save_group_input_color));
                remindText2.setTextColor(getResources().getColor(R.color.role_color));
                remindText3.setTextColor(getResources().getColor(R.color.workbench_group_save_group_input_color));
                gridTitleText.setText(value2);
                break;
            case 2:
                remindText1.setTextColor(getResources().getColor(R.color.workbench_group_save_group_input_color));
                remindText2.setTextColor(getResources().getColor(R.color.workbench_group_save_group_input_color));
                remindText3.setTextColor(getResources().getColor(R.color.role_color));
                gridTitleText.setText(value3);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);

        // Stores the tapped item's name and value in the slot for the current step; choices from
        // other steps are kept.
        if (step == 0) {
            name1 = periods.get(position).getName();
            value1 = periods.get(position).getValue();
        }
        if (step == 1) {
            name2 = periods.get(position).getName();
            value2 = periods.get(position).getValue();
        }
        if (step == 2) {
            name3 = periods.get(position).getName();
            value3 = periods.get(position).getValue();
        }
        // Only one item per step stays selected, and a selection enables Next and Complete at
        // once, matching what updateCompleteButtons would do.
        for(int i=0;i<periods.size();i++){
            if(i == position){
                periods.get(i).setIsSelected(true);
                nextStepButton.setClickable(true);
                completeButton.setClickable(true);
                nextStepButton.setBackgroundResource(R.drawable.feedback_button_pressed_drawable);
                completeButton.setBackgroundResource(R.drawable.feedback_button_pressed_drawable);
                gridTitleText.setText(periods.get(i).getValue());
            }else{
                periods.get(i).setIsSelected(false);
            }
        }
        periodAdapter.notifyDataSetChanged();
        // The title is the plain join of the three names; for example, "A", "B" and "" give "AB".
        periodTitleText.setText(name1+name2+name3);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void showPeriodGroups(List<PeriodGroupBean> periodGroups) {

        dismissLoadingDialog();
        this.periodGroups = periodGroups;
        // A null or empty list leaves the grid empty with Next hidden, although the dialog is
        // still closed.
        groupCount = this.periodGroups == null ? 0 : this.periodGroups.size();

        if (this.periodGroups != null && this.periodGroups.size() > 0) {
            nextStepButton.setVisibility(View.VISIBLE);
            showStep();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // The back-step button is hidden at step 0, so this runs only from step 1 or 2.
            case R.id.backStepBtn:
                --step;
                showStep();
                break;
            case R.id.nextStepBtn:
                // The step stops at 2; showStep still runs to redraw the current group.
                if (3 > step + 1) {
                    ++step;
                }
                showStep();
                break;
            case R.id.completeBtn:

                // Action 0 saves to the server, and the activity closes in
                // onModifySuccess on success. Otherwise the text is returned with
                // RESULT_OK without saving.
                if(action == 0) {
                    PeriodActivity.this.showLoadingDialog();
                    savePeriodProperty("period", periodTitleText.getText().toString());
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("period", periodTitleText.getText().toString());
                    setResult(Activity.RESULT_OK, intent);

                    finish();
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Runs after the server save from Complete; it writes the same title text into the first local
     * UserInfo row and then closes the screen.
     */
    @Override
    public void onModifySuccess() {
        dismissLoadingDialog();
        userInfoStore = new UserInfoDao(context);
        userInfo = userInfoStore.findFirst();
        userInfo.setPeriod(periodTitleText.getText().toString());
        userInfoStore.update(userInfo);
        finish();
    }

    /**
     * Closes the loading dialog and shows a network warning on the top activity; the screen stays
     * open so the user can try again.
     */
    @Override
    public void onModifyFailure() {
        dismissLoadingDialog();
        Alert.getInstance(CttqApplication.getInstance().getTopActivity()).showWarning(CttqApplication.getInstance().getString(R.string.network_error_operate_later), false);
    }

    /**
     * Sends a single-entry property map, keyed by the first argument and holding the given value,
     * for the current account; the result arrives in one of the three modify callbacks.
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
        periodModifyPresenter.modifyUserInfo(className, userInfoReqBean);
    }

    /**
     * A failed request only closes the dialog, which leaves the empty grid from initView.
     */
    @Override
    public void onPeriodGroupsFailed() {
        dismissLoadingDialog();
    }

    /**
     * Shows a failure alert on the top activity; unlike onModifyFailure, it does not close the
     * loading dialog here.
     */
    @Override
    public void onModifyError() {
            Alert.getInstance(CttqApplication.getInstance().getTopActivity()).showFailure(CttqApplication.getInstance().getString(R.string.operate_failed_operate_later), false);
    }
}
