/*
 * Fills the diary row holder's five view fields from its row view and empties them on unbind.
 * unbind can run only once, because it drops the target reference and a second call throws
 * IllegalStateException.
 */
package com.melverel.diary.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class DiaryListAdapter$DiaryListViewHolder_ViewBinding<T extends DiaryListAdapter.DiaryListViewHolder>
    implements Unbinder {
  protected T target;

  public DiaryListAdapter$DiaryListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field when the id is missing or the view is not
    // of the requested class. Ids and field names differ here, so num_tv comes from info_num_tv.
    target.num_tv = Utils.findRequiredViewAsType(source, R.id.info_num_tv, "field 'num_tv'", TextView.class);
    target.day_tv = Utils.findRequiredViewAsType(source, R.id.info_day_tv, "field 'day_tv'", TextView.class);
    target.content_text = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'content_text'", TextView.class);
    target.feelImaview = Utils.findRequiredViewAsType(source, R.id.feel_iv, "field 'feelImaview'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.num_tv = null;
    target.day_tv = null;
    target.content_text = null;
    target.feelImaview = null;
    target.iv = null;

    this.target = null;
  }
}
