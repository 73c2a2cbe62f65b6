/*
 * Shows every locally stored contact in a list with a letter sidebar. loadContacts reads all rows
 * from WorkContactsDao once in onCreate, copies them into the list behind the adapter, and hides
 * the sidebar when there are no rows. Touching a sidebar letter jumps to that letter's section.
 * Tapping a row opens DoctorFriendActivity for that contact's cid, and the search button opens
 * ContactsDoctorLetterSearchActivity.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.adapters.WorkContactsAdapter;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.common.util.view.sort.Sidebar;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部好友Activity
 */
@NBSInstrumented
public class ContactsDoctorLetterActivity extends BaseActivity implements AdapterView.OnItemClickListener,
    Sidebar.OnTouchingLetterChangedListener {

    @ViewInject(R.id.workbench_dector_friends_lv)
    private ListView listView;

    @ViewInject(R.id.sidebar)
    Sidebar sidebar;

    WorkContactsAdapter adapter = null;

    WorkContactsDao contactsDao = null;
    private List<WorkContacts> contacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.workbench_doctor_letter_string);
        // loadContacts creates the adapter that onTouchingLetterChanged reads, so it runs before
        // the sidebar listener is attached.
        loadContacts();
        initSidebar();
    }

    private void initSidebar() {
        sidebar.setOnTouchingLetterChangedListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_workcontacts_doctor_letter;
    }

    private void loadContacts() {
        contactsDao = new WorkContactsDao(this);
        contacts = new ArrayList<WorkContacts>();
        List<WorkContacts> tempValues = contactsDao.queryAll();
        // A null result from queryAll is treated as an empty list, so the adapter always gets a
        // non-null list and the sidebar is hidden.
        if(null == tempValues){
            tempValues = new ArrayList<WorkContacts>();
        }
        if(null != tempValues && tempValues.size() > 0){
            sidebar.setVisibility(View.VISIBLE);
        }else{
            sidebar.setVisibility(View.GONE);
        }
        // contacts is the same list that the adapter shows and that onItemClick indexes by row
        // position.
        contacts.addAll(tempValues);
        adapter = new WorkContactsAdapter(this,  contacts);
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(this);
    }

    /**
     * 
     * 方法描述：跳转到好友搜索界面
     */
    @OnClick(R.id.search_friends)
    public void searchFriends(View view) {
        Intent intent = new Intent(this, ContactsDoctorLetterSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Only the first character of the touched label is used. A result of -1 means no section
        // starts with that letter, and the list stays where it is.
        int position = adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            listView.setSelection(position);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        // The trace enter and exit calls wrap the whole handler body.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(this, DoctorFriendActivity.class);
        // The cid is put directly as the "userCid" extra, the same key the search screens use
        // through a Bundle.
        intent.putExtra("userCid", contacts.get(position).getCid());
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}
