/*
 * Connects DiaryListFragment's annotated fields to views in the given layout root and routes
 * clicks on the empty view to onReloadClick; unbind reverses both, nulling the fields and removing
 * the click listener.
 */
package com.melverel.diary.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.calendar.view.CommonEmptyView;
import com.melverel.diary.view.DiaryScrollLayoutV2;

public class DiaryListFragment_ViewBinding<T extends DiaryListFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener it installed.
     */
    private View viewEmpty;

    public DiaryListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or of the wrong type; the quoted text
        // names the field in that error.
        target.lockIv = Utils.findRequiredViewAsType(source, R.id.lock_iv, "field 'lockIv'", ImageView.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
        target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollLayout'", DiaryScrollLayoutV2.class);
        View view;
        view = Utils.findRequiredView(source, R.id.empty, "field 'emptyView' and method 'onReloadClick'");
        target.emptyView = Utils.castView(view, R.id.empty, "field 'emptyView'", CommonEmptyView.class);
        viewEmpty = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so the
        // reload is not triggered several times by one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReloadClick();
            }
        });
        target.loadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
        target.loadingImageView = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loadingImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.lockIv = null;
        target.countTv = null;
        target.scrollLayout = null;
        target.emptyView = null;
        target.loadingLayout = null;
        target.loadingImageView = null;

        viewEmpty.setOnClickListener(null);
        viewEmpty = null;

        this.target = null;
    }
}
