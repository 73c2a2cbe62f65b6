/*
 * Reuses the doctor group-chat contact picker unchanged, passing the context, already-selected
 * contacts and selection callback to the parent, which locks those contacts as pre-selected.
 */
package com.melnovik.cimp.ui.chat.fragments;

import android.annotation.SuppressLint;
import android.content.Context;

import com.melnovik.cimp.ui.chat.activitys.callback.ContactsListCallback;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;

import java.util.List;

@SuppressLint("ValidFragment")
public class AddGroupMemberDoctorFragment extends CreateDoctorGroupChatFragment {

	public AddGroupMemberDoctorFragment(Context context,List<WorkContacts> selectedContacts, ContactsListCallback listener){
		super(context,selectedContacts,listener);
	}
	
}
