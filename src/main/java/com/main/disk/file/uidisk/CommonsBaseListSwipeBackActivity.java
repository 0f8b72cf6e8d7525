package com.main.disk.file.uidisk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.main.common.view.CommonFooterView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SwipeBackActivity;

/**
 * A swipe-back list screen: it owns the list's paging footer, a centred empty view and the
 * loading dialog. init() builds the screen in three steps (views, data, listeners); a tap on the
 * footer loads the next page.
 */
public abstract class CommonsBaseListSwipeBackActivity extends SwipeBackActivity {

    /**
     * The footer the subclass adds under its list; hidden until showFootView.
     */
    protected CommonFooterView footerView;

    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        footerView = new CommonFooterView(this);
        footerView.hide();
        footerView.setFooterViewOnClickListener(v -> loadNext());
    }

    /**
     * Builds the screen: views first, then data (which may add footerView to the list), then
     * listeners.
     */
    protected void init() {
        initViews();
        initData();
        initListeners();
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    /**
     * Loads the list's next page (also when the footer is tapped).
     */
    public abstract void loadNext();

    /**
     * Shows the footer: loading while the next page is on its way, else ready to load more.
     */
    public void showFootView(boolean loading) {
        if (loading) {
            footerView.showLoading();
        } else {
            footerView.showReset();
        }
    }

    public void hideFootView() {
        footerView.hide();
    }

    /**
     * Whether a further page is there to load (the footer shows).
     */
    public boolean hasMore() {
        return footerView.isShowing();
    }

    /**
     * Whether the next page may be asked for now: there is one and none is loading.
     */
    public boolean canLoadMore() {
        return footerView.isShowing() && !footerView.isLoadingState();
    }

    public void showLoadingDialog() {
        if (!isShowProgressLoading()) {
            showProgressLoading();
        }
    }

    public void closeLoadingDialog() {
        hideProgressLoading();
    }

    /**
     * Adds the empty view centred in the layout; while it is attached, further calls only update
     * its text and image.
     */
    public void showEmptyViewCenter(RelativeLayout layout, String text, int icon) {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty_layout, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(emptyView, params);
        }
        ((TextView) emptyView.findViewById(R.id.text)).setText(text);
        ((ImageView) emptyView.findViewById(R.id.img)).setImageResource(icon);
    }

    public void hideEmptyView(ViewGroup layout) {
        if (emptyView != null) {
            layout.removeView(emptyView);
            emptyView = null;
        }
    }
}
