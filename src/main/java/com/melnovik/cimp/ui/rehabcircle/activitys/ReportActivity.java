/*
 * Lets the user report a post or a reply by picking one reason label and confirming. onCreate
 * reads the report type and the CardPostBean from the intent before bindListeners runs.
 * bindListeners loads type-4 labels from KfbLabelDao into a single-choice list and fills the title
 * and preview from that bean. Tapping a label records it in selectedLabel; the confirm button
 * sends an AddReportReqBean through AddReportPresenter only once a label is chosen. The
 * ReplyListView callbacks show the outcome, and the screen closes after a successful report.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.PersonInfoActivity;
import com.melnovik.cimp.ui.rehabcircle.dao.KfbLabelDao;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.ReplyListView;
import com.melnovik.cimp.ui.rehabcircle.activitys.presenter.AddReportPresenter;
import com.melnovik.cimp.ui.rehabcircle.adapters.ReportLabelAdapter;
import com.melnovik.cimp.ui.rehabcircle.beans.request.AddReportReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.CardPostBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.LabelBean;
import com.melnovik.cimp.utils.viewutils.MyListView;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.TextParser;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报
 */
@NBSInstrumented
public class ReportActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, ReplyListView {

    private Context context;
    /**
     * Request tag handed to AddReportPresenter.
     */
    private String tag;

    @ViewInject(R.id.reportTitle)
    private TextView  titleView;

    @ViewInject(R.id.reportContent)
    private TextView  contentView;

    @ViewInject(R.id.reportTypeListView)
    private MyListView typeListView;

    @ViewInject(R.id.reportConfirmBtn)
    private Button confirmBtn;

    @ViewInject(R.id.back)
    private LinearLayout backLayout;

    private CardPostBean cardBean;
    private List<LabelBean> labelList;
    /**
     * 1 selects the post wording and 2 the reply wording in the title and already-reported texts.
     * The value is also sent as the report data type.
     */
    private int reportType;
    private ReportLabelAdapter labelAdapter;
    /**
     * Null until a label row is tapped; the confirm button does nothing while it is null.
     */
    private LabelBean selectedLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setTitle(R.string.posts_post_report);
        tag = PersonInfoActivity.class.getSimpleName();
        // Defaults to 1, the post wording, when the extra is absent.
        reportType = this.getIntent().getIntExtra("reportType", 1);
        // Must be present. showReportContent and sendReport dereference it without checks.
        cardBean = (CardPostBean) this.getIntent().getSerializableExtra("reportDataBean");

        // Must run after cardBean is read, because it ends in showReportContent, which uses the
        // bean.
        bindListeners();
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        initLabels();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Single choice: the loop marks the clicked row selected and clears every other one. No
        // header is added to this list, so position indexes labelList directly.
        for(int i=0;i<labelList.size();i++)  {
            if(position == i)  {
                labelList.get(position).setSelect(true);
                selectedLabel = labelList.get(position);
            }
            else  {
                labelList.get(i).setSelect(false);
            }
        }

