/*
 * Acts as the callback for a tag request. A BS219 message code hands the tag data to the TagView,
 * and any other code, including null, calls onTagsFailed. Network and system failures run the base
 * handling and then reach the view.
 */
package com.melnovik.cimp.ui.office.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.office.activitys.callback.TagView;
import com.melnovik.cimp.ui.office.beans.response.TagBean;

public class TagPresenter extends BaseRequestCallback {
	
	private Context context;

    private TagView view;
    
    public TagPresenter(Context context,TagView view){
        this.context = context;
        this.view = view;
    }
    
	@Override
	@SuppressWarnings("unchecked")
	public void onComplete(Object obj) {
		// Results that are not a TagBean are ignored.
		if(obj instanceof TagBean){
			TagBean tagBean = (TagBean) obj;
			if(TextUtils.equals("BS219", tagBean.getResultJson().getMsgCode())){
				view.showTags(tagBean.getResultJson().getData());
			}else{
				view.onTagsFailed();
			}
		}
		
	}

	@Override
	public void onFail(String errorMsg) {
		super.onFail(errorMsg);
		view.onFail(errorMsg);
	}

	@Override
	public void onSysFail(int errorCode, String errorMsg) {
		super.onSysFail(errorCode, errorMsg);
		view.onSysFail(errorCode, errorMsg);
	}

	@Override
	public Context getContext() {
		return context;
	}

}
