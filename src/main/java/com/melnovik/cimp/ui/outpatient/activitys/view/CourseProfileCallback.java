/*
 * Reports loading and modifying a patient's course profile: successes pass the whole response
 * bean, and errors pass an int which and a message.
 */
package com.melnovik.cimp.ui.outpatient.activitys.view;

import com.melnovik.cimp.ui.outpatient.beans.response.CourseProfileModifyRespBean;
import com.melnovik.cimp.ui.outpatient.beans.response.CourseProfileRespBean;

/**
 * <p>Title: CourseProfileCallback</p>
 * <p>Description: 患者病程档案回调</p>
 */
public interface CourseProfileCallback {

    void onProfileLoaded(CourseProfileRespBean courseProfileRespBean);

    void onProfileError(int which, String msg);

    void onModifyError(int which, String msg);

    void onProfileModified(CourseProfileModifyRespBean courseProfileModifyRespBean);

}
