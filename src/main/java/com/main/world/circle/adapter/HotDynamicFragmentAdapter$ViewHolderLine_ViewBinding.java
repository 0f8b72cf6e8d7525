/*
 * Looks up the line row holder's two text views from its item view by id and clears them again on
 * unbind.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HotDynamicFragmentAdapter$ViewHolderLine_ViewBinding implements Unbinder {
  private HotDynamicFragmentAdapter$ViewHolderLine target;

  @UiThread
  public HotDynamicFragmentAdapter$ViewHolderLine_ViewBinding(HotDynamicFragmentAdapter$ViewHolderLine target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the row, naming the field in its
    // message.
    target.lastReadTimeText = Utils.findRequiredViewAsType(source, R.id.tv_last_read_time, "field 'lastReadTimeText'",
        TextView.class);
    target.clickRefreshTv = Utils.findRequiredViewAsType(source, R.id.tv_click_refresh, "field 'clickRefreshTv'",
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotDynamicFragmentAdapter$ViewHolderLine target = this.target;
    // A second unbind throws, because target is nulled below; clearing the fields drops the
    // holder's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastReadTimeText = null;
    target.clickRefreshTv = null;
  }
}
