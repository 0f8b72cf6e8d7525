/*
 * Binds nine required views of the file main layout into the fragment's fields and wires the music
 * button's click to menuMusic. The music view is kept in musicButtonView so unbind() can detach
 * its listener; unbind() also nulls every bound field and throws if called a second time.
 */
package com.oblefen.androidclient.uidisk.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.view.FloatingActionButtonMenu;
import com.main.common.view.PagerSlidingTabStripWithRedDot;

public class YYWFileMainFragment_ViewBinding<T extends YYWFileMainFragment>
    implements Unbinder {
  protected T target;

  private View musicButtonView;

  /**
   * target is final so the anonymous click listener can call menuMusic on it.
   */
  public YYWFileMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStripWithRedDot.class);
    target.ivMenuSearch = Utils.findRequiredViewAsType(source, R.id.iv_menu_search, "field 'ivMenuSearch'", ImageView.class);
    target.ivMenuMore = Utils.findRequiredViewAsType(source, R.id.iv_menu_more, "field 'ivMenuMore'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_file_main, "field 'mViewPager'", ViewPager.class);
    target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.floating_menu_button, "field 'mMenuLayout'", FloatingActionButtonMenu.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    View view;
    // Found untyped first because one view serves both as ivMenuMusic and as the click source; the
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_menu_music, "field 'ivMenuMusic' and method 'menuMusic'");
    target.ivMenuMusic = Utils.castView(view, R.id.iv_menu_music, "field 'ivMenuMusic'", ImageView.class);
    musicButtonView = view;
    // Butter Knife's DebouncingOnClickListener filters rapid repeat clicks before doClick;
    // menuMusic adds its own 1000 ms check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuMusic();
      }
    });
    target.acrBtnOffline = Utils.findRequiredViewAsType(source, R.id.acr_btn_offline, "field 'acrBtnOffline'", FloatingActionButton.class);
    target.acrBtnUpload = Utils.findRequiredViewAsType(source, R.id.acr_btn_upload, "field 'acrBtnUpload'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.ivMenuSearch = null;
    target.ivMenuMore = null;
    target.mViewPager = null;
    target.mMenuLayout = null;
    target.llTop = null;
    target.ivMenuMusic = null;
    target.acrBtnOffline = null;
    target.acrBtnUpload = null;

    // Removing the listener drops the view's link to the target, which the anonymous listener
    // captured.
    musicButtonView.setOnClickListener(null);
    musicButtonView = null;

    this.target = null;
  }
}
