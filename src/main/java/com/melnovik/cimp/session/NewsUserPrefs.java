/*
 * Keeps one int flag, "isNewsUser", in the private "newsUser" preferences file; getNewsUser
 * returns -1 until setNewsUser has written a value, and each write commits synchronously.
 */
package com.melnovik.cimp.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 功能描述 标记是否是新用户
 * 
 */
public class NewsUserPrefs {

	private SharedPreferences prefs;
	
	public NewsUserPrefs(Context context) {
		prefs = context.getSharedPreferences("newsUser", Context.MODE_PRIVATE);
	}
	
	public void setNewsUser(int isNewsUser){
		 prefs.edit().putInt("isNewsUser", isNewsUser).commit();
	}
	
	public int getNewsUser(){
		return prefs.getInt("isNewsUser",-1);
	}
	
}
