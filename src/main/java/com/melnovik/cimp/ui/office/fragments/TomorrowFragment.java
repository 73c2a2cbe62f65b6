package com.melnovik.cimp.ui.office.fragments;

/**
 * Package: com.melnovik.cimp.ui.office.fragments</br>
 * Description: 明日信息页面</br>
 */
public class TomorrowFragment extends BaseOfficeFragment {
}
