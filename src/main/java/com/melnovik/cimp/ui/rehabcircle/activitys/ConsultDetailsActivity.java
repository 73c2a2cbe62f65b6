/*
 * Shows one free consultation. The top holds the locally stored user's profile; below it are the
 * provider's details, the question text, its images, the reply thread and an input for new
 * replies. initView fills the profile, reads consultCid and bussiType from the intent, and sends
 * two requests: the detail load and a mark-read call. When ConsultCallback delivers the details,
 * showDetails binds the views and starts a one-second countdown on the handler that writes the
 * remaining reply time into the input's hint and hides the input when time runs out. A successful
 * reply is appended locally without a reload, and onDestroy drops pending handler work.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.doctor.activitys.PersonalInformationToDoctorActivity;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.ReviewRequest;
import com.melnovik.cimp.ui.outpatient.activitys.view.ReviewCommentCallback;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.beans.request.ReviewDoctorDocReadReqBean;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.ConsultDetailsCallbackAdapter;
import com.melnovik.cimp.ui.rehabcircle.activitys.presenter.ConsultPresenter;
import com.melnovik.cimp.ui.rehabcircle.adapters.CommentListAdapter;
import com.melnovik.cimp.ui.rehabcircle.adapters.ImageGridAdapter;
import com.melnovik.cimp.ui.rehabcircle.beans.request.ConsultDetailsReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.request.ConsultReplyReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.ConsultDetailsData;
import com.melnovik.cimp.ui.rehabcircle.beans.response.ConsultDetailsReplylist;
import com.melnovik.cimp.utils.ViewPagerActivity;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.MyGridView;
import com.melnovik.cimp.utils.viewutils.MyListView;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 咨询详情
 * 
 */
