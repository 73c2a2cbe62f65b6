/*
 * Single-method callback that hands one String result back to its caller.
 */
package com.melnovik.cimp.utils;

public interface StringCallback {
	public void onResult(String result);
}
