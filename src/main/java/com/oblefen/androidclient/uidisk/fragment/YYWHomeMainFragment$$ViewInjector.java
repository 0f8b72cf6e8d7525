package com.oblefen.androidclient.uidisk.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.main.common.view.PagerSlidingTabStripWithRedDot;

/**
 * Binds the views and click handlers to the fragment. findRequiredView throws if an id is missing
 * from the layout, and the string passed to it names the field or method in that error.
 */
public class YYWHomeMainFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final YYWHomeMainFragment target, Object source) {
    View view;

    view = finder.findRequiredView(source, R.id.fl_title_bar, "field 'fl_title_bar' and method 'onClickToolbar'");
    target.fl_title_bar = view;
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View v
      ) {
        target.onClickToolbar();
      }
    });

    view = finder.findRequiredView(source, R.id.post_item, "field 'mMenuMore' and method 'onClickMenuMore'");
    target.mMenuMore = (android.widget.ImageView) view;
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View v
      ) {
        target.onClickMenuMore();
      }
    });

    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = (PagerSlidingTabStripWithRedDot) view;

    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (androidx.viewpager.widget.ViewPager) view;

    view = finder.findRequiredView(source, R.id.search_item, "method 'onClickSearch'");
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View v
      ) {
        target.onClickSearch();
      }
    });
  }

  /**
   * Clears the view fields when the views are released. Code that runs after this point, such as
   * onClickToolbar, has to handle null fields.
   */
  public static void reset(YYWHomeMainFragment target) {
    target.fl_title_bar = null;
    target.mMenuMore = null;
    target.mTabs = null;
    target.mViewPager = null;
  }
}
