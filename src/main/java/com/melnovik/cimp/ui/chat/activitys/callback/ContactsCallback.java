/*
 * Single-method listener that receives a list of WorkContacts after they are fetched.
 */
package com.melnovik.cimp.ui.chat.activitys.callback;

import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;

import java.util.List;

public interface ContactsCallback {

    void onContactsFetched(List<WorkContacts> contacts);

}
