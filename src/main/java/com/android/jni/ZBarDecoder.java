/*
 * Loads the ZBarDecoder library when the class loads and declares the native decodeCrop method.
 */
package com.android.jni;

public class ZBarDecoder {
	
	static {
		System.loadLibrary("ZBarDecoder");
	}
	
	
	public native String decodeCrop(byte[] data, int imgWidth, int imgHeight,
		                            int cropX, int cropY, int cropWidth, int cropHeight);
}
