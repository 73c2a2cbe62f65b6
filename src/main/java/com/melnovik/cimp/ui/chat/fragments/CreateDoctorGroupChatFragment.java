/*
 * Shows the doctor work contacts as an expandable list of groups and lets the user tick contacts
 * for a group chat. onCreateView builds the list and adapter, then loadContacts asks the server. A
 * server result replaces the local database copy, while a failure reads the groups and their
 * contacts back from that database. In both paths, each group contact whose cid matches one in
 * selectedContacts is marked selected and locked before the adapter is refreshed. Each child click
 * toggles one contact and reports the selected, still-selectable contacts to the callback.
 */
package com.melnovik.cimp.ui.chat.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;

import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseFragment;
import com.melnovik.cimp.ui.chat.activitys.callback.ContactsListCallback;
import com.melnovik.cimp.ui.chat.activitys.callback.CreateGroupCallback;
import com.melnovik.cimp.ui.chat.activitys.request.CreateGroupRequest;
import com.melnovik.cimp.ui.chat.adapter.GroupContactsAdapter;
import com.melnovik.cimp.ui.chat.beans.response.CreateGroupResBean;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsData;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsResBean;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDataDao;
import com.melnovik.cimp.utils.viewutils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint rule asking for a no-argument fragment constructor, since this class
 * receives its context, preselection and listener through its own constructor.
 */
@SuppressLint("ValidFragment")
public class CreateDoctorGroupChatFragment extends BaseFragment implements OnChildClickListener, OnGroupCollapseListener, OnGroupExpandListener, ContactsListCallback {

    private View rootView;
    private ExpandableListView groupListView;
    private LoadingDialog loadingDialog;
    GroupContactsAdapter adapter;
    /**
     * The list the adapter shows. Each load replaces the reference, so the new list is handed to
     * the adapter through setGroups.
     */
    List<WorkContactsData> groups = new ArrayList<WorkContactsData>();
    /**
     * The empty default is overwritten by the constructor argument. The caller's list itself is
     * kept, and its items get select true and canSelect false during loading.
     */
    List<WorkContacts> selectedContacts = new ArrayList<WorkContacts>();
    ContactsListCallback selectListener;
    Context context;
    WorkContactsDao groupContactDao;
    WorkContactsDataDao workContactsDao;

    public CreateDoctorGroupChatFragment(Context context,List<WorkContacts> selectedContacts, ContactsListCallback listener) {
        this.context = context;
        this.selectedContacts = selectedContacts;
        this.selectListener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment's view is recreated. The detach
        // step below is needed because a view that still has a parent cannot be added to the new
        // container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_creategroupchat_doctor, null);
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        groupListView = (ExpandableListView) rootView.findViewById(R.id.creategroupchat_friendsgrouplist_elv);
        // A null indicator removes the default expand arrow from group rows.
        groupListView.setGroupIndicator(null);
        groupListView.setOnGroupCollapseListener(this);
        groupListView.setOnGroupExpandListener(this);//列表展开时候的回调

        // Passing this as the adapter's ContactsListCallback lets selections made inside the
        // adapter reach onContactsLoaded below.
        adapter = new GroupContactsAdapter(groupListView, getActivity(), groups,this);
        groupListView.setAdapter(adapter);
        groupListView.setOnChildClickListener(this);

        // Both DAOs must exist before loadContacts, because both callback paths read or write
        // through them.
        groupContactDao = new WorkContactsDao(context);
        workContactsDao = new WorkContactsDataDao(context);

        loadContacts(CimpConstants.DOCTOR_ACCOUNT_TYPE);

        return rootView;
    }

