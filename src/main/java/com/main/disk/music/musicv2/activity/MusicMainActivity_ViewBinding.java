/*
 * ButterKnife-style binder for MusicMainActivity. The constructor looks up the tab strip, the
 * pager and the floating action button by id. The Utils.findRequired* calls throw when a view is
 * missing. Taps on the button go through a debouncing click listener to addAlbum. unbind clears
 * the fields and the listener.
 */
package com.main.disk.music.musicv2.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.main.common.view.PagerSlidingTabStrip;
import com.main.life.calendar.view.SlideCtrlViewPager;
import com.oblefen.androidclient.R;

public class MusicMainActivity_ViewBinding<T extends MusicMainActivity> implements Unbinder {
  protected T target;

  /**
   * The button view is kept so unbind can remove its click listener.
   */
  private View actionButtonView;

  public MusicMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_report, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_music, "field 'vpMain'", SlideCtrlViewPager.class);
    View view = Utils.findRequiredView(source, R.id.action_button, "field 'mActionButton' and method 'addAlbum'");
    target.mActionButton = Utils.castView(view, R.id.action_button, "field 'mActionButton'", FloatingActionButton.class);
    actionButtonView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open two album
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAlbum();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabStrip = null;
    target.vpMain = null;
    target.mActionButton = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;

    this.target = null;
  }
}
