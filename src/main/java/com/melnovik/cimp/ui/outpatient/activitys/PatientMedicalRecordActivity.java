/*
 * Activity form for creating or editing one outpatient medical record: visit date, hospital,
 * department, doctor name, diagnosis text and up to nine images. onCreate wires the views, seeds
 * the image grid with an add-photo placeholder and asks the presenter for the record detail.
 * onRecordDetail fills the form only when action is not 1. Hospital, department and doctor are
 * picked in child activities whose results return through onActivityResult, while new photos are
 * built on a background task and merged by refreshImages. updateSaveButton gates saving,
 * submitRecord sends the form, and onRecordAdded returns the saved cid to the caller.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.MedicalRecordRequest;
import com.melnovik.cimp.ui.outpatient.activitys.view.MedicalRecordCallback;
import com.melnovik.cimp.ui.outpatient.beans.request.AddMedicalRecordReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.MedicalRecordDetailReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.AddMedicalRecordRespBean;
import com.melnovik.cimp.ui.outpatient.beans.response.MedicalRecordDetailRespBean;
import com.melnovik.cimp.ui.personalcenter.activitys.OfficeChooseActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.ProvinceActivity;
import com.melnovik.cimp.ui.doctor.beans.HospitalBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.OfficeChooseBean;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.ViewPagerActivity;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.MyGridView;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.photo.adapter.ReviewImageFiveAdapter;
import com.melnovik.common.photo.bean.ImageSelectBean;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.FileSystemManager;
import com.melnovik.common.util.ShowPhotoUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.time.TimePickerView;
import com.melnovik.common.util.view.time.utils.Type;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the text, grid-click and checked listeners plus MedicalRecordCallback, so one object
 * receives both widget events and presenter results. "HandlerLeak" is suppressed for the anonymous
 * uiHandler.
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class PatientMedicalRecordActivity extends BaseActivity
        implements TextWatcher, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
                MedicalRecordCallback{

    @ViewInject(R.id.ll_medical_time)
    private LinearLayout timeLayout;

    @ViewInject(R.id.ll_medical_hospital)
    private LinearLayout hospitalLayout;

    @ViewInject(R.id.ll_medical_departments)
    private LinearLayout departmentLayout;

    @ViewInject(R.id.ll_medical_doctor)
    private LinearLayout doctorLayout;

    @ViewInject(R.id.tv_medical_time)
    private TextView timeText;

    @ViewInject(R.id.tv_medical_hospital)
    private TextView hospitalText;

    @ViewInject(R.id.tv_medical_departments)
    private TextView departmentText;

    @ViewInject(R.id.tv_medical_title)
    private TextView titleText;

    @ViewInject(R.id.tv_medical_doctor)
    private TextView doctorText;

    @ViewInject(R.id.et_medical_pathologic_diagnosis)
    private EditText diagnosisEdit;

    @ViewInject(R.id.pathologicalGridView)
    private MyGridView pathologicalGridView;

    @ViewInject(R.id.btn_medical_record_save)
    private Button saveButton;


    // Read from the "action" extra, defaulting to 1. With 1, server detail is not filled in and
    // any edit marks the form unsaved. The value is also sent as the handle type on save.
    private int action;
    Context context;
    // Taken from the "medicalRecordCid" extra; it is used by both the detail request and the save
    // request.
    private String visitDocCid;
    // Epoch millis of the chosen date, set by the picker or by fillDetail. It stays null until one
    // of them runs.
    private Long visitTime;
    private MedicalRecordRequest presenter;
    // Holds the hospital and office cids and names that are submitted. fillDetail replaces it with
    // server data, and onActivityResult overwrites its hospital and office fields.
    MedicalRecordDetailRespBean.ResultJson.Data detailData;


    private ShowPhotoUtil photoUtil = new ShowPhotoUtil();
    // Image grid model. While it holds fewer than 9 images, its last entry is a placeholder tagged
    // "btn" that opens the photo picker. Loops that only want real images must skip that entry.
    List<ImageSelectBean> imageList = null;
    // Camera file name, regenerated on each placeholder tap and read again when request 11
    // returns.
    String photoName = "";
    // Formatted with the current millis, so a tap at 12345 ms yields "12345.png".
    private String photoNameFormat = "%d.png";
    ReviewImageFiveAdapter imageAdapter = null;
    DisplayImageOptions defaultImageOptions = null;

    /**
     * 是否允许退出 true:直接finish false:提示对话框
     */
    private boolean allowExit = true;

    /**
     * 上传病历记录对象集合
     */
    private List<AddMedicalRecordReqBean.JsonDataBean.ImgsBean> imgList;
    /**
     * 医院
     */
    private HospitalBean hospitalBean;
    /**
     * 科室
     */
    private OfficeChooseBean officeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before loadRecordDetail runs at the end of onCreate.
        this.presenter = new MedicalRecordRequest(this,this);
        setTitleText(getString(R.string.title_activity_medical_record));
        timeLayout.setOnClickListener(this);
        hospitalLayout.setOnClickListener(this);
        departmentLayout.setOnClickListener(this);
        doctorLayout.setOnClickListener(this);
        action = getIntent().getIntExtra("action", 1);
        visitDocCid = getIntent().getStringExtra("medicalRecordCid");
        // No date is set yet, so this starts disabled.
        saveButton.setEnabled(updateSaveButton());
        saveButton.setOnClickListener(this);
        diagnosisEdit.addTextChangedListener(this);
        context = this;
        pathologicalGridView.setOnItemClickListener(this);
        defaultImageOptions = ImageOptionsUtil.createOptions(R.drawable.pic_moren);

        imageList = new ArrayList<ImageSelectBean>();

        // Start with only the add-photo placeholder. State '2' keeps it from blocking the save
        // check in updateSaveButton.
        ImageSelectBean temp = new ImageSelectBean();
        temp.setTag("btn");
        temp.setPercent(100L);
        temp.setState('2');
        temp.setUrl("");
        imageList.add(temp);
        // Column width is the screen width minus 80dp, split five ways. For example, a 1080px
        // screen where 80dp is 240px gives (1080 - 240) / 5 = 168px.
        imageAdapter = new ReviewImageFiveAdapter(this, imageList, uiHandler,
            (getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 80)) / 5);
        pathologicalGridView.setAdapter(imageAdapter);
        // Any change to these fields re-runs updateSaveButton to update the save button. For a new record,
        // it also marks the form as unsaved.
        timeText.addTextChangedListener(this);
        hospitalText.addTextChangedListener(this);
        departmentText.addTextChangedListener(this);
        doctorText.addTextChangedListener(this);
        diagnosisEdit.addTextChangedListener(this);
        // The hospital is still empty, so the department shows the "choose hospital first" hint.
        updateDepartmentHint();
        loadRecordDetail();
        // An empty object here lets chooseHospital, chooseOffice and submitRecord read cids before
        // any record has loaded.
        detailData = new MedicalRecordDetailRespBean.ResultJson.Data();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_patient_medical_record;
    }

    // Sends the visit cid and the patient cid; the reply arrives in onRecordDetail or
    // onRecordError.
    private void loadRecordDetail(){
        MedicalRecordDetailReqBean reqBean = new MedicalRecordDetailReqBean();
        MedicalRecordDetailReqBean.JsonData jsonData = new  MedicalRecordDetailReqBean.JsonData();
        jsonData.setVisitDocCid(visitDocCid);
        jsonData.setPatientCid(UserUtils.getPatientCid(context));
        reqBean.setJsonData(jsonData);
        presenter.requestMedicalRecordDetail(this,this.getClass().getSimpleName(),reqBean);
    }


    // Receives messages from the grid adapter. what 1 rechecks the save button; what 20 deletes
    // the image at index arg1.
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    // The return value is ignored because updateSaveButton sets the button itself.
                    updateSaveButton();

                    break;
                case 20:
                    int tempPosition = msg.arg1;
                    imageList.remove(tempPosition);
                    // A list of 8 whose last entry is a real image means it held nine real images
                    // before the delete, so no placeholder existed. One is appended: 9 real minus
                    // 1 gives 8, plus the placeholder gives 9.
                    if (imageList.size() == 8
                            && !StringUtil.isEquals(imageList.get(imageList.size() - 1).getTag(),
                                "btn")) {
                        ImageSelectBean bean = new ImageSelectBean();
                        bean.setTag("btn");
                        bean.setPercent(100L);
                        bean.setState('2');
                        bean.setUrl("");
                        imageList.add(bean);
                    }
                    imageAdapter.notifyDataSetChanged();
                    ReviewImageFiveAdapter.isDelete = true;
                    updateSaveButton();

                    break;
            }
        }
    };

    // Decides whether saving is allowed and applies it to the save button. It needs a date, plus
    // either diagnosis text or at least one real image. No image may still be in state 0 or 1. The
    // placeholder is in state 2, so it never blocks saving.
    boolean updateSaveButton() {
        boolean canSave = false;
        if (TextUtils.isEmpty(timeText.getText())) {
            canSave = false;
        } else {
            if (TextUtils.isEmpty(this.diagnosisEdit.getText())
                    && (imageList==null ||imageList != null &&imageList.size() <= 1)) {
                canSave = false;
            } else {
                canSave = true;
            }
        }

        if (canSave) {
            for (int i = 0; i < imageList.size(); i++) {
                // The state is a char, so "" + state makes a one-character string. parseInt yields
                // its digit and throws NumberFormatException for a non-digit state.
                if (Integer.parseInt("" + imageList.get(i).getState())
                        == 0
                        || Integer.parseInt("" + imageList.get(i).getState())
                        == 1) {
                    canSave = false;
                }
            }

            if (canSave) {
                saveButton.setEnabled(true);
            } else {
                saveButton.setEnabled(false);
            }
        } else {
            saveButton.setEnabled(false);
        }
        return canSave;
    }

    /**
     * 根据是否已选择医院设置科室提示
     */
    void updateDepartmentHint() {
        // Also recolors titleText, using one color while no hospital is chosen and another once
        // one is.
        if (StringUtil.isEmpty(hospitalText.getText().toString())) {

            departmentText.setHint("请先选择医院");
            titleText.setTextColor(getResources().getColor(R.color.workbench_accept_apply_color));
        } else {
            departmentText.setHint("未填写");
            titleText.setTextColor(
                getResources().getColor(R.color.workbench_friend_info_content_color));
        }
    }


    // Copies the server record into the form. Every null level (bean, resultJson, data) is skipped
    // silently.
    private void fillDetail(MedicalRecordDetailRespBean bean){
        if(bean != null){
            MedicalRecordDetailRespBean.ResultJson resultJson = bean.getResultJson();
            if(resultJson != null){
                detailData = resultJson.getData();

                if(detailData != null){
                    // These setText calls fire this activity's TextWatcher, so updateSaveButton
                    // reruns. Since fillDetail only runs when action is not 1, allowExit stays
                    // true.
                    timeText.setText(DateFormatUtils.dateToString(detailData.getVisitdocTime(),"yyyy-MM-dd"));
                    visitTime = detailData.getVisitdocTime();
                    hospitalText.setText(detailData.getVisithosName());
                    departmentText.setText(detailData.getVisitofficeName());
                    doctorText.setText(detailData.getVisitdocName());
                    diagnosisEdit.setText(detailData.getDiseaseData());
                    // Moves the cursor to the end of the loaded diagnosis; this requires
                    // getDiseaseData to be non-null.
                    diagnosisEdit.setSelection(detailData.getDiseaseData().length());


                    // Before the first server image, the placeholder is dropped (cleared if alone,
                    // otherwise the last entry is removed). Each image is then added with tag
                    // "serverurl" and state '2'. For example, [btn] with 3 server images becomes
                    // [s1, s2, s3].
                    for (int i = 0; i < detailData.getDiseaseDataImgs().size(); i++) {
                        if (i == 0) {
                            if (imageList.size() == 1) {
                                imageList.clear();
                            } else {
                                imageList.remove(imageList.size() - 1);
                            }
                        }
                        ImageSelectBean imageSelectBean = new ImageSelectBean();
                        imageSelectBean.setImg(null);
                        imageSelectBean.setPercent(0L);
                        imageSelectBean.setState('2');
                        imageSelectBean.setTag("serverurl");
                        imageSelectBean.setServerUrl(detailData.getDiseaseDataImgs().get(i).getAccessUrl());
                        imageList.add(imageSelectBean);
                    }
                    if (detailData.getDiseaseDataImgs().size() > 0) {
                        // The placeholder returns only while fewer than nine images exist, so
                        // three images give [s1, s2, s3, btn].
                        if (imageList.size() < 9) {
                            ImageSelectBean bean1 = new ImageSelectBean();
                            bean1.setTag("btn");
                            bean1.setPercent(100L);
                            bean1.setState('2');
                            bean1.setUrl("");
                            imageList.add(bean1);
                        }
                        // A new adapter is set so the grid redraws with the rebuilt list.
                        imageAdapter = new ReviewImageFiveAdapter(context, imageList, uiHandler,
                            (getResources().getDisplayMetrics().widthPixels
                                    - DensityUtil.dip2px(context, 80)) / 5);
                        pathologicalGridView.setAdapter(imageAdapter);
                    }

                    // Called again because the loaded hospital name may now be present.
                    updateDepartmentHint();

                }
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // allowExit is true unless a new record (action 1) has been edited; otherwise
                // leaving requires confirming a two-button dialog.
                if (allowExit) {
                    finish();
                } else {
                    DialogUtil.createTwoButtonDialog(context, new DialogConfig(context) {
                        @Override
                        public void onConfirm() {
                            PatientMedicalRecordActivity.this.finish();
                        }

                        @Override
                        public String getLabel() {
                            return "返回后当前内容将不保存\n确定要返回吗？";
                        }
                    });
                }
                break;
            case R.id.ll_medical_time:
                hideKeyboard();
                showTimePicker();
                break;
            case R.id.ll_medical_hospital:
                chooseHospital();
                break;
            case R.id.ll_medical_departments:
                // Taps on the department row are ignored until a hospital name is shown.
                if (StringUtil.isEmpty(  hospitalText.getText().toString())) {
                } else {
                    chooseOffice();
                }
                break;
            case R.id.ll_medical_doctor:
                chooseDoctor();
                break;
            case R.id.btn_medical_record_save:
                // The loading dialog is dismissed by onRecordAdded or onRecordError.
                showLoadingDialog();
                submitRecord();
                break;
            default:
                break;
        }
    }

    // Request code 3; the current hospital cid is passed so the picker can show it.
    private void chooseHospital(){
        Intent intent = new Intent(context,ProvinceActivity.class);
        intent.putExtra("hosCid",detailData.getVisithosCid());
        startActivityForResult(intent,3);
    }

    // Request code 2; it passes the current hospital and office cids, with "isReq" set to false.
    private void chooseOffice(){
        Intent intent = new Intent(context,OfficeChooseActivity.class);
        intent.putExtra("hospitalCid",detailData.getVisithosCid());
        intent.putExtra("officeCid",detailData.getVisitofficeCid());
        intent.putExtra("isReq",false);
        startActivityForResult(intent,2);
    }

    // Request code 1; it passes the current doctor name for editing.
    private void chooseDoctor(){
        Intent intent = new Intent(context,UpdateDoctorNameActivity.class);
        intent.putExtra("doctorName",doctorText.getText().toString());
        startActivityForResult(intent, 1);
    }


    // Each non-placeholder image becomes an "add" operation whose content is its server URL.
    // Saving is only enabled when no image is in state 0 or 1.
    private void submitRecord(){
        imgList = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++ ){
            if(!TextUtils.equals(imageList.get(i).getTag(),"btn")){
                AddMedicalRecordReqBean.JsonDataBean.ImgsBean imgsBean = new AddMedicalRecordReqBean.JsonDataBean.ImgsBean();
                imgsBean.setOperateType("add");
                imgsBean.setOperateContent(imageList.get(i).getServerUrl());
                imgList.add(imgsBean);
            }
        }
        AddMedicalRecordReqBean reqBean = new AddMedicalRecordReqBean();
        AddMedicalRecordReqBean.JsonDataBean jsonDataBean = new AddMedicalRecordReqBean.JsonDataBean();
        jsonDataBean.setHandleType(action);
        jsonDataBean.setVisitdocTime(visitTime);
        jsonDataBean.setVisitDocCid(visitDocCid);
        // These cids come from detailData, which holds either loaded values or the latest picker
        // results.
        jsonDataBean.setHospitalCid(detailData.getVisithosCid());
        jsonDataBean.setOfficeCid(detailData.getVisitofficeCid());
        jsonDataBean.setDoctorName(doctorText.getText().toString());
        // The patient cid comes from UserPrefs here, while loadRecordDetail reads it through
        // UserUtils.
        jsonDataBean.setPatientCid(new UserPrefs(this).getCid());
        jsonDataBean.setDiseaseData(diagnosisEdit.getText().toString());
        jsonDataBean.setDiseaseDataImgs(imgList);
        reqBean.setJsonData(jsonDataBean);
        presenter.requestAddMedicalRecord(this,this.getClass().getSimpleName(),reqBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo dialog is closed on every result, whatever the request code.
        photoUtil.dialogDismiss();
        // Request 10 builds the image from the returned intent on a background thread.
        // onPostExecute then merges it on the main thread.
        if (requestCode == 10 && data != null) {
            AsyncTask<Void, Void, ImageSelectBean> task = new AsyncTask<Void, Void, ImageSelectBean>() {
                @Override
                protected ImageSelectBean doInBackground(Void... params) {
                    return photoUtil.createImageBean(context, data);
                }
                @Override
                protected void onPostExecute(ImageSelectBean s) {
                    refreshImages(s, true);
                }
            };
            task.execute();
        } else if (requestCode == 11) {
            AsyncTask<Void, Void, ImageSelectBean> task = new AsyncTask<Void, Void, ImageSelectBean>() {
                @Override
                protected ImageSelectBean doInBackground(Void... params) {
                    return photoUtil.createImageBean(context,
                            FileSystemManager.getPatientImgPathTemp(context) + photoName);
                }
                @Override
                protected void onPostExecute(ImageSelectBean  s) {
                    refreshImages(s, true);
                }
            };
            task.execute();
        }
        // Picker results with no data intent (for example, cancelled ones) leave the form
        // unchanged.
        if (data !=null){
            if (requestCode == 1) {
                String stringExtra = data.getStringExtra("doctorName");
                doctorText.setText(stringExtra);
            } else if (requestCode == 2) {
                // The chosen office is written both into detailData for submission and into the
                // visible text.
                officeBean = (OfficeChooseBean) data.getSerializableExtra("officeTemp");
                detailData.setVisitofficeName(officeBean.getOffice());
                detailData.setVisitofficeCid(officeBean.getOfficeCid());
                departmentText.setText(officeBean.getOffice());
            } else if (requestCode == 3) {
                hospitalBean = (HospitalBean) data.getSerializableExtra("hosBean");
                if (hospitalBean != null) {
                    hospitalText.setText(hospitalBean.getHospital());
                    detailData.setVisithosName(hospitalBean.getHospital());
                    detailData.setVisithosCid(hospitalBean.getHospitalCid());
                }
                // Runs even when no hospital bean came back, so the hint always matches the
                // visible hospital text.
                updateDepartmentHint();
            }
        }
    }

    // With setBtn, a non-null bean takes the placeholder's slot and a new placeholder is appended
    // while fewer than nine entries exist. [a, b, btn] plus c gives [a, b, c, btn]; eight real
    // images plus one gives nine with no placeholder. A null bean leaves the list as it was, but
    // the adapter is still rebuilt and the save button rechecked.
    private void refreshImages(ImageSelectBean bean, boolean setBtn) {
        if (setBtn) {
            ImageSelectBean temp = new ImageSelectBean();
            temp.setTag("btn");
            temp.setPercent(100L);
            temp.setState('2');
            temp.setUrl("");
            if (bean != null) {
                if (imageList.size() == 1) {
                    imageList.clear();
                } else {
                    imageList.remove(imageList.size() - 1);
                }
                imageList.add(bean);
            }
            if (bean != null && imageList.size() < 9) {
                imageList.add(temp);
            }
            imageAdapter = new ReviewImageFiveAdapter(context, imageList, uiHandler,
                (getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 80))
                        / 5);
            pathologicalGridView.setAdapter(imageAdapter);
            updateSaveButton();
        }
    }

    /**
     * 时间选择器
     */
    private void showTimePicker(){
        // Offers year, month and day only, limited to years 1940 through 2030. It opens on today
        // and does not wrap around.
        TimePickerView pvTime = new TimePickerView(this,  Type.YEAR_MONTH_DAY);
        pvTime.setRange(1940,2030);
        pvTime.setTime(new Date(System.currentTimeMillis()));
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setTitle("请选择确诊日期");
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The epoch-millis value sent on save. It is also loaded in fillDetail.
                visitTime = date.getTime();
                timeText.setText(DateFormatUtils.dateToString(date,"yyyy-MM-dd"));
                saveButton.setEnabled(updateSaveButton());
            }
        });

        pvTime.show();
    }


    // With action 1 the reply is discarded and only the loading dialog is closed.
    @Override
    public void onRecordDetail(MedicalRecordDetailRespBean bean) {
        if(action!= 1){
            bean.getResultJson().getData();
            fillDetail(bean);
        }
        dismissLoadingDialog();

    }

    // Only closes the loading dialog; no message is shown to the user.
    @Override
    public void onRecordError(int errCode, String message) {
        dismissLoadingDialog();
    }

    // Returns result code 2 with the saved record's cid under "dataCid" before showing the success
    // alert.
    @Override
    public void onRecordAdded(AddMedicalRecordRespBean respBean ) {
        dismissLoadingDialog();
        Intent intent = new Intent();
        intent.putExtra("dataCid",respBean.getResultJson().getData().getVisitDocCid());
        setResult(2,intent);
        Alert.getInstance(activityContext).showSuccess("保存成功",true);
    }




    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.pathologicalGridView:
                // The placeholder opens the photo dialog with a fresh millis-based name. It passes
                // size - 1, the number of real images already present.
                if (TextUtils.equals(imageList.get(position).getTag(), "btn")) {
                    if (imageList != null && imageList.size() < 10) {
                        photoName = String.format(photoNameFormat,
                                Calendar.getInstance().getTimeInMillis());
                        ShowPhotoUtil.getInstance().showPhotoDiaLogNew(this,
                            FileSystemManager.getPatientImgPathTemp(this), photoName,
                            imageList.size() - 1);
                    } else {
                        Alert.getInstance(activityContext).showWarning("上传图片以达到最大数量", false);
                    }
                } else {
                    // Tapping a real image opens the viewer only when no image is in state 0 or 1.
                    // All real images are passed as server URLs, starting at the
                    // tapped position.
                    boolean flag = true;
                    for (int i = 0; i < imageList.size(); i++) {
                        if (Integer.parseInt("" + imageList.get(i).getState())
                                == 0
                                || Integer.parseInt("" + imageList.get(i).getState())
                                == 1) {
                            flag = false;
                        }
                    }
                    if (flag) {
                        List<String> serverPaths = new ArrayList<String>();
                        for (int i = 0; i < imageList.size(); i++) {
                            if (!TextUtils.equals(imageList.get(i).getTag(), "btn")) {
                                serverPaths.add(imageList.get(i).getServerUrl());
                            }
                        }
                        Intent it = new Intent(context, ViewPagerActivity.class);
                        it.putStringArrayListExtra("photoUrls", (ArrayList<String>) serverPaths);
                        // The placeholder is always last when present, so a real image's grid
                        // position equals its index in serverPaths.
                        it.putExtra("currentItem", position);
                        context.startActivity(it);
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only new records (action 1) become unsaved on edit, and nothing here sets allowExit back
        // to true.
        if (action == 1) {
            allowExit = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for every watched field, keeping the button in step with each change.
        saveButton.setEnabled(updateSaveButton());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        saveButton.setEnabled(updateSaveButton());
    }

    // Hides the soft keyboard before the time picker opens. It does nothing when no view has focus
    // or the focused view has no window token.
    private void hideKeyboard() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                0);
        }
    }

}
