/*
 * Receives course results: the list, case-page and index loads each deliver a nested part of their
 * response, deletions and failures carry nothing, and only onCourseError carries a message.
 */
package com.melnovik.cimp.ui.outpatient.activitys.view;

import com.melnovik.cimp.ui.outpatient.beans.response.CasePageCourseRespBean;
import com.melnovik.cimp.ui.outpatient.beans.response.CourseIndexRespBean;
import com.melnovik.cimp.ui.outpatient.beans.response.CourseListRespBean;

/**
 * <p>Title: CourseCallback</p>
 * <p>Description: 病程回调</p>
 */
public interface CourseCallback {

    void onCourseListFailed();

    void onCasePageLoaded(CasePageCourseRespBean.ResultJsonBean resultJsonBean);

    void onCourseListLoaded(CourseListRespBean.ResultJsonBean resultJsonBean);

    /**
     * Gets only the Data part nested inside the index response's ResultJson.
     */
    void onCourseIndexLoaded(CourseIndexRespBean.ResultJson.Data data);

    void onCourseError(String err);

    void onCourseDeleted();

    void onCourseDeleteFailed();

    void onCourseIndexFailed();

}
