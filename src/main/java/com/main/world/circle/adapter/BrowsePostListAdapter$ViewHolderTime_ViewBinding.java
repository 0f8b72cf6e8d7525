/*
 * Assigns the recent-visit TextView of the time holder from its view by id, and clears it again on
 * unbind.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class BrowsePostListAdapter$ViewHolderTime_ViewBinding implements Unbinder {
  private BrowsePostListAdapter$ViewHolderTime target;

  @UiThread
  public BrowsePostListAdapter$ViewHolderTime_ViewBinding(BrowsePostListAdapter$ViewHolderTime target,
      View source) {
    this.target = target;

    // Fails at once if the layout has no TextView under tv_renect_visit.
    target.tv_renect_visit = Utils.findRequiredViewAsType(source, R.id.tv_renect_visit, "field 'tv_renect_visit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowsePostListAdapter$ViewHolderTime target = this.target;
    // unbind may run only once; the cleared target marks it as done.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_renect_visit = null;
  }
}
