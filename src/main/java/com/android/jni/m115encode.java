package com.android.jni;

import android.content.Context;

/**
 * 本地参数编解码
 *
 */
public class m115encode {

	static {
		// A missing library throws UnsatisfiedLinkError, an Error that this catch does not handle.
		try {
			System.loadLibrary("m115encode");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each native method takes a Context as its first argument.
	 */
	public native String Encode(Context ctx, String str, String key);

	public native String Decode(Context ctx, String str, String key);
}
