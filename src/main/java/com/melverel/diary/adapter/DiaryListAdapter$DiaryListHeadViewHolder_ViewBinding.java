/*
 * Binds the header holder's three views from its row view and releases them again. The constructor
 * looks up each id in source and stores the view in the holder's field. unbind clears those fields
 * and the target reference.
 */
package com.melverel.diary.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class DiaryListAdapter$DiaryListHeadViewHolder_ViewBinding<T extends DiaryListAdapter.DiaryListHeadViewHolder> implements Unbinder {
  protected T target;

  public DiaryListAdapter$DiaryListHeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.head_text = Utils.findRequiredViewAsType(source, R.id.head_text, "field 'head_text'", TextView.class);
    target.count_tv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'count_tv'", TextView.class);
    target.lock_iv = Utils.findRequiredViewAsType(source, R.id.lock_iv, "field 'lock_iv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head_text = null;
    target.count_tv = null;
    target.lock_iv = null;

    this.target = null;
  }
}
