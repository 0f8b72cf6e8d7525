/*
 * The ec115 library is loaded once, when the class is first used. Each native method takes a
 * Context plus byte arrays, strings or numeric ids. All of them return byte arrays except Encode,
 * which returns an Object array.
 */
package com.android.jni;

import android.content.Context;

/**
 * 本地令牌生成
 *
 */
public class ec115 {
	
	
	static {
		try {
			System.loadLibrary("ec115");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public native byte[] Decode(Context ctx, byte[] buff);
	
	
	public native Object[] Encode(Context ctx, String str, int param);
	
	
	public native byte[] GetToken(Context ctx, int clientType, long bizId, String key, long uid, String appVer);
	
	
	public native byte[] MsgDecode(Context ctx, byte[] data, byte[] bkey);
	
	
	public native byte[] MsgFirstReqEncode(Context ctx, int clientType, long bizId, int cmd, int sub, int mode, String jsonStr);
	
	
	public native byte[] MsgNormalReqEncode(Context ctx, int cmd, int sub, String jsonStr);
}
