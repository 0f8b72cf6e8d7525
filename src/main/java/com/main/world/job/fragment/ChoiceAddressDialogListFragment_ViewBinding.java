/*
 * Assigns the recycler_view view found under the given root to a ChoiceAddressDialogListFragment,
 * and clears it again on unbind.
 */
package com.main.world.job.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ChoiceAddressDialogListFragment_ViewBinding implements Unbinder {
  private ChoiceAddressDialogListFragment target;

  @UiThread
  public ChoiceAddressDialogListFragment_ViewBinding(ChoiceAddressDialogListFragment target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view has another
    // type.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceAddressDialogListFragment target = this.target;
    // Since target is nulled next, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
