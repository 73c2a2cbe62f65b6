/*
 * Lets a patient view and edit a basic disease profile: name, sex, age, height and weight with
 * derived body surface area, disease kind, stage, diagnosis date, family history and personal
 * history. onCreate loads the locally stored UserInfo into the views, then requests the server
 * profile. onProfileLoaded overwrites the views with server values and builds the personal-history
 * checkboxes; onProfileError falls back to the local values. Pickers and child activities (request
 * codes 1, 2 and 4) update the fields and userInfo together and recompute canSave. The save button
 * then sends submitProfile's request, and onProfileModified persists userInfo and returns it with
 * result code 101.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.HomeFragmentActivity;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.CourseProfileRequest;
import com.melnovik.cimp.ui.outpatient.activitys.view.CourseProfileCallback;
import com.melnovik.cimp.ui.outpatient.beans.CourseProfileDataBean;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.beans.request.CourseProfileModifyReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.CourseProfileReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.CourseProfileModifyRespBean;
import com.melnovik.cimp.ui.outpatient.beans.response.CourseProfileRespBean;
import com.melnovik.cimp.ui.outpatient.dao.CourseProfileDao;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.personalcenter.activitys.CureStageActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.SickKindActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.UpdateNameActivity;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.flowlayout.FlowLayout;
import com.melnovik.common.util.view.time.OptionsPickerView;
import com.melnovik.common.util.view.time.TimePickerView;
import com.melnovik.common.util.view.time.utils.Type;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 基础病情的详细信息填写
 */
@NBSInstrumented
public class BasicDiseaseConditionActivity extends BaseActivity implements CourseProfileCallback {

    @Bind(R.id.phoneNumTxt)
    TextView phoneNumTxt;

    @Bind(R.id.userNameTxt)
    TextView userNameTxt;

    @Bind(R.id.sexTxt)
    TextView sexTxt;

    @Bind(R.id.heightWeightTxt)
    TextView heightWeightTxt;

    @Bind(R.id.bodySurfaceAreaTxt)
    TextView bodySurfaceAreaTxt;

    @Bind(R.id.sickKindTxt)
    TextView sickKindTxt;

    @Bind(R.id.stageTxt)
    TextView stageTxt;

    @Bind(R.id.familyHistoryTxt)
    EditText familyHistoryTxt;

    @Bind(R.id.phoneNumLayout)
    LinearLayout phoneNumLayout;

    @Bind(R.id.userNameLayout)
    LinearLayout userNameLayout;

    @Bind(R.id.sexLayout)
    LinearLayout sexLayout;

    @Bind(R.id.heightWeightLayout)
    LinearLayout heightWeightLayout;

    @Bind(R.id.bodySurfaceAreaLayout)
    LinearLayout bodySurfaceAreaLayout;

    @Bind(R.id.sickKindLayout)
    LinearLayout sickKindLayout;

    @Bind(R.id.stageLayout)
    LinearLayout stageLayout;

    @Bind(R.id.back)
    LinearLayout back;

    @Bind(R.id.saveBtn)
    TextView saveBtn;

    @Bind(R.id.personHistoryFlowLayout)
    FlowLayout personHistoryFlowLayout;

    @Bind(R.id.ageTxt)
    TextView ageTxt;

    @Bind(R.id.diagnosisDateLayout)
    LinearLayout diagnosisDateLayout;

    @Bind(R.id.diagnosisDateTxt)
    TextView diagnosisDateTxt;

    /**
     * Built once in onCreate and reused on every tap of heightWeightLayout, so it keeps its last
     * scroll position between openings.
     */
    private OptionsPickerView<String> heightWeightPicker;

    private Context context;

    private double stature;//身高-cm

    private double weight;//体重-kg

    /**
     * Either the rounded result of calculateBodySurfaceArea or the server's bodyArea string parsed
     * to a double; it stays 0 until one of those sets it.
     */
    private double bodySurfaceArea;//体表面积

    /**
     * First UserInfo row from the local DAO, which may be null; pickers and activity results write
     * their edits into it, and onProfileModified saves it back and returns it to the caller.
     */
    private UserInfo userInfo;