        labelAdapter.notifyDataSetChanged();
        // The confirm button switches to its pressed-style background once a label is chosen.
        confirmBtn.setBackgroundResource(R.drawable.feedback_button_pressed_drawable);
        NBSEventTraceEngine.onItemClickExit();
    }

    private void initLabels()
    {
        labelList = new ArrayList<LabelBean>();
         KfbLabelDao dao = new KfbLabelDao(context);
        labelList.clear();
        // Labels of type 4 from the local store fill the choice list.
        labelList.addAll(dao.queryLabelsByType(4));
        labelAdapter = new ReportLabelAdapter(context,labelList);
        typeListView.setAdapter(labelAdapter);
        typeListView.setOnItemClickListener(this);
        showReportContent();
    }


    private void showReportContent() {
        String reportTitle = "";
        // Any type other than 1 or 2 leaves the suffix empty.
        if(reportType==1) {
            reportTitle="的帖子";
        } else if(reportType==2) {
            reportTitle="的回复";
        }
        // The coloured range runs from index 2 to nickname length plus 3, covering the @ and the
        // nickname. For nickname abc the text is 举报@abc的帖子, and indices 2 up to 6 (exclusive)
        // colour @abc.
        titleView.setText(buildSpannable("举报@"+ cardBean.getDispatcherNickname()+reportTitle, 2,
                cardBean.getDispatcherNickname().length()+3, getResources().getColor(R.color.blue)));

        // When both title and body are empty, the preview shows the nickname followed by a fixed
        // note that the post has only images.
        if(StringUtil.isEmpty(cardBean.getCardContent())&&StringUtil.isEmpty(cardBean.getCardTitle())) {
            TextParser myParser = new TextParser();
            myParser.append("@" + cardBean.getDispatcherNickname()+"：", DensityUtil.dip2px(context,14), context.getResources().getColor(R.color.blue), false);
            myParser.append("该贴只有图片", DensityUtil.dip2px(context,14), context.getResources().getColor(R.color.banner_text_color), true);
            myParser.parse(contentView);
        }
        else {
            // Visibility is set only in this branch; the image-only branch leaves it as the layout
            // defines it.
            contentView.setVisibility(View.VISIBLE);
            TextParser myParser = new TextParser();
            myParser.append("@" + cardBean.getDispatcherNickname()+"：", DensityUtil.dip2px(context,14), context.getResources().getColor(R.color.blue), false);
            myParser.append(cardBean.getCardTitle(), DensityUtil.dip2px(context,14), context.getResources().getColor(R.color.workbench_name_text_color), true);
            myParser.append(cardBean.getCardContent(), DensityUtil.dip2px(context,14), context.getResources().getColor(R.color.banner_text_color), true);
            myParser.parse(contentView);
        }
    }


    void sendReport() {
        AddReportReqBean reqBean = new AddReportReqBean(context);
        AddReportReqBean.JsonData data = reqBean.new JsonData(context);
        // The report type doubles as the data type. The cid always comes from the bean's card cid,
        // whichever type is reported.
        data.setReportDataType(reportType);
        data.setReportLabelContent(selectedLabel.getLabelContent());
        data.setReportDataCid(cardBean.getCardCid());
        reqBean.setJsonData(data);
        AddReportPresenter presenter = new AddReportPresenter(context, this);
        presenter.addReport(tag, reqBean);
    }

    /**
     * 字体变色
     *
     * @param totalText 文字内容
     * @param start     变色起始位置
     * @param end       变色结束位置
     * @param color     变色颜色
     * @return spannable
     */
    private SpannableString buildSpannable(String totalText, int start, int end, int color) {
        SpannableString spannable = new SpannableString(totalText);
        if (end == 0) {
            spannable.setSpan(null, start, totalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // SPAN_EXCLUSIVE_EXCLUSIVE colours the characters from start up to end, not text later
            // inserted at either edge.
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.reportConfirmBtn:
                // A report is sent only after a label has been picked; otherwise the tap is
                // ignored.
                if(selectedLabel!=null) {
                    sendReport();
                }
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onReportSuccess() {
        // The screen closes only when the success toast reports it has finished.
        Alert.getInstance(activityContext).showSuccess("提交成功", new MToast.Callback() {
            @Override
            public void finished() {
               ReportActivity.this.finish();
            }
        });
    }

    @Override
    public void onNetworkFail() {
        Alert.getInstance(activityContext).showFailure(activityContext.getString(R.string.network_error_operate_later));
    }

    @Override
    public void onAlreadyReported() {
        // Same type mapping as the title: 1 uses the post text, 2 the reply text, and any other
        // type an empty warning.
        String reportTitle = "";
        if(reportType==1) {
            reportTitle="您已举报过该贴";
        } else if(reportType==2) {
            reportTitle="您已举报过该回复";
        }

        Alert.getInstance(activityContext).showWarning(reportTitle,false);
    }


    @Override
    public void onFailCode(int code)
    {
        // Code 1 shows postsdetails_delected_string, code 2 shows
        // postsdetails_reply_delected_string, and any other code shows
        // operate_failed_operate_later.
        if(code == 1){
            Alert.getInstance(activityContext).showWarning(activityContext.getString(R.string.postsdetails_delected_string));
        }else{
            if(code == 2){
                Alert.getInstance(activityContext).showWarning(activityContext.getString(R.string.postsdetails_reply_delected_string));
            }else{
                Alert.getInstance(activityContext).showWarning(activityContext.getString(R.string.operate_failed_operate_later));
            }
        }
    }
}
