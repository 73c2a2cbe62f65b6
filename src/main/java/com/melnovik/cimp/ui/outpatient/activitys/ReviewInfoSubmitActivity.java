/*
 * Loads one follow-up visit through the presenter, using the "checkId" intent extra and the
 * current patient id, then shows the doctor card, the scheduled date and the visit items. The
 * checkStatus in the reply picks the rest of the screen: 1 inflates a read-only result view, 0
 * inflates an entry form, and any other value inflates neither. The entry form holds indicator
 * inputs, a text box with voice input, a date picker and an image grid that ends in a "btn"
 * placeholder cell. Submitting turns that form state into a request bean, checks numeric
 * indicators first and sends it through the same presenter. Every reply reaches
 * ReviewDataCallback, and each of its methods dismisses the loading dialog.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.example.customxunfeivoicelibrary.utils.CustomEditText;
import com.example.customxunfeivoicelibrary.utils.VoiceUtil;
import com.example.customxunfeivoicelibrary.voice.VoiceRecognizer;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.doctor.activitys.PersonalInformationToDoctorActivity;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.ReviewRequest;
import com.melnovik.cimp.ui.outpatient.activitys.view.ReviewCommentCallback;
import com.melnovik.cimp.ui.outpatient.activitys.view.ReviewCommentCallback2;
import com.melnovik.cimp.ui.outpatient.adapters.IndicatorDetailAdapter;
import com.melnovik.cimp.ui.outpatient.adapters.ReviewCircleImgAdapter;
import com.melnovik.cimp.ui.outpatient.adapters.ReviewEducationAdapter;
import com.melnovik.cimp.ui.outpatient.adapters.ReviewIndicatorAdapter;
import com.melnovik.cimp.ui.outpatient.adapters.ReviewMessageAdapter;
import com.melnovik.cimp.ui.outpatient.beans.request.ReviewCommentReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.ReviewResultSubmitReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.ReviewCommentBean;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.CustomExpandableListView;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.cimp.utils.viewutils.MyGridView;
import com.melnovik.cimp.utils.viewutils.MyListView;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.photo.adapter.ReviewImageFiveAdapter;
import com.melnovik.common.photo.bean.ImageSelectBean;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.FileSystemManager;
import com.melnovik.common.util.ShowPhotoUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.time.OptionsPickerView;
import com.melnovik.common.util.view.time.TimePickerView;
import com.melnovik.common.util.view.time.utils.Type;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Handles clicks on the image grid through OnItemClickListener, and option taps from
 * ReviewIndicatorAdapter through ReviewCommentCallback2.
 */
@NBSInstrumented
public class ReviewInfoSubmitActivity extends BaseActivity implements AdapterView.OnItemClickListener, ReviewCommentCallback2 {
    /**
     * Used as the request tag for both presenter calls and as the log tag in the option picker.
     */
    private static final String TAG = ReviewInfoSubmitActivity.class.getSimpleName();
    /**
     * 头像imageview
     */
    @ViewInject(R.id.doctorPhotoIv)
    CircleImageView photoIv;

    /**
     * 医生名字textview
     */
    @ViewInject(R.id.doctorNameTv)
    TextView doctorNameTv;

    /**
     * 医生性别textview
     */
    @ViewInject(R.id.doctorSexTv)
    TextView doctorSexTv;

    /**
     * 职称keyText
     */
    @ViewInject(R.id.levelNameTv)
    TextView levelNameTv;

    /**
     * 科室keyText
     */
    @ViewInject(R.id.officeNameTv)
    TextView officeNameTv;

    /**
     * 医院keyText
     */
    @ViewInject(R.id.hospitalNameTv)
    TextView hospitalNameTv;

    /**
     * 复诊时间，患者期望keyText
     */
    @ViewInject(R.id.reviewDateTv)
    TextView reviewDateTv;

    /**
     * 复诊内容keyText
     */
    @ViewInject(R.id.reviewContextTxtTv)
    TextView reviewContextTv;

    /**
     * 复诊时间 星期数 valueText
     */
    @ViewInject(R.id.reviewDateWeekTv)
    TextView reviewDateWeekTv;

