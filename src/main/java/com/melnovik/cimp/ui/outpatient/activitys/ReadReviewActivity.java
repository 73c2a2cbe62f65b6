/*
 * Shows a follow-up report, passed in as the "adviceObj" intent extra, together with its comments.
 * initData first sends a request marking the advice as read, whose failures SilentErrorCallback
 * ignores. It then shows a loading dialog and requests the comments for the advice's business cid
 * and the current patient. On success ReviewDataCallback fills the patient header, result text,
 * comment count, result images and message list; on every outcome it dismisses the loading dialog.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.ReviewRequest;
import com.melnovik.cimp.ui.outpatient.activitys.view.ReviewCommentCallback;
import com.melnovik.cimp.ui.outpatient.adapters.ReviewMessageAdapter;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.beans.request.ReviewCommentReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.ReviewDoctorDocReadReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.OutpatientAdviceListResBean;
import com.melnovik.cimp.ui.outpatient.beans.response.ReviewCommentBean;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.MyListView;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读报告
 */
public class ReadReviewActivity extends BaseActivity implements View.OnClickListener{

    private static final String logTag = ReadReviewActivity.class.getSimpleName();

    @ViewInject(R.id.civ_patient_head)
    CircleImageView avatarView;
    @ViewInject(R.id.tv_patient_name)
    TextView patientNameView;
    @ViewInject(R.id.tv_patient_diseases)
    TextView diseasesView;
    @ViewInject(R.id.tv_review_result)
    TextView resultView;
    @ViewInject(R.id.hsv_review_container)
    HorizontalScrollView resultScroll;

    @ViewInject(R.id.tv_msg_count)
    TextView messageCountView;
    @ViewInject(R.id.layout_image_container)
    LinearLayout imageContainer;
    @ViewInject(R.id.mlv_message)
    MyListView messageListView;

    ReviewRequest presenter;
    /**
     * adapter and messages share one list: the adapter is built over messages, so appending to
     * messages and calling notifyDataSetChanged updates the list view.
     */
    ReviewMessageAdapter adapter = null;
    List<ReviewCommentBean.Message> messages = null;

    private DisplayImageOptions defaultAvatar = null;
    /**
     * Left margin in pixels between result images, read from R.dimen.dp5 in initData.
     */
    float imagePadding = 0;

