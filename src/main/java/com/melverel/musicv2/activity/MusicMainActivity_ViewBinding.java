/*
 * Butter Knife binding for MusicMainActivity. The constructor looks up the tab strip, pager and
 * action button in the source view, stores them in the activity's fields and throws if any is
 * missing. Debounced button clicks are routed to addAlbum. unbind clears the fields and the
 * listener, and a second call throws.
 */
package com.melverel.musicv2.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.oblefen.androidclient.R;
import com.main.common.view.PagerSlidingTabStrip;
import com.melverel.calendar.view.SlideCtrlViewPager;

public class MusicMainActivity_ViewBinding<T extends MusicMainActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View actionButtonView;

  public MusicMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_report, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_music, "field 'vpMain'", SlideCtrlViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.action_button, "field 'mActionButton' and method 'addAlbum'");
    target.mActionButton = Utils.castView(view, R.id.action_button, "field 'mActionButton'", FloatingActionButton.class);
    actionButtonView = view;
    // The debouncing listener drops rapid repeated taps, so a quick double tap does not open two
    // add-album dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAlbum();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabStrip = null;
    target.vpMain = null;
    target.mActionButton = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;

    this.target = null;
  }
}
