/*
 * Loads paged disease-course entries and case-history lists and deletes course items, reporting
 * each outcome to a CourseCallback. Each request method builds params with buildRequestParams and
 * sends them with this object as the handler and its own response class. onComplete dispatches on
 * that class, and each branch checks a message code to choose a success or failure callback.
 * onFail and onSysFail both run the base handling and then handleFailure, which maps the TAG to a
 * view callback by comparing it with endpoint paths.
 */
package com.melnovik.cimp.ui.outpatient.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.outpatient.activitys.view.CourseCallback;
import com.melnovik.cimp.ui.outpatient.beans.request.CourseListReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.DeleteCourseItemReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.CasePageCourseRespBean;
import com.melnovik.cimp.ui.outpatient.beans.response.CourseIndexRespBean;
import com.melnovik.cimp.ui.outpatient.beans.response.CourseListRespBean;
import com.melnovik.cimp.ui.outpatient.beans.response.DeleteCourseItemResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.StringUtil;

/**
 * 项目名称：cimp-rvt
 * 类描述：病程请求接口
 */

public class CourseRequest extends BaseRequestCallback {

    private Context context  = null;
    /**
     * The View
     */
    private CourseCallback view    = null;

    public CourseRequest(Context ctx, CourseCallback courseCallback) {
        this.context = ctx;
        this.view = courseCallback;
    }

    @Override
    public void onComplete(Object object) {
        if (object instanceof CasePageCourseRespBean) {
            CasePageCourseRespBean casePageCourseRespBean = (CasePageCourseRespBean) object;

            String msgCode = casePageCourseRespBean.getResultJson().getMsgCode();
            // A null or empty code, and any code not starting with "BS", go to onCourseError with
            // that code. For example "BS100" loads the page, "BE012" reports "BE012", and null
            // reports null.
            if (!StringUtil.isEmpty(msgCode)) {
                if (msgCode.startsWith("BS")) {
                    view.onCasePageLoaded(casePageCourseRespBean.getResultJson());
                } else {
                    view.onCourseError(msgCode);
                }
            } else {
                view.onCourseError(msgCode);
            }
        } else if (object instanceof CourseListRespBean) {
            //病历请求请求返回值
            CourseListRespBean courseListRespBean = (CourseListRespBean)object;
            // Only the exact code "BS356" counts as success; equals needs a non-null code.
            if (courseListRespBean.getResultJson().getMsgCode().equals("BS356")){
                view.onCourseListLoaded(courseListRespBean.getResultJson());
            }else {
                view.onCourseListFailed();
            }
        }else if (object instanceof CourseIndexRespBean) {
            CourseIndexRespBean courseIndexRespBean = (CourseIndexRespBean)object;
            // On "BS245" only the data part is passed, while the other branches pass the whole
            // result json.
            if (courseIndexRespBean.getResultJson().getMsgCode().equals("BS245")){
                view.onCourseIndexLoaded(courseIndexRespBean.getResultJson().getData());
            }else {
                view.onCourseIndexFailed();
            }
        } else if (object instanceof DeleteCourseItemResBean){
            DeleteCourseItemResBean deleteCourseItemResBean = (DeleteCourseItemResBean) object;
            // Only "BS366" confirms the deletion; any other code calls onCourseDeleteFailed.
            if (deleteCourseItemResBean.getResultJson().getMsgCode().equals("BS366")){
                view.onCourseDeleted();
            }else {
                view.onCourseDeleteFailed();
            }

        }
    }

    @Override
    public void onFail(String TAG) {
        super.onFail(TAG);
        // Base handling runs before the view is told.
        handleFailure(TAG);
    }

    @Override
    public void onSysFail(int failCode, String TAG) {
        super.onSysFail(failCode,TAG);
        handleFailure(TAG);

    }

    /**
     * Matches the tag with StringUtil.isEquals, so callers must pass the endpoint path as TAG for
     * failures to reach the view. A TAG matching none of the three paths gets no callback. The
     * page-course error is reported with an empty message code.
     */
    private void handleFailure(String tag) {
        if(StringUtil.isEquals(tag,"/cim-liuye/v220/case/patient/casepagecourse")) {
            view.onCourseError("");
        }else  if(StringUtil.isEquals(tag,"/cim-liuye/v107/case/deletecasehis")){
            view.onCourseDeleteFailed();
        }else  if(StringUtil.isEquals(tag,"/cim-liuye/v220/case/patient/casehislist")){
            view.onCourseListFailed();
        }
    }

    /**
     * 请求分页加载病程
     * @param ctx context
     * @param TAG 标志
     * @param param request parameter
     */
    public void requestCasePageCourse(Context ctx, String TAG, CourseListReqBean param) {
        // The ctx argument is used here instead of the stored context.
        HttpRequestParams params = buildRequestParams(TAG, ctx, param);
        ConnectSersvice.instance().connectService(params, CourseRequest.this, CasePageCourseRespBean.class, ctx, "", "/cim-liuye/v220/case/patient/casepagecourse");
    }

    /**
     * 请求病历
     * @param ctx context
     * @param TAG 标志
     * @param param request parameter
     */
    public void requestCourseHistoryList(Context ctx, String TAG, CourseListReqBean param) {
        HttpRequestParams params = buildRequestParams(TAG, ctx, param);
        // The response class decides which onComplete branch handles the reply.
        ConnectSersvice.instance().connectService(params, CourseRequest.this,CourseListRespBean.class, ctx, "", "/cim-liuye/v220/case/patient/casehislist");
    }

    /**
     * 删除病程某一条或者某天的所有病程
     * @param ctx context
     * @param TAG 标志
     * @param param request parameter
     */
    public void requestDeleteCourseItem(Context ctx, String TAG, DeleteCourseItemReqBean param) {
        HttpRequestParams params = buildRequestParams(TAG, ctx, param);
        // Failures of this call reach onCourseDeleteFailed only if TAG equals this endpoint path.
        ConnectSersvice.instance().connectService(params, CourseRequest.this, DeleteCourseItemResBean.class, ctx, "", "/cim-liuye/v107/case/deletecasehis");
    }

    @Override
    public Context getContext() {
        return context;
    }

}
