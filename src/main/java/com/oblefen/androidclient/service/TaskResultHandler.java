/*
 * Receives CommonsService worker messages on the thread the handler was built on: type 2 refreshes
 * the registered LoadingActivity with code 1, type 4 refreshes InviteByContactActivity with code 3
 * and the parsed result; other types or absent activities do nothing.
 */
package com.oblefen.androidclient.service;

import android.os.Handler;
import android.os.Message;

import com.oblefen.androidclient.UI.Refreshable;

class TaskResultHandler extends Handler {
  final CommonsService service;

  TaskResultHandler(CommonsService service) {
    this.service = service;
  }

  public void handleMessage(Message message) {
    switch (message.what) {
      case 2: {
        Refreshable refreshable = (Refreshable) CommonsService.findActivity("LoadingActivity");
        if (refreshable != null) {
          refreshable.refresh(1, message.obj);
        }
        break;
      }
      case 4: {
        Refreshable refreshable = (Refreshable) CommonsService.findActivity("InviteByContactActivity");
        if (refreshable != null) {
          refreshable.refresh(3, message.obj);
        }
        break;
      }
      default:
        break;
    }
  }
}
