/*
 * Office list fragment that adds nothing to BaseOfficeFragment's behaviour.
 */
package com.melnovik.cimp.ui.office.fragments;

public class AcquiredFragment extends BaseOfficeFragment {

}
