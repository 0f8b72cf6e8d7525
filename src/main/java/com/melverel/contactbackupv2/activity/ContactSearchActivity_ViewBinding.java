/*
 * ButterKnife binding for ContactSearchActivity. The constructor finds three views in the source
 * view by id and assigns them to the target's fields; unbind nulls those fields and drops the
 * target.
 */
package com.melverel.contactbackupv2.activity;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.YYWSearchView;

public class ContactSearchActivity_ViewBinding<T extends ContactSearchActivity> implements Unbinder {
  protected T target;

  public ContactSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if a view is missing or of the wrong type; the quoted text names the field in that
    // error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.absFindJobSearch_view, "field 'searchView'", YYWSearchView.class);
    target.mSearchResult = Utils.findRequiredViewAsType(source, R.id.contact_search_result, "field 'mSearchResult'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.searchView = null;
    target.mSearchResult = null;

    this.target = null;
  }
}
