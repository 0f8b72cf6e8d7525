/*
 * View binding for BaseAlbumListMusicFragment. The constructor finds each required view in the
 * source view and stores it in the fragment's fields, casting where a type is needed. unbind sets
 * those fields and its own target reference to null. A second unbind throws IllegalStateException,
 * so each binding can be released only once.
 */
package com.main.disk.music.fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverel.musicv2.view.ExtendFooterListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class BaseAlbumListMusicFragment_ViewBinding implements Unbinder {
    private BaseAlbumListMusicFragment target;

    @UiThread
    public BaseAlbumListMusicFragment_ViewBinding(BaseAlbumListMusicFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the field, when the id is missing or the view has a
        // different type.
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ExtendFooterListView.class);
        target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mEmptyText'", TextView.class);
        // emptyLayout is only shown or hidden, so it is kept as a plain View without a cast.
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseAlbumListMusicFragment target = this.target;
        // The cleared target is what tells a repeated unbind apart from the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.scrollBackLayout = null;
        target.pullToRefreshLayout = null;
        target.mEmptyText = null;
        target.emptyLayout = null;
    }
}
