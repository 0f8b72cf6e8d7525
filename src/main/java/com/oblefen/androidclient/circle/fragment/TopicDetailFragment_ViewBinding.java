/*
 * Looks up the detail screen's web content view, progress bar, no-permission panel,
 * pull-to-refresh layout and offline text in the inflated layout and stores them on the fragment,
 * after the parent binding has done its own lookups. The no-permission panel is the only view here
 * that also gets a click handler, so its view is kept for unbind to detach.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.oblefen.androidclient.circle.base.BaseCircleFragment_ViewBinding;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class TopicDetailFragment_ViewBinding<T extends TopicDetailFragment> extends BaseCircleFragment_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listener from the no-permission panel.
   */
  private View noPermissionsView;

  public TopicDetailFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", CustomWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    View view;
    // Looked up once and used both for the field and for the click listener; if the view is
    // missing, ButterKnife throws with this description in the message.
    view = Utils.findRequiredView(source, R.id.no_permissions_layout, "field 'noPermissionsLayout' and method 'onClick'");
    target.noPermissionsLayout = Utils.castView(view, R.id.no_permissions_layout, "field 'noPermissionsLayout'", LinearLayout.class);
    noPermissionsView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // then forwards to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.noconnect = Utils.findRequiredViewAsType(source, R.id.noconnect, "field 'noconnect'", TextView.class);
  }

  @Override
  public void unbind() {
    // Local copy taken before super.unbind() so the fields below are nulled on this same fragment.
    T target = this.target;

    super.unbind();

    target.contentView = null;
    target.mProgressBar = null;
    target.noPermissionsLayout = null;
    target.mRefreshLayout = null;
    target.noconnect = null;

    noPermissionsView.setOnClickListener(null);
    noPermissionsView = null;
  }
}
