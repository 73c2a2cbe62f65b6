/*
 * Screen where the patient writes a consultation to a doctor, attaches photos and sends it.
 * setupViews wires the listeners and seeds imageList with a single "btn" add tile, and onResume
 * fills the header from the first stored UserInfo. Tapping the add tile opens the ShowPhotoUtil
 * picker, and onActivityResult turns the chosen photo into an ImageSelectBean on a background task
 * before refreshImages rebuilds the grid. The adapter reports back through handler, and
 * updateSubmitButton gates sending on the text and image states. sendConsultRequest then goes
 * through ConsultPresenter, with SendConsultCallback closing the loading dialog.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.outpatient.activitys.PatientCourseOfDiseaseActivity;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.personalcenter.activitys.PersonInfoActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.ConsultDetailsCallbackAdapter;
import com.melnovik.cimp.ui.rehabcircle.activitys.presenter.ConsultPresenter;
import com.melnovik.cimp.ui.rehabcircle.beans.request.ConsultSendConsultReqBean;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.cimp.utils.viewutils.MyGridView;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.photo.adapter.ReviewImageFiveAdapter;
import com.melnovik.common.photo.bean.ImageSelectBean;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.FileSystemManager;
import com.melnovik.common.util.NoDoubleClickListener;
import com.melnovik.common.util.ShowPhotoUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <p>
 * desc: 咨询的发送页面
 * </p>
 */
