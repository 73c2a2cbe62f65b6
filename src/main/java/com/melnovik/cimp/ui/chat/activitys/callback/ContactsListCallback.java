/*
 * Single-method listener that is handed a list of WorkContacts when loading finishes.
 */
package com.melnovik.cimp.ui.chat.activitys.callback;

import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;

import java.util.List;

public interface ContactsListCallback {

    void onContactsLoaded(List<WorkContacts> contacts);

}
