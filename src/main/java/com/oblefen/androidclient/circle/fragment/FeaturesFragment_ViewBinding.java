/*
 * Binds FeaturesFragment's post list, empty and refresh views, floating buttons and category strip
 * to their layout ids, after the base binding has done its own views. The list's item clicks go to
 * the fragment's onItemClick. Clicks on the post, category and three menu buttons all go to the
 * single onClick(View), which must tell them apart by the view it receives. Each view that gets a
 * listener is also kept in a field, so unbind can detach the listener after the fragment's view
 * fields are cleared.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.base.BaseCircleFragment_ViewBinding;
import com.oblefen.androidclient.circle.view.FloatingActionButton;
import com.oblefen.androidclient.circle.view.FloatingActionButtonMenu;
import com.oblefen.androidclient.view.FloatingActionListViewExtensionFooter;
import com.main.common.view.YlmfHorizontalScrollView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class FeaturesFragment_ViewBinding<T extends FeaturesFragment> extends BaseCircleFragment_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the item-click listener; the fragment's own reference to this
   * view is nulled separately.
   */
  private View listPostView;

  private View floatPostBtnView;

  private View categoryBtnView;

  private View fabActBtnView;

  private View fabVoteBtnView;

  private View fabPostBtnView;

  /**
   * super runs first so the base binding's views are in place before this subclass binds its own;
   * each required lookup throws if the id is absent from source, naming the field in the message.
   */
  public FeaturesFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    View view;
    // The description names both the field and the listener method, so a missing view is reported
    // against both uses.
    view = Utils.findRequiredView(source, R.id.list_post, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.list_post, "field 'mListView'", FloatingActionListViewExtensionFooter.class);
    listPostView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the row view and its position reach the fragment; the parent and row id are
        // dropped.
        target.onItemClick(itemView, position);
      }
    });
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyTextView'", TextView.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.float_post_btn, "field 'mFabBtn' and method 'onClick'");
    target.mFabBtn = Utils.castView(view, R.id.float_post_btn, "field 'mFabBtn'", FloatingActionButton.class);
    floatPostBtnView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the first one has
    // been handled, so a double tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fabTextView = Utils.findRequiredViewAsType(source, R.id.float_post_text, "field 'fabTextView'", TextView.class);
    target.fabLayout = Utils.findRequiredViewAsType(source, R.id.float_layout, "field 'fabLayout'", FrameLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mCategoryView = Utils.findRequiredView(source, R.id.category_post_list, "field 'mCategoryView'");
    view = Utils.findRequiredView(source, R.id.iv_category_post_list_btn, "field 'mCategoryBtn' and method 'onClick'");
    target.mCategoryBtn = Utils.castView(view, R.id.iv_category_post_list_btn, "field 'mCategoryBtn'", ImageView.class);
    categoryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCategoryListView = Utils.findRequiredViewAsType(source, R.id.list_category_list_horizontal, "field 'mCategoryListView'", YlmfHorizontalScrollView.class);
    target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.floating_menu_button, "field 'mMenuLayout'", FloatingActionButtonMenu.class);
    view = Utils.findRequiredView(source, R.id.fab_act_btn, "field 'fab_act_btn' and method 'onClick'");
    // These menu buttons use the third-party fab library's FloatingActionButton, a different class
    // from the one mFabBtn is cast to.
    target.fab_act_btn = Utils.castView(view, R.id.fab_act_btn, "field 'fab_act_btn'", com.github.clans.fab.FloatingActionButton.class);
    fabActBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_vote_btn, "field 'fab_vote_btn' and method 'onClick'");
    target.fab_vote_btn = Utils.castView(view, R.id.fab_vote_btn, "field 'fab_vote_btn'", com.github.clans.fab.FloatingActionButton.class);
    fabVoteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_post_btn, "field 'fab_post_btn' and method 'onClick'");
    target.fab_post_btn = Utils.castView(view, R.id.fab_post_btn, "field 'fab_post_btn'", com.github.clans.fab.FloatingActionButton.class);
    fabPostBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() so the fields below can still be cleared on it
    // whatever the base does with its own reference.
    T target = this.target;

    super.unbind();

    // Clearing each view reference lets the fragment outlive its view hierarchy without holding
    // it.
    target.autoScrollBackLayout = null;
    target.mListView = null;
    target.mEmptyTextView = null;
    target.mPullToRefreshLayout = null;
    target.mFabBtn = null;
    target.fabTextView = null;
    target.fabLayout = null;
    target.mCategoryView = null;
    target.mCategoryBtn = null;
    target.mCategoryListView = null;
    target.mMenuLayout = null;
    target.fab_act_btn = null;
    target.fab_vote_btn = null;
    target.fab_post_btn = null;

    ((AdapterView<?>) listPostView).setOnItemClickListener(null);
    // Each listener is detached before the stored view is dropped, so the views no longer call
    // back into the fragment.
    listPostView = null;
    floatPostBtnView.setOnClickListener(null);
    floatPostBtnView = null;
    categoryBtnView.setOnClickListener(null);
    categoryBtnView = null;
    fabActBtnView.setOnClickListener(null);
    fabActBtnView = null;
    fabVoteBtnView.setOnClickListener(null);
    fabVoteBtnView = null;
    fabPostBtnView.setOnClickListener(null);
    fabPostBtnView = null;
  }
}
