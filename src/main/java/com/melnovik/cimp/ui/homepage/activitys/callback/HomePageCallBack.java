/*
 * Receives the three kinds of home page result, which are configuration, news and location, each
 * through its own empty default hook that subclasses override selectively.
 */
package com.melnovik.cimp.ui.homepage.activitys.callback;

import com.melnovik.cimp.ui.homepage.beans.response.GetLocationResBean;
import com.melnovik.cimp.ui.homepage.beans.response.HomePageConfigResBean;
import com.melnovik.cimp.ui.homepage.beans.response.HomePageNewsBean;
import com.melnovik.common.network.UICallBack;

public abstract class HomePageCallBack implements UICallBack {
	
	public void onHomePageConfigLoaded(HomePageConfigResBean bean){}

	public void onHomePageNewsLoaded(HomePageNewsBean bean){}

	public void onLocationLoaded(GetLocationResBean bean){}

}
