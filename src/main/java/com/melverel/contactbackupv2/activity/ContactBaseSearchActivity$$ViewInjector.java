/*
 * Binds the three views that ContactBaseSearchActivity declares from a source view hierarchy into
 * its package-visible fields. Each view is looked up by resource id, and the field description is
 * passed along for the error raised when the view is missing.
 */
package com.melverel.contactbackupv2.activity;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class ContactBaseSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melverel.contactbackupv2.activity.ContactBaseSearchActivity target, Object source) {
    target.mToolbar = (androidx.appcompat.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.searchView = (com.main.common.view.YYWSearchView) finder.findRequiredView(source, R.id.searchView, "field 'searchView'");
    target.mSearchResult = (android.widget.TextView) finder.findRequiredView(source, R.id.contact_search_result, "field 'mSearchResult'");
  }

  /**
   * Clears the same three fields, so the activity no longer holds the views once they are
   * released.
   */
  public static void reset(com.melverel.contactbackupv2.activity.ContactBaseSearchActivity target) {
    target.mToolbar = null;
    target.searchView = null;
    target.mSearchResult = null;
  }
}
