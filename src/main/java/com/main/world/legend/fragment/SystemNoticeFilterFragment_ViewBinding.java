/*
 * Connects the fields of SystemNoticeFilterFragment to views in a given root and clears them
 * again. The constructor looks up the recycler view and the clear button by id and fails if either
 * is missing or of another type. unbind nulls both fields and may run only once; a second call
 * throws IllegalStateException.
 */
package com.main.world.legend.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class SystemNoticeFilterFragment_ViewBinding implements Unbinder {
  private SystemNoticeFilterFragment target;

  @UiThread
  public SystemNoticeFilterFragment_ViewBinding(SystemNoticeFilterFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mListView'", RecyclerView.class);
    target.mClearBtn = Utils.findRequiredViewAsType(source, R.id.clear_btn, "field 'mClearBtn'", RoundedButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemNoticeFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mClearBtn = null;
  }
}
