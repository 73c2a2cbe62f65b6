/*
 * Checks whether the logged-in user has an open online office. It shows a loading animation, waits
 * 3 seconds, then sends a query through QueryOfficePresenter with user type 2. A patient whose
 * isChat is 1 is saved to UserPrefs and opens SingleInquiryActivity, which ends this screen. A
 * failure, an empty result, a null patient or an isChat other than 1 switches to the "not open"
 * state with the error image.
 */
package com.melnovik.cimp.ui.office.activitys;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.service.presenter.QueryOfficePresenter;
import com.melnovik.cimp.service.callback.QueryOfficeCallback;
import com.melnovik.cimp.service.beans.request.QueryOfficeReqBean;
import com.melnovik.cimp.service.beans.response.QueryOfficeBean;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.office.filter.OfficeUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.network.GsonHelp;

/**
 * 在线办公室查询页
 */
public class OfficeLiveCheckActivity extends BaseActivity implements QueryOfficeCallback {

    /**
     * Passed to the presenter as the request tag.
     */
    private static final String TAG = OfficeLiveCheckActivity.class.getSimpleName();

    @ViewInject(R.id.ivLoadOffice)
    ImageView loadingImage;

    @ViewInject(R.id.ivErrorOffice)
    ImageView errorImage;
    @ViewInject(R.id.tvLoading)
    TextView loadingText;

    QueryOfficePresenter queryPresenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_query_office_live;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.baidu_online_office_string));
        liveImage.setVisibility(View.GONE);

        // The loading image's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable drawable = (AnimationDrawable) loadingImage.getBackground();
        drawable.start();

        loadingText.setText(getString(R.string.office_scan_loading_string));
        loadingText.setTextColor(getResources().getColor(R.color.offices_infomation_number_color));

        queryPresenter = new QueryOfficePresenter(this, this);
        // 延迟 3 秒后查询办公室状态
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                QueryOfficeReqBean queryOfficeReqBean = new QueryOfficeReqBean(activityContext);

                QueryOfficeReqBean.JsonData jsonData = queryOfficeReqBean.new JsonData();

                jsonData.setUserCid(UserUtils.getUserCid(activityContext));
                jsonData.setUserType(2);

                queryOfficeReqBean.setJsonData(jsonData);

                queryPresenter.queryOfficeInfo(TAG, queryOfficeReqBean);
            }
        }, 3000);
    }

    @Override
    public void onFail(String errMsg) {
        showNoOpenState();
    }

    @Override
    public void onSysFail(int failCode, String msg) {
        showNoOpenState();
    }

    @Override
    public void onPatientLoaded(QueryOfficeBean.PatientBean bean) {
        if (bean != null) {
            if (bean.getIsChat() == 1) {
                // Navigates only if this activity is still on top when the answer arrives;
                // otherwise nothing is saved and nothing is shown.
                if (CttqApplication.getInstance().getTopActivity() instanceof OfficeLiveCheckActivity) {
                    // The patient is stored as JSON before the chat screen opens.
                    new UserPrefs(this).setOnlineOffice(GsonHelp.objectToJsonString(bean));

                    Bundle bundle = new Bundle();
                    // The bean travels under the key "patinet", which the receiving screen must
                    // read with the same spelling.
                    bundle.putSerializable("patinet", bean);
                    Intent intent = new Intent(activityContext, SingleInquiryActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // finish removes this check screen, so pressing back from the chat does not
                    // return to it.
                    finish();
                }
            } else {
                // The current office is cleared whenever the patient is not in chat or is null.
                OfficeUtil.clearCurrentOffice();
                showNoOpenState();
            }
        } else {
            OfficeUtil.clearCurrentOffice();
            showNoOpenState();
        }
    }

    @Override
    public void onEmpty() {
        showNoOpenState();
    }

    private void showNoOpenState() {
        // INVISIBLE hides the loading image but keeps its space, and the text and colour switch to
        // the not-open message.
        loadingImage.setVisibility(View.INVISIBLE);
        errorImage.setVisibility(View.VISIBLE);

        loadingText.setText(getString(R.string.office_no_open_string));
        loadingText.setTextColor(getResources().getColor(R.color.actionbar_right_btn_color));
    }
}
