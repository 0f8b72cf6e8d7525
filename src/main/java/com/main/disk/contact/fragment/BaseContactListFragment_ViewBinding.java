package com.main.disk.contact.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.LegendDefaultEmptyView;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RightCharacterListView;

/**
 * Binds the views of BaseContactListFragment (fragment_of_list_contact); subclass bindings
 * extend it.
 */
public class BaseContactListFragment_ViewBinding implements Unbinder {
  private BaseContactListFragment target;

  @UiThread
  public BaseContactListFragment_ViewBinding(BaseContactListFragment target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.contact_root_layout, "field 'rootLayout'", ViewGroup.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mIndexListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mIndexListView'", ListView.class);
    target.mCharListView = Utils.findRequiredViewAsType(source, R.id.rightCharacterListView, "field 'mCharListView'", RightCharacterListView.class);
    target.mLetterView = Utils.findRequiredViewAsType(source, R.id.first_letter_overlay, "field 'mLetterView'", TextView.class);
    target.ldeNetwork = Utils.findRequiredViewAsType(source, R.id.lde_network, "field 'ldeNetwork'", LegendDefaultEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseContactListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mIndexListView = null;
    target.mCharListView = null;
    target.mLetterView = null;
    target.ldeNetwork = null;
  }
}
