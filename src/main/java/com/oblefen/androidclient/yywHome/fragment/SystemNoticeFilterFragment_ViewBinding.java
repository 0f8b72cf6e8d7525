/*
 * Assigns SystemNoticeFilterFragment's recycler view and clear button from views found in the
 * given root. Both are required, so a missing id throws at construction and the message names the
 * field. unbind nulls both fields and the target, and a second call throws IllegalStateException.
 */
package com.oblefen.androidclient.yywHome.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RoundedButton;

public class SystemNoticeFilterFragment_ViewBinding<T extends SystemNoticeFilterFragment> implements Unbinder {
  protected T target;

  public SystemNoticeFilterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mListView'", RecyclerView.class);
    target.mClearBtn = Utils.findRequiredViewAsType(source, R.id.clear_btn, "field 'mClearBtn'", RoundedButton.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mClearBtn = null;

    this.target = null;
  }
}
