/*
 * Screen where a patient reports a visit to one doctor, whose details arrive in the launching
 * intent, by entering a visit date, a pathologic diagnosis text and up to nine photos, then
 * sending them as one request. The photo grid is backed by imageList, which holds the photos in
 * order followed by a trailing add entry tagged "btn" while there is room for more. Album and
 * camera results come back through onActivityResult, and the grid adapter reports deletions and
 * other events to messageHandler. Each change to the date, the diagnosis or the list reruns
 * updateSubmitButton, which gates the title-bar right button. submitCheck packs the inputs into
 * the jsonData built in setupViews, and SendResultCallback reports the outcome.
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
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.doctor.beans.response.DoctorPersonalInfoBean;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.PatientCheckRequest;
import com.melnovik.cimp.ui.outpatient.activitys.view.DefaultUICallback;
import com.melnovik.cimp.ui.outpatient.beans.request.PatientCheckSendReqBean;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.ViewPagerActivity;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.cimp.utils.viewutils.MyGridView;
import com.melnovik.common.photo.adapter.ReviewImageFiveAdapter;
import com.melnovik.common.photo.bean.ImageSelectBean;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.FileSystemManager;
import com.melnovik.common.util.ShowPhotoUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;
import com.melnovik.common.util.view.time.TimePickerView;
import com.melnovik.common.util.view.time.utils.Type;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 医学报到页面
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class PatientCheckSendActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    // Tapping this row hides the keyboard and opens the date picker; timeText shows the chosen
    // date as yyyy-MM-dd.
    @ViewInject(R.id.checkMedicalTimeLinear)
    private LinearLayout            timeLayout;
    @ViewInject(R.id.checkMedicalTimeTxt)
    private TextView                timeText;
    @ViewInject(R.id.checkMedicalHospitalTxt)
    private TextView                hospitalText;
    @ViewInject(R.id.checkMedicalOfficeTxt)
    private TextView                officeText;
    @ViewInject(R.id.checkMedicalDoctorTxt)
    private TextView                doctorText;
    @ViewInject(R.id.checkMedicalPathologicDiagnosisEdt)
    private EditText                pathologicDiagnosisEdit;
    // Photo grid whose cells are sized in setupViews and updateImageList; item taps go to
    // onItemClick.
    @ViewInject(R.id.pathologicalGridView)
    private MyGridView              pathologicalGridView;

    // Clicks route through onClick to submitCheck.
    @ViewInject(R.id.submitBtn)
    private Button                  submitButton;

    // Set to this in setupViews and reused for the adapter, dialogs and starting the photo viewer.
    Context                         context;
    private ShowPhotoUtil           photoUtil      = new ShowPhotoUtil();
    // Photos in grid order, followed by one entry tagged "btn" while fewer than nine photos are
    // held; code that sends or shows URLs skips that entry by its tag.
    List<ImageSelectBean>           imageList      = null;
    // File name of the photo being taken, made in onItemClick and read back in onActivityResult,
    // so it must not change between the two.
    String                          currentImageName= "";
    // Filled with the current time in milliseconds, giving names like "<millis>.png".
    private String                  imageNameFormat = "%d.png";
    // Visit time in epoch milliseconds; starts as the current time and is replaced by the picker.
    protected long                  visitTime;
    // Replaced with a new instance on each updateImageList call, so messageHandler always notifies
    // the current one.
    ReviewImageFiveAdapter          imageAdapter   = null;
    DisplayImageOptions                             defaultImage   = null;

    /**
     * 标识填写内容是否有改变
     */
    private boolean                 noInputChanged = true;

    // Read from the "doctorInfo" extra; its cid goes into the request and its hospital, office and
    // name fill the read-only labels.
    DoctorPersonalInfoBean.DoctorPersonalInfo doctorInfo;

    // setupViews reads the view fields and the intent, so it runs only after the base class has
    // finished its own setup.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page name must match the one passed to onPageEnd so the statistics service pairs the two
        // calls.
        StatService.onPageStart(this, "报到");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "报到");
    }

    private void setupViews() {
        setTitleText(getString(R.string.patient_checksend_title_string));
        setRightButtonText(R.string.helphand_experts_btn_reservation_string);
        setRightButtonTextColor(getResources().getColor(R.color.offices_hint_txt_color));

        visitTime = System.currentTimeMillis();
        // The default date is written before the watchers are attached, so it neither clears
        // noInputChanged nor triggers a check.
        timeText.setText(DateFormatUtils.dateToString(new Date(visitTime), "yyyy-MM-dd"));
        submitButton.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        // This runs before imageList is created. The diagnosis field is still empty here, so
        // updateSubmitButton takes its first branch and disables the button without reaching the photo loop
        // that reads the list.
        rightButton.setEnabled(updateSubmitButton());
        rightButton.setOnClickListener(this);

        context = this;
        pathologicalGridView.setOnItemClickListener(this);
        defaultImage = ImageOptionsUtil.getDefaultOptions(R.drawable.pic_moren);
        // The list starts with only the add entry; its state '2' and percent 100 keep it from
        // blocking submission.
        imageList = new ArrayList<ImageSelectBean>();
        ImageSelectBean imageSelectBean = new ImageSelectBean();
        imageSelectBean.setTag("btn");
        imageSelectBean.setPercent(100);
        imageSelectBean.setState('2');
        imageSelectBean.setUrl("");
        imageList.add(imageSelectBean);
        // Each cell is the screen width, less the pixel value dip2px gives for 80, divided by five
        // columns; a 1080-pixel screen where that value is 240 gives cells of 168 pixels.
        imageAdapter = new ReviewImageFiveAdapter(this, imageList, messageHandler, (this.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 80)) / 5);
        pathologicalGridView.setAdapter(imageAdapter);

        // Both fields drive onTextChanged and afterTextChanged, so any edit marks the form changed
        // and rechecks the button.
        timeText.addTextChangedListener(this);
        pathologicDiagnosisEdit.addTextChangedListener(this);

        // The launching intent must carry this extra; the next lines read from it without a null
        // check.
        doctorInfo = (DoctorPersonalInfoBean.DoctorPersonalInfo)getIntent().getSerializableExtra("doctorInfo");

        // Built once and reused by every submitCheck call, which overwrites its other fields each
        // time.
        jsonData = new PatientCheckSendReqBean.JsonData();
        jsonData.setDoctorCid(doctorInfo.getCid());

        officeText.setText(doctorInfo.getOffice());
        hospitalText.setText(doctorInfo.getHospital());
        doctorText.setText(doctorInfo.getUserName());

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_patient_checksend;
    }

    /**
     * 检查必要填空是否为空 为空则右上角按钮不可点击 否则则可点击
     */
    boolean updateSubmitButton() {
        // Example: date set, diagnosis empty, list [photo, btn] has size 2, so the first test
        // passes; a photo in state '1' then fails the loop and leaves the button disabled.
        boolean hasEnableData = true;
        if (TextUtils.isEmpty(timeText.getText()) ||
                (TextUtils.isEmpty(pathologicDiagnosisEdit.getText()) && (imageList == null || imageList.size() <= 1))) {
//            提交按钮不可点击
            hasEnableData = false;
            rightButton.setEnabled(false);
            setRightButtonTextColor(getResources().getColor(R.color.statusbar_color));
        } else {
//            右上角按钮可点击
            hasEnableData = true;
        }

//        若可点击 则查找是否存在状态为0或1的图片 若存在则不可点击
        if(hasEnableData){
            // The loop checks every entry, the add button included. State is a char digit, so
            // state + "" parses '0' to 0. States 0 and 1 block submission, and '2' is the state
            // given to the button.
            for (int i = 0; i < imageList.size(); i++) {
                if (Integer.parseInt(imageList.get(i).getState() + "") == 0 || Integer.parseInt(imageList.get(i).getState() + "") == 1) {
                    hasEnableData = false;
                }
            }

            if(hasEnableData){
                rightButton.setEnabled(true);
                setRightButtonTextColor(getResources().getColor(R.color.blue));
            }else {
                rightButton.setEnabled(false);
                setRightButtonTextColor(getResources().getColor(R.color.statusbar_color));
            }
        }

        return hasEnableData;
    }


    // what 20 removes the entry at arg1 and restores the add entry if needed; what 1 only reruns
    // the submit check.
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 20:
                    imageList.remove(msg.arg1);
                    // Eight entries with no trailing "btn" means the list was full at nine photos
                    // and just lost one, so the add entry comes back as the ninth.
                    if (imageList.size() == 8 && !StringUtil.isEquals(imageList.get(imageList.size() - 1).getTag(), "btn")) {
                        ImageSelectBean ib = new ImageSelectBean();
                        ib.setTag("btn");
                        ib.setPercent(100);
                        ib.setState('2');
                        ib.setUrl("");
                        imageList.add(ib);
                    }
                    imageAdapter.notifyDataSetChanged();
                    ReviewImageFiveAdapter.isDelete = true;
                    updateSubmitButton();
                    break;

                case 1:
                      updateSubmitButton();
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkMedicalTimeLinear:       //时间框点击事件
                hideKeyboard();
                showTimePicker();
                break;

            case R.id.submitBtn:
                submitCheck();
                break;

            // Only the text watcher clears noInputChanged, so added photos alone do not trigger
            // the confirmation dialog.
            case R.id.back:
                if (noInputChanged) {
                    finish();
                } else {
                    DialogUtil.createTwoButtonTitleDialog(context, new DialogConfig(context) {
                        @Override
                        public String getTitle() {
                            return "确定要返回吗？";
                        }

                        @Override
                        public String getLabel() {
                            return "返回后将丢失当前输入内容";
                        }

                        @Override
                        public void onConfirm() {
                            PatientCheckSendActivity.this.finish();
                        }
                    });
                }
                break;
        }
    }

    private PatientCheckSendReqBean.JsonData jsonData;

    /**
     * 发起报到请求
     */
    private void submitCheck() {
        // Each callback path in SendResultCallback dismisses this dialog.
        showLoadingDialog();

        PatientCheckSendReqBean bean = new PatientCheckSendReqBean();
        // The patient cid is read at send time, while the doctor cid was set once in setupViews.
        jsonData.setPatientCid(UserUtils.getPatientCid(context));

        List<PatientCheckSendReqBean.JsonData.DiseaseDataImgs> list = new ArrayList<PatientCheckSendReqBean.JsonData.DiseaseDataImgs>();
        for (int i = 0; i < imageList.size(); i++) {
            // The add entry is skipped; each photo is sent as an "add" operation carrying its
            // server URL.
            if (!StringUtil.isEquals("btn", imageList.get(i).getTag())) {
                PatientCheckSendReqBean.JsonData.DiseaseDataImgs diseaseDataImgs = new PatientCheckSendReqBean.JsonData.DiseaseDataImgs();
                diseaseDataImgs.setOperateType("add");
                diseaseDataImgs.setOperateContent(imageList.get(i).getServerUrl());
                list.add(diseaseDataImgs);
            }
        }

        jsonData.setDiseaseDataImgs(list);
        jsonData.setDiseaseData(pathologicDiagnosisEdit.getText().toString());
        jsonData.setVisitdocTime(visitTime);
        bean.setJsonData(jsonData);

        // The request is tagged with this class's simple name and its outcome arrives in a new
        // SendResultCallback.
        new PatientCheckRequest(activityContext, new PatientCheckSendActivity.SendResultCallback()).sendPatientCheck(getClass().getSimpleName(), bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 重置拍照对象状态
        photoUtil.dialogDismiss();
        // Code 10 is the album pick and needs returned data; code 11 is the camera, which reads
        // the temporary file named by currentImageName.
        if (requestCode == 10 && data != null) {
            // 相册选择
            AsyncTask<Void, Integer, String> task = new AsyncTask<Void, Integer, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    ImageSelectBean ib = photoUtil.getImgByAlbum(PatientCheckSendActivity.this, data);
                    if (ib == null) {
                        return null;
                    }
                    // The tag of the bean from the album is passed on as a file path to getPhoto
                    // in onPostExecute.
                    return ib.getTag();
                }

                @Override
                protected void onPostExecute(String result) {
                    if (result == null) {
                        return;
                    }
                    // Here getPhoto runs on the main thread in onPostExecute, whereas the camera
                    // branch calls it in the background.
                    ImageSelectBean bean = photoUtil.getPhoto(result, currentImageName, true, ShowPhotoUtil.OTHER);
                    if (bean == null) {
                        return;
                    }
                    updateImageList(bean, false);
                }
            };
            task.execute();
        } else if (requestCode == 11) {
            // 拍照
            AsyncTask<Void, Integer, ImageSelectBean> task = new AsyncTask<Void, Integer, ImageSelectBean>() {
                @Override
                protected ImageSelectBean doInBackground(Void... params) {
                    // Path is the patient temp directory joined with currentImageName, the same
                    // name handed to the photo dialog in onItemClick.
                    return photoUtil.getPhoto(new File(FileSystemManager.getPatientImgPathTemp(PatientCheckSendActivity.this) + currentImageName).getAbsolutePath(), currentImageName, true, ShowPhotoUtil.OTHER);
                }

                @Override
                protected void onPostExecute(ImageSelectBean result) {
                    if (result == null) {
                        return;
                    }
                    updateImageList(result, false);
                }
            };
            task.execute();
        }
    }

    /**
     * 更新gridView列表
     */
    final void updateImageList(ImageSelectBean ib, boolean isUpdate) {
        // Example: 8 photos plus btn is 9 entries; adding drops btn (8), appends the photo (9),
        // and size 9 is not below 9, so no btn is added back.
        ImageSelectBean imageSelectBean = new ImageSelectBean();
        imageSelectBean.setTag("btn");
        imageSelectBean.setPercent(100);
        imageSelectBean.setState('2');
        imageSelectBean.setUrl("");

        if (ib != null) {
            // A single entry here is the add entry alone, so clearing and removing the last entry
            // both leave an empty list.
            if (imageList.size() == 1) {
                imageList.clear();
            } else {
                imageList.remove(imageList.size() - 1);
            }

            imageList.add(ib);
        }

        if (imageList.size() < 9)
            imageList.add(imageSelectBean);

        // A fresh adapter replaces the old one instead of notifying it, which also rebinds the
        // grid to the updated list.
        imageAdapter = new ReviewImageFiveAdapter(this.context, imageList, messageHandler, (this.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(this.context, 80)) / 5);
        pathologicalGridView.setAdapter(imageAdapter);
        updateSubmitButton();
    }



    /**
     * 时间选择
     */
    private void showTimePicker() {
        TimePickerView pvCustomTime = new TimePickerView(this, Type.YEAR_MONTH_DAY);
        //控制时间范围

        pvCustomTime.setRange(1940, 2030);
        pvCustomTime.setTime(new Date(System.currentTimeMillis()));
        pvCustomTime.setCyclic(false);
        pvCustomTime.setCancelable(true);
        pvCustomTime.setTitle("请选择确诊日期");

        pvCustomTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                visitTime = date.getTime();
                timeText.setText(DateFormatUtils.dateToString(date, "yyyy-MM-dd"));
                // Setting the text also fires afterTextChanged, so the check runs twice on a date
                // pick.
                rightButton.setEnabled(updateSubmitButton());
            }
        });

        pvCustomTime.show();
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
        // Cleared by any edit and never set back, so once text changes the back button always asks
        // before leaving.
        noInputChanged = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // updateSubmitButton already sets the button state itself; the returned value is applied to it again
        // here.
        rightButton.setEnabled(updateSubmitButton());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Recomputes the submit state when a compound button that has this activity as its
        // listener toggles.
        rightButton.setEnabled(updateSubmitButton());
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Closes the keyboard opened by the diagnosis field so it does not cover the date picker.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {

            case R.id.pathologicalGridView:
                if (TextUtils.equals(imageList.get(position).getTag(), "btn")) {
                    // The last argument is the photo count, the list size less the add entry.
                    if (imageList != null && imageList.size() < 10) {
                        currentImageName = String.format(imageNameFormat, Calendar.getInstance().getTimeInMillis());
                        ShowPhotoUtil.getInstance().showPhotoDiaLogNew(this, FileSystemManager.getPatientImgPathTemp(this), currentImageName, imageList.size() - 1);
                    }
                    else {
                        Alert.getInstance(activityContext).showWarning(
                                "上传图片以达到最大数量", false);
                    }
                } else {
                    // Opening the viewer is blocked while any entry is in upload state 0 or 1, the
                    // same test updateSubmitButton uses.
                    boolean isOnUpload = false;

                    for (int i = 0; i < imageList.size(); i++) {
                        if (Integer.parseInt(imageList.get(i).getState() + "") == 0 || Integer.parseInt(imageList.get(i).getState() + "") == 1)
                            isOnUpload = true;
                    }

                    if (!isOnUpload) {
                        List<String> imageUrls = new ArrayList<String>();

                        // URLs come from every entry except the add button, and position indexes
                        // into that same order.
                        for (int i = 0; i < imageList.size(); i++) {
                            if (!StringUtil.isEquals("btn", imageList.get(i).getTag()))
                                imageUrls.add(imageList.get(i).getServerUrl());
                        }

                        Intent intent = new Intent(context, ViewPagerActivity.class);
                        intent.putStringArrayListExtra("photoUrls", (ArrayList<String>) imageUrls);
                        // The add entry is last, so a photo's grid position is also its index in
                        // imageUrls.
                        intent.putExtra("currentItem", position);
                        context.startActivity(intent);
                    }
                }

                break;
        }
    }

    /**
     * 报到提交返回接口
     */
    class SendResultCallback extends DefaultUICallback {
        /**
         * On success the activity returns result code 512 with "result" set to true, but only
         * after the success message finishes.
         */
        @Override
        public void onSendSuccess() {
            dismissLoadingDialog();
            Alert.getInstance(activityContext).showSuccess(
                    getString(R.string.checksend_send_success_string), new MToast.Callback() {

                        @Override
                        public void finished() {
                            PatientCheckSendActivity.this.setResult(512, new Intent().putExtra("result", true));
                            PatientCheckSendActivity.this.finish();
                        }
                    });
        }


        /**
         * Failures leave the activity open with the inputs intact so the user can submit again.
         */
        @Override
        public void onFail(String message) {
            dismissLoadingDialog();
            Alert.getInstance(activityContext).showWarning(
                    getResources().getString(R.string.network_error_operate_later));
        }

        /**
         * Server-side failures show a generic failure message; failCode and retDesc are not shown
         * to the user.
         */
        @Override
        public void onSysFail(int failCode, String retDesc) {
            dismissLoadingDialog();
            Alert.getInstance(activityContext).showFailure(
                    getResources().getString(R.string.operate_failed_operate_later));
        }

    }

}
