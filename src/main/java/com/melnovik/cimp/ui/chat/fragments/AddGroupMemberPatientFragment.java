/*
 * Patient contact picker subclass that passes null for both parent constructor arguments.
 */
package com.melnovik.cimp.ui.chat.fragments;

import android.annotation.SuppressLint;

@SuppressLint("ValidFragment")
public class AddGroupMemberPatientFragment extends CreatePatientGroupChatFragment{

	protected AddGroupMemberPatientFragment() {
		super(null,null);
	}
}
