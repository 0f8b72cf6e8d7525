/*
 * Loads the sig115 library on class load and declares two native methods.
 */
package com.android.jni;

import android.content.Context;

public class sig115 {
	
	static {
		System.loadLibrary("sig115");
	}
	
	
	public native int sig_init(Context ctx, byte[] data);
	
	
	public native String sig_calc(Context ctx, String url);
}
