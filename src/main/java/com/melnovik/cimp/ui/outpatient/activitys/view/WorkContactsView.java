/*
 * Reports results for adding and renaming groups: a successful add delivers the contact list, and
 * every other outcome carries no payload.
 */
package com.melnovik.cimp.ui.outpatient.activitys.view;

import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsData;
import com.melnovik.common.network.BaseUICallBack;

import java.util.List;

public interface WorkContactsView extends BaseUICallBack {

	void onGroupAdded(List<WorkContactsData> workContactList);

	void onGroupRenameFailed();

	void onGroupRenamed();

	void onGroupAddFailed();

}
