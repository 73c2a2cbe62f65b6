/*
 * Shows and edits a patient's profile (name, sex, age, height and weight, body surface area,
 * disease, staging, treatment stage, diagnosis date, symptoms, family and personal history,
 * diagnosis images) and sends the edits back to the server. onCreate first fills the screen from
 * the locally stored UserInfo, then asks CourseProfileRequest for the server profile, which comes
 * back through onProfileLoaded or onProfileError. Edits arrive from pickers built here and from
 * child screens through onActivityResult, and they update both the views and the shared fields and
 * userInfo. The image grid is driven by imageList, a ReviewImageCourseAdapter and a Handler that
 * the adapter messages. Saving reads the fields and views into a CourseProfileModifyReqBean; on
 * success userInfo is written back through UserInfoDao.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lidroid.xutils.view.annotation.ViewInject;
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
import com.melnovik.cimp.ui.personalcenter.activitys.PeriodActivity2;
import com.melnovik.cimp.ui.personalcenter.activitys.SickKindActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.UpdateNameActivity;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.ViewPagerActivity;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.cimp.utils.viewutils.MyGridView;
import com.melnovik.common.photo.adapter.ReviewImageCourseAdapter;
import com.melnovik.common.photo.bean.ImageSelectBean;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.FileSystemManager;
import com.melnovik.common.util.ShowPhotoUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.flowlayout.FlowLayout;
import com.melnovik.common.util.view.time.OptionsPickerView;
import com.melnovik.common.util.view.time.TimePickerView;
import com.melnovik.common.util.view.time.utils.Type;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 患者档案——概览信息 </p>
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
@NBSInstrumented
public class PatientInformationActivity extends BaseActivity implements AdapterView.OnItemClickListener, CourseProfileCallback {
    /**
     * 姓名
     */
    @ViewInject(R.id.tv_patient_info_name)
    private TextView nameText;

    /**
     * 性别
     */
    @ViewInject(R.id.tv_patient_info_sex)
    private TextView sexText;

    /**
     * 年龄
     */
    @ViewInject(R.id.tv_patient_info_age)
    private TextView ageText;

    /**
     * 身高和体重
     */
    @ViewInject(R.id.tv_patient_info_height_weight)
    private TextView heightWeightText;

    /**
     * 体表面积
     */
    @ViewInject(R.id.tv_patient_info_body_surface_area)
    private TextView bodySurfaceAreaText;

    /**
     * 病种
     */
    @ViewInject(R.id.tv_patient_info_disease)
    private TextView diseaseText;

    /**
     * 分期
     */
    @ViewInject(R.id.tv_patient_info_staging)
    private TextView stagingText;

    /**
     * 治疗阶段
     */
    @ViewInject(R.id.tv_patient_info_treatment_stage)
    private TextView treatmentStageText;

    /**
     * 诊断日期
     */
    @ViewInject(R.id.tv_patient_info_diagnosis_date)
    private TextView diagnosisDateText;

    /**
     * 病种标签
     */
    @ViewInject(R.id.tv_patient_info_sick_kind_lab)
    private TextView sickKindLabText;

    /**
     * 保存
     */
    @ViewInject(R.id.btn_patient_info_save)
    private Button saveButton;

    /**
     * 现病史相关的图片GridView
     */
    @ViewInject(R.id.diagnosisGridView)
    private MyGridView diagnosisGridView;

    /**
     * 流式布局
     **/
    @ViewInject(R.id.fl_patient_info_person_history)
    private FlowLayout personHistoryLayout;

    /**
     * 身高和体重选择器
     */
    private OptionsPickerView<String> heightWeightPicker;

    // Local store that gives userInfo in onCreate and persists the edited userInfo after a
    // successful save.
    private UserInfoDao userInfoDao;

    // Local profile copy, edited alongside the views so it can be persisted after a save;
    // fillUserInfo, fillProfile and onProfileError do nothing when it is null.
    private UserInfo userInfo;

    // Last server response; onProfileLoaded reads its selected personal history cids from here.
    private CourseProfileRespBean profileResp;

    /**
     * 性别
     */
    private String sex;
    // Sends both the load and the save request; results return through the four
    // CourseProfileCallback methods this activity implements.
    private CourseProfileRequest courseProfilePresenter;

    /**
     * 出生日期长整型
     */
    private long birthday;

    /**
     * 身高
     */
    private double height;

    /**
     * 体重
     */
    private double weight;

    /**
     * 体表面积
     */
    private double bodySurfaceArea;
    /**
     * 诊断日期
     */
    private long diagnoseDate;
    // queryAll supplies every personal history option shown as a checkbox.
    private CourseProfileDao courseProfileDao;

    // Image list sent on save; reused between saves and refilled from imageList each time.
    private List<CourseProfileModifyReqBean.JsonDataBean.DiagnoseListBean> diagnoseList;
    // Set to this activity in onCreate; dialogs, adapters and intents use it.
    Context context;

    // Stage name and cid come from userInfo or the CureStageActivity result; only the cid is sent
    // on save.
    private String treatmentStage;
    private String treatmentStageCid;

    // The cid is passed to SickKindActivity and PeriodActivity2 and compared with the returned cid
    // to decide whether staging must be cleared.
    private String sickKindName;
    private String sickKindCid;

    // Sent as-is on save. fillProfile only shows the server period in the text view and does not
    // assign this field, so the saved value comes from userInfo, the staging screen, or the
    // clearing done on a disease change.
    private String period;

    // Clickable row containers; bindClickListeners routes each one to onClick, which switches on
    // the view id.
    @ViewInject(R.id.ll_patient_info_name)
    private LinearLayout nameLayout;

    @ViewInject(R.id.ll_patient_info_sex)
    private LinearLayout sexLayout;

    @ViewInject(R.id.ll_patient_info_age)
    private LinearLayout ageLayout;

    @ViewInject(R.id.ll_medical_height_weight)
    private LinearLayout heightWeightLayout;

    @ViewInject(R.id.ll_patient_info_disease)
    private LinearLayout diseaseLayout;

    @ViewInject(R.id.ll_patient_info_staging)
    private LinearLayout stagingLayout;

    @ViewInject(R.id.ll_patient_info_treatment_stage)
    private LinearLayout treatmentStageLayout;

    @ViewInject(R.id.ll_patient_info_diagnosis_date)
    private LinearLayout diagnosisDateLayout;

    /**
     * 病症表述
     */
    @ViewInject(R.id.et_patient_info_diagnosis_of_symptom_before)
    private EditText symptomEdit;

    /**
     * 家族遗传病史
     */
    @ViewInject(R.id.et_patient_info_family_history)
    private EditText familyHistoryEdit;

    // Instance used in onActivityResult to turn album or camera results into image entries; the
    // chooser dialog in onItemClick goes through ShowPhotoUtil.getInstance instead.
    private ShowPhotoUtil showPhotoUtil = new ShowPhotoUtil();
    // Grid model. An entry tagged "btn" is the add tile and is kept last. The code re-adds it only
    // while the list holds fewer than 9 entries, so nine images leave no tile. Because the tile is
    // last, grid positions of images equal their indices among the image entries.
    List<ImageSelectBean> imageList = null;
    // Name for the next picked or taken photo, set on each tile click from the current
    // milliseconds with photoNameFormat; for example, 12345 becomes "12345.png".
    String photoFileName = "";
    private String photoNameFormat = "%d.png";
    // Rebuilt whenever the list is rebuilt. It holds the handler, so it can post messages 1 and
    // 20.
    ReviewImageCourseAdapter imageAdapter = null;
    DisplayImageOptions photoHelper = null;
    // Set by name, disease, sex and birthday edits and read only by the back button to ask before
    // discarding. Staging, treatment stage, height and weight and diagnosis date edits leave it
    // unchanged.
    boolean dirty = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the profile request so onProfileLoaded can query the history options.
        this.courseProfileDao = new CourseProfileDao(this);

        this.setTitleText(getString(R.string.title_activity_patient_information));
        this.context = this;

        photoHelper = ImageOptionsUtil.getDisplayOptions(0);
        // Besides wiring clicks, this creates imageList with its add tile, which fillProfile and
        // refreshImageGrid expect to exist.
        bindClickListeners();
        initHeightWeightPicker();
        // Must exist before requestProfile below.
        courseProfilePresenter = new CourseProfileRequest(context, this);
        userInfoDao = new UserInfoDao(this);

        // May be null; every later use of userInfo depends on this lookup.
        userInfo = userInfoDao.findFirst();

        // Local values show at once while the server request is in flight and are overwritten when
        // it returns.
        fillUserInfo();


        // Asynchronous; the screen is completed by onProfileLoaded or onProfileError.
        requestProfile();
    }


    @Override
    protected void onResume() {
        StringUtil.hideSoftInput(context);
        super.onResume();
    }

    /**
     * 用已保存的用户信息填充界面。
     */
    private void fillUserInfo() {
        // Besides filling the views, copies the disease and stage cids and the period into fields
        // that onClick and submitProfile read later.
        if (userInfo != null) {
            sickKindName = userInfo.getSickKindName();
            sickKindCid = userInfo.getSickKindCid();

            period = userInfo.getPeriod();
            treatmentStage = userInfo.getStage();
            treatmentStageCid = userInfo.getStageCid();

            nameText.setText(userInfo.getUserName());
            // 1 shows 男; any other value shows 女.
            sexText.setText(userInfo.getSex() == 1 ? "男" : "女");
            // A negative age leaves the age text empty, which keeps saving disabled through
            // updateSaveButton.
            if (userInfo.getAge() >= 0) {
                ageText.setText(userInfo.getAge() + "岁");
            }

            diseaseText.setText(userInfo.getSickKindName());
            stagingText.setText(period);
            treatmentStageText.setText(treatmentStage);
            // Must run after diseaseText is set, because the hint depends on that text.
            updateStagingHint();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_patient_information;
    }

    private void bindClickListeners() {
        nameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        heightWeightLayout.setOnClickListener(this);
        diseaseLayout.setOnClickListener(this);
        stagingLayout.setOnClickListener(this);
        treatmentStageLayout.setOnClickListener(this);
        diagnosisDateLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        diagnosisGridView.setOnItemClickListener(this);

        // The grid starts with only the add tile, so an empty profile still offers adding images.
        imageList = new ArrayList<>();
        ImageSelectBean imageBtnBean = new ImageSelectBean();
        imageBtnBean.setTag("btn");
        imageBtnBean.setPercent(100);
        // State '2' keeps the tile from blocking saving or preview in the state checks.
        imageBtnBean.setState('2');
        imageBtnBean.setUrl("");
        imageList.add(imageBtnBean);
        // The handler passed here receives the adapter's messages; the last argument is 76dp
        // converted to pixels.
        imageAdapter = new ReviewImageCourseAdapter(this, imageList, handler,
                DensityUtil.dip2px(context, 76));
        diagnosisGridView.setAdapter(imageAdapter);
    }


    /**
     * 填写档案的各项信息
     */
    private void fillProfile(CourseProfileRespBean respBean) {
        // Needs the response, its result, its data and userInfo all non-null; otherwise the screen
        // keeps the values from fillUserInfo. Age still comes from userInfo, not from the server
        // data.
        if (respBean != null) {
            CourseProfileRespBean.ResultJsonBean resultJson = respBean.getResultJson();
            if (resultJson != null) {
                CourseProfileRespBean.ResultJsonBean.DataBean data = resultJson.getData();
                if (data != null && userInfo != null) {
                    nameText.setText(data.getName());
                    // 1 maps to 男; any other value maps to 女, the same rule fillUserInfo uses.
                    String s = Integer.valueOf(data.getSex()).intValue() == 1 ? "男"
                            : "女";
                    sexText.setText(s);
                    if (userInfo.getAge() >= 0) {
                        ageText.setText(userInfo.getAge() + "岁");
                    }
                    // Uses the same "170cm&60kg" layout that the height and weight picker writes.
                    heightWeightText.setText(data.getStature() + "cm&" + data.getWeight() + "kg");
                    bodySurfaceAreaText.setText(data.getBodyArea() + "m²");
                    // Kept for the save, which sends them even when the pickers are not opened again.
                    height = data.getStature();
                    weight = data.getWeight();
                    // An empty server value leaves bodySurfaceArea at its previous value, 0.0
                    // before any pick.
                    if (!StringUtil.isEmpty(data.getBodyArea())) {
                        bodySurfaceArea = Double.valueOf(data.getBodyArea());
                    }
                    birthday = data.getBirthday();
                    String diseaseName = data.getSicknessKindName();
                    diseaseText.setText(diseaseName);
                    stagingText.setText(data.getPeriod());
                    treatmentStageText.setText(data.getStageName());
                    this.symptomEdit.setText(data.getSymptom());
                    this.diagnosisDateText.setText(data.getDiagnoseDateDisplay());
                    // Parsed back from the displayed yyyy-MM-dd text rather than taken as a
                    // number, so submitProfile sends the value of that displayed day.
                    diagnoseDate = DateFormatUtils.getCourseTimeOfLong(data.getDiagnoseDateDisplay(), "yyyy-MM-dd");
                    this.familyHistoryEdit.setText(data.getFamilyMedicalHistory());

                    // On the first server image, the trailing tile is dropped (or the list is
                    // cleared when it holds only the tile), then every server image is appended.
                    // For example, [btn] with 3 server images becomes [img, img, img] here and
                    // gets the tile back below.
                    for (int i = 0; i < data.getDiagnoseList().size(); i++) {
                        if (i == 0) {
                            if (imageList.size() == 1) {
                                imageList.clear();
                            } else {
                                imageList.remove(imageList.size() - 1);
                            }
                        }
                        ImageSelectBean imageSelectBean = new ImageSelectBean();
                        imageSelectBean.setImg(null);
                        imageSelectBean.setPercent(0);
                        imageSelectBean.setState('2');
                        // Tag "serverurl" and state '2' mark loaded images that never block
                        // saving; submitProfile sends their server URL.
                        imageSelectBean.setTag("serverurl");
                        String url = data.getDiagnoseList().get(i).getOperateContent();
                        imageSelectBean.setServerUrl(url);
                        imageList.add(imageSelectBean);
                    }
                    // An empty server list skips this, leaving the initial [btn] list and adapter
                    // as they were.
                    if (data.getDiagnoseList().size() > 0) {
                        ImageSelectBean imgBtnBean = new ImageSelectBean();
                        if (imageList.size() < 9) {
                            imgBtnBean.setTag("btn");
                            imgBtnBean.setPercent(100);
                            imgBtnBean.setState('2');
                            imgBtnBean.setUrl("");
                            imageList.add(imgBtnBean);
                        }
                        imageAdapter = new ReviewImageCourseAdapter(context, imageList, handler, DensityUtil.dip2px(context, 76));
                        diagnosisGridView.setAdapter(imageAdapter);
                    }
                }
            }
        }
    }

    // Both sets the save button's enabled state and returns it. Empty name, disease or age text
    // disables saving, and so does any image in state 0 or 1.
    boolean updateSaveButton() {
        boolean canSave = true;
        if (TextUtils.isEmpty(nameText.getText()) || TextUtils.isEmpty(diseaseText.getText())
                || TextUtils.isEmpty(ageText.getText())) {
            saveButton.setEnabled(false);
            canSave = false;
        } else {
            // The loop checks every entry, including the button tile, which never blocks. Any image
            // whose state is 0 or 1 turns canSave false and disables saving. The state is a char,
            // so "" + state turns '0' into "0" before parsing. Tiles built here use '2'.
            for (int i = 0; i < imageList.size(); i++) {
                if (Integer.parseInt("" + imageList.get(i).getState()) == 0
                        || Integer.parseInt("" + imageList.get(i).getState()) == 1) {
                    canSave = false;
                }
            }
            if (canSave) {
                saveButton.setEnabled(true);
            } else {
                saveButton.setEnabled(false);
            }
        }
        return canSave;
    }

    /**
     * 根据是否已填写病种设置分期的提示与标签颜色 </p>
     */
    void updateStagingHint() {
        if (StringUtil.isEmpty(diseaseText.getText().toString())) {
            stagingText.setHint("请先填写病种");
            sickKindLabText.setTextColor(getResources().getColor(R.color.workbench_accept_apply_color));
        } else {
            stagingText.setHint("未填写");
            sickKindLabText.setTextColor(getResources().getColor(R.color.workbench_friend_info_content_color));
        }
    }

    // Receives messages from ReviewImageCourseAdapter: 1 re-checks saving, and 20 removes the
    // image at index arg1.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    updateSaveButton();
                    break;
                }
                case 20: {
                    imageList.remove(msg.arg1);
                    // Only a full grid lacks the tile. Removing one of nine images leaves 8
                    // entries whose last is an image, so the tile is appended again. With the tile
                    // present, for example [4 images, btn] losing one, nothing is added.
                    if (imageList.size() == 8 && !StringUtil.isEquals(imageList.get(imageList.size() - 1).getTag(), "btn")) {
                        ImageSelectBean imageSelectBean = new ImageSelectBean();
                        imageSelectBean.setTag("btn");
                        imageSelectBean.setPercent(100);
                        imageSelectBean.setState('2');
                        imageSelectBean.setUrl("");
                        imageList.add(imageSelectBean);
                    }
                    // Only the data changes here, so the existing adapter is notified instead of
                    // rebuilt.
                    imageAdapter.notifyDataSetChanged();
                    updateSaveButton();
                    break;
                }
            }
        }
    };


    // Callers pass a non-null result and true. The image replaces the trailing tile, the tile is
    // re-added while fewer than 9 entries remain, and the adapter is rebuilt.
    private void refreshImageGrid(ImageSelectBean imageSelectBean, boolean isSuccess) {

        if (isSuccess) {
            if (imageSelectBean != null) {
                // A single entry is the tile itself, so clearing drops it before the image is
                // appended.
                if (imageList.size() == 1) {
                    imageList.clear();
                } else {
                    imageList.remove(imageList.size() - 1);
                }
                imageList.add(imageSelectBean);
            }
            if (imageList.size() < 9) {
                ImageSelectBean imageBtnBean = new ImageSelectBean();
                imageBtnBean.setTag("btn");
                imageBtnBean.setPercent(100);
                imageBtnBean.setState('2');
                imageBtnBean.setUrl("");
                imageList.add(imageBtnBean);
            }
            imageAdapter = new ReviewImageCourseAdapter(context, imageList, handler,
                    DensityUtil.dip2px(context, 76));
            diagnosisGridView.setAdapter(imageAdapter);
            updateSaveButton();
        }
    }

    /**
     * 展示个人史</p>
     */
    private void showPersonalHistory(List<CourseProfileDataBean> perDataBeens, List<String> personalHistoryList) {
        personHistoryLayout.removeAllViews();
        if (perDataBeens == null || perDataBeens.size() < 1)
            return;
        LayoutInflater inflater = getLayoutInflater();
        for (CourseProfileDataBean bean : perDataBeens) {
            CheckBox checkBox = (CheckBox) inflater.inflate(R.layout.widget_checkbox_check_item, null);
            checkBox.setText(bean.getPersonalHistorys());
            checkBox.setTag(bean.getPatientCid());
            if (personalHistoryList != null && personalHistoryList.size() > 0) {
                // A box is checked when its cid appears in the server's selected list; a null or
                // empty list leaves every box unchecked.
                for (String cid : personalHistoryList) {
                    if (cid.equals(bean.getPatientCid())) {
                        checkBox.setChecked(true);
                    }
                }
            }
            personHistoryLayout.addView(checkBox);
        }
    }

    /**
     * 请求患者资料
     */
    private void requestProfile() {
        // The patient cid comes from UserPrefs; the class's simple name is passed as the request's
        // tag.
        CourseProfileReqBean profileReqBean = new CourseProfileReqBean();
        CourseProfileReqBean.JsonData jsonDatas = new CourseProfileReqBean.JsonData();
        UserPrefs userPrefs = new UserPrefs(this);
        jsonDatas.setPatientCid(userPrefs.getCid());
        profileReqBean.setJsonData(jsonDatas);

        courseProfilePresenter.requestCourseProfile(this, this.getClass().getSimpleName(), profileReqBean);
    }


    @Override
    public void onClick(View v) {
        // Every path must reach onClickEventExit, which is why the early return in the staging
        // case calls it first.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back:
                // With unsaved edits, the activity finishes only when the dialog is confirmed;
                // otherwise it closes at once.
                if (this.dirty) {
                    DialogUtil.createTwoButtonDialog(context, new DialogConfig(context) {
                        @Override
                        public void onConfirm() {
                            StringUtil.hideSoftInput(context);
                            finish();
                        }

                        @Override
                        public String getLabel() {
                            return "返回后当前内容将不保存\n确定要返回吗？";
                        }
                    });
                } else {
                    StringUtil.hideSoftInput(context);
                    finish();
                }

                break;
            case R.id.ll_patient_info_name:

                Intent intentName = new Intent(activityContext, UpdateNameActivity.class);
                intentName.putExtra("userName", nameText.getText().toString());
                intentName.putExtra("action", 1);
                // Request codes 1 to 4 match the branches in onActivityResult for name, disease,
                // staging and treatment stage.
                startActivityForResult(intentName, 1);
                break;
            case R.id.ll_patient_info_sex:
                StringUtil.hideSoftInput(context);
                showSexPicker();
                break;

            case R.id.ll_patient_info_age:
                StringUtil.hideSoftInput(context);
                showBirthdayPicker();
                break;

            case R.id.ll_medical_height_weight:
                StringUtil.hideSoftInput(context);
                // The picker is built once in onCreate and reused, so it keeps its last selection.
                if (heightWeightPicker != null) {
                    heightWeightPicker.show();
                }
                break;

            case R.id.ll_patient_info_disease:
                Intent intent = new Intent(activityContext, SickKindActivity.class);
                intent.putExtra("sickKindCid", sickKindCid);
                intent.putExtra("action", 1);
                startActivityForResult(intent, 2);
                break;

            case R.id.ll_patient_info_staging:
                // Staging depends on the disease, so the row does nothing until a disease is
                // shown, matching updateStagingHint.
                if (StringUtil.isEmpty(diseaseText.getText().toString())) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                Intent intentStaging = new Intent(activityContext, PeriodActivity2.class);
                intentStaging.putExtra("sickKindCid", sickKindCid);
                intentStaging.putExtra("action", 1);
                startActivityForResult(intentStaging, 3);
                break;

            case R.id.ll_patient_info_treatment_stage:
                Intent intentStage = new Intent(activityContext, CureStageActivity.class);
                intentStage.putExtra("stageCid", treatmentStageCid);
                intentStage.putExtra("action", 1);
                startActivityForResult(intentStage, 4);
                break;

            case R.id.ll_patient_info_diagnosis_date:
                StringUtil.hideSoftInput(context);
                showDiagnosisDatePicker();
                break;

            case R.id.btn_patient_info_save:
                submitProfile();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void submitProfile() {
        // Dismissed by onProfileModified or onModifyError.
        showLoadingDialog();
        CourseProfileModifyReqBean modifyProfileReqBean = new CourseProfileModifyReqBean();
        CourseProfileModifyReqBean.JsonDataBean jsonDataBean = new CourseProfileModifyReqBean.JsonDataBean();
        jsonDataBean.setPatientCid(userInfo.getCid());
        jsonDataBean.setName(nameText.getText().toString());
        // The displayed text decides sex: 男 sends 1, anything else sends 2.
        jsonDataBean.setSex("男".equals(sexText.getText().toString()) ? 1 : 2);
        jsonDataBean.setBirthday(birthday);
        // Truncated to int; picker values are already whole numbers, and server values pass
        // through the same cast.
        jsonDataBean.setStature((int) height);
        jsonDataBean.setWeight((int) weight);
        jsonDataBean.setBodyArea(bodySurfaceArea);
        jsonDataBean.setSicknessKindCid(sickKindCid);
        jsonDataBean.setPeriod(period);
        jsonDataBean.setStageCid(treatmentStageCid);
        jsonDataBean.setSymptom(symptomEdit.getText().toString());
        jsonDataBean.setDiagnoseDate(diagnoseDate);

        // Cleared on each save so that repeated saves send the current images only.
        if (diagnoseList == null) {
            diagnoseList = new ArrayList<>();
        } else {
            // 重新提交时不重复添加上次的图片
            diagnoseList.clear();
        }
        // Every non-tile entry, whether loaded from the server or newly picked, is sent with
        // operate type "add" and its server URL.
        for (int i = 0; i < imageList.size(); i++) {
            if (!TextUtils.equals(imageList.get(i).getTag(), "btn")) {
                CourseProfileModifyReqBean.JsonDataBean.DiagnoseListBean diagnoseListBean = new CourseProfileModifyReqBean.JsonDataBean.DiagnoseListBean();
                String operateType = "add";
                diagnoseListBean.setOperateType(operateType);
                diagnoseListBean.setOperateContent(imageList.get(i).getServerUrl());
                diagnoseList.add(diagnoseListBean);
            }
        }
        jsonDataBean.setDiagnoseList(diagnoseList);
        jsonDataBean.setFamilyMedicalHistory(familyHistoryEdit.getText().toString());

        StringBuilder personalHis = new StringBuilder();
        // The cast relies on showPersonalHistory adding only CheckBox views to this layout.
        for (int i = 0; i < personHistoryLayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) personHistoryLayout.getChildAt(i);
            if (checkBox.isChecked()) {
                String checkValue = (String) checkBox.getTag();
                personalHis.append(checkValue);
                personalHis.append(",");
            }
        }
        // The trailing comma is dropped; for example, tags "a" and "b" give "a,b," and then "a,b".
        // With nothing checked the field is not set at all.
        if (personalHis.length() > 0) {
            jsonDataBean.setPersonalHistoryCids(personalHis.toString()
                    .substring(0, personalHis.length() - 1));
        }
        modifyProfileReqBean.setJsonData(jsonDataBean);
        courseProfilePresenter.requestCourseProfileModify(this, this.getClass().getSimpleName(), modifyProfileReqBean);
    }


    /**
     * 处理相册、拍照及各编辑页面的返回结果 </p>
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // The photo dialog is closed for every result, whatever the request code.
        showPhotoUtil.dialogDismiss();
        // Album results need the returned intent. The camera branch below does not, because the
        // photo was written to the temp path under photoFileName.
        if (requestCode == 10
                && intent != null) {
            AsyncTask<Void, Integer, ImageSelectBean> albumTask = new AsyncTask<Void, Integer, ImageSelectBean>() {
                @Override
                protected ImageSelectBean doInBackground(Void... arg0) {
                    // Runs off the UI thread; the two 200 arguments are passed to ShowPhotoUtil's
                    // processing.
                    return showPhotoUtil.albumPhoto(activityContext, photoFileName,
                            intent, true, 200, 200);
                }

                @Override
                protected void onPostExecute(ImageSelectBean result) {
                    // onPostExecute runs on the UI thread, so the grid is updated there; a null
                    // result adds nothing.
                    if (result != null) {
                        refreshImageGrid(result, true);
                    }
                }
            };
            // Starts the task through the instrumentation helper instead of calling execute
            // directly.
            NBSAsyncTaskInstrumentation.execute(albumTask, new Void[0]);
        } else if (requestCode == 11) {
            AsyncTask<Void, Integer, ImageSelectBean> cameraTask = new AsyncTask<Void, Integer, ImageSelectBean>() {
                @Override
                protected ImageSelectBean doInBackground(Void... arg0) {
                    // Same temp directory and file name that onItemClick gave the photo dialog.
                    String filePath = FileSystemManager.getPatientImgPathTemp(PatientInformationActivity.this);
                    return showPhotoUtil.cameraPhoto(activityContext, filePath, photoFileName,
                            true, 200, 200);
                }

                @Override
                protected void onPostExecute(ImageSelectBean result) {
                    if (result != null) {
                        refreshImageGrid(result, true);
                    }
                }
            };
            NBSAsyncTaskInstrumentation.execute(cameraTask, new Void[0]);
        } else if (requestCode == 1 && intent != null) {
            // 修改姓名
            String name = intent.getStringExtra("username");
            nameText.setText(name);
            if (userInfo != null) userInfo.setUserName(name);
            dirty = true;
        } else if (requestCode == 2 && intent != null) {
            // 疾病种类 //修改状态
            sickKindName = intent.getStringExtra("sickKind");
            // Staging depends on the disease. When the chosen disease cid differs from the current
            // one, the shown staging and the period are cleared, and the user info period is reset
            // to "".
            if (!StringUtil.isEquals(sickKindCid, intent.getStringExtra("sickKindCid"))) {
                this.stagingText.setText("");
                period = "";
            }
            sickKindCid = intent.getStringExtra("sickKindCid");
            diseaseText.setText(sickKindName);
            diseaseText.setTag(sickKindCid);
            updateStagingHint();
            if (userInfo != null) {
                userInfo.setSickKindCid(sickKindCid);
                userInfo.setSickKindName(sickKindName);
                // Unlike the staging text and the period field, the userInfo period is reset on
                // every disease result, even when the same cid comes back.
                userInfo.setPeriod("");
            }
            // Staging and treatment stage results below do not set dirty.
            dirty = true;
        } else if (requestCode == 3 && intent != null) {
            // 分期
            period = intent.getStringExtra("period");
            stagingText.setText(period);
            if (userInfo != null) userInfo.setPeriod(period);
        } else if (requestCode == 4 && intent != null) {
            // 治疗阶段
            treatmentStage = intent.getStringExtra("treatmentStage");
            treatmentStageCid = intent.getStringExtra("treatmentStageCid");
            treatmentStageText.setText(treatmentStage);
            treatmentStageText.setTag(treatmentStageCid);
            if (userInfo != null) {
                userInfo.setStage(treatmentStage);
                userInfo.setStageCid(treatmentStageCid);
            }
        }
        // Runs after every result, including cancelled ones, so the button always reflects the
        // current texts and images.
        updateSaveButton();
    }

    /**
     * 选择性别 </p>
     */
    private void showSexPicker() {
        // A new picker is built on each click, and its default selection is index 0, 男.
        OptionsPickerView pvOptions = new OptionsPickerView(this);

        final ArrayList<String> sexOptions = new ArrayList<>();
        sexOptions.add("男");
        sexOptions.add("女");

        pvOptions.setPicker(sexOptions);
        pvOptions.setTitle("请选择性别");

        pvOptions.setCyclic(false);
        pvOptions.setCancelable(true);
        //设置默认选中项
        pvOptions.setSelectOptions(0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes sexOptions; 男 is stored as 1 and 女 as 2, matching the mapping
                // used on save.
                sex = sexOptions.get(options1);
                dirty = true;
                if ("男".equals(sex)) {
                    userInfo.setSex(1);
                } else {
                    userInfo.setSex(2);
                }

                sexText.setText(sex);
                updateSaveButton();
            }
        });
        pvOptions.show();
    }

    /**
     * 选择生日 </p>
     */
    private void showBirthdayPicker() {
        // Years 1940 to 2030 can be picked, and the picker opens at today's date.
        TimePickerView pvTime = new TimePickerView(this, Type.YEAR_MONTH_DAY);

        pvTime.setRange(1940, 2030);
        Date date = new Date(System.currentTimeMillis());
        //设置默认时间
        pvTime.setTime(date);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setTitle("请选择出生日期");
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date time) {

                dirty = true;

                // Kept in milliseconds and sent as birthday on save.
                birthday = time.getTime();

                // The text shows milliseconds divided by 1000·60·60·24·365, rounded half-down to
                // whole years; the stored age is whole calendar years, as in PersonInfoActivity.
                long difference = System.currentTimeMillis() - birthday;
                // 按年计算年龄
                BigDecimal age = new BigDecimal(difference / 1000.0f / 60.0f / 60.0f / 24.0f / 365.0f);
                userInfo.setBirthday(DateFormatUtils.dateToString(birthday, "yyyy-MM-dd"));

                ageText.setText(age.setScale(0, BigDecimal.ROUND_HALF_DOWN).toString() + "岁");
                userInfo.setAge(DateFormatUtils.getAge(time));
                updateSaveButton();
            }
        });
        pvTime.show();
    }

    /**
     * 确诊时间</p>
     */
    private void showDiagnosisDatePicker() {
        // Same year range and default date as the birthday picker.
        TimePickerView pvTime = new TimePickerView(this, Type.YEAR_MONTH_DAY);

        pvTime.setRange(1940, 2030);
        Date date = new Date(System.currentTimeMillis());
        //设置默认时间
        pvTime.setTime(date);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setTitle("请选择确诊日期");
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date time) {
                // Neither dirty nor the save button changes here; the value is sent on the next
                // save.
                diagnoseDate = time.getTime();
                diagnosisDateText.setText(DateFormatUtils.dateToString(time, "yyyy-MM-dd"));
            }
        });

        pvTime.show();
    }

    // Example: h=170, w=60 gives 1.037 + 0.768 - 0.1529 = 1.6521; the BigDecimal is built from the
    // double's exact value and then rounded to 4 places.
    private double calculateBodySurfaceArea(double h, double w) {
        // 体表面积（m^2)=0.0061×身高（cm）+0.0128×体重（kg）-0.1529
        double area = (0.0061 * h) + (0.0128 * w) - 0.1529;
        BigDecimal decimal = new BigDecimal(area).setScale(4, BigDecimal.ROUND_HALF_UP);
        return decimal.doubleValue();
    }

    /**
     * 身高和体重选择器初始化          </p>
     */
    private void initHeightWeightPicker() {
        // Built once and reused by the height and weight row; the OnOptionsSelectListener writes
        // the text, height, weight and body area.
        heightWeightPicker = new OptionsPickerView(this);

        final ArrayList<String> cityList = new ArrayList<>();//身高
        final ArrayList<String> cityItem = new ArrayList<>();//体重
        final ArrayList<ArrayList<String>> cityItem2 = new ArrayList<ArrayList<String>>();
        // Heights 30 to 300 cm, so index i shows i + 30 cm; weights 1 to 300 kg, so index j shows
        // j + 1 kg.
        for (int i = 30; i <= 300; i++) {
            cityList.add(i + "cm");
        }
        for (int j = 1; j <= 300; j++) {
            cityItem.add(j + "kg");
        }

        // The single weight list is wrapped as the second column's list.
        cityItem2.add(cityItem);
        heightWeightPicker.setPicker(cityList, cityItem2, false);
        heightWeightPicker.setTitle("请选择身高和体重");
        heightWeightPicker.setCyclic(false, false, false);
        heightWeightPicker.setCancelable(true);
        // Index 140 is 170cm (30 + 140), and index 59 is 60kg (1 + 59).
        heightWeightPicker.setSelectOptions(140, 59);    //默认是身高170cm   体重60kg
        //监听确定选择按钮
        heightWeightPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String heightStr = cityList.get(options1);
                String weightStr = cityItem.get(option2);

                heightWeightText.setText(heightStr + "&" + weightStr);

                // Strips the two-letter unit; "170cm" becomes "170" and "60kg" becomes "60".
                String heightNumber = heightStr.substring(0, heightStr.length() - 2);
                String weightNumber = weightStr.substring(0, weightStr.length() - 2);

                height = Integer.valueOf(heightNumber).intValue();
                weight = Integer.valueOf(weightNumber).intValue();

                // 体表面积（m^2)=0.0061×身高（cm）+0.0128×体重（kg）-0.1529
                // 数值保留四位小数，第五位四舍五入
                bodySurfaceArea = calculateBodySurfaceArea(height, weight);
                // With the defaults this shows "1.6521m²".
                bodySurfaceAreaText.setText(bodySurfaceArea + "m²");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onProfileLoaded(CourseProfileRespBean respBean) {
        // Kept in profileResp so the personal history selection below can be read from it.
        profileResp = respBean;
        fillProfile(profileResp);
        CourseProfileRespBean.ResultJsonBean resultJson = this.profileResp != null ? this.profileResp.getResultJson() : null;
        CourseProfileRespBean.ResultJsonBean.DataBean data = resultJson != null ? resultJson.getData() : null;
        // Shown even when fillProfile skipped the data, with every box unchecked when the server
        // data is missing.
        this.showPersonalHistory(this.courseProfileDao.queryAll(), data != null ? data.getPersonalHistorys() : null);
        updateSaveButton();
    }

    @Override
    public void onProfileError(int errorCode, String message) {
        // Falls back to the local copy. Personal history is not shown on this path, so the flow
        // layout stays empty and no history cids are sent on save.
        if (userInfo == null) return;
        nameText.setText(userInfo.getUserName());
        String sex = userInfo.getSex() == 1 ? "男" : "女";
        sexText.setText(sex);
        if (userInfo.getAge() >= 0) {
            ageText.setText(userInfo.getAge() + "岁");
        }
        String diseaseName = userInfo.getSickKindName();
        diseaseText.setText(diseaseName);
        stagingText.setText(userInfo.getPeriod());
        treatmentStageText.setText(userInfo.getStage());
    }

    @Override
    public void onProfileModified(CourseProfileModifyRespBean respBean) {
        // Other screens are told through this broadcast, and through the static refresh flag
        // below, that profile data changed.
        Intent intent = new Intent();
        intent.setAction(CimpConstants.BroadcastActions.sickKindNameChange);
        sendBroadcast(intent);
        dismissLoadingDialog();
        HomeFragmentActivity.needRefreshPostContent = true;
        // Result code 1 tells the calling activity that the profile was saved.
        setResult(1);
        // Persists userInfo as it was edited by the pickers and results, so local data matches
        // what was sent.
        this.userInfoDao.update(this.userInfo);
        // Keeps the static user name and the stored preference in step with the saved name.
        UserUtils.userName = nameText.getText().toString();
        new UserPrefs(context).setUserName(nameText.getText().toString());
        Alert.getInstance(activityContext).showSuccess("保存成功", true);
    }

    @Override
    public void onModifyError(int errorCode, String message) {
        // The edits stay on screen, so the user can try saving again.
        dismissLoadingDialog();
        Alert.getInstance(activityContext).showFailure("保存失败");
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Tile clicks open the photo chooser. Image clicks open the viewer, but only when no entry
        // is in state 0 or 1.
        NBSEventTraceEngine.onItemClickEnter(arg1, position, this);
        if (TextUtils.equals(imageList.get(position).getTag(), "btn")) {
            if (imageList != null && imageList.size() < 10) {
                // The name is fixed here so the camera and album results in onActivityResult can
                // find the same file.
                photoFileName = String.format(photoNameFormat, Calendar.getInstance().getTimeInMillis());
                ShowPhotoUtil.getInstance().showPhotoDiaLogNew(PatientInformationActivity.this,
                        FileSystemManager.getPatientImgPathTemp(PatientInformationActivity.this),
                        photoFileName, imageList.size() - 1);
            } else {
                Alert.getInstance(activityContext).showWarning("上传图片以达到最大数量", false);
            }
        } else {
            boolean flag = true;
            for (int i = 0; i < imageList.size(); i++) {
                if (Integer.parseInt("" + imageList.get(i).getState()) == 0
                        || Integer.parseInt("" + imageList.get(i).getState()) == 1) {
                    flag = false;
                }
            }
            if (flag) {
                // Only server URLs of image entries are collected. Because the tile is always
                // last, the clicked position is also the image's index in this list.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    if (!TextUtils.equals(imageList.get(i).getTag(), "btn")) {
                        list.add(imageList.get(i).getServerUrl());
                    }
                }
                Intent intent = new Intent(context, ViewPagerActivity.class);
                intent.putStringArrayListExtra("photoUrls", (ArrayList<String>)list);
                intent.putExtra("currentItem", position);
                context.startActivity(intent);
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

}
