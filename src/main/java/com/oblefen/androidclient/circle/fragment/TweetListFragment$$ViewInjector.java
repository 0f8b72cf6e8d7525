/*
 * Binds the tweet list fragment's views after the base circle fragment's views are bound. Each
 * required view is looked up by id in the source, cast to its field type and stored on the target.
 * The list and the floating button also get listeners that forward to the fragment's onItemClick
 * and onClick. reset clears the base fields first and then the same five fields, so the fragment
 * holds no views after its view is gone.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.base.BaseCircleFragment$$ViewInjector;
import com.oblefen.androidclient.circle.view.FloatingActionButton;
import com.oblefen.androidclient.view.FloatingActionListViewExtensionFooter;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public class TweetListFragment$$ViewInjector {
  public static void inject(Finder finder, final com.oblefen.androidclient.circle.fragment.TweetListFragment target, Object source) {
    BaseCircleFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // The description names both the field and the click method, so a missing list_tweet view is
    // reported against both of them.
    view = finder.findRequiredView(source, R.id.list_tweet, "field 'mListView' and method 'onItemClick'");
    target.mListView = (FloatingActionListViewExtensionFooter) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          // The parent and row id are dropped; the fragment receives only the tapped row view and
          // its adapter position.
          target.onItemClick(itemView, position);
        }
      });
    view = finder.findRequiredView(source, R.id.pull_to_refresh_view, "field 'mPullToRefresh'");
    target.mPullToRefresh = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.float_tweet_btn, "field 'mFloatTweetBtn' and method 'onClick'");
    target.mFloatTweetBtn = (FloatingActionButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_tweet_reply, "field 'mReplyLayout'");
    target.mReplyLayout = (FrameLayout) view;
  }

  public static void reset(com.oblefen.androidclient.circle.fragment.TweetListFragment target) {
    // The base reset runs first, mirroring inject, which binds the base views before these.
    BaseCircleFragment$$ViewInjector.reset(target);
    target.mListView = null;
    target.mPullToRefresh = null;
    target.mEmptyView = null;
    target.mFloatTweetBtn = null;
    target.mReplyLayout = null;
  }
}
