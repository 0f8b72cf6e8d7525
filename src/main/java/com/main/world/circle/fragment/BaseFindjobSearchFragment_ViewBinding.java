/*
 * Butter Knife binding that looks up the scroll-back layout, list view and empty text view in the
 * source view and assigns them to the fragment's fields. unbind later nulls those fields.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class BaseFindjobSearchFragment_ViewBinding implements Unbinder {
  private BaseFindjobSearchFragment target;

  @UiThread
  public BaseFindjobSearchFragment_ViewBinding(BaseFindjobSearchFragment target, View source) {
    this.target = target;

    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.absFindJobSearchListView, "field 'mListView'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFindjobSearchFragment target = this.target;
    // Clearing target on the first call makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoScrollBackLayout = null;
    target.mListView = null;
    target.empty = null;
  }
}
