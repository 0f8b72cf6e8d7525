/*
 * Wires YYWFileMainFragment's annotated fields to the views in its inflated layout, and routes
 * clicks on the music icon to menuMusic. Each lookup must find a view of the expected type in
 * source. unbind nulls every field and detaches the click listener, and a second call throws.
 */
package com.main.disk.file.uidisk.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.world.circle.view.FloatingActionButtonMenu;
import com.oblefen.androidclient.R;

public class YYWFileMainFragment_ViewBinding implements Unbinder {
  private YYWFileMainFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was attached to.
   */
  private View menuMusicView;

  public YYWFileMainFragment_ViewBinding(final YYWFileMainFragment target, View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStripWithRedDot.class);
    target.ivMenuSearch = Utils.findRequiredViewAsType(source, R.id.iv_menu_search, "field 'ivMenuSearch'", ImageView.class);
    target.ivMenuMore = Utils.findRequiredViewAsType(source, R.id.iv_menu_more, "field 'ivMenuMore'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_file_main, "field 'mViewPager'", ViewPager.class);
    target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.floating_menu_button, "field 'mMenuLayout'", FloatingActionButtonMenu.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    // This view is bound as a field and also as a click target, so it is looked up once and then
    // cast, rather than found twice.
    view = Utils.findRequiredView(source, R.id.iv_menu_music, "field 'ivMenuMusic' and method 'menuMusic'");
    target.ivMenuMusic = Utils.castView(view, R.id.iv_menu_music, "field 'ivMenuMusic'", ImageView.class);
    menuMusicView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach menuMusic.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.menuMusic();
      }
    });
    target.acrBtnOffline = Utils.findRequiredViewAsType(source, R.id.acr_btn_offline, "field 'acrBtnOffline'", FloatingActionButton.class);
    target.acrBtnUpload = Utils.findRequiredViewAsType(source, R.id.acr_btn_upload, "field 'acrBtnUpload'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    YYWFileMainFragment target = this.target;
    // A null target means unbind already ran, so a second call fails rather than nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.ivMenuSearch = null;
    target.ivMenuMore = null;
    target.mViewPager = null;
    target.mMenuLayout = null;
    target.llTop = null;
    target.ivMenuMusic = null;
    target.acrBtnOffline = null;
    target.acrBtnUpload = null;

    menuMusicView.setOnClickListener(null);
    menuMusicView = null;
  }
}
