/*
 * Butter Knife binding for AboutFragment: the constructor looks up the badge and the three
 * clickable rows, assigns the fragment's fields and attaches debouncing listeners that forward
 * each click to onClick.
 */
package com.main.partner.settings.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View checkVersionView;
  private View ratingView;
  private View introductionView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    target.new_icon = Utils.findRequiredViewAsType(source, R.id.new_icon, "field 'new_icon'", ImageView.class);
    // findRequiredView throws if the id is missing from the layout; this row is both the itemCheck
    // field and a click target.
    View view = Utils.findRequiredView(source, R.id.check_version, "field 'itemCheck' and method 'onClick'");
    target.itemCheck = view;
    checkVersionView = view;
    view.setOnClickListener(new CheckVersionClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rating, "method 'onClick'");
    ratingView = view;
    view.setOnClickListener(new RatingClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.introduction, "method 'onClick'");
    introductionView = view;
    view.setOnClickListener(new IntroductionClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind throws because target was cleared by the first; the rest nulls the
    // fragment's view fields and detaches each listener so no view keeps a path back to the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.new_icon = null;
    target.itemCheck = null;

    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
    ratingView.setOnClickListener(null);
    ratingView = null;
    introductionView.setOnClickListener(null);
    introductionView = null;
  }
}
