/*
 * Butter Knife binding for the file list base fragment: the constructor resolves the
 * pull-to-refresh layout, empty view, scroll-back layout and list by id from the inflated view and
 * writes them into the target, throwing if any is missing. unbind nulls those four fields and
 * drops the target.
 */
package com.melverel.musicv2.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 * 音乐 文件列表 基本页面
 */
public class MusicCategoryFileListBaseFragment_ViewBinding<T extends MusicCategoryFileListBaseFragment> implements Unbinder {
    protected T target;

    public MusicCategoryFileListBaseFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptyView = Utils.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A binding can be cleared only once; target is nulled at the end, so a repeated unbind
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mPullToRefreshLayout = null;
        target.mEmptyView = null;
        target.autoScrollBackLayout = null;
        target.mListView = null;
        this.target = null;
    }
}
