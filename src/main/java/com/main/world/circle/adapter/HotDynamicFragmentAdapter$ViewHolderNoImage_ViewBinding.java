/*
 * Looks up the four text views of the text-only row by id into the holder's fields and nulls them
 * on unbind.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HotDynamicFragmentAdapter$ViewHolderNoImage_ViewBinding implements Unbinder {
  private HotDynamicFragmentAdapter$ViewHolderNoImage target;

  @UiThread
  public HotDynamicFragmentAdapter$ViewHolderNoImage_ViewBinding(HotDynamicFragmentAdapter$ViewHolderNoImage target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the inflated row, naming the field in the
    // message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tv_circle_name'", TextView.class);
    target.datetimeTv = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'datetimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotDynamicFragmentAdapter$ViewHolderNoImage target = this.target;
    // Unbinding twice throws, since target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_author = null;
    target.tv_circle_name = null;
    target.datetimeTv = null;
  }
}
