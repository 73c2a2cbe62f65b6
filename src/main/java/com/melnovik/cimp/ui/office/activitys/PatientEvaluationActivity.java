/*
 * Shows the visit from the "inquiryHistory" extra and lets the patient rate the doctor with a star
 * bar plus positive and negative tag checkboxes. Both tag lists are shown first from the TagDao
 * cache and replaced when showTags delivers them, which also refreshes each list's cache.
 * Submitting collects checked tags from both containers, doubles the star rating into an integer
 * grade, and sends a type-1 review through ReviewsPresenter. Its callbacks close the dialogs, and
 * on success they broadcast the result and leave. A separate link opens PatientComplaintsActivity
 * with the same visit record.
 */
package com.melnovik.cimp.ui.office.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.office.activitys.callback.ReviewsView;
import com.melnovik.cimp.ui.office.activitys.callback.TagView;
import com.melnovik.cimp.ui.office.activitys.presenter.ReviewsPresenter;
import com.melnovik.cimp.ui.office.activitys.presenter.TagPresenter;
import com.melnovik.cimp.ui.office.beans.Tag;
import com.melnovik.cimp.ui.office.beans.request.ReviewsRedBean;
import com.melnovik.cimp.ui.office.beans.response.HistoryInquiryBean;
import com.melnovik.cimp.ui.office.beans.response.TagBean;
import com.melnovik.cimp.ui.office.dao.TagDao;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.NumberUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;
import com.melnovik.common.util.view.flowlayout.FlowLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * <p>
 * 描述:患者评价
 * </p>
 */
@NBSInstrumented
public class PatientEvaluationActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener, ReviewsView, TagView {

    /**
     * Both presenters are created in showDetails only when the visit record is present.
     */
    TagPresenter tagPresenter;
    ReviewsPresenter reviewsPresenter;

    DisplayImageOptions displayOptions;
    @ViewInject(R.id.tv_clinic_time)//开诊时间
            TextView clinicTimeText;
    @ViewInject(R.id.civ_doctor_photo)//医生头像
            CircleImageView doctorPhoto;
    @ViewInject(R.id.tv_doctor_name)//医生name
            TextView doctorName;
    @ViewInject(R.id.tv_doctor_identity)//医生身份
            TextView doctorIdentity;
    @ViewInject(R.id.tv_departments)//科室
            TextView departments;
    @ViewInject(R.id.tv_doctor_hospital)//医生所属医院
            TextView doctorHospital;
    @ViewInject(R.id.rb_doctor_evaluate)//评分
            RatingBar doctorEvaluateBar;
    @ViewInject(R.id.tv_doctor_evaluate)//分数
            TextView doctorEvaluateText;
    @ViewInject(R.id.tv_clinic_prices)//接诊费用
            TextView clinicPrices;
    @ViewInject(R.id.tv_kuohao)//括号
            TextView kuohaoText;
    /**
     * Starts at 4. onRatingChanged keeps any value the user sets at 1 or above.
     */
    @ViewInject(R.id.rb_evaluation)
    RatingBar evaluationBar;
    /**
     * Positive tags; each CheckBox carries its tag text as the view tag that submit reads.
     */
    @ViewInject(R.id.flow_favorable_comment_container)
    FlowLayout favorableContainer;
    /**
     * Negative tags, built the same way as the positive ones.
     */
    @ViewInject(R.id.flow_bad_review_container)
    FlowLayout badReviewContainer;
    @ViewInject(R.id.btn_evaluation_submit)
    Button submitButton;

