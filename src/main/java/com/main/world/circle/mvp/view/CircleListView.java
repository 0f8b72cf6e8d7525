/*
 * Exposes a list screen's widgets to a presenter: refresh layout, progress bar, handler, context
 * and two footer getters, both typed ListViewExtensionFooter. It also has empty-view toggles and
 * footer visibility.
 */
package com.main.world.circle.mvp.view;

import android.content.Context;
import android.os.Handler;
import android.widget.ProgressBar;

import com.main.common.view.ListViewExtensionFooter;
import com.melverel.view.ptr.SwipeRefreshLayout;

public interface CircleListView {

    void setFooterVisible(int visible);    //可见

    void showEmptyView();

    void hideEmptyView();

    ListViewExtensionFooter getLoadMoreFooter();

    Handler getHandler();

    SwipeRefreshLayout getRefreshLayout();

    Context getContext();

    void stopRefresh();

    ListViewExtensionFooter getFooter();

    ProgressBar getProgressBar();
}
