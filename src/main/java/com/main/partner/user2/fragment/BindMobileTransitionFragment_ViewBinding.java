package com.main.partner.user2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.world.legend.component.ClickableTextView;
import com.oblefen.androidclient.R;

/**
 * Wires BindMobileTransitionFragment to its inflated layout. It assigns the header view and the
 * tip text view, and connects a debounced click on the bind button to onBindMobile. unbind
 * reverses all three steps, and calling it a second time throws.
 */
public class BindMobileTransitionFragment_ViewBinding<T extends BindMobileTransitionFragment> implements Unbinder {

  protected T target;

  /**
   * Kept only so that unbind can detach the click listener from the button.
   */
  private View bindMobileView;

  public BindMobileTransitionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTopLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", ClickableTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bind_mobile, "method 'onBindMobile'");
    bindMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindMobile();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. The second call fails instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopLayout = null;
    target.tvTips = null;

    bindMobileView.setOnClickListener(null);
    bindMobileView = null;

    this.target = null;
  }
}
