/*
 * Binds the two header fields of the holder to views in the inflated header layout and releases
 * them again. The constructor casts each looked-up view to its field type, and unbind nulls both
 * fields and then the stored target, so unbind can run only once.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ResumeListStikyAdapter$HeadViewHolder_ViewBinding<T extends ResumeListStikyAdapter.HeadViewHolder> implements Unbinder {
  protected T target;

  public ResumeListStikyAdapter$HeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing or the view has another class; the quoted text
    // names the field in that error.
    target.header_layout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'header_layout'", LinearLayout.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target becomes null at the end of unbind, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header_layout = null;
    target.tvHead = null;

    this.target = null;
  }
}
