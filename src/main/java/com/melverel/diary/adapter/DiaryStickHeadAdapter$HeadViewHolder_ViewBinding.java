/*
 * Binds the section head holder's single text field to the head_text view of its row and releases
 * it in unbind. Because unbind also nulls the target, a second call throws IllegalStateException
 * instead of doing nothing.
 */
package com.melverel.diary.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class DiaryStickHeadAdapter$HeadViewHolder_ViewBinding<T extends DiaryStickHeadAdapter.HeadViewHolder> implements Unbinder {
  protected T target;

  public DiaryStickHeadAdapter$HeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.head_tv = Utils.findRequiredViewAsType(source, R.id.head_text, "field 'head_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head_tv = null;

    this.target = null;
  }
}
