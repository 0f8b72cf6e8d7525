/*
 * Link span with the same drawing and click routing as FriendCirclePaserHelper$2: no underline and
 * a fixed colour, a network toast when offline, and otherwise share links to the common loading
 * screen, magnet links to the magnet handler, and other links through the circle handler, then the
 * app URL handler, then a generic open. Every step reads its context from the helper's contextRef
 * when clicked.
 */
package com.oblefen.androidclient.dynamic.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.oblefen.androidclient.circle.utils.CircleUrlUtils;
import com.oblefen.androidclient.dynamic.activity.FriendCircleCommonLoadingActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;

class FriendCirclePaserHelper$4 extends URLSpan {
  final FriendCirclePaserHelper helper;

  /**
   * Link used for routing; it may differ from the span URL passed to URLSpan.
   */
  final String url;

  FriendCirclePaserHelper$4(FriendCirclePaserHelper helper, String spanUrl, String url) {
    super(spanUrl);
    this.helper = helper;
    this.url = url;
  }

  @Override
  public void updateDrawState(TextPaint paint) {
    super.updateDrawState(paint);
    paint.setUnderlineText(false);
    paint.setColor(Color.parseColor("#095eb8"));
  }

  @Override
  public void onClick(View view) {
    if (!NetworkUtils.isNetworkAvailable((Context) this.helper.contextRef.get())) {
      ToastUtils.showNetworkError((Context) this.helper.contextRef.get());
    } else if (this.url.contains("share.example/lb")) {
      // the share code is the last path segment of the link
      String code = this.url.substring(this.url.lastIndexOf("/") + 1, this.url.length());
      if (this.url.contains("share.example")) {
        Intent intent = new Intent((Context) this.helper.contextRef.get(), FriendCircleCommonLoadingActivity.class);
        intent.putExtra("isUriComing", true);
        intent.putExtra("code", code);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the start also works from a non-Activity
        // context.
        intent.setFlags(268435456);
        ((Context) this.helper.contextRef.get()).startActivity(intent);
      }
    } else if (this.url.toLowerCase().startsWith("magnet:?")) {
      NetworkUtils.openMagnet((Context) this.helper.contextRef.get(), this.url);
    } else if (!CircleUrlUtils.openCircleUrl((Context) this.helper.contextRef.get(), this.url, 2)
        && !CircleUrlUtils.openAppUrl(this.url, (Context) this.helper.contextRef.get())) {
      // Last resort, used only when both earlier handlers return false.
      NetworkUtils.openUrl((Context) this.helper.contextRef.get(), this.url);
    }
  }
}
