/*
 * Connects ForceBindMobileActivity's view fields and click handlers to views in the inflated
 * layout, and undoes that on unbind. The constructor fills the target's fields and attaches
 * debounced listeners that call its clear, onSelectCountryClick and onBindClick methods. unbind
 * may run only once; after it the target holds no view references.
 */
package com.oblefen.androidclient.UI;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ForceBindMobileActivity_ViewBinding<T extends ForceBindMobileActivity> implements Unbinder {
  protected T target;

  private View viewClear;

  private View viewCountryLayout;

  private View viewBindSubmit;

  /**
   * Each lookup fails at once if the ID is absent from source; the quoted strings only name the
   * field or method in that error message.
   */
  public ForceBindMobileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTopMessageTv = Utils.findRequiredViewAsType(source, R.id.message, "field 'mTopMessageTv'", TextView.class);
    target.mCountryNameTv = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'mCountryNameTv'", TextView.class);
    target.mCountryCodeTv = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'mCountryCodeTv'", TextView.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.telephone_et, "field 'mMobileEt'", EditText.class);
    // The clear icon is both a field and a click target, so one lookup serves the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'clear'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    // Kept only so that unbind can remove the listener later.
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.country_layout, "method 'onSelectCountryClick'");
    viewCountryLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectCountryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_bind_submit_btn, "method 'onBindClick'");
    viewBindSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopMessageTv = null;
    target.mCountryNameTv = null;
    target.mCountryCodeTv = null;
    target.mMobileEt = null;
    target.iv_clear = null;

    // Removing the listeners drops the anonymous classes' references to target, so the views no
    // longer keep the activity reachable.
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewCountryLayout.setOnClickListener(null);
    viewCountryLayout = null;
    viewBindSubmit.setOnClickListener(null);
    viewBindSubmit = null;
    this.target = null;
  }
}
