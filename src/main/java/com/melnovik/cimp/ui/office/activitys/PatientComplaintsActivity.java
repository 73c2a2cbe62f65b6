/*
 * Shows the doctor and visit passed in the "inquiryHistory" extra and lets the patient file a
 * complaint made of checked reason tags plus free text. Reason checkboxes come first from the
 * local TagDao cache in loadTags and are replaced when the TagView callback showTags delivers
 * tags, which also rewrites that cache. The text watcher and the checkbox listener run the same
 * scan, so after every edit or check change the submit button is enabled when at least one tag is
 * checked or the text box is non-empty, and disabled otherwise. Submitting sends a type-2 review
 * through ReviewsPresenter. The ReviewsView callbacks close the dialogs, and on success they
 * broadcast the complaint and leave the screen.
 */
package com.melnovik.cimp.ui.office.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
 * 描述:患者投诉
 * </p>
 */
@NBSInstrumented
public class PatientComplaintsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, ReviewsView, TagView {

    /**
     * Hidden at the start of showDetails; nothing in this class makes it visible again.
     */
    @ViewInject(R.id.linear_container)
    LinearLayout linearContainer;
    @ViewInject(R.id.linear_line_container)
    View linearLineContainer;
    TagPresenter tagPresenter;
    ReviewsPresenter reviewsPresenter;
    /**
     * Visit record read from the intent. When the extra is missing it is null, and showDetails
     * shows a failure alert and skips all setup, including presenters and tags.
     */
    HistoryInquiryBean.InterrogationHistory interrogationHistory;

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
     * The patient's own rating bar. At submit, its rating times its step size is cast to int to
     * form the grade.
     */
    @ViewInject(R.id.rb_evaluation)
    RatingBar evaluationBar;
    /**
     * Holds only tag CheckBoxes whose view tag is the tag text. Every scan below casts each child
     * to CheckBox and sends getTag() as the value.
     */
    @ViewInject(R.id.flow_reason_container)
    FlowLayout reasonContainer;
    @ViewInject(R.id.btn_evaluation_submit)
    Button submitButton;
    @ViewInject(R.id.et_complaints_context)
    EditText complaintsEdit;
    /**
     * Checked tag texts taken at submit time. onReviewSuccess appends the typed text to this same list
     * before broadcasting it.
     */
    List<String> selectedTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.offices_complaints_string);
        showDetails();
    }

    private void showDetails() {

        linearContainer.setVisibility(View.GONE);
        linearLineContainer.setVisibility(View.GONE);
        interrogationHistory = (HistoryInquiryBean.InterrogationHistory) getIntent().getSerializableExtra("inquiryHistory");
        if (interrogationHistory == null) {
            Alert.getInstance(activityContext).showFailure("\u6570\u636e\u9519\u8bef", false);
        } else {
            displayOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
            ImageLoader.getInstance().displayImage(interrogationHistory.getHeadUrl(), doctorPhoto, displayOptions);
            // The clinic time is formatted to hours and minutes only, after a fixed label.
            clinicTimeText.setText("\u5f00\u8bca\u65f6\u95f4\uff1a" + DateFormatUtils.dateToString(interrogationHistory.getClinicTime(), "HH:mm"));
            doctorName.setText(interrogationHistory.getDocName());
            // Without a job title, the identity label is removed and the department label's left
            // margin drops to dp0. With a title, the margin is dp5 to space the two labels.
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
            // The bar gets the total grade after NumberUtil.splitFraction, while the text beside
            // it shows the raw value.
            doctorEvaluateBar.setRating(NumberUtil.splitFraction(interrogationHistory.getGradeTotal()));
            doctorEvaluateText.setText(String.valueOf(interrogationHistory.getGradeTotal()));
            // The price and its bracket use INVISIBLE, so they keep their layout space.
            kuohaoText.setVisibility(View.INVISIBLE);
            clinicPrices.setVisibility(View.INVISIBLE);

            // Both presenters take this activity as context and as callback view. They exist only
            // when the visit record was found.
            tagPresenter = new TagPresenter(this, this);
            reviewsPresenter = new ReviewsPresenter(this, this);
            // The watcher is a field initializer, so it is already set by the time onCreate
            // reaches this line.
            complaintsEdit.addTextChangedListener(textWatcher);
            // Fills the reasons from the cache at once; showTags later clears and rebuilds the
            // container.
            loadTags();
        }
    }

    /**
     * Re-evaluates the submit button whenever the text changes. Only onTextChanged does any work;
     * the other two methods are empty.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            List<String> cList = new ArrayList<String>();
            int childrenCount = reasonContainer.getChildCount();
            for (int i = 0; i < childrenCount; i++) {
                if (((CheckBox) reasonContainer.getChildAt(i)).isChecked()) {
                    cList.add(reasonContainer.getChildAt(i).getTag().toString());
                }
            }
            // With no box checked, clearing the text disables submit, and typing one character
            // enables it again.
            if (cList.size() > 0 || !TextUtils.isEmpty(complaintsEdit.getText())) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_patient_complaints;
    }

    @Override
    @OnClick({R.id.btn_evaluation_submit})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_evaluation_submit:
                // The dialog stays up until one of the ReviewsView callbacks dismisses it.
                showLoadingDialog();
                List<String> cList = new ArrayList<String>();
                int childrenCount = reasonContainer.getChildCount();
                for (int i = 0; i < childrenCount; i++) {
                    if (((CheckBox) reasonContainer.getChildAt(i)).isChecked()) {
                        cList.add(reasonContainer.getChildAt(i).getTag().toString());
                    }
                }
                // Kept so onReviewSuccess can broadcast the same tags once the request succeeds.
                selectedTags = cList;

                ReviewsRedBean reviewsRedBean = new ReviewsRedBean(this);
                ReviewsRedBean.JsonData jsonData = reviewsRedBean.new JsonData();
                jsonData.setClinicCid(interrogationHistory.getClinicCid());
                jsonData.setDocCid(interrogationHistory.getDocCid());
                // The typed text goes in evalCause, separate from the tag list, and may be empty
                // when only tags are checked.
                jsonData.setEvalCause(complaintsEdit.getText().toString());
                jsonData.setEvalTagContentList(cList);
                // Eval type 2 here, against 1 in PatientEvaluationActivity.
                jsonData.setEvalType(2);
                // The result is truncated. For example, a rating of 3 with a step size of 0.5
                // gives 1.5, sent as 1.
                jsonData.setGrade((int)(evaluationBar.getStepSize()*evaluationBar.getRating()));
                jsonData.setPatCid(UserUtils.getPatCid(this));
                jsonData.setPatName(UserUtils.getPatName(this));
                reviewsRedBean.setJsonData(jsonData);
                // The package name is passed to the presenter along with the request bean.
                reviewsPresenter.submitReviews(getPackageName(), reviewsRedBean);

                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Network and system failures only close the dialogs. No message is shown and the screen stays
     * open for another try.
     */
    @Override
    public void onFail(String errorMsg) {
        dismissLoadingDialog();
        dismissProgressDialog();
    }

    /**
     * Same handling as onFail; the error code and message are not used.
     */
    @Override
    public void onSysFail(int errorCode, String errorMsg) {
        dismissLoadingDialog();
        dismissProgressDialog();
    }

    /**
     * Success path: broadcasts evaOrComReceiver, shows a success toast, and leaves the screen
     * once the toast finishes.
     */
    @Override
    public void onReviewSuccess() {
        dismissLoadingDialog();
        dismissProgressDialog();
        Intent intent = new Intent();
        intent.setAction(CimpConstants.BroadcastActions.evaOrComReceiver);
        Bundle bundle = new Bundle();
        bundle.putString("type", "com");
        // The typed text goes after the checked tags. With tags A and B checked and text "late",
        // the broadcast list becomes [A, B, late].
        if (!TextUtils.isEmpty(complaintsEdit.getText())) {
            selectedTags.add(complaintsEdit.getText().toString());
        }
        // The cast relies on selectedTags being the ArrayList built in onClick. No own rating is
        // sent, only the doctor's unchanged total grade.
        bundle.putStringArrayList("tags", (ArrayList) selectedTags);
        bundle.putString("clinicCid", interrogationHistory.getClinicCid());
        bundle.putFloat("totalRating", interrogationHistory.getGradeTotal());
        intent.putExtras(bundle);
        sendBroadcast(intent);
        Alert.getInstance(activityContext).showSuccess("\u63d0\u4ea4\u6210\u529f", new MToast.Callback() {
            @Override
            public void finished() {
                // Removes the current top activity. If the one beneath is
                // PatientEvaluationActivity, it is removed too, so a complaint opened from the
                // evaluation screen closes both.
                CttqApplication.getInstance().removeActivity((Activity) CttqApplication.getInstance().getTopActivity());
                if (CttqApplication.getInstance().getTopActivity() instanceof PatientEvaluationActivity) {
                    CttqApplication.getInstance().removeActivity((Activity) CttqApplication.getInstance().getTopActivity());
                }
                // Opens the history list unless it is already on top after the removals.
                if (!(CttqApplication.getInstance().getTopActivity() instanceof HistoryInquiryActivity)) {
                    startActivity(new Intent(PatientComplaintsActivity.this, HistoryInquiryActivity.class));
                }
            }
        });
    }

    /**
     * Dismisses both dialogs and warns; unlike onReviewSuccess, the screen stays open.
     */
    @Override
    public void onAlreadyReviewed() {
        dismissLoadingDialog();
        dismissProgressDialog();
        Alert.getInstance(activityContext).showWarning("\u60a8\u5df2\u6295\u8bc9\uff0c\u8bf7\u52ff\u91cd\u590d\u6295\u8bc9\uff01", false);
    }

    /**
     * Closes the dialogs only; unlike PatientEvaluationActivity, no failure alert is shown.
     */
    @Override
    public void onReviewFailed() {
        dismissLoadingDialog();
        dismissProgressDialog();
    }

    @Override
    public void showTags(TagBean.Data tagData) {
        dismissLoadingDialog();
        dismissProgressDialog();
        final TagDao tagDao = new TagDao(this);
        // A null bad-tag list falls back to the cached complaint tags, or to an empty list when
        // the cache has none, so the loop below always has a list.
        if (tagData.getBadTagList() == null) {
            List<Tag> cacheList = tagDao.getTagsByType(Tag.TagType.COMPLANINTS.getType());
            tagData.setBadTagList(cacheList == null ? new ArrayList<Tag>() : cacheList);
        } else {
            // With fresh tags, onPreExecute runs on the calling thread before execute returns and
            // empties the cached set. Then doInBackground stores the new list off the UI thread.
            new AsyncTask<List<Tag>, Integer, String>() {

                @Override
                protected void onPreExecute() {
                    tagDao.saveTagsByType(new ArrayList<Tag>(), Tag.TagType.COMPLANINTS.getType());
                }

                @Override
                protected String doInBackground(List<Tag>... params) {
                    if (params.length > 0) {
                        tagDao.saveTagsByType(params[0], Tag.TagType.COMPLANINTS.getType());
                    }
                    return null;
                }
            }.execute(tagData.getBadTagList());
        }
        // Clearing first drops the boxes added by loadTags, so no tag shows twice. The new boxes
        // get this activity as listener so the submit button tracks them.
        reasonContainer.removeAllViews();
        for (Tag tag : tagData.getBadTagList()) {
            CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.include_tag_checkbox, null);
            checkBox.setTag(tag.getTagContent());
            checkBox.setText(tag.getTagContent());
            checkBox.setOnCheckedChangeListener(this);
            reasonContainer.addView(checkBox);
        }
    }

    /**
     * Leaves the cached boxes in place and does not touch the dialogs.
     */
    @Override
    public void onTagsFailed() {

    }

    private void loadTags() {
        TagDao tagDao = new TagDao(this);
        // Reads cached tags of raw type 2. A null or empty result leaves the container empty until
        // showTags runs.
        List<Tag> badTags = tagDao.getTagsByType(2);
        if (badTags != null && badTags.size() > 0) {
            for (Tag tag : badTags) {
                CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.include_tag_checkbox, null);
                checkBox.setTag(tag.getTagContent());
                checkBox.setText(tag.getTagContent());
                checkBox.setOnCheckedChangeListener(this);
                reasonContainer.addView(checkBox);
            }
        }
    }

    /**
     * Runs the same scan as the text watcher on every check change. buttonView and isChecked are
     * ignored; the whole container is read.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<String> cList = new ArrayList<String>();
        int childrenCount = reasonContainer.getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            if (((CheckBox) reasonContainer.getChildAt(i)).isChecked()) {
                cList.add(reasonContainer.getChildAt(i).getTag().toString());
            }
        }
        if (cList.size() > 0 || !TextUtils.isEmpty(complaintsEdit.getText())) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }
}