    /**
     * Null when the intent lacks the extra. The submit branch checks this before using it.
     */
    HistoryInquiryBean.InterrogationHistory interrogationHistory;
    /**
     * Set at submit, read by onReviewSuccess for the broadcast.
     */
    List<String> selectedTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.offices_evaluation_string);
        showDetails();
        // Registered after showDetails, so the initial setRating(4) never reaches onRatingChanged.
        setRatingListener();
    }

    private void setRatingListener() {
        evaluationBar.setOnRatingBarChangeListener(this);
    }

    private void showDetails() {

        //初始化默认评分4分
        evaluationBar.setRating(4);
        // Submit is enabled from the start. Unlike the complaint screen, nothing here disables it,
        // because a default rating is always present.
        submitButton.setEnabled(true);

        interrogationHistory = (HistoryInquiryBean.InterrogationHistory) getIntent().getSerializableExtra("inquiryHistory");
        if (interrogationHistory == null) {
            // A missing extra gets only an alert. Header, presenters and tags are skipped.
            Alert.getInstance(activityContext).showFailure(activityContext.getString(R.string.operate_failed_operate_later));
        } else {
            displayOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
            ImageLoader.getInstance().displayImage(interrogationHistory.getHeadUrl(), doctorPhoto, displayOptions);
            clinicTimeText.setText("\u5f00\u8bca\u65f6\u95f4\uff1a" + DateFormatUtils.dateToString(interrogationHistory.getClinicTime(), "HH:mm"));
            doctorName.setText(interrogationHistory.getDocName());
            if (TextUtils.isEmpty(interrogationHistory.getDocJobTitle())) {
                doctorIdentity.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) departments.getLayoutParams();
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp0);
                departments.setLayoutParams(layoutParams);
            } else {
                doctorIdentity.setText(interrogationHistory.getDocJobTitle());
                doctorIdentity.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) departments.getLayoutParams();
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp5);
                departments.setLayoutParams(layoutParams);
            }

            if (TextUtils.isEmpty(interrogationHistory.getDocOffice())) {
                departments.setVisibility(View.GONE);
            } else {
                departments.setText(interrogationHistory.getDocOffice());
                departments.setVisibility(View.VISIBLE);
            }
            doctorHospital.setText(interrogationHistory.getDocHospital());
            doctorEvaluateBar.setRating(NumberUtil.splitFraction(interrogationHistory.getGradeTotal()));
            doctorEvaluateText.setText(String.valueOf(interrogationHistory.getGradeTotal()));
            kuohaoText.setVisibility(View.INVISIBLE);
            clinicPrices.setVisibility(View.INVISIBLE);

            tagPresenter = new TagPresenter(this, this);
            reviewsPresenter = new ReviewsPresenter(this, this);
            loadTags();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_patient_evaluation;
    }

    @Override
    @OnClick({R.id.tv_complaints, R.id.btn_evaluation_submit})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_complaints:
                // Passes the same visit record on. If it is null, the extra is null and the
                // complaint screen shows its own failure alert.
                Intent intent = new Intent(this, PatientComplaintsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("inquiryHistory", interrogationHistory);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btn_evaluation_submit:
                if (interrogationHistory == null) {
                    Alert.getInstance(activityContext).showFailure(activityContext.getString(R.string.operate_failed_operate_later));
                    break;
                }
                showLoadingDialog();
                // Positive tags are added before negative ones, so the list order follows the two
                // containers.
                List<String> cList = new ArrayList<String>();
                int childrenCount = favorableContainer.getChildCount();
                for (int i = 0; i < childrenCount; i++) {
                    if (((CheckBox) favorableContainer.getChildAt(i)).isChecked()) {
                        cList.add(favorableContainer.getChildAt(i).getTag().toString());
                    }
                }
                // Negative tags are appended to the same list; the request does not mark which
                // container a tag came from.
                int childrenCount2 = badReviewContainer.getChildCount();
                for (int i = 0; i < childrenCount2; i++) {
                    if (((CheckBox) badReviewContainer.getChildAt(i)).isChecked()) {
                        cList.add(badReviewContainer.getChildAt(i).getTag().toString());
                    }
                }
                selectedTags = cList;

                ReviewsRedBean reviewsRedBean = new ReviewsRedBean(this);
                ReviewsRedBean.JsonData jsonData = reviewsRedBean.new JsonData();
                jsonData.setClinicCid(interrogationHistory.getClinicCid());
                jsonData.setDocCid(interrogationHistory.getDocCid());
                // Evaluations send an empty cause; free text exists only on the complaint screen.
                jsonData.setEvalCause("");
                jsonData.setEvalTagContentList(cList);
                // Type 1 here, against 2 in PatientComplaintsActivity.
                jsonData.setEvalType(1);
                // The rating is doubled before the int cast, so 4 stars gives 8 and 3.5
                // stars gives 7.
                jsonData.setGrade((int) (evaluationBar.getRating() * 2));
                jsonData.setPatCid(UserUtils.getPatCid(this));
                jsonData.setPatName(UserUtils.getPatName(this));
                reviewsRedBean.setJsonData(jsonData);
                reviewsPresenter.submitReviews(getPackageName(), reviewsRedBean);

                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Network and system failures only close the dialogs, with no message.
     */
    @Override
    public void onFail(String errorMsg) {
        dismissLoadingDialog();
        dismissProgressDialog();
    }

    /**
     * Same handling as onFail; the code and message are unused.
     */
    @Override
    public void onSysFail(int errorCode, String errorMsg) {
        dismissLoadingDialog();
        dismissProgressDialog();
    }

    @Override
    public void showTags(TagBean.Data tagData) {
        dismissLoadingDialog();
        dismissProgressDialog();

        final TagDao tagDao = new TagDao(this);
        // Each list is handled on its own. A null list falls back to its cached type, or to an
        // empty list, and a non-null list replaces that type's cache.
        if (tagData.getNiceTagList() == null) {
            List<Tag> niceCacheList = tagDao.getTagsByType(Tag.TagType.NICE.getType());
            tagData.setNiceTagList(niceCacheList == null ? new ArrayList<Tag>() : niceCacheList);
        } else {
            // onPreExecute empties the cached NICE tags on the calling thread before execute
            // returns. The new list is then saved in the background.
            new AsyncTask<List<Tag>, Integer, String>() {

                @Override
                protected void onPreExecute() {
                    tagDao.saveTagsByType(new ArrayList<Tag>(), Tag.TagType.NICE.getType());
                }

                @Override
                protected String doInBackground(List<Tag>... params) {
                    if (params.length > 0) {
                        tagDao.saveTagsByType(params[0], Tag.TagType.NICE.getType());
                    }
                    return null;
                }
            }.execute(tagData.getNiceTagList());
        }
        // Clearing first replaces the boxes from loadTags. These boxes get no check listener,
        // since the submit button here does not depend on them.
        favorableContainer.removeAllViews();
        for (Tag tag : tagData.getNiceTagList()) {
            CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.include_tag_checkbox, null);
            checkBox.setTag(tag.getTagContent());
            checkBox.setText(tag.getTagContent());
            favorableContainer.addView(checkBox);
        }
        if (tagData.getBadTagList() == null) {
            List<Tag> badCacheList = tagDao.getTagsByType(Tag.TagType.BAD.getType());
            tagData.setBadTagList(badCacheList == null ? new ArrayList<Tag>() : badCacheList);
        } else {
            // Same cache refresh as above, for the BAD type.
            new AsyncTask<List<Tag>, Integer, String>() {

                @Override
                protected void onPreExecute() {
                    tagDao.saveTagsByType(new ArrayList<Tag>(), Tag.TagType.BAD.getType());
                }

                @Override
                protected String doInBackground(List<Tag>... params) {
                    if (params.length > 0) {
                        tagDao.saveTagsByType(params[0], Tag.TagType.BAD.getType());
                    }
                    return null;
                }
            }.execute(tagData.getBadTagList());
        }
        // Rebuilds the negative container the same way, replacing its cached boxes.
        badReviewContainer.removeAllViews();
        for (Tag tag : tagData.getBadTagList()) {
            CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.include_tag_checkbox, null);
            checkBox.setTag(tag.getTagContent());
            checkBox.setText(tag.getTagContent());
            badReviewContainer.addView(checkBox);
        }
    }

    private void loadTags() {
        TagDao tagDao = new TagDao(this);
        // The cache is read with raw types 1 and 2. Null or empty results leave a container empty
        // until showTags runs.
        List<Tag> niceTags = tagDao.getTagsByType(1);
        if (niceTags != null && niceTags.size() > 0) {
            for (Tag tag : niceTags) {
                CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.include_tag_checkbox, null);
                checkBox.setTag(tag.getTagContent());
                checkBox.setText(tag.getTagContent());
                favorableContainer.addView(checkBox);
            }
        }
        List<Tag> badTags = tagDao.getTagsByType(2);
        if (badTags != null && badTags.size() > 0) {
            for (Tag tag : badTags) {
                CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.include_tag_checkbox, null);
                checkBox.setTag(tag.getTagContent());
                checkBox.setText(tag.getTagContent());
                badReviewContainer.addView(checkBox);
            }
        }
    }

    /**
     * Unlike the complaint screen, a tag failure closes the dialogs. The cached boxes stay.
     */
    @Override
    public void onTagsFailed() {
        dismissLoadingDialog();
        dismissProgressDialog();
    }

    /**
     * Success path: broadcasts evaOrComReceiver with type "eva" and the new rating, then
     * leaves after the toast.
     */
    @Override
    public void onReviewSuccess() {
        dismissLoadingDialog();
        dismissProgressDialog();
        Intent intent = new Intent();
        intent.setAction(CimpConstants.BroadcastActions.evaOrComReceiver);
        Bundle bundle = new Bundle();
        bundle.putString("type", "eva");
        // The cast relies on selectedTags being the ArrayList built in onClick.
        bundle.putStringArrayList("tags", (ArrayList) selectedTags);
        bundle.putString("clinicCid", interrogationHistory.getClinicCid());
        // The same doubled value as the submitted grade, kept as a float: 4.5 stars gives 9.0 here
        // and 9 in the request.
        bundle.putFloat("rating", evaluationBar.getRating() * 2);
        // The doctor's total grade as it was when the screen opened, not recomputed.
        bundle.putFloat("totalRating", interrogationHistory.getGradeTotal());
        intent.putExtras(bundle);
        sendBroadcast(intent);
        Alert.getInstance(activityContext).showSuccess("\u8bc4\u4ef7\u6210\u529f", new MToast.Callback() {
            @Override
            public void finished() {
                // Only the top activity is removed. The history list is then opened unless it is
                // already on top.
                CttqApplication.getInstance().removeActivity((Activity) CttqApplication.getInstance().getTopActivity());
                if (!(CttqApplication.getInstance().getTopActivity() instanceof HistoryInquiryActivity)) {
                    startActivity(new Intent(PatientEvaluationActivity.this, HistoryInquiryActivity.class));
                }
            }
        });
    }

    /**
     * A repeat submission gets a warning and the screen stays open.
     */
    @Override
    public void onAlreadyReviewed() {
        dismissLoadingDialog();
        dismissProgressDialog();
        Alert.getInstance(activityContext).showWarning("\u60a8\u5df2\u8bc4\u4ef7\uff0c\u8bf7\u52ff\u91cd\u590d\u8bc4\u4ef7\uff01", false);
    }

    /**
     * Unlike the complaint screen, a failed review also shows a failure alert.
     */
    @Override
    public void onReviewFailed() {
        dismissLoadingDialog();
        dismissProgressDialog();
        Alert.getInstance(activityContext).showFailure("\u8bc4\u4ef7\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5\uff01", false);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Only user changes are clamped: 0 or 0.5 is set back to 1, so a submitted grade is at
        // least 2. Calls from code pass unchanged.
        if (fromUser) {
            if (rating < 1) {
                ratingBar.setRating(1);
            }
        }
    }
}