    /**
     * The parameter only selects what the request loads. On success, the cached contacts that get
     * deleted are always those of the doctor account type constant.
     */
    public void loadContacts(int doctorAccountType) {
        // dismissLoading sets the dialog to null, so each load after a finished one creates a
        // fresh dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.showLoading("");
        CreateGroupCallback callback = new CreateGroupCallback() {
            @Override
            public void onFail(String message) {
                // On failure the cached groups are read back and each group gets its contacts by
                // group id, so the list shows the last stored copy; a null result becomes an empty
                // list.
                groups = workContactsDao.queryAllGroups();
                if (groups == null) {
                    groups = new ArrayList<>();
                }
                int size = groups.size();
                for (int i=0; i < size; i++) {
                    groups.get(i).setContacts(groupContactDao.queryByGroupId(groups.get(i).getGroupId()));
                }

                // For each preselected contact, the first contact with the same non-empty cid in
                // each group is locked. The break only leaves that group's loop, so a contact
                // listed in two groups is marked in both. Example: preselected cid A, with groups
                // G1 and G2 both containing A, leaves both entries selected and unselectable.
                for (WorkContacts selectedContact : selectedContacts) {
                    selectedContact.setSelect(true);
                    selectedContact.setCanSelect(false);//设置为不可被选
                    for (WorkContactsData group : groups) {
                        List<WorkContacts> cts = group.getContacts();
                        for (WorkContacts ct : cts) {
                            if (!TextUtils.isEmpty(ct.getCid()) && TextUtils.equals(ct.getCid(), selectedContact.getCid())) {
                                ct.setCanSelect(false);
                                ct.setSelect(true);
                                break;
                            }
                        }
                    }
                }

                adapter.setGroups(groups);
                adapter.notifyDataSetChanged();

                dismissLoading();
            }

            @Override
            public void onWorkContactsResult(WorkContactsResBean bean) {
                // On success the server data becomes the list and rebuilds the cache. All groups
                // and the doctor contacts are deleted, then the new groups and each group's
                // contacts are inserted, so the failure path later reads this copy.
                groups = bean.getResultJson().getData();
                workContactsDao.deleteAll();
                groupContactDao.deleteByAccountType(CimpConstants.DOCTOR_ACCOUNT_TYPE);
                workContactsDao.insertGroups(groups);
                int size = groups.size();
                for (int i=0; i < size; i++) {
                    groupContactDao.insertContacts(groups.get(i).getContacts());
                }

                for (WorkContacts selectedContact : selectedContacts) {
                    selectedContact.setSelect(true);
                    selectedContact.setCanSelect(false);//设置为不可被选
                    for (WorkContactsData group : groups) {
                        List<WorkContacts> cts = group.getContacts();
                        for (WorkContacts ct : cts) {
                            if (!TextUtils.isEmpty(ct.getCid()) && TextUtils.equals(ct.getCid(), selectedContact.getCid())) {
                                ct.setCanSelect(false);
                                ct.setSelect(true);
                                break;
                            }
                        }
                    }
                }

                adapter.setGroups(groups);
                adapter.notifyDataSetChanged();

                dismissLoading();
            }


			@Override
			public void onSysFail(int errorCode, String message) {
				
			}

			@Override
			public void onCreateGroupResult(CreateGroupResBean bean) {
				
			}
		};
        CreateGroupRequest createGroupRequest = new CreateGroupRequest(context,callback);
		// The request is tagged with the simple class name of the context passed to the
		// constructor.
		createGroupRequest.loadContacts(context.getClass().getSimpleName(), doctorAccountType);
    }

    /**
     * Hides the dialog and drops the reference, so a second call does nothing.
     */
    private void dismissLoading() {
        if(loadingDialog !=null){
            loadingDialog.hideLoading();
            loadingDialog =null;
        }
    }

    @Override
    public void onGroupExpand(int groupPosition) {

    }

    @Override
    public void onGroupCollapse(int groupPosition) {

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Toggles the clicked contact's select flag even when it is locked. The collection below
        // keeps only contacts with canSelect true, so locked preselected members are never
        // reported.
        groups.get(groupPosition).getContacts().get(childPosition).setSelect(!groups.get(groupPosition).getContacts().get(childPosition).isSelect());
        adapter.notifyDataSetChanged();
        if (selectListener != null) {
            // This local list shadows the field of the same name; the field keeps the preselected
            // contacts.
            List<WorkContacts> selectedContacts = new ArrayList<>();
            for (WorkContactsData group : groups) {
                List<WorkContacts> contacts = group.getContacts();
                for (WorkContacts contact : contacts) {
                    if (contact.isSelect() && contact.isCanSelect()) {//只添加可以被选中的
                        selectedContacts.add(contact);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            selectListener.onContactsLoaded(selectedContacts);
        }

        // Returning true marks the click as handled.
        return true;
    }

    public GroupContactsAdapter getAdapter() {
        return adapter;
    }

	@Override
	public void onContactsLoaded(List<WorkContacts> cts) {
		if (selectListener != null) {
            selectListener.onContactsLoaded(cts);
        }
	}

}
