/*
 * Finds the search view and the result text in a source view and assigns them to
 * ContactSearchActivity fields. unbind nulls both fields and can succeed only once.
 */
package com.main.disk.contact.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.NewSearchView;
import com.oblefen.androidclient.R;

public class ContactSearchActivity_ViewBinding implements Unbinder {
  private ContactSearchActivity target;

  @UiThread
  public ContactSearchActivity_ViewBinding(ContactSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view there has another
    // type.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", NewSearchView.class);
    target.mSearchResult = Utils.findRequiredViewAsType(source, R.id.contact_search_result, "field 'mSearchResult'", TextView.class);
  }

  /**
   * target is cleared before the fields, so a second call throws instead of silently doing
   * nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContactSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.mSearchResult = null;
  }
}