    /**
     * 复诊内容项
     */
    @ViewInject(R.id.reviewItemGv)
    MyGridView reviewItemGv;

    /**
     * 录入信息（复诊信息提交）ViewSTub
     */
    @ViewInject(R.id.submitVs)
    ViewStub submitVs;

    /**
     * 查看复诊信息ViewStub
     */
    @ViewInject(R.id.messageVs)
    ViewStub messageVs;

    /**
     * 就诊时间fill_in
     */
    TextView actualTimeTv;

    /**
     * 就诊时间选择
     */
    TimePickerView timePicker = null;

    /**
     * 语音转换控件
     */
    TextView voiceToTextTv;

    /**
     * 指标列表
     */
    CustomExpandableListView indicatorListView;

    /**
     * 提交内容输入
     */
    CustomEditText contentEt;

    /**
     * 选择图片gw
     */
    MyGridView imageGv;

    /**
     * 提交button
     */
    Button submitBtn;

    /**
     * 头像加载显示加载对象
     */
    DisplayImageOptions defaultIcon = null;

    /**
     * 图片数据源
     */
    List<ImageSelectBean> imageList = null;

    /**
     * 图片显示
     */
    ReviewImageFiveAdapter imageAdapter = null;

    /**
     * 提交内容的指标数据源
     */
    List<ReviewCommentBean.IndicatorCheckList> indicatorCheckList = new ArrayList<>();

    /**
     * 指标选择adapter
     */
    ReviewIndicatorAdapter indicatorAdapter;

    /**
     * Sends both the load request and the submit request, and routes each reply to
     * ReviewDataCallback.
     */
    ReviewRequest presenter = null;

    /**
     * Stays empty until onCommentsLoaded fills it from the reply, so opening the doctor screen
     * before the load finishes passes an empty id.
     */
    String doctorCid = "";

    /**
     * 指标输入值是否符合要求
     */
    boolean submitValid = true;

    LayoutInflater inflater;

    /**
     * Set in onItemClick just before the photo dialog opens, then read again in onActivityResult
     * (request 11) to find the camera file in the patient temp folder. For example, a clock
     * reading of 1234567 ms gives "1234567.png" under photoNameFormat.
     */
    String photoName = "";
    private String photoNameFormat = "%d.png";

    /**
     * 记录时间
     */
    private Date checkDate = null;

    /**
     * 语音转换
     */
    private VoiceRecognizer voiceRecognizer;

    /**
     * Receives the voice location that the recognizer reports through onVoiceLocation.
     */
    private VoiceUtil voiceUtil;

    /**
     * Registered on contentEt when the entry form is built. All three callbacks are empty, so
     * typing triggers no extra work.
     */
    TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    //回调
    VoiceRecognizer.OnResultListener voiceResultListener = new VoiceRecognizer.OnResultListener() {
        @Override
        public void onResult(String resultText) {
            // contentEt only exists once the entry form is inflated, and the recognizer can only
            // be opened from that form's voice control, so contentEt is set whenever this runs.
            contentEt.setTextInSeletedPosition(resultText);
        }
    };

