/*
 * Looks up the text-only holder's four text views in a row view, stores them in the holder's
 * fields and clears them on unbind. A missing id or a view of another type makes the constructor
 * throw, with the quoted field name in the message. unbind throws on a second call because target
 * is then null.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HotDynamicFragmentAdapter$ViewHolderNoImage_ViewBinding<T extends HotDynamicFragmentAdapter.ViewHolderNoImage> implements Unbinder {
  protected T target;

  public HotDynamicFragmentAdapter$ViewHolderNoImage_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tv_circle_name'", TextView.class);
    target.datetimeTv = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'datetimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_author = null;
    target.tv_circle_name = null;
    target.datetimeTv = null;

    this.target = null;
  }
}
