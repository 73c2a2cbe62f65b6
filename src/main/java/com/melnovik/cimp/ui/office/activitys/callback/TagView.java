/*
 * Receives loaded tag data, or a signal that loading the tags failed.
 */
package com.melnovik.cimp.ui.office.activitys.callback;

import com.melnovik.cimp.ui.office.beans.response.TagBean;
import com.melnovik.common.network.BaseUICallBack;

public interface TagView extends BaseUICallBack {

   void showTags(TagBean.Data tagBean);
   void onTagsFailed();
}
