/*
 * Binds the optional loading view of a CalendarBaseActivity: inject stores whatever ButterKnife
 * finds, or null when absent, and reset clears it.
 */
package com.melverel.calendar.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class CalendarBaseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CalendarBaseActivity target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.loading_layout);
    target.mLoading = view;
  }

  public static void reset(CalendarBaseActivity target) {
    target.mLoading = null;
  }
}