    /**
     * 接收端处理消息
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 20 comes from ReviewImageFiveAdapter, which receives this handler. arg1
                // is the index of the image to drop.
                case 20:
                    imageList.remove(msg.arg1);
                    // When the list was full it held 12 real images and no placeholder. Deleting
                    // one leaves 11, all real, so the "btn" cell is appended again and the user
                    // can add another image.
                    if (imageList.size() == 11 && !StringUtil.isEquals(imageList.get(imageList.size() - 1).getTag(), "btn")) {
                        ImageSelectBean selectBean = new ImageSelectBean();
                        selectBean.setTag("btn");
                        selectBean.setPercent(100);
                        selectBean.setState('2');
                        selectBean.setUrl("");
                        imageList.add(selectBean);
                    }
                    imageAdapter.notifyDataSetChanged();
                    // Sets a static flag on the adapter class itself, so it is shared by every
                    // ReviewImageFiveAdapter instance, including the ones updateImageList creates
                    // later.
                    ReviewImageFiveAdapter.isDelete = true;
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo dialog is dismissed for every result code, before the request code is checked.
        ShowPhotoUtil.getInstance().dialogDismiss();
        // Request 10 returns picked images in the intent and checks only that data is present.
        // Request 11 is the camera and needs RESULT_OK, because its file is located by photoName
        // instead of by the intent.
        if (requestCode == 10 && data != null) {
            new AsyncTask<Void, Void, ImageSelectBean>() {
                @Override
                protected ImageSelectBean doInBackground(Void... arg0) {
                    // Turning the picker result into a bean runs off the main thread, and
                    // onPostExecute applies it to the list on the UI thread.
                    return ShowPhotoUtil.getInstance().getImageSelectBean(data);
                }

                @Override
                protected void onPostExecute(ImageSelectBean selectBean) {
                    updateImageList(selectBean, true);
                }
            }.execute();
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            new AsyncTask<Void, Void, ImageSelectBean>() {
                @Override
                protected ImageSelectBean doInBackground(Void... arg0) {
                    ImageSelectBean selectBean = new ImageSelectBean();
                    // Rebuilds the same path that was given to the photo dialog, so photoName must
                    // not change between the click and this result.
                    String photoPath = FileSystemManager.getPatientImgPathTemp(activityContext)
                            + File.separator + photoName;
                    selectBean.setIndex(0);
                    selectBean.setUrl(Uri.fromFile(new File(photoPath)).toString());
                    selectBean.setSelected(true);
                    selectBean.setPosition(0);
                    selectBean.setPercent(100);
                    // The state is set to '1' here, but submitReviewResult only collects entries
                    // whose state is '2' and sends their server URL.
                    selectBean.setState('1');
                    return selectBean;
                }

                @Override
                protected void onPostExecute(ImageSelectBean selectBean) {
                    updateImageList(selectBean, true);
                }
            }.execute();
        }
    }

    /**
     * 图片缩路径列表
     **/
    final void updateImageList(ImageSelectBean selectBean, boolean isNew) {
        // Nothing happens when isNew is false. The method assumes the last list entry is the "btn"
        // placeholder.
        if (isNew) {
            if (null != selectBean) {
                // A size of 1 means only the placeholder is present, so the list is cleared.
                // Otherwise the trailing placeholder is removed, which keeps it the last entry
                // once the new image is added.
                if (imageList.size() == 1) {
                    imageList.clear();
                } else {
                    imageList.remove(imageList.size() - 1);
                }
                imageList.add(selectBean);
            }
            // The placeholder returns only while the list holds fewer than 12 images. After the
            // 11th image the size is 11, so "btn" is appended. After the 12th image the size is
            // 12, so the grid stays full with no add cell. A null bean leaves the list unchanged,
            // but the adapter is still rebuilt.
            if (null != selectBean && imageList.size() < 12) {
                selectBean = new ImageSelectBean();
                selectBean.setTag("btn");
                selectBean.setPercent(100);
                selectBean.setState('2');
                selectBean.setUrl("");
                imageList.add(selectBean);
            }
            // The adapter is replaced on every call instead of being notified, and it gets the
            // same handler so deletions still arrive as message 20.
            imageAdapter = new ReviewImageFiveAdapter(activityContext, imageList, handler,
                    getResources().getDimensionPixelOffset(R.dimen.dp61));
            imageGv.setAdapter(imageAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.review_submit_title_string);
        inflater = LayoutInflater.from(activityContext);
        defaultIcon = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
        // The presenter must exist before loadReview, which sends the load request through it.
        presenter = new ReviewRequest(activityContext, new ReviewDataCallback());
        // Built over indicatorCheckList while that list is still empty. The load callback later
        // clears and refills the list before attaching this adapter to the view.
        indicatorAdapter = new ReviewIndicatorAdapter(activityContext, indicatorCheckList, this);
        loadReview();
        voiceUtil = new VoiceUtil(this);
    }

    /**
     * Shows the loading dialog, which any ReviewDataCallback method dismisses when the reply
     * arrives.
     */
    void loadReview() {
        showLoadingDialog();
        ReviewCommentReqBean bean = new ReviewCommentReqBean(activityContext);
        // JsonData is an inner class, so it has to be created from the bean instance it belongs
        // to.
        ReviewCommentReqBean.JsonData jsonData = bean.new JsonData();
        jsonData.setCheckCid(getIntent().getStringExtra("checkId"));
        jsonData.setPatientCid(UserUtils.getPatientCid(activityContext));
        bean.setJsonData(jsonData);
        presenter.requestReviewComment(TAG, bean);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_review_info_submit;
    }

    @Override
    @OnClick(R.id.doctorRelative)
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.doctorRelative:
                Intent it = new Intent(activityContext, PersonalInformationToDoctorActivity.class);
                it.putExtra("doctorCid", doctorCid);
                startActivity(it);
                break;
            case R.id.reviewActualTimeTv:
                hideKeyboard();
                // The picker opens on the last chosen date, or on the scheduled date set at load.
                // The current time is used only if checkDate is still null.
                if (null != checkDate) {
                    timePicker.setTime(checkDate);
                } else {
                    timePicker.setTime(Calendar.getInstance().getTime());
                }
                timePicker.show();
                break;
            // submitReviewResult shows the loading dialog itself. When a numeric indicator fails
            // the check, it returns without sending, so the dialog is closed here and a format
            // error is shown instead.
            case R.id.submitBtn:
                submitReviewResult();
                if (!submitValid) {
                    dismissLoadingDialog();
                    DialogUtil.createOneButtonDialog(activityContext, new DialogConfig(activityContext) {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public String getConfirmText() {
                            return "确定";
                        }

                        @Override
                        public String getLabel() {
                            return "数据格式不正确！";
                        }
                    });
                }
                break;
            case R.id.voice_to_text_tv:
                // The recognizer is built once, on the first tap, and reused on later taps. Its
                // location callback forwards to voiceUtil.
                if (null == voiceRecognizer) {
                    voiceRecognizer = new VoiceRecognizer(voiceResultListener, VoiceRecognizer.AppType.APP_LIUYE_PATIENT) {
                        @Override
                        public void onVoiceLocation(VoiceUtil.VoiceLocation voiceLocation) {
                            voiceUtil.setVoiceLocation(voiceLocation);
                        }
                    };
                }
                voiceRecognizer.show(this);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
        // Only the "btn" placeholder cell reacts. Taps on real images are ignored.
        if (TextUtils.equals(imageList.get(arg2).getTag(), "btn")) {
            if (imageList != null && imageList.size() < 13) {
                // A new millisecond-based file name is generated for each add attempt, so each
                // camera shot gets its own temp file.
                photoName = String.format(photoNameFormat, Calendar.getInstance()
                        .getTimeInMillis());
                // imageList.size() - 1 leaves out the placeholder, so the dialog receives the
                // number of real images already chosen.
                ShowPhotoUtil.getInstance().showPhotoDiaLogSubmit(this,
                        FileSystemManager.getPatientImgPathTemp(this), photoName, imageList.size() - 1);
            } else {
                Alert.getInstance(activityContext).showWarning("上传图片以达到最大数量", false);
            }
        }
    }

