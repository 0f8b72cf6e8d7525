/*
 * Binds VipCoinActivity's views by id and sends clicks on the coin button to onBtnCoin. unbind
 * detaches that listener and nulls every bound field. Each lookup is required, so a missing id or
 * a wrong view type fails while the binding is being built.
 */
package com.main.partner.vip.vip.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.oblefen.androidclient.R;

public class VipCoinActivity_ViewBinding implements Unbinder {
  private VipCoinActivity target;

  /**
   * Kept so that unbind can remove the click listener attached here.
   */
  private View coinButton;

  @UiThread
  public VipCoinActivity_ViewBinding(VipCoinActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'mTvCoinCount'", TextView.class);
    target.mEmptyView = Utils.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mListTopViewDivider = Utils.findRequiredView(source, R.id.view_top_divider, "field 'mListTopViewDivider'");
    target.mListTopTextView = Utils.findRequiredView(source, R.id.tv_list_top, "field 'mListTopTextView'");
    coinButton = Utils.findRequiredView(source, R.id.btn_coin, "method 'onBtnCoin'");
    // The debouncing listener drops rapid repeat clicks before it calls onBtnCoin.
    coinButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnCoin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCoinActivity target = this.target;
    // Guards against a second unbind. target is nulled before the fields, so a repeated call fails
    // at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvCoinCount = null;
    target.mEmptyView = null;
    target.mAppBarLayout = null;
    target.mListTopViewDivider = null;
    target.mListTopTextView = null;

    // Removing the listener stops the button from holding a reference to the activity after
    // unbind.
    coinButton.setOnClickListener(null);
    coinButton = null;
  }
}
