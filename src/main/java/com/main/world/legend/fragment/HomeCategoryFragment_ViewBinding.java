package com.main.world.legend.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.main.common.view.PagerSlidingIndicator;
import com.oblefen.androidclient.R;

public class HomeCategoryFragment_ViewBinding implements Unbinder {
  private HomeCategoryFragment target;

  private View actionButtonView;

  @UiThread
  public HomeCategoryFragment_ViewBinding(final HomeCategoryFragment target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'indicator'", PagerSlidingIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_content, "field 'viewPager'", ViewPager.class);
    target.ttvAll = Utils.findRequiredViewAsType(source, R.id.ttv_all, "field 'ttvAll'", TextView.class);
    target.ttvFollow = Utils.findRequiredViewAsType(source, R.id.ttv_follow, "field 'ttvFollow'", TextView.class);
    target.ttvFind = Utils.findRequiredViewAsType(source, R.id.ttv_find, "field 'ttvFind'", TextView.class);
    target.ivRed = Utils.findRequiredViewAsType(source, R.id.red, "field 'ivRed'", ImageView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    actionButtonView = Utils.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'onActionButton'");
    target.actionButton = Utils.castView(actionButtonView, R.id.action_button, "field 'actionButton'", FloatingActionButton.class);
    actionButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
    target.ttvAll = null;
    target.ttvFollow = null;
    target.ttvFind = null;
    target.ivRed = null;
    target.vLine = null;
    target.actionButton = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
