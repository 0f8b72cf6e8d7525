/*
 * Assigns the header image view and wires the positive button to onCancelDialog through a
 * debouncing listener, which ignores rapid repeat taps. The button is kept in a field so unbind
 * can remove its listener. unbind also nulls the image field and the target, and throws if it is
 * called a second time.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ShowActivityFragment_ViewBinding<T extends ShowActivityFragment> implements Unbinder {
  protected T target;

  private View positiveButton;

  public ShowActivityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.homeText = Utils.findRequiredViewAsType(source, R.id.iv_home_text, "field 'homeText'", ImageView.class);

    View view = Utils.findRequiredView(source, R.id.btn_positive, "method 'onCancelDialog'");
    positiveButton = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelDialog(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeText = null;

    positiveButton.setOnClickListener(null);
    positiveButton = null;

    this.target=null;
  }
}