@NBSInstrumented
@SuppressLint("HandlerLeak")
public class ConsultImgTextSendActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Set to this activity in onCreate and used for the adapter, the DAO and the request beans.
     */
    Context context;
    /**
     * Filled in setupViews and passed with every send request to ConsultPresenter.
     */
    private String className;

    /**
     * 个人相关信息显示
     */
    @ViewInject(R.id.consultPeoplePhoto)
    private CircleImageView peoplePhoto;
    private DisplayImageOptions defaultPhotoOptions;// 默认显示头像
    @ViewInject(R.id.consultPeopleName)
    private TextView peopleNameTv;// 名字
    @ViewInject(R.id.consultPeopleSex)
    private TextView peopleSexTv;// 性别
    @ViewInject(R.id.consultPeopleAge)
    private TextView peopleAgeTv;// 年龄
    @ViewInject(R.id.consultPeopleSickKind)
    private TextView peopleSickKindTv;// 疾病名称
    @ViewInject(R.id.consultPeopleStage)
    private TextView peopleStageTv;// 疾病阶段
    /**
     * 个人相关信息显示
     */

    /**
     * 免责声明提示
     */
    @ViewInject(R.id.rl_tanhao)
    private RelativeLayout tanhaoLayout;
    /**
     * 免责声明提示
     */

    @ViewInject(R.id.consultSubmitBtn)
    private Button submitBtn;// 提交按钮

    @ViewInject(R.id.back)
    private ImageView backBtn; // 返回

    @ViewInject(R.id.serviceIntroduceBtn)
    private TextView serviceIntroduceView; // 服务介绍

    @ViewInject(R.id.consultDescribeContentEdt)
    private EditText describeEdt;// 描述编辑框

    @ViewInject(R.id.consultGoMaintainLinear)
    private LinearLayout goMaintainLayout;// 点击维护个人信息去跳转

    @ViewInject(R.id.consultImgGridView)
    private MyGridView imgGridView; // 照片GridView

    /**
     * Replaced with a new instance by refreshImages, so it is not always the adapter created in
     * setupViews.
     */
    ReviewImageFiveAdapter imageAdapter = null;
    /**
     * Chosen when the add tile is tapped and read back by the camera branch of onActivityResult,
     * so it must keep its value until that result arrives.
     */
    String photoFileName = "";
    private String fileNameFormat = "%d.png";
    /**
     * Holds the picked images in order, followed by one "btn" add tile as the last entry while
     * there are fewer than nine images; with nine images there is no tile.
     */
    List<ImageSelectBean> imageList = null;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_consultimgtextsend;
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // setupViews creates userInfoDao, which updateUserInfoView needs, so it must run here
        // before the first onResume.
        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the statistics page opened in onResume under the same string label, so the two
        // calls stay paired.
        StatService.onPageEnd(this, getString(R.string.homepage_free_consult));
    }

    @Override
    protected void onResume() {
        StatService.onPageStart(this, getString(R.string.homepage_free_consult));
        super.onResume();
        // Runs on every resume, so changes made in PersonInfoActivity (opened from
        // goMaintainLayout) show up on return.
        updateUserInfoView();
    }

    UserInfoDao userInfoDao;
    UserInfo userInfo;

    /**
     * 更新个人信息显示View
     */
    private void updateUserInfoView() {
        // When no record exists, the header views keep whatever text the layout gave them.
        userInfo = userInfoDao.findFirst();
        if (null != userInfo) {
            ImageLoader.getInstance().displayImage(userInfo.getPhoto(), peoplePhoto, defaultPhotoOptions);
            peopleNameTv.setText(userInfo.getUserName());
            // Only the value 1 shows male; 0 or any other value shows female.
            if (userInfo.getSex() == 1) {
                peopleSexTv.setText("男");
            } else {
                peopleSexTv.setText("女");
            }
            // A negative age leaves the age text unchanged instead of showing a negative number.
            if (userInfo.getAge() >= 0) {
                peopleAgeTv.setText(userInfo.getAge() + "岁");
            }
            peopleSickKindTv.setText(userInfo.getSickKindName());
            peopleStageTv.setText(userInfo.getStage());
        }
    }

    /**
     * 页面View初始化
     */
    private void setupViews() {
        defaultPhotoOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);

        className = ConsultImgTextSendActivity.class.getSimpleName();

        goMaintainLayout.setOnClickListener(this);
        // The submit button uses a NoDoubleClickListener rather than this activity, so it is
        // absent from the onClick switch.
        submitBtn.setOnClickListener(new SubmitClickListener());
        backBtn.setOnClickListener(this);
        serviceIntroduceView.setOnClickListener(this);
        imgGridView.setOnItemClickListener(this);
        // Seeds the list with the add tile alone; refreshImages relies on the tile being the last
        // entry when it swaps in a new photo.
        imageList = new ArrayList<ImageSelectBean>();
        ImageSelectBean imageSelectBean = new ImageSelectBean();
        imageSelectBean.setTag("btn");
        imageSelectBean.setPercent(100L);
        // State '2' means updateSubmitButton never treats the tile as blocking.
        imageSelectBean.setState('2');
        imageSelectBean.setUrl("");
        imageList.add(imageSelectBean);
        // Cell size is the screen width minus dip2px(80), split five ways: if dip2px returns 240
        // on a 1080-pixel-wide screen, each cell is (1080 - 240) / 5 = 168 pixels.
        imageAdapter = new ReviewImageFiveAdapter(this, imageList, handler,
                (getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(
                        context, 80)) / 5);
        // 请添加显示的图片
        imgGridView.setAdapter(imageAdapter);

        describeEdt.addTextChangedListener(textWatcher);

        userInfoDao = new UserInfoDao(context);
        // The description is still empty here, so this starts the button disabled.
        updateSubmitButton();
        tanhaoLayout.setOnClickListener(this);
    }

    /**
     * 提交按钮是否可点击TextChangeListener
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 更新提交按钮可点击
     */
    boolean updateSubmitButton() {
        // Enabled only when the description is non-empty and no image has state 0 or 1; the add
        // tile's state '2' never blocks.
        boolean resultValue = !StringUtil.isEmpty(describeEdt.getText().toString());
        if (resultValue) {
            int j = 0;
            for (; j < imageList.size(); j++) {
                // The char state becomes a one-character string and is then parsed, e.g. '1'
                // becomes "1" and then 1; a non-digit state would make parseInt throw
                // NumberFormatException.
                if (Integer.parseInt(imageList.get(j).getState() + "") == 0 ||Integer.parseInt(imageList.get(j).getState() + "") == 1) {
                    resultValue = false;
                }
            }
            if (resultValue) {
                submitBtn.setBackgroundResource(R.drawable.feedback_button_pressed_drawable);
                submitBtn.setClickable(true);
            } else {
                submitBtn.setBackgroundResource(R.drawable.feedback_button_unpressed_drawable);
                submitBtn.setClickable(false);
            }
            CMLog.e("resultValue", resultValue + "");
        } else {
            submitBtn.setBackgroundResource(R.drawable.feedback_button_unpressed_drawable);
            submitBtn.setClickable(false);
            resultValue = false;
        }
        // SubmitClickListener checks this return value again, so a click that gets past the
        // clickable flag still cannot send.
        return resultValue;
    };

    /**
     * 回调返回的数据，进行图片加载操作
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the picker dialog for every result, including cancelled ones, before the request
        // code is checked.
        ShowPhotoUtil.getInstance().dialogDismiss();
        // Gallery branch: it needs returned data but does not check resultCode.
        if (requestCode == 10 && data != null) {
            //相册方式过来
            AsyncTask<Void, Integer, ImageSelectBean> asyncTask = new AsyncTask<Void, Integer, ImageSelectBean>() {
                @Override
                protected ImageSelectBean doInBackground(Void... params) {
                    // Reads the picked photo off the main thread; a null result still reaches
                    // refreshImages, which skips adding it but still rebuilds the grid.
                    return ShowPhotoUtil.getInstance().getGalleryPhotoNew(ConsultImgTextSendActivity.this, data, 0);
                }

                @Override
                protected void onPostExecute(ImageSelectBean result) {
                    refreshImages(result, true);
                    super.onPostExecute(result);
                }
            };
            NBSAsyncTaskInstrumentation.execute(asyncTask);
        } else if (requestCode == 11 && resultCode == RESULT_OK) {

            // Camera branch: it needs RESULT_OK and reads the file named by photoFileName, which
            // onItemClick set before the picker opened.
            AsyncTask<Void, Integer, ImageSelectBean> asyncTask = new AsyncTask<Void, Integer, ImageSelectBean>() {
                @Override
                protected ImageSelectBean doInBackground(Void... params) {
                    //拍照方式过来
                    return ShowPhotoUtil.getInstance().getCameraPhotoNew(ConsultImgTextSendActivity.this, 0, photoFileName, 0);
                }

                @Override
                protected void onPostExecute(ImageSelectBean result) {
                    if (result != null) {
                        refreshImages(result, true);
                    }
                    super.onPostExecute(result);
                }
            };
            NBSAsyncTaskInstrumentation.execute(asyncTask);
        }
    }

    /**
     * Trace: [btn] plus a photo gives [p1], then the tile is re-added to make [p1, btn]. [p1..p8,
     * btn] plus a photo gives nine images and no tile, because the list size is then 9. The
     * removal assumes the last entry is the add tile.
     */
    final void refreshImages(ImageSelectBean bean, boolean isSuccess) {
        if (isSuccess) {
            //用新图片替换列表末尾的添加按钮
            if (bean != null) {
                if (imageList.size() == 1) {
                    imageList.clear();
                } else {
                    imageList.remove(imageList.size() - 1);
                }
                imageList.add(bean);
            }
            // Caps the grid at nine images by adding the tile back only while fewer than nine
            // entries remain.
            if (imageList.size() < 9) {
                ImageSelectBean imageSelectBean = new ImageSelectBean();
                imageSelectBean.setTag("btn");
                imageSelectBean.setPercent(100L);
                imageSelectBean.setState('2');
                imageSelectBean.setUrl("");
                imageList.add(imageSelectBean);
            }
            // A new adapter is built and set instead of notifying the old one, so the cell size
            // and handler are passed in again.
            imageAdapter = new ReviewImageFiveAdapter(context, imageList, handler,
                    (getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(
                            context, 80)) / 5);
            // 请添加显示的图片
            imgGridView.setAdapter(imageAdapter);
            // A new image may still have state 0 or 1, so the button state is recalculated.
            updateSubmitButton();
        }
    }

    /**
     * 发送咨询请求
     */
    public void sendConsultRequest() {
        // Builds a consult of type 2 for the doctor whose id came in the launching intent's
        // "doctorCid" extra, with the typed text and each picked image's server URL.
        ConsultSendConsultReqBean reqBean = new ConsultSendConsultReqBean(context);

        ConsultSendConsultReqBean.JsonData jsonData = reqBean.new JsonData(context);
        jsonData.setConsultType(2);
        jsonData.setConsultDocCid(getIntent().getStringExtra("doctorCid"));
        jsonData.setConsultContent(describeEdt.getText().toString());
        List<String> imgList = new ArrayList<String>();
        for (int i = 0; i < imageList.size(); i++) {
            // Skips the add tile, so only real images contribute their server URLs.
            if (!TextUtils.equals(imageList.get(i).getTag(), "btn")) {
                imgList.add(imageList.get(i).getServerUrl());
            }
        }
        jsonData.setConsultImgAccessUrls(imgList);
        reqBean.setJsonData(jsonData);
        // className is passed along with the request; the callback then closes the loading dialog
        // opened by SubmitClickListener.
        new ConsultPresenter(context, new SendConsultCallback())
                .sendConsult(className, reqBean);

    }

    /**
     * 发送咨询回调处理
     */
    public class SendConsultCallback extends ConsultDetailsCallbackAdapter {

        @Override
        public void onConsultSent(String consultCid) {
            // Closes the loading dialog before the success alert is shown.
            dismissProgressDialog();
            Alert.getInstance(activityContext).showSuccess(
                    getResources().getString(com.melnovik.cimp.R.string.consultsend_send_success_string), true);
        }

        @Override
        public void onFail(String url) {
            // Reacts only when the failed URL is the consult save path; for other URLs the loading
            // dialog is left open.
            if (StringUtil.isEquals(url, "/cim-kfb-gwy/freeConsult/save")) {
                Alert.getInstance(activityContext).showWarning(
                        getResources().getString(com.melnovik.cimp.R.string.network_error_operate_later));

                dismissProgressDialog();
            }
        }

        @Override
        public void onSysFail(int sysStatusCode, String backRespMsg) {
            // Matches backRespMsg against the save path; status 221 gets its own disabled-doctor
            // message, and any other status gets the generic failure warning.
            if (StringUtil.isEquals(backRespMsg, "/cim-kfb-gwy/freeConsult/save")) {
                if (sysStatusCode == 221) {
                    Alert.getInstance(activityContext).showFailure("对不起,该医生已被禁用!");
                    dismissProgressDialog();
                    return;
                }
                Alert.getInstance(activityContext).showWarning(
                        getResources().getString(com.melnovik.cimp.R.string.operate_failed_operate_later));
                dismissProgressDialog();
            }
        }

    }

    /**
     * 提交操作
     */
    public class SubmitClickListener extends NoDoubleClickListener {

        @Override
        public void onNoDoubleClick(View v) {

            if (v.getId() == R.id.consultSubmitBtn) {

                // Re-evaluates the button state at click time, so an empty description or an image
                // still in state 0 or 1 stops the send.
                if (updateSubmitButton()) {
                    showLoadingDialog();
                    sendConsultRequest();
                }

            }
        }
    }

    /**
     * Receives messages from ReviewImageFiveAdapter: what 1 re-checks the submit button, and what
     * 20 deletes the image at index arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updateSubmitButton();
                    break;
                case 20:
                    // arg1 is the grid position to remove, so it indexes imageList directly.
                    imageList.remove(msg.arg1);
                    // Trace: nine images and no tile, minus one, leaves eight images with an image
                    // last, so the tile is added back. Eight images plus the tile, minus one,
                    // leaves the tile last, so nothing is added.
                    if (imageList.size() == 8 && !StringUtil.isEquals(imageList.get(imageList.size() - 1).getTag(), "btn")){
                        ImageSelectBean imageSelectBean = new ImageSelectBean();
                        imageSelectBean.setTag("btn");
                        imageSelectBean.setPercent(100L);
                        imageSelectBean.setState('2');
                        imageSelectBean.setUrl("");
                        imageList.add(imageSelectBean);
                    }
                    imageAdapter.notifyDataSetChanged();
                    // Sets the adapter's static isDelete flag after every removal; the flag is
                    // shared by all adapter instances.
                    ReviewImageFiveAdapter.isDelete = true;
                    updateSubmitButton();
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);

        // Only the add tile reacts to taps; tapping an image cell does nothing here.
        if (TextUtils.equals(imageList.get(position).getTag(), "btn")) {
            if (imageList != null && imageList.size() < 10) {
                Calendar c = Calendar.getInstance();
                // Names the camera file after the current millisecond time, e.g. 12345 gives
                // "12345.png".
                photoFileName = String.format(fileNameFormat, c.getTimeInMillis());
                ShowPhotoUtil.getInstance().showPhotoDiaLogNew(this,
                        FileSystemManager.getPatientImgPathTemp(this), photoFileName,
                        imageList.size() - 1);
            } else {
                Alert.getInstance(activityContext).showWarning(
                        activityContext.getString(R.string.postsend_upload_img_string));
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.serviceIntroduceBtn:
                startActivity(new Intent(activityContext, ServiceIntroduceActivity.class));
                break;
            case R.id.rl_tanhao:
                showDisclaimerDialog();
                break;
            case R.id.consultGoMaintainLinear:
                startActivity(new Intent(context, PersonInfoActivity.class));
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Opens the disclaimer dialog from DialogUtil with no title, a fixed disclaimer text and a
     * confirm label; PatientCourseOfDiseaseActivity is supplied as the target class, and
     * confirming runs no extra code here.
     */
    private void showDisclaimerDialog() {
        DialogUtil.DisclaimerDialog.showDisclaimer(activityContext, new DialogConfig(activityContext) {
            @Override
            public Class getTargetClass() {
                return PatientCourseOfDiseaseActivity.class;
            }

            @Override
            public boolean isShowTitle() {
                return false;
            }

            @Override
            public String getLabel() {
                return "医生所阐述的任何观点或发送的任何资料，仅供您参考，并不代表正式医嘱，不能等同于正式治疗活动。";
            }

            @Override
            public String getConfirmText() {
                return "我知道了";
            }

            @Override
            public void onConfirm() {

            }
        });
    }
}