    private void submitReviewResult() {
        // Reset first, because a failed check on an earlier tap would otherwise block this
        // attempt.
        submitValid = true;
        showLoadingDialog();
        ReviewResultSubmitReqBean bean = new ReviewResultSubmitReqBean(this);
        ReviewResultSubmitReqBean.JsonData jsonData = bean.new JsonData();
        jsonData.setCheckCid(getIntent().getStringExtra("checkId"));
        jsonData.setCheckContent(contentEt.getText().toString());
        jsonData.setDoaCid(getIntent().getStringExtra("doaCid"));
        // checkDate holds either the scheduled date from the load or the date picked last, and it
        // is sent with a time part.
        jsonData.setUpdateCheckTime(DateFormatUtils.dateToString(checkDate, "yyyy-MM-dd HH:mm:ss"));
        List<ReviewResultSubmitReqBean.CheckDatum> checkList = new ArrayList<>();
        // Skips the placeholder and sends only images in state '2', using their server URL rather
        // than the local one.
        for (ImageSelectBean selectBean : imageList) {
            if (TextUtils.equals("btn", selectBean.getTag())) {
                continue;
            }
            if ('2' == selectBean.getState()) {
                ReviewResultSubmitReqBean.CheckDatum checkDatum = new ReviewResultSubmitReqBean.CheckDatum();
                checkDatum.setCheckUrl(selectBean.getServerUrl());
                checkList.add(checkDatum);
            }
        }
        List<ReviewResultSubmitReqBean.IndicatorCheckList> iCheckList = new ArrayList<>();
        // Copies each loaded indicator group into the request shape, keeping group and child
        // order.
        for (int i = 0; i < indicatorCheckList.size(); i++) {
            ReviewResultSubmitReqBean.IndicatorCheckList indicatorCheck = new ReviewResultSubmitReqBean.IndicatorCheckList();
            indicatorCheck.setCheckOptionCid(indicatorCheckList.get(i).getCheckOptionCid());
            indicatorCheck.setCheckOptionName(indicatorCheckList.get(i).getCheckOptionName());
            List<ReviewResultSubmitReqBean.IndicatorList> iList = new ArrayList<>();
            for (int j = 0; j < indicatorCheckList.get(i).getIndicatorList().size(); j++) {
                ReviewResultSubmitReqBean.IndicatorList indicator = new ReviewResultSubmitReqBean.IndicatorList();
                indicator.setIndicatorCid(indicatorCheckList.get(i).getIndicatorList().get(j).getIndicatorCid());
                indicator.setIndicatorName(indicatorCheckList.get(i).getIndicatorList().get(j).getIndicatorName());
                int valueType = indicatorCheckList.get(i).getIndicatorList().get(j).getValueType();
                indicator.setValueType(valueType);
                // Type 1 is free-text numeric. The value and unit are copied, and a non-empty
                // value must match an optional sign, digits, and an optional dot followed by
                // digits. So "-3.5" and "+12" pass, while "3." and ".5" fail.
                if (1 == valueType) {
                    indicator.setValue(indicatorCheckList.get(i).getIndicatorList().get(j).getValue());
                    indicator.setUnit(indicatorCheckList.get(i).getIndicatorList().get(j).getUnit());
                    if (!TextUtils.isEmpty(indicatorCheckList.get(i).getIndicatorList().get(j).getValue())) {
                        submitValid = indicatorCheckList.get(i).getIndicatorList().get(j).getValue().matches("^(\\-|\\+)?\\d+(\\.\\d+)?$");
                        if (!submitValid) {
                            // Returns before the bean is sent, leaving submitValid false for
                            // onClick to report. Empty values are not checked and are sent as they
                            // are.
                            return;
                        }
                    }
                } else if (2 == valueType) {
                    ReviewCommentBean.IndicatorList iList2 = indicatorCheckList.get(i).getIndicatorList().get(j);
                    for (int k = 0; k < iList2.getSelectValueList().size(); k++) {
                        if (iList2.getSelectValueList().get(k).isSelected()) {
                            indicator.setKey(iList2.getSelectValueList().get(k).getKey());
                            indicator.setValue(iList2.getSelectValueList().get(k).getValue());
                            break;
                        }
                    }
                }
                iList.add(indicator);
            }
            indicatorCheck.setIndicatorList(iList);
            iCheckList.add(indicatorCheck);
        }
        jsonData.setIndicatorCheckList(iCheckList);
        jsonData.setCheckData(checkList);
        bean.setJsonData(jsonData);
        // The reply arrives in onResultSubmitted or onSubmitFailed, which close the loading dialog
        // that was opened above.
        presenter.submitReviewResult(TAG, bean);
    }

