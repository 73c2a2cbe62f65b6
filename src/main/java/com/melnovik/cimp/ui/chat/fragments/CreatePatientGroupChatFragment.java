/*
 * Shows the patient contacts for a new group chat in a list and reports the current choice on each
 * tap. The fragment and its adapter share the same contacts list: a tap flips one contact's select
 * flag and the adapter redraws. If the hosting context implements ContactsCallback, it then
 * receives a fresh list of the contacts that are both selected and selectable.
 */
package com.melnovik.cimp.ui.chat.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseFragment;
import com.melnovik.cimp.ui.chat.activitys.callback.ContactsCallback;
import com.melnovik.cimp.ui.chat.adapter.CreateGroupContactsAdapter;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起群聊时选择病友：点选病友后把可选且已选中的病友交给页面（实现ContactsCallback的context）
 */
@SuppressLint("ValidFragment")
public class CreatePatientGroupChatFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * The context passed in serves both as the adapter's context and as the callback target in
     * onItemClick.
     */
    private Context context;
    private List<WorkContacts> contacts;
    private CreateGroupContactsAdapter adapter;

    /**
     * Receives its arguments through the constructor instead of a Bundle, which is what the
     * ValidFragment lint suppression on the class covers.
     */
    public CreatePatientGroupChatFragment(Context context, List<WorkContacts> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent. The adapter wraps the same list object that onItemClick
        // mutates, so notifyDataSetChanged shows the toggled state.
        View rootView = inflater.inflate(R.layout.fragment_creategroupchat, null);
        ListView listView = (ListView) rootView.findViewById(R.id.creategroupchat_patient_lv);
        adapter = new CreateGroupContactsAdapter(context, contacts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes straight into contacts, which matches only as long as the adapter shows
        // the contacts in the same order with no extra rows.
        WorkContacts contact = contacts.get(position);
        // Flips the flag even for contacts whose canSelect is false; those contacts are filtered
        // out of the reported list below.
        contact.setSelect(!contact.isSelect());
        adapter.notifyDataSetChanged();
        if (context instanceof ContactsCallback) {
            // Rebuilt on every tap and sent whole, not as a change. Example: A selected and
            // selectable, B selected but not selectable, C unselected gives [A]; tapping A again
            // then sends an empty list.
            List<WorkContacts> selected = new ArrayList<WorkContacts>();
            for (WorkContacts c : contacts) {
                if (c.isSelect() && c.isCanSelect()) {
                    selected.add(c);
                }
            }
            ((ContactsCallback) context).onContactsFetched(selected);
        }
    }

    /**
     * Null until onCreateView has run.
     */
    public CreateGroupContactsAdapter getAdapter() {
        return adapter;
    }
}