    Context context = null;
    OutpatientAdviceListResBean.ResultJson.AdviceData.DoctorAdviceListQueryResultVo advice = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.review_read_report_string);
        context = this;
        initData();
    }

    private void initData(){
        // advice must be read before markAdviceRead and the comment request, because both read
        // fields from it.
        advice = (OutpatientAdviceListResBean.ResultJson.AdviceData.DoctorAdviceListQueryResultVo) getIntent().getSerializableExtra("adviceObj");
        markAdviceRead();

        avatarView.setOnClickListener(this);
        imagePadding = getResources().getDimension(R.dimen.dp5);

        messages = new ArrayList<ReviewCommentBean.Message>();
        adapter = new ReviewMessageAdapter(this, messages);
        messageListView.setAdapter(adapter);

        defaultAvatar = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);

        // This presenter reports to ReviewDataCallback; the mark-read call uses its own
        // ReviewRequest with SilentErrorCallback.
        presenter = new ReviewRequest(this, new ReviewDataCallback());

        ReviewCommentReqBean reqBean = new ReviewCommentReqBean(this);
        ReviewCommentReqBean.JsonData jsonData = reqBean.new JsonData();
        // The advice's business cid is sent as the check cid of the report whose comments are
        // fetched.
        jsonData.setCheckCid(advice.getBusiCid());
        String patientCid = UserUtils.getUserCid(this);
        jsonData.setPatientCid(patientCid);
        reqBean.setJsonData(jsonData);
        showLoadingDialog();
        presenter.requestReviewComment(logTag, reqBean);
    }

    /**
     * 显示复诊结果图片
     */
    private void showImages(LinearLayout imageLayout, List<String> list){
        // Old views are removed first so a second call does not stack images.
        imageLayout.removeAllViews();
        int size = list.size();

        for (int i = 0; i < size; i++) {
            FrameLayout layout = (FrameLayout) getLayoutInflater().inflate(R.layout.read_review_result_image, null);
            ImageView imageView = (ImageView) layout.findViewById(R.id.iv_review_image);

            // 将图片地址、序号和列表存放在tag
            imageView.setTag(list.get(i));
            // Url, position and the whole list are stored on the view under separate tag keys, so
            // the click listener set below can locate the tapped image within its list.
            imageView.setTag(R.id.image_index, i);
            imageView.setTag(R.id.image_list, list);
            // A fixed suffix is appended to each url before loading, with the default avatar
            // options as placeholder.
            final String newAvatarUrl = String.format("%s%s", list.get(i), "@90w_90h_0e.png");
            ImageLoader.getInstance().displayImage(newAvatarUrl, imageView, defaultAvatar);
            imageView.setOnClickListener(this);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            // The first image gets no left margin and each later one gets imagePadding; with a
            // padding of 10 pixels, the second and third images each start 10 pixels after the
            // previous one.
            params.setMargins((int)(i == 0 ? 0 : 1 * imagePadding), 0, 0, 0);
            imageLayout.addView(layout);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_reading_review;
    }

    /**
     * 将医嘱标记为已读
     */
    private void markAdviceRead(){
        ReviewDoctorDocReadReqBean reqBean = new ReviewDoctorDocReadReqBean(this);
        ReviewDoctorDocReadReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setDoaCid(advice.getCid());
        jsonData.setDoaType(advice.getDoctorAdviceType());
        // The business type is fixed at 1 for this request.
        jsonData.setBussiType(1);
        reqBean.setJsonData(jsonData);

        new ReviewRequest(context, new SilentErrorCallback()).markReviewDocRead(getClass().getSimpleName(), reqBean);
    }

    /**
     * Failures of the mark-read request are swallowed so they do not interrupt the report screen.
     */
    class SilentErrorCallback extends ReviewCommentCallback{
        @Override
        public void onFail(String errorMessage) {
                        /* SILENT NO OPERATION */
        }
        @Override
        public void onSysFail(int errorCode, String errorMessage) {
                        /* SILENT NO OPERATION */
        }
    }

    class ReviewDataCallback extends ReviewCommentCallback{
        @Override
        public void onCommentsLoaded(ReviewCommentBean.MessageData messageData) {
            super.onCommentsLoaded(messageData);
            dismissLoadingDialog();

            // If the local store has no record for the current user, an empty UserInfo is used so
            // the disease text can still be set.
            UserInfoDao userInfoDao = new UserInfoDao(context);
            UserInfo userInfo = userInfoDao.findByCid(UserUtils.getUserCid(context));
            if ( null == userInfo) {
                userInfo = new UserInfo();
            }

            ImageLoader.getInstance().displayImage(UserUtils.getAvatarUrl(context), avatarView, defaultAvatar);
            patientNameView.setText(UserUtils.getUserName(context));
            diseasesView.setText(userInfo.getSickKindName());

            resultView.setText(StringUtil.toDBC(messageData.getCheckContent()));
            messageCountView.setText(String.valueOf(messageData.getCommentTotal()));

            // The image strip is shown only for a non-null, non-empty image list and is hidden
            // otherwise.
            if(null !=  messageData.getUploadImgList() && messageData.getUploadImgList().size() > 0){
                resultScroll.setVisibility(View.VISIBLE);
                showImages(imageContainer, messageData.getUploadImgList());
            }else{
                resultScroll.setVisibility(View.GONE);
            }

            // Comments are appended to the shared list rather than replacing it.
            messages.addAll(messageData.getCommentList());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onCommentsFailed() {
            super.onCommentsFailed();
            dismissLoadingDialog();
        }

        @Override
        public void onFail(String errorMessage) {
            dismissLoadingDialog();
        }

        @Override
        public void onSysFail(int errorCode, String errorMessage) {
            dismissLoadingDialog();
        }
    }
}