    private UserInfoDao userInfoManager;

    private CourseProfileDao courseProfileDao;

    private CourseProfileRespBean courseProfileResp;

    private CourseProfileRequest courseProfilePresenter;

    /**
     * Seeded from userInfo, replaced by the SickKindActivity result, passed to CureStageActivity
     * so it can list stages, and sent on save.
     */
    private String sickKindCid;

    private String selectedSex;

    private String sickKindName;

    private String stageName;

    private String stageCid;

    /**
     * Cleared along with the stage whenever a new disease kind is picked, since a period belongs
     * to the previous kind.
     */
    private String period;

    /**
     * Set only by name, sex and disease-kind edits; only when it is true does back ask for
     * confirmation before leaving.
     */
    boolean modified = false;

    /**
     * Mirrors the last result of updateSaveButton; saveBtn does nothing while it is false.
     */
    boolean canSave = false;

    /**
     * Epoch milliseconds, with -1 meaning neither the birthday picker nor the server profile has
     * set it; sent as-is on save.
     */
    long birthday = -1;

    /**
     * Epoch milliseconds, -1 until the diagnosis date picker or the server profile sets it;
     * fillFromProfile shows a date only when the value is above -1.
     */
    long diagnoseDate = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Context is stored before initHeightWeightPicker because the picker is constructed with
        // it, and views are bound before any of them is touched.
        super.onCreate(savedInstanceState);
        context = this;
        ButterKnife.bind(this);
        initHeightWeightPicker();
        courseProfilePresenter = new CourseProfileRequest(context, this);
        userInfoManager = new UserInfoDao(this);
        userInfo = userInfoManager.findFirst();
        courseProfileDao = new CourseProfileDao(this);
        // Gives focus to the read-only phone number text, so the family-history EditText does not
        // start focused.
        phoneNumTxt.setFocusable(true);
        phoneNumTxt.setFocusableInTouchMode(true);
        phoneNumTxt.requestFocus();
        // Local values are shown first and the server request is sent after them, so a successful
        // response overwrites them while a failure leaves them in place.
        fillUserInfo();
        requestCourseProfile();
    }

    /**
     * Builds the modify request from the views and fields as they stand now; the loading dialog
     * opened here is dismissed by onProfileModified or onModifyError.
     */
    private void submitProfile() {
        showLoadingDialog();
        CourseProfileModifyReqBean courseProfileModifyReqBean = new CourseProfileModifyReqBean();
        CourseProfileModifyReqBean.JsonDataBean jsonDataBean = new CourseProfileModifyReqBean.JsonDataBean();
        jsonDataBean.setPatientCid(userInfo.getCid());
        jsonDataBean.setName(userNameTxt.getText().toString());

        // Any sex text other than "男", including an empty one, is sent as 2.
        jsonDataBean.setSex("男".equals(sexTxt.getText().toString()) ? 1 : 2);

        // stature and weight come from the picker or from the loaded profile, and stay 0
        // otherwise. The cast never loses a fraction for picker values, which are whole numbers.
        jsonDataBean.setStature((int) stature);
        jsonDataBean.setWeight((int) weight);
        jsonDataBean.setBodyArea(bodySurfaceArea);
        jsonDataBean.setSicknessKindCid(sickKindCid);
        jsonDataBean.setPeriod(period);
        jsonDataBean.setStageCid(stageCid);
        jsonDataBean.setFamilyMedicalHistory(familyHistoryTxt.getText().toString());
        // Sends -1 when no birthday has been picked or loaded.
        jsonDataBean.setBirthday(birthday);
        jsonDataBean.setDiagnoseDate(diagnoseDate);

        // Joins the tags of the checked boxes with commas and then drops the trailing one; for
        // example, checked tags a and c give "a,c,", which becomes "a,c".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < personHistoryFlowLayout.getChildCount(); i++) {// 拼接上传的病情史
            // The cast holds because showPersonalHistories only ever adds CheckBox children.
            CheckBox checkBox = (CheckBox) personHistoryFlowLayout.getChildAt(i);
            if (checkBox.isChecked()) {
                sb.append((String) checkBox.getTag());
                sb.append(",");
            }
        }
        // When nothing is checked, the personal-history field is left unset rather than sent as an
        // empty string.
        if (sb.length() > 0) {
            String personHistoryCids = sb.toString().substring(0, sb.length() - 1);
            jsonDataBean.setPersonalHistoryCids(personHistoryCids);
        }
        courseProfileModifyReqBean.setJsonData(jsonDataBean);
        // The result arrives asynchronously through onProfileModified or onModifyError.
        courseProfilePresenter.requestCourseProfileModify(this, getClass().getSimpleName(), courseProfileModifyReqBean);
    }

    private void initHeightWeightPicker() {//体重和身高
        heightWeightPicker = new OptionsPickerView<>(context);

        final ArrayList<String> heights = new ArrayList<>();
        final ArrayList<String> weights = new ArrayList<>();
        ArrayList<ArrayList<String>> weightTotal = new ArrayList<ArrayList<String>>();

        // Heights run from 30 to 300 cm, so the index is height minus 30; weights run from 1 to
        // 300 kg, so the index is weight minus 1.
        for (int i = 30; i <= 300; i++) {
            heights.add(i + "cm");
        }

        for (int i = 1; i <= 300; i++) {//添加
            weights.add(i + "kg");
        }

        weightTotal.add(weights);//添加
        heightWeightPicker.setPicker(heights, weightTotal, false);
        heightWeightPicker.setTitle("请选择身高和体重");
        heightWeightPicker.setCyclic(false, false, false);//是否循环滚动

        heightWeightPicker.setCancelable(true);

        // Indexes 140 and 59 preselect 170cm and 60kg.
        heightWeightPicker.setSelectOptions(140, 59);

        heightWeightPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The strings are looked up by index in the same lists the picker was given, so
                // each index maps back to one value.
                String height = heights.get(options1);
                String weight = weights.get(option2);
                heightWeightTxt.setText(height + "&" + weight);

                // Drops the two-letter unit suffix, so "175cm" becomes 175.
                stature = Integer.valueOf(height.substring(0, height.length() - 2));

                // The class prefix is needed because the local String weight shadows the field.
                BasicDiseaseConditionActivity.this.weight = Integer.valueOf(weight.substring(0, weight.length() - 2));

                // For 175cm and 70kg this gives 1.0675 + 0.896 - 0.1529 = 1.8106, displayed as
                // "1.8106m²".
                bodySurfaceArea = calculateBodySurfaceArea(stature, BasicDiseaseConditionActivity.this.weight);

                bodySurfaceAreaTxt.setText(bodySurfaceArea + "m²");
            }
        });
    }

    private double calculateBodySurfaceArea(double height, double weight) {//计算体表面积，身高cm；体重kg
        // The linear formula is evaluated in double, and the BigDecimal only rounds the result
        // half-up to four decimals; 170cm and 60kg yield 1.6521.
        BigDecimal bg = new BigDecimal(0.0061 * height + 0.0128 * weight - 0.1529);
        return bg.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private void fillUserInfo() {
        if (null != userInfo) {
            // Accounts longer than 8 characters are masked as the first three characters, "****",
            // and everything from index 7 on, so "12345678901" shows as "123****8901"; shorter
            // accounts leave the field blank.
            if (null != userInfo.getAccount() && userInfo.getAccount().length() > 8) {
                phoneNumTxt.setText(userInfo.getAccount().substring(0, 3) + "****" + userInfo.getAccount().substring(
                        7));
            }
            sickKindName = userInfo.getSickKindName();
            sickKindCid = userInfo.getSickKindCid();
            period = userInfo.getPeriod();
            stageName = userInfo.getStage();
            stageCid = userInfo.getStageCid();
            userNameTxt.setText(userInfo.getUserName());
            // Any stored sex value other than 1 is shown as "女".
            sexTxt.setText(userInfo.getSex() == 1 ? "男" : "女");
            sickKindTxt.setText(userInfo.getSickKindName());
            stageTxt.setText(stageName);
            if (userInfo.getAge() >= 0) {
                ageTxt.setText(userInfo.getAge() + "");
            }
            if (null != userInfo.getDiagnoseDate()) {
                diagnosisDateTxt.setText(userInfo.getDiagnoseDate());
            }
            // Runs last because the hint depends on the disease-kind text set just above.
            updateStageHint();
        }
    }

    /**
     * The hint only shows while stageTxt is empty; it tells the user to pick a disease kind first,
     * which matches onClick ignoring stage taps until one is chosen.
     */
    void updateStageHint() {
        if (StringUtil.isEmpty(sickKindTxt.getText().toString())) {
            stageTxt.setHint("请先填写病种");
        } else {
            stageTxt.setHint("未填写");
        }
    }

    private void showPersonalHistories(List<CourseProfileDataBean> personalHistorys, List<String> patientCids){
        // Cleared first so a repeated load does not add the options twice; a null or empty option
        // list leaves the layout empty.
        personHistoryFlowLayout.removeAllViews();
        if (null == personalHistorys || personalHistorys.size() < 1) {
            return;
        }
        LayoutInflater mInflater = getLayoutInflater();
        for (CourseProfileDataBean data : personalHistorys) {
            CheckBox checkBox = (CheckBox) mInflater.inflate(R.layout.widget_checkbox_check_item, null);
            checkBox.setText(data.getPersonalHistorys());
            // The tag holds the option's id, which submitProfile reads back from every checked
            // box.
            checkBox.setTag(data.getPatientCid());
            // A box is checked when any id in the server's list equals the option's id; ids that
            // match no option are ignored.
            if (null != patientCids && patientCids.size() > 0) {
                for (String cid : patientCids) {
                    if (cid.equals(data.getPatientCid())) {
                        checkBox.setChecked(true);
                    }
                }
            }
            personHistoryFlowLayout.addView(checkBox);
        }
    }

    private void requestCourseProfile(){
        CourseProfileReqBean reqBean = new CourseProfileReqBean();
        CourseProfileReqBean.JsonData jsonData = new CourseProfileReqBean.JsonData();
        // The patient id comes from UserPrefs rather than from userInfo, so the request is sent
        // even when no local UserInfo exists.
        jsonData.setPatientCid(new UserPrefs(this).getCid());
        jsonData.setCaseCid("dsdsd");
        reqBean.setJsonData(jsonData);
        // The response is delivered to onProfileLoaded or onProfileError.
        courseProfilePresenter.requestCourseProfile(this, this.getClass().getSimpleName(), reqBean);
    }

    /**
     * A new picker is created on every tap, and it always starts on the first entry, "男", whatever
     * the current value is.
     */
    private void showSexPicker() {
        OptionsPickerView<String> pvOptions = new OptionsPickerView<>(this);
        final ArrayList<String> sex = new ArrayList<>();
        sex.add("男");
        sex.add("女");
        pvOptions.setPicker(sex);
        pvOptions.setTitle("请选择性别");
        pvOptions.setCyclic(false);
        pvOptions.setCancelable(true);
        pvOptions.setSelectOptions(0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The choice is written to userInfo, the text and modified together, and the save
                // state is then recomputed because sex is one of its required fields.
                selectedSex = sex.get(options1);
                modified = true;

                if ("男".equals(selectedSex))
                    userInfo.setSex(1);
                else
                    userInfo.setSex(2);
                sexTxt.setText(selectedSex);
                updateSaveButton();
            }
        });
        pvOptions.show();
    }

    /**
     * Saving is enabled only when name, disease kind and sex are all non-empty; the button colour
     * reflects the result, and canSave gates the click.
     */
    boolean updateSaveButton() {
        boolean allFilled = false;
        if (!TextUtils.isEmpty(userNameTxt.getText()) && !TextUtils.isEmpty(sickKindTxt.getText()) &&
                !TextUtils.isEmpty(sexTxt.getText())) {
            canSave = true;
            allFilled = true;
            saveBtn.setTextColor(getResources().getColor(R.color.blue));
        } else {
            saveBtn.setTextColor(getResources().getColor(R.color.color_ccd1d9));
            canSave = false;
        }
        return allFilled;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_basicdiseasecondition;
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    @OnClick({R.id.back, R.id.saveBtn, R.id.userNameLayout, R.id.sexLayout, R.id.ageLayout, R.id.heightWeightLayout, R.id.sickKindLayout, R.id.diagnosisDateLayout,R.id.stageLayout})
    public void onClick(View v) {
        // Every path through this method calls onClickEventExit exactly once, including the early
        // return for stageLayout.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back:
                // Only unsaved name, sex or disease-kind edits trigger the confirmation dialog;
                // otherwise the keyboard is hidden and the screen closes at once.
                if (modified) {
                    DialogUtil.createTwoButtonDialog(context, new DialogConfig(context) {
                        @Override
                        public String getLabel() {
                            return "返回后当前内容将不保存\n确定要返回吗？";
                        }

                        @Override
                        public void onConfirm() {
                            StringUtil.hideSoftInput(context);
                            finish();
                        }
                    });
                } else {
                    StringUtil.hideSoftInput(context);
                    finish();
                }
                break;
            case R.id.saveBtn:
                if (canSave) {
                    submitProfile();
                }
                break;
            case R.id.userNameLayout:
                Intent userNameIntent = new Intent(activityContext, UpdateNameActivity.class);
                userNameIntent.putExtra("userName", userNameTxt.getText().toString());
                userNameIntent.putExtra("action", 1);
                // The result arrives in onActivityResult under request code 1; the same code
                // numbering is used for sick kind (2) and stage (4) below.
                startActivityForResult(userNameIntent, 1);
                break;
            case R.id.sexLayout:
                StringUtil.hideSoftInput(context);
                showSexPicker();
                break;
            case R.id.ageLayout:
                showBirthdayPicker();
                break;
            case R.id.heightWeightLayout:
                StringUtil.hideSoftInput(context);
                if (null != heightWeightPicker) {
                    heightWeightPicker.show();
                }
                break;
            case R.id.sickKindLayout:
                Intent sickKindIntent = new Intent(activityContext, SickKindActivity.class);
                sickKindIntent.putExtra("sickKindCid", sickKindCid);
                sickKindIntent.putExtra("action", 1);
                startActivityForResult(sickKindIntent, 2);
                break;
            case R.id.stageLayout:
                // A stage cannot be picked before a disease kind, since the stage list depends on
                // sickKindCid.
                if (StringUtil.isEmpty(sickKindTxt.getText().toString())) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                Intent stageIntent = new Intent(activityContext, CureStageActivity.class);
                stageIntent.putExtra("stageCid", stageCid);
                stageIntent.putExtra("sickKindCid", sickKindCid);
                stageIntent.putExtra("action", 1);
                startActivityForResult(stageIntent, 4);
                break;
            case R.id.diagnosisDateLayout:
                showDiagnosisDatePicker();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showDiagnosisDatePicker() {
        TimePickerView timePickerView = new TimePickerView(this, Type.YEAR_MONTH_DAY);
        // Years 1940 to 2030 are selectable, and the picker opens on today.
        timePickerView.setRange(1940, 2030);
        timePickerView.setTime(new Date(System.currentTimeMillis()));
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setTitle("请选择确诊日期");
        //时间选择后回调
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Stores epoch milliseconds for the request and a yyyy-MM-dd string for the view
                // and userInfo; modified is not set, so back will not ask to confirm.
                diagnoseDate = date.getTime();
                diagnosisDateTxt.setText(DateFormatUtils.dateToString(date, "yyyy-MM-dd"));
                userInfo.setDiagnoseDate(DateFormatUtils.dateToString(date, "yyyy-MM-dd"));
            }
        });
        timePickerView.show();
    }

    private void showBirthdayPicker() {
        TimePickerView timePickerView = new TimePickerView(context, Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        int year = calendar.get(Calendar.YEAR);
        // Offers the 200 years up to the current one: a current year Y allows Y-200 to Y.
        timePickerView.setRange(year - 200, year);
        timePickerView.setTime(new Date(System.currentTimeMillis()));
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setTitle("请选择出生日期");
        //时间选择后回调
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The age shown and the age stored in userInfo both come from the same getAge
                // call, so they agree.
                ageTxt.setText("" + DateFormatUtils.getAge(date));
                birthday = date.getTime();
                userInfo.setBirthday(DateFormatUtils.dateToString(date, "yyyy-MM-dd"));
                userInfo.setAge(DateFormatUtils.getAge(date));
            }
        });
        timePickerView.show();
    }

    /**
     * Each guard returns before touching any view, so a missing response, resultJson, data or
     * local userInfo leaves the values loaded from userInfo untouched.
     */
    private void fillFromProfile(CourseProfileRespBean courseProfileResp) {
        if (null == courseProfileResp) {
            return;
        }

        CourseProfileRespBean.ResultJsonBean resultJson = courseProfileResp.getResultJson();
        if (null == resultJson) {
            return;
        }

        CourseProfileRespBean.ResultJsonBean.DataBean data = resultJson.getData();

        if (data == null || userInfo == null) {
            return;
        }
        userNameTxt.setText(data.getName());

        int sex = Integer.valueOf(data.getSex());
        String sexTxtStr = (sex == 1 ? "男" : "女");
        sexTxt.setText(sexTxtStr);
        String stageTxtStr = data.getStageName();
        String sickKindTxtStr = data.getSicknessKindName();
        String familyHistoryTxtStr = data.getFamilyMedicalHistory();

        // The text is built from the raw server values, and stature and weight are parsed from the
        // same values turned into strings.
        heightWeightTxt.setText(data.getStature() + "cm&" + data.getWeight() + "kg");
        bodySurfaceAreaTxt.setText(data.getBodyArea() + "m²");
        stature = Double.valueOf(data.getStature() + "");
        weight = Double.valueOf(data.getWeight() + "");
        // When the server sends no body area, the text above still shows it, but the field keeps
        // its previous value, 0 unless the picker set it.
        if (!StringUtil.isEmpty(data.getBodyArea())) {
            bodySurfaceArea = Double.valueOf(data.getBodyArea());
        }
        // Only the names come from the server; sickKindCid and stageCid keep the values read from
        // userInfo, and those are what submitProfile sends.
        sickKindTxt.setText(sickKindTxtStr);
        stageTxt.setText(stageTxtStr);
        familyHistoryTxt.setText(familyHistoryTxtStr);
        if (data.getAge() >= 0) {
            ageTxt.setText(data.getAge() + "");
        }
        if(data.getDiagnoseDate() > -1){
            diagnosisDateTxt.setText(DateFormatUtils.dateToString(data.getDiagnoseDate(),"yyyy-MM-dd"));
        }
        // Both are copied unconditionally, so a server -1 clears any earlier picker value and is
        // sent back as -1 on save.
        birthday = data.getBirthday();
        diagnoseDate = data.getDiagnoseDate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data, as when the child activity is cancelled, matches no branch, and only the
        // save state is recomputed.
        if (1 == requestCode && null != data) {//姓名修改
            String username = data.getStringExtra("username");
            userNameTxt.setText(username);
            userInfo.setUserName(username);
            modified = true;
        } else if (2 == requestCode && null != data) {//病种修改
            sickKindName = data.getStringExtra("sickKind");
            // The stage text is cleared only when the disease kind actually changed, but the
            // stage, its id and the period below are reset in every case.
            if (!StringUtil.isEquals(sickKindCid, data.getStringExtra("sickKindCid"))) {
                stageTxt.setText("");
            }
            sickKindCid = data.getStringExtra("sickKindCid");
            sickKindTxt.setText(sickKindName);
            sickKindTxt.setTag(sickKindCid);
            updateStageHint();

            userInfo.setSickKindCid(sickKindCid);
            userInfo.setSickKindName(sickKindName);
            userInfo.setPeriod("");
            userInfo.setStage("");
            userInfo.setStageCid("");

            stageCid = "";
            stageName = "";
            period = "";
            modified = true;
        } else if (3 == requestCode && null != data) {//病程修改
            period = data.getStringExtra("period");
            userInfo.setPeriod(period);
        } else if (4 == requestCode && null != data) {
            stageName = data.getStringExtra("treatmentStage");
            stageCid = data.getStringExtra("treatmentStageCid");
            stageTxt.setText(stageName);
            stageTxt.setTag(stageCid);

            userInfo.setStage(stageName);
            userInfo.setStageCid(stageCid);
        }
        // Runs after every result, including a cancelled one, because name and disease kind are
        // required for saving.
        updateSaveButton();
    }

    /**
     * The lines after fillFromProfile tolerate a missing resultJson or data, leaving every history
     * unchecked. The history options come from the local DAO; only their checked state
     * comes from the server.
     */
    @Override
    public void onProfileLoaded(CourseProfileRespBean resp) {
        this.courseProfileResp = resp;
        fillFromProfile(courseProfileResp);
        CourseProfileRespBean.ResultJsonBean resultJson = null == courseProfileResp ? null : courseProfileResp.getResultJson();
        CourseProfileRespBean.ResultJsonBean.DataBean data = null == resultJson ? null : resultJson.getData();
        // Any option ids the server sends that match no local option are never shown.
        List<CourseProfileDataBean> list = courseProfileDao.queryAll();
        List<String> patientCids = null == data ? null : data.getPersonalHistorys();
        showPersonalHistories(list,patientCids);
        // Recomputed because the views now hold the server's name, sex and disease kind.
        updateSaveButton();
    }

    /**
     * Falls back to the locally stored userInfo, and does nothing when it is null.
     */
    @Override
    public void onProfileError(int code, String message) {
        if (null == userInfo) {
            return;
        }
        // Repeats the view filling of fillUserInfo, except for the phone number and the stage
        // hint.
        userNameTxt.setText(userInfo.getUserName());
        String sex = userInfo.getSex() == 1 ? "男" : "女";
        sexTxt.setText(sex);
        String sickKindNameTxt = userInfo.getSickKindName();
        sickKindTxt.setText(sickKindNameTxt);
        stageTxt.setText(userInfo.getStage());
        if (userInfo.getAge() >= 0) {
            ageTxt.setText(userInfo.getAge() + "");
        }
        if (null != userInfo.getDiagnoseDate()) {
            diagnosisDateTxt.setText(userInfo.getDiagnoseDate());
        }
    }

    @Override
    public void onProfileModified(CourseProfileModifyRespBean resp) {
        Intent intent = new Intent();
        // Broadcasts that the disease-kind name may have changed, and flags HomeFragmentActivity
        // to refresh its content.
        intent.setAction(CimpConstants.BroadcastActions.sickKindNameChange);
        context.sendBroadcast(intent);
        dismissLoadingDialog();
        HomeFragmentActivity.needRefreshPostContent = true;

        Intent intent2 = new Intent();
        // Returns userInfo with result code 101; userInfo carries the name, sex, disease kind,
        // stage, dates and age edits, but not height, weight or family history.
        intent2.putExtra("INTENT_PATIENT_USER_INFO", userInfo);
        setResult(101, intent2);
        userInfoManager.update(userInfo);
        UserUtils.userName = userNameTxt.getText().toString();
        new UserPrefs(context).setUserName(userNameTxt.getText().toString());
        Alert.getInstance(activityContext).showSuccess("保存成功", true);
    }

    @Override
    public void onModifyError(int code, String message) {
        // Closes the dialog opened in submitProfile and keeps the screen open, so the user can
        // retry.
        dismissLoadingDialog();
        Alert.getInstance(activityContext).showFailure("保存失败");
    }

    @Override
    protected void onResume() {
        // Hides the keyboard whenever the screen comes back, including on return from a child
        // activity.
        StringUtil.hideSoftInput(context);
        super.onResume();
    }

}
