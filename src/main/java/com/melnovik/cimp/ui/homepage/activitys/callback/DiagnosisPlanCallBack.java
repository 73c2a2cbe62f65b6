/*
 * Receives diagnosis plan results from a presenter; both hooks are empty by default, so subclasses
 * override only what they handle.
 */
package com.melnovik.cimp.ui.homepage.activitys.callback;

import com.melnovik.cimp.ui.homepage.beans.response.DiagnosisPlanListResBean;
import com.melnovik.common.network.UICallBack;

public abstract class DiagnosisPlanCallBack implements UICallBack {

    public void onDiagnosisPlanLoaded(DiagnosisPlanListResBean bean) {
    }

    public void onDataUnavailable() {
    }
}
