/*
 * Binds the views of a ContactListFragment into its fields, starting with the views of its MVP
 * base fragment, and clears all of them again in reset.
 */
package com.melverel.contactbackupv2.fragment;

import butterknife.ButterKnife;

import com.oblefen.androidclient.Base.MVP.MVPBaseFragment$$ViewInjector;
import com.oblefen.androidclient.R;

public class ContactListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melverel.contactbackupv2.fragment.ContactListFragment target, Object source) {
    // Base fragment views are bound first, so the base fields are set before the list fields
    // below.
    MVPBaseFragment$$ViewInjector.inject(finder,target, source);
    target.rootLayout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.contact_root_layout, "field 'rootLayout'");
    target.mSwipeRefreshLayout = (com.melverel.view.ptr.SwipeRefreshLayout) finder.findRequiredView(source, R.id.pull_to_refresh_view, "field 'mSwipeRefreshLayout'");
    // The list uses the platform id android.R.id.list rather than an app resource id.
    target.mIndexListView = (android.widget.ListView) finder.findRequiredView(source, android.R.id.list, "field 'mIndexListView'");
    target.mCharListView = (com.oblefen.androidclient.view.RightCharacterListView) finder.findRequiredView(source, R.id.rightCharacterListView, "field 'mCharListView'");
    target.mLetterView = (android.widget.TextView) finder.findRequiredView(source, R.id.first_letter_overlay, "field 'mLetterView'");
  }

  public static void reset(com.melverel.contactbackupv2.fragment.ContactListFragment target) {
    // Base fields are cleared before the list fields, in the same order used by inject.
    MVPBaseFragment$$ViewInjector.reset(target);
    target.rootLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mIndexListView = null;
    target.mCharListView = null;
    target.mLetterView = null;
  }
}
