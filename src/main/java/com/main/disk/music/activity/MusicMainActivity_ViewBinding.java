/*
 * Connects MusicMainActivity to its layout using ButterKnife: the tab strip, the pager and the
 * floating action button are looked up by id in source and assigned to the activity's fields.
 * Debounced clicks on the button call addAlbum. unbind clears these fields and removes the click
 * listener.
 */
package com.main.disk.music.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.main.common.view.PagerSlidingTabStrip;
import com.main.life.calendar.view.SlideCtrlViewPager;
import com.oblefen.androidclient.R;

public class MusicMainActivity_ViewBinding implements Unbinder {
  private MusicMainActivity target;

  private View actionButtonView;

  @UiThread
  public MusicMainActivity_ViewBinding(final MusicMainActivity target, View source) {
    this.target = target;

    View view;
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_report, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_music, "field 'vpMain'", SlideCtrlViewPager.class);
    // The view is kept so unbind can remove its click listener. A missing id or wrong view type
    // makes the lookup throw.
    view = Utils.findRequiredView(source, R.id.action_button, "field 'mActionButton' and method 'addAlbum'");
    target.mActionButton = Utils.castView(view, R.id.action_button, "field 'mActionButton'", FloatingActionButton.class);
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAlbum();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicMainActivity target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabStrip = null;
    target.vpMain = null;
    target.mActionButton = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
