/*
 * Returns the lowercase hex MD5 of a string's UTF-8 bytes, or an empty string when hashing throws,
 * a null input included.
 */
package com.bridenia.sdk.ad.util;

import java.security.MessageDigest;

public class MD5 {
    
    public static String getMD5(String str){
    	try {
    		MessageDigest md = MessageDigest.getInstance("MD5");
    		byte[] data = str.getBytes("UTF-8");
    		byte[] digest = md.digest(data);
    		if (digest != null && digest.length > 0) {
    			return getString(digest);
    		}
    	} catch (Exception e) {
		}
    	return "";
    }

    
	private static String getString(byte[] src) {
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < src.length; i++) {
		  int v = src[i];
		  // For example, byte -1 becomes 255 and prints as ff; values under 16 get a leading 0 so
		  // each byte yields two digits.
		  if (v < 0) {
			  v = v + 256;
		  }
		  if (v < 16) {
			  sb.append("0");
		  }
		  sb.append(Integer.toHexString(v));
		}
		return sb.toString();
	}
}
