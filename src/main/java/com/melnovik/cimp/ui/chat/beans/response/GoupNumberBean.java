package com.melnovik.cimp.ui.chat.beans.response;

import java.io.Serializable;

/**
 * 群号及成员bean
 *
 */
public class GoupNumberBean implements Serializable{



}
