/*
 * Connects CombineChoiceFragment to its inflated layout. It looks up the title text and list views
 * by id, stores them on the fragment, and routes cancel-view clicks to onChoice; unbind reverses
 * all of this once.
 */
package com.main.disk.file.file.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CombineChoiceFragment_ViewBinding implements Unbinder {
  private CombineChoiceFragment target;

  private View cancelView;

  @UiThread
  public CombineChoiceFragment_ViewBinding(final CombineChoiceFragment target, View source) {
    this.target = target;

    View view;
    target.tv_date_show = Utils.findRequiredViewAsType(source, R.id.tv_date_show, "field 'tv_date_show'", TextView.class);
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sex_cancle, "method 'onChoice'");
    // Kept in a field only so unbind can later remove the click listener.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChoice(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CombineChoiceFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date_show = null;
    target.recyclerList = null;

    // Dropping the listener stops the view from holding the fragment through the anonymous class.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