    /**
     * 强制隐藏输入法键盘
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ReviewInfoSubmitActivity.this.getCurrentFocus()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Goes through onBackPressed, so leaving through this path asks the same discard question as
     * the back key.
     */
    @Override
    protected void exitActivity() {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // Asks for confirmation when the date field has text, the content box has text, or any
        // image was added besides the placeholder. Because the load callback pre-fills
        // actualTimeTv in entry mode, the question appears whenever the entry form is on screen.
        if ((actualTimeTv != null && !TextUtils.isEmpty(actualTimeTv.getText())) || (contentEt != null && !TextUtils.isEmpty(contentEt.getText())) || (imageList != null && imageList.size() > 1)) {
            DialogUtil.createTwoButtonDialog(activityContext, new DialogConfig(activityContext) {
                @Override
                public void onConfirm() {
                    ReviewInfoSubmitActivity.this.finish();
                }

                @Override
                public String getLabel() {
                    return "返回后当前内容将不保存\n确定返回吗？";
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 指标选项点击回调
     */
    @Override
    public void onCommentSelected(ArrayList<ReviewCommentBean.SelectValueList> selectValueList, int pGroup, int cPostion) {
        // pGroup and cPostion are the group and child positions in indicatorCheckList, and the
        // picker's listener uses them to find the list it updates.
        showOptionPicker(selectValueList, pGroup, cPostion);
    }

    /**
     * 弹出指标选项选择器，首项为“无”
     */
    private void showOptionPicker(ArrayList<ReviewCommentBean.SelectValueList> chuanruDerArray, final int pGroup, final int cPostion) {
        OptionsPickerView pvOptions = new OptionsPickerView(activityContext);

        // Works on a copy, so the "无" entry added at index 0 never goes into the indicator's own
        // option list.
        final ArrayList<ReviewCommentBean.SelectValueList> options = new ArrayList<>();
        options.addAll(chuanruDerArray);
        ReviewCommentBean.SelectValueList fakeSelectValueList = new ReviewCommentBean.SelectValueList();
        fakeSelectValueList.setKey("-1");
        fakeSelectValueList.setValue("无");
        options.add(0, fakeSelectValueList);

        pvOptions.setPicker(options);
        pvOptions.setTitle("");//设置title
        pvOptions.setCyclic(false);//设置是否循环显示
        pvOptions.setCancelable(true);
        // The picker opens on index 0, which is the "无" entry.
        pvOptions.setSelectOptions(0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3) {
                //返回的分别是三个级别的选选中位置
                String selectedKey = options.get(options1).getKey();
                CMLog.e(TAG, "selectKey is : " + selectedKey);
                // Picker indexes count the added "无" entry, so the chosen item is looked up by key
                // in the copy and then matched by key in the real list. With options keyed "1" and
                // "2", index 2 selects key "2". Choosing "无" (key "-1") clears every selection,
                // unless a real option also uses key "-1".
                ArrayList<ReviewCommentBean.SelectValueList> list = indicatorCheckList.get(pGroup).getIndicatorList().get(cPostion).getSelectValueList();
                for (int i = 0; i < list.size(); i++) {
                    String key = list.get(i).getKey();
                    CMLog.e(TAG, "key is : " + key);
                    if (selectedKey.equals(key)) {
                        list.get(i).setSelected(true);
                    } else {
                        list.get(i).setSelected(false);
                    }
                }
                // Redraws the indicator list so the new selection is shown.
                indicatorAdapter.notifyDataSetChanged();
            }
        });
        pvOptions.show();
    }

    @Override
    public void onIndicatorChanged() {

    }

    /**
     * 复诊信息请求回调
     */
    class ReviewDataCallback extends ReviewCommentCallback {
        /**
         * Runs once per load. It fills the shared header, then builds whichever body checkStatus
         * asks for.
         */
        @Override
        public void onCommentsLoaded(ReviewCommentBean.MessageData messageData) {
            dismissLoadingDialog();
            doctorCid = messageData.getDocCid();
            /******************公共部分开始*********************/
            checkDate = new Date(messageData.getCheckSetDate());
            // checkDate starts at the scheduled visit date, so both the picker and a submission
            // without a picked date use that value.
            reviewDateTv.setText(DateFormatUtils.getMedicalTime(messageData.getCheckSetDate()));
            reviewDateWeekTv.setText(DateFormatUtils.getWeekOfDate(new Date(messageData.getCheckSetDate())));
            ReviewEducationAdapter educationAdapter = new ReviewEducationAdapter(activityContext, messageData.getOptionList(), messageData.getDocAdvice(),
                    messageData.getRemindDetail());
            reviewItemGv.setAdapter(educationAdapter);
            /******************公共部分结束*********************/
            DisplayImageOptions options = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
            ImageLoader.getInstance().displayImage(messageData.getDocHeadUrl(), photoIv, options);

            if (TextUtils.isEmpty(messageData.getDocName())) {
                doctorNameTv.setVisibility(View.GONE);
            } else {
                doctorNameTv.setText(messageData.getDocName());
            }

            // A sex of 1 shows male, and every other value shows female.
            if (messageData.getSex() == 1) {
                doctorSexTv.setText(getString(R.string.sex_male));
            } else {
                doctorSexTv.setText(getString(R.string.sex_female));
            }
            levelNameTv.setText(messageData.getLevelName());

            if (TextUtils.isEmpty(messageData.getOfficeName())) {
                officeNameTv.setVisibility(View.GONE);
            } else {
                officeNameTv.setText(messageData.getOfficeName());
            }
            hospitalNameTv.setText(messageData.getHospitalName());

            // Each ViewStub can be inflated only once. The findViewById calls below work only
            // because the inflated layout is now in the view tree.
            if (messageData.getCheckStatus() == 1) {                    //已复诊，显示已复诊UI
                messageVs.inflate();
                TextView datePracticalTv = (TextView) findViewById(R.id.reviewDatePracticalTv);
                TextView datePracticalWeekTv = (TextView) findViewById(R.id.reviewDatePracticalWeekTv);
                TextView situationTv = (TextView) findViewById(R.id.reviewSituationTv);
                MyGridView imageGridView = (MyGridView) findViewById(R.id.reviewImageGv);
                MyListView messageListView = (MyListView) findViewById(R.id.messageLv);
                TextView zanwuneirongTxt = (TextView) findViewById(R.id.zanwuneirongTxt);
                CustomExpandableListView suss_listview = (CustomExpandableListView) findViewById(R.id.expandablelistview_indicator_suss);
                suss_listview.setGroupIndicator(null);
                IndicatorDetailAdapter adapter = new IndicatorDetailAdapter(activityContext, messageData.getIndicatorCheckList(), ReviewInfoSubmitActivity.this);
                suss_listview.setAdapter(adapter);
                // Only the first indicator group is expanded in the read-only view.
                if (adapter != null && adapter.getGroupCount() > 0) {
                    suss_listview.expandGroup(0);
                }
                datePracticalTv.setText(DateFormatUtils.getMedicalTime(messageData.getCheckReplyDate()));
                datePracticalWeekTv.setText(DateFormatUtils.getWeekOfDate(new Date(messageData.getCheckReplyDate())));

                if (TextUtils.isEmpty(messageData.getCheckContent())) {
                    situationTv.setVisibility(View.GONE);
                } else {
                    situationTv.setText(messageData.getCheckContent());
                }
                if (messageData.getUploadImgList() != null && messageData.getUploadImgList().size() > 0) {
                    ReviewCircleImgAdapter circleImgAdapter = new ReviewCircleImgAdapter(activityContext, messageData.getUploadImgList());
                    imageGridView.setAdapter(circleImgAdapter);
                    imageGridView.setVisibility(View.VISIBLE);
                } else {
                    imageGridView.setVisibility(View.GONE);
                }
                if (messageData.getCommentList() != null && messageData.getCommentList().size() > 0) {
                    ReviewMessageAdapter messageAdapter = new ReviewMessageAdapter(activityContext, messageData.getCommentList());
                    messageListView.setAdapter(messageAdapter);
                    zanwuneirongTxt.setVisibility(View.GONE);
                } else {
                    // 无评论内容
                    zanwuneirongTxt.setVisibility(View.VISIBLE);
                }

            } else if (messageData.getCheckStatus() == 0) {                    //未复诊，复诊录入
                // Every form field is assigned here, which is why the click handlers and
                // onBackPressed must allow for them still being null before this runs.
                submitVs.inflate();
                voiceToTextTv = (TextView) findViewById(R.id.voice_to_text_tv);
                voiceToTextTv.setOnClickListener(ReviewInfoSubmitActivity.this);
                indicatorListView = (CustomExpandableListView) findViewById(R.id.expandablelistview_indicator);
                indicatorListView.setGroupIndicator(null);
                // Refills the list in place so that indicatorAdapter, already built over this list
                // in onCreate, shows the loaded indicators. All groups are then expanded.
                indicatorCheckList.clear();
                indicatorCheckList.addAll(messageData.getIndicatorCheckList());
                indicatorListView.setAdapter(indicatorAdapter);
                //展开
                for (int i = 0; i < indicatorAdapter.getGroupCount(); i++) {
                    //展开加号下面的列表，自动展开
                    indicatorListView.expandGroup(i);
                }
                actualTimeTv = (TextView) findViewById(R.id.reviewActualTimeTv);
                actualTimeTv.setOnClickListener(ReviewInfoSubmitActivity.this);
                // Pre-fills the scheduled date with the weekday joined directly after it. A date
                // chosen in the picker is written with a tab between the two.
                actualTimeTv.setText(DateFormatUtils.dateToString(Long.valueOf(messageData.getCheckSetDate()), "yyyy-MM-dd") + DateFormatUtils.getWeekOfDate(new Date(messageData.getCheckSetDate())));
                contentEt = (CustomEditText) findViewById(R.id.voteEt);
                 /* 选择图片gride */
                imageGv = (MyGridView) findViewById(R.id.reviewImgGv);
                submitBtn = (Button) findViewById(R.id.submitBtn);
                submitBtn.setOnClickListener(ReviewInfoSubmitActivity.this);
                contentEt.addTextChangedListener(contentWatcher);
                // The grid starts with only the "btn" placeholder. updateImageList and message 20
                // keep it as the last entry while fewer than 12 images are present.
                imageList = new ArrayList<>();
                ImageSelectBean selectBean = new ImageSelectBean();
                selectBean.setTag("btn");
                selectBean.setPercent(100);
                selectBean.setState('2');
                selectBean.setUrl("");
                imageList.add(selectBean);
                imageAdapter = new ReviewImageFiveAdapter(activityContext, imageList, handler,
                        getResources().getDimensionPixelOffset(R.dimen.dp61));
                imageGv.setAdapter(imageAdapter);
                imageGv.setOnItemClickListener(ReviewInfoSubmitActivity.this);
                /**
                 *  编辑就诊日期
                 */
                timePicker = new TimePickerView(activityContext, Type.YEAR_MONTH_DAY);
                // Years outside 1990 to 2030 cannot be picked. The chosen date replaces checkDate,
                // which the submission reads.
                timePicker.setCyclic(false);
                timePicker.setTitle(getResources().getString(R.string.review_toast_choose_time_string));
                timePicker.setCancelable(true);
                timePicker.setRange(1990, 2030);
                timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        //就诊日期选择
                        checkDate = date;
                        actualTimeTv.setText(String.format("%s\t%s", DateFormatUtils.dateToString(date, "yyyy-MM-dd"), DateFormatUtils.getWeekOfDate(date)));
                    }
                });
            }
            // The heading over the visit items depends on whether the reply has a reminder text.
            if (StringUtil.isEmpty(messageData.getRemindDetail())) {
                reviewContextTv.setText(R.string.review_context_string);
            } else {
                reviewContextTv.setText(R.string.review_context_string2);
            }

        }

        @Override
        public void onReviewUnavailable() {
            dismissLoadingDialog();
            // Shown when the visit cannot be loaded. The loading dialog is closed first so the
            // alert is visible.
            Alert.getInstance(activityContext).showFailure("该内容已被删除", true);
        }

        @Override
        public void onResultSubmitted() {
            dismissLoadingDialog();
            // The success alert is passed true here, which onSubmitFailed does not pass.
            Alert.getInstance(activityContext).showSuccess(getString(R.string.review_toast_submit_success_string), true);
        }

        @Override
        public void onSubmitFailed() {
            dismissLoadingDialog();
            Alert.getInstance(activityContext).showFailure(getString(R.string.review_toast_submit_fail_string));
        }

        @Override
        public void onFail(String errMsg) {
            // Network and system failures only close the loading dialog and show no message.
            dismissLoadingDialog();
        }

        @Override
        public void onSysFail(int errorType, String errMsg) {
            dismissLoadingDialog();
        }
    }
}
