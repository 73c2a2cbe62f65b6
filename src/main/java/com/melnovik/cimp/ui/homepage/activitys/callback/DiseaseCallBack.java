/*
 * Receives disease-list and subscription outcomes from a presenter; each hook is an empty default,
 * so subclasses override only the events they need.
 */
package com.melnovik.cimp.ui.homepage.activitys.callback;

import com.melnovik.cimp.ui.homepage.beans.response.SingleChoiceDiseasesBean;
import com.melnovik.common.network.BaseUICallBack;

import java.util.List;

public abstract class DiseaseCallBack implements BaseUICallBack {

    public void onDiseasesLoaded(List<SingleChoiceDiseasesBean.SickNessKind> sickTypes){};
    public void onSubscribed(){};

}
