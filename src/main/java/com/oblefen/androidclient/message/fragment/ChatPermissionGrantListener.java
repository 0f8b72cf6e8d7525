/*
 * Passes a permission result on to ChatFragment. On grant it posts, 100 ms later on the calling
 * thread's looper, a call that marks permission as held through the callback's fragment and
 * returns true. On denial it does nothing and returns false.
 */
package com.oblefen.androidclient.message.fragment;

import android.os.Handler;

import com.main.common.TedPermission.PermissionRequest;

class ChatPermissionGrantListener
  implements PermissionRequest.PermissionListener
{
  final ChatFragment.ChatPermissionCallback callback;
  
  ChatPermissionGrantListener(ChatFragment.ChatPermissionCallback callback) {
    this.callback = callback;
  }
  
  final void onAccessGranted() {
    callback.fragment.updatePermissionState(true);
  }
  
  @Override
  public boolean onPermissionGranted(PermissionRequest request, String path, int leftNumber, int requestCode, boolean isDir)
  {
    new Handler().postDelayed(this::onAccessGranted, 100L);
    return true;
  }
  
  @Override
  public boolean onPermissionDenied(PermissionRequest request, String path, int leftNumber, int requestCode) {
    return false;
  }
}