@NBSInstrumented
public class ConsultDetailsActivity extends BaseActivity implements View.OnClickListener,
                                                       AdapterView.OnItemClickListener {

    @ViewInject(R.id.consultOfficeTxt)
    private TextView officeTxt;// 科室名

    @ViewInject(R.id.consultHospitalTxt)
    private TextView hospitalTxt;// 医院名

    @ViewInject(R.id.consultReplyListView)
    private MyListView replyListView;// 回复列表

    @ViewInject(R.id.consultImgGridView)
    private MyGridView imageGridView;// 咨询图片列表

    @ViewInject(R.id.scroll_view)
    private ScrollView scrollView;

    @ViewInject(R.id.back)
    private LinearLayout backBtn;

    /**
     * The same object as this, kept for adapters and request beans that need a Context.
     */
    private Context context;

    /**
     * Set to the class's simple name in initView and passed with every request, so it must be set
     * before loadConsultDetails runs.
     */
    private String tag;

    /**
     * Assigned in showDetails and shared with the reply adapter; onConsultReplied appends to this
     * same list, and it is null until the details arrive.
     */
    private List<ConsultDetailsReplylist> replies;// 回复

    private List<String> imageUrls;// 咨询图片

    private CommentListAdapter replyAdapter;

    /**
     * Null until onConsultDetailsLoaded runs; the provider photo click does nothing while it is
     * null.
     */
    private ConsultDetailsData consultDetails;

    private DisplayImageOptions imageOptions;

    private ImageGridAdapter imageAdapter;

    /**
     * Consultation id from the intent, sent in both the detail request and the reply request.
     */
    private String consultCid;

    /**
     * Defaults to 1 when the intent has no bussiType extra; used only in the mark-read request.
     */
    private int bussiType;

    private UserInfoDao userInfoProvider;

    private UserInfo userInfo;

    /**
     * Milliseconds left to reply, taken from getConsultOvertime; each handler tick lowers it by
     * 1000.
     */
    private long overtime;
    
    @ViewInject(R.id.myNameTxt)
    private TextView myNameTxt;

    @ViewInject(R.id.mySexTxt)
    private TextView mySexTxt;

    @ViewInject(R.id.myAgeTxt)
    private TextView myAgeTxt;

    @ViewInject(R.id.mySickTxt)
    private TextView mySickTxt;

    @ViewInject(R.id.myPhotoImg)
    private CircleImageView myPhotoImg;
    
    @ViewInject(R.id.problemPostContentEdt)
    private EditText problemEdt;
    
    @ViewInject(R.id.problemCommentSendMsg)
    private TextView commentSendBtn;

    @ViewInject(R.id.msg_container)
    private LinearLayout msgContainer;
    
    @ViewInject(R.id.consultContentTxt)
    private TextView contentTxt;
    
    @ViewInject(R.id.consultPeopleName)
    private TextView peopleNameTxt;

    @ViewInject(R.id.consultDetailsTime)
    private TextView timeTxt;
    
    @ViewInject(R.id.patientCoursePeoplePhoto)
    private CircleImageView peoplePhoto;

    @ViewInject(R.id.consultSexTxt)
    private TextView sexTxt;

    @ViewInject(R.id.consultLevelTxt)
    private TextView levelTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // 默认头像
        imageOptions =
                                   ImageOptionsUtil.getImageOptions(R.drawable.ico_morentouxiang);
        replyListView.setFocusable(false);
        initView();
    }

    private void initView() {
        userInfoProvider = new UserInfoDao(activityContext);
        // The first record from the local user store fills the profile block and later becomes the
        // author of replies appended locally.
        userInfo = userInfoProvider.findFirst();
        
        myNameTxt.setText(userInfo.getUserName());
        // Sex code 2 gets one label; every other value, including an unset one, gets the other.
        if (userInfo.getSex() == 2) {
            mySexTxt.setText("女");
        } else {
            mySexTxt.setText("男");
        }
        int age = userInfo.getAge();
        // A negative age leaves the field empty instead of showing a number.
        if (age < 0) {
            myAgeTxt.setText("");
        } else {
            myAgeTxt.setText(age + "");
        }
        
        mySickTxt.setText(userInfo.getSickKindName());
        ImageLoader.getInstance().displayImage(userInfo.getPhoto(), myPhotoImg,
                               imageOptions);
        
        this.tag = ConsultDetailsActivity.class.getSimpleName();
        backBtn.setOnClickListener(this);
        // Read before loadConsultDetails, which puts consultCid into the request.
        consultCid = getIntent().getStringExtra("consultCid");
        bussiType = getIntent().getIntExtra("bussiType", 1);
        
        imageGridView.setOnItemClickListener(this);
        commentSendBtn.setOnClickListener(this);
        peoplePhoto.setOnClickListener(this);
        // The two requests are independent: only the detail load drives the screen, and
        // ReviewReadCallback ignores the mark-read result.
        loadConsultDetails();
        markReviewDocRead();
    }

    /**
     * Only what 0 is handled. Each tick writes the remaining time into the hint; while overtime is
     * positive, it subtracts one second and posts the next tick 1000 ms later, and once overtime
     * reaches zero or less it hides the reply input. For example, 3000 shows 3000, 2000, 1000 and
     * 0 ms, then hides the input.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showCountdown(overtime);
                    if (overtime > 0) {
                        overtime = overtime - 1000;
                        handler.sendMessageDelayed(handler.obtainMessage(0), 1000);
                    } else {
                        msgContainer.setVisibility(View.GONE);
                    }

                    break;

            }

        }
    };

    /**
     * Requires consultDetails to be set. Binds the provider block, question text and images, then
     * replaces the reply adapter with one over the returned list.
     */
    private void showDetails() {
        ImageLoader.getInstance().displayImage(consultDetails.getServiceProvider().getPhoto(), peoplePhoto,
                               imageOptions);
        // The input container is shown only for status 1; the countdown may hide it later.
        if (consultDetails.getConsultStatus() == 1) {
            msgContainer.setVisibility(View.VISIBLE);
        } else {
            msgContainer.setVisibility(View.GONE);
        }
        contentTxt.setText(consultDetails.getConsultContent());
        peopleNameTxt.setText(consultDetails.getServiceProvider().getName());
        timeTxt.setText(DateFormatUtils.getHXMsgTime(consultDetails.getConsultTime()) + "  咨询");
        sexTxt.setText(consultDetails.getServiceProvider().getSex() == 1 ? "男" : "女");
        levelTxt.setText(consultDetails.getServiceProvider().getJobTitle());
        officeTxt.setText(consultDetails.getServiceProvider().getOfficeName());
        hospitalTxt.setText(consultDetails.getServiceProvider().getHospitalName());
        
        
        imageUrls = consultDetails.getConsultImgAccessUrls();

        replies = consultDetails.getReplyList();
        replyAdapter = new CommentListAdapter(context, replies);
        replyListView.setAdapter(replyAdapter);
        // The scroll to the bottom waits 500 ms and is skipped when there are no replies.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (replies.size() > 0)
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);

            }
        }, 500);
        // Grid cells use 50 dp converted to pixels for this screen.
        imageAdapter = new ImageGridAdapter(context, imageUrls, DensityUtil.dip2px(context, 50));
        imageGridView.setAdapter(imageAdapter);
        overtime = consultDetails.getConsultOvertime();
        // Starts the countdown chain from the overtime value just read.
        handler.sendEmptyMessage(0);
    }

    /**
     * 请求咨询详情
     */
    void loadConsultDetails() {
        // The request carries only consultCid; results come back through a new ConsultCallback.
        ConsultDetailsReqBean consultDetailsReqBean = new ConsultDetailsReqBean(context);
        ConsultDetailsReqBean.JsonData jsonData = consultDetailsReqBean.new JsonData();
        jsonData.setConsultCid(consultCid);
        consultDetailsReqBean.setJsonData(jsonData);
        new ConsultPresenter(context, new ConsultCallback()).getConsultDetails(tag, consultDetailsReqBean);
    }

    /**
     * 标记已读的请求
     */
    void markReviewDocRead() {
        // Sends the patient's cid and bussiType; ReviewReadCallback ignores both kinds of failure.
        ReviewRequest request = new ReviewRequest(this, new ReviewReadCallback());
        ReviewDoctorDocReadReqBean bean = new ReviewDoctorDocReadReqBean(this);
        ReviewDoctorDocReadReqBean.JsonData jsonData = bean.new JsonData();
        jsonData.setBussiType(bussiType);
        jsonData.setPatientCid(UserUtils.getUserCid(this));
        bean.setJsonData(jsonData);
        request.markReviewDocRead(tag, bean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                hideKeyboard();
                finish();
                break;
            case R.id.problemCommentSendMsg:
                // Empty text sends nothing and leaves the keyboard up.
                if (!StringUtil.isEmpty(problemEdt.getText().toString())) {
                    sendReply();
                    hideKeyboard();
                }
                break;
            case R.id.patientCoursePeoplePhoto:
                // Ignored until the details have loaded, because the provider cid comes from them.
                if (consultDetails == null) {
                    break;
                }
                Intent intent = new Intent(activityContext, PersonalInformationToDoctorActivity.class);
                intent.putExtra("doctorCid", consultDetails.getServiceProvider().getCid());
                startActivity(intent);
                break;
        }
    }

    /**
     * 发送回复
     */
    void sendReply() {
        // The reply text is read from the input here and read again in onConsultReplied, so the
        // input must keep it until the reply succeeds.
        ConsultReplyReqBean consultReplyReqBean = new ConsultReplyReqBean(context);
        ConsultReplyReqBean.JsonData jsonData = consultReplyReqBean.new JsonData();
        jsonData.setLoginUserCid(UserUtils.getUserCid(context));
        jsonData.setConsultCid(consultCid);
        jsonData.setReplyContent(problemEdt.getText().toString());
        consultReplyReqBean.setJsonData(jsonData);
        new ConsultPresenter(context, new ConsultCallback()).replyConsult(tag, consultReplyReqBean);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // 隐藏软键盘
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            // Runs only when a view has focus and a window token from which to hide the keyboard.
            InputMethodManager manager =
                                         (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        hideKeyboard();
        // Passes the full image URL list and the tapped position, so the pager opens on that
        // image.
        Intent intent = new Intent(context, ViewPagerActivity.class);
        intent.putStringArrayListExtra("photoUrls",
                                       consultDetails.getConsultImgAccessUrls());
        intent.putExtra("currentItem", arg2);
        startActivity(intent);
    }

    /**
     * Receives presenter results for both the detail load and the reply; failures are told apart
     * by request path.
     */
    public class ConsultCallback extends ConsultDetailsCallbackAdapter {

        @Override
        public void onConsultDetailsLoaded(ConsultDetailsData consultDetailsData) {
            consultDetails = consultDetailsData;
            showDetails();
        }

        @Override
        public void onConsultReplied(String commentCid) {
            // The new reply is built on the client from the input text, the local user record and
            // the current time, with replyer type 2, instead of reloading the consultation; the
            // server supplies only its cid.
            dismissLoadingDialog();
            // 回复数据组装
            ConsultDetailsReplylist consultDetailsReplylist = new ConsultDetailsReplylist();
            consultDetailsReplylist.setReplyCid(commentCid);
            consultDetailsReplylist.setReplyContent(problemEdt.getText().toString());
            consultDetailsReplylist.setReplyerCid(userInfo.getCid());
            consultDetailsReplylist.setReplyerName(userInfo.getUserName());
            consultDetailsReplylist.setReplyerHeadUrl(userInfo.getPhoto());
            consultDetailsReplylist.setReplyTime(System.currentTimeMillis());
            consultDetailsReplylist.setReplyerType(2);
            // Appends to the list the adapter already holds, so notifying the adapter is enough to
            // show the new reply.
            replies.add(consultDetailsReplylist);
            replyAdapter.notifyDataSetChanged();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (replies.size() > 0)
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);

                }
            }, 500);
            // Cleared last, because the reply content above was read from this field.
            problemEdt.setText("");
        }

        @Override
        public void onFail(String url) {
            // Both paths show the same network warning; a failure on any other path shows nothing.
            if (StringUtil.isEquals(url, "/cim-kfb-gwy/freeConsult/detail")) {
                Alert.getInstance(activityContext).showWarning(getString(R.string.network_error_operate_later),
                                                               true);
            } else if (StringUtil.isEquals(url, "/cim-kfb-gwy/freeConsult/reply")) {
                Alert.getInstance(activityContext).showWarning(getString(R.string.network_error_operate_later),
                                                               true);
            }
        }

        @Override
        public void onSysFail(int resultCode, String url) {
            // Server-side failures on either path show the same failure alert; other paths show
            // nothing.
            if (StringUtil.isEquals(url, "/cim-kfb-gwy/freeConsult/detail")) {
                Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later),
                                                               true);
            } else if (StringUtil.isEquals(url, "/cim-kfb-gwy/freeConsult/reply")) {
                Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later),
                                                               true);
            }
        }
    }

    /**
     * Both failure hooks are empty, so a failed mark-read never reaches the user.
     */
    class ReviewReadCallback extends ReviewCommentCallback {
        @Override
        public void onFail(String url) {

        }

        @Override
        public void onSysFail(int resultCode, String url) {

        }
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_consult_details;
    }

    @Override
    protected void onDestroy() {
        // Removes pending countdown ticks and delayed scrolls so that none runs after the views
        // are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    
    
    
    /**
     * Splits the milliseconds into hours, minutes within the hour and seconds within the minute,
     * writes each with at least two digits, and sets the result as the reply input's hint. For
     * example, 3725000 gives hour 1, min 62 - 60 = 2 and second 3725 - 3600 - 120 = 5, which reads
     * 01:02:05 inside the label. Hours of 100 or more keep all their digits, because the tens part
     * is hour / 10.
     */
    private void showCountdown(long time) {
        String userVisibleTime; // 用户看到的格式化时间
        long hour = time / (60 * 60 * 1000);
        long min = (time / 60000) - 60 * hour;
        long second = time / 1000 - (60 * hour) * 60 - 60 * min;
        
        userVisibleTime = "回复("
                          + (hour / 10 >= 1 ? "" + hour / 10 + (hour - hour / 10 * 10) : "0" + hour) + ":"
                          + (min / 10 >= 1 ? "" + min / 10 + (min - min / 10 * 10) : "0" + min) + ":"
                          + (second / 10 >= 1 ? "" + second / 10 + (second - second / 10 * 10) : "0" + second)
                          + ")";
        problemEdt.setHint(userVisibleTime);
    }
}
