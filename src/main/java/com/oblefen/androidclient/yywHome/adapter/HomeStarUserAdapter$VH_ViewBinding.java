/*
 * Wires the five view fields of a HomeStarUserAdapter.VH holder to views inside its row, and
 * clears them again on unbind. The constructor looks up each view by id in the source view and
 * casts it to the field's widget type. unbind nulls every field and the stored target, so a second
 * call to unbind throws.
 */
package com.oblefen.androidclient.yywHome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HomeStarUserAdapter$VH_ViewBinding<T extends HomeStarUserAdapter.VH> implements Unbinder {
  protected T target;

  public HomeStarUserAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted field name
    // goes into that error message.
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.star_iv = Utils.findRequiredViewAsType(source, R.id.star_iv, "field 'star_iv'", ImageView.class);
    target.introduction_tv = Utils.findRequiredViewAsType(source, R.id.introduction_tv, "field 'introduction_tv'", TextView.class);
    target.topics_tv = Utils.findRequiredViewAsType(source, R.id.topics_tv, "field 'topics_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so this check rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head_iv = null;
    target.name_tv = null;
    target.star_iv = null;
    target.introduction_tv = null;
    target.topics_tv = null;

    this.target = null;
  }
}
