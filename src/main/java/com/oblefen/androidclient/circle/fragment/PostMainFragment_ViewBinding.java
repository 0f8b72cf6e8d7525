/*
 * Connects PostMainFragment to its layout. The constructor looks up each required view by id and
 * stores it in the matching field, and it routes taps on the category button to clickCategoryIv
 * through a debounced listener. unbind clears the same fields and detaches the listener.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.YlmfHorizontalScrollView;

public class PostMainFragment_ViewBinding<T extends PostMainFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener it installed.
     */
    private View clickView;

    public PostMainFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mCategoryListView = Utils.findRequiredViewAsType(source, R.id.list_category_list_horizontal, "field 'mCategoryListView'", YlmfHorizontalScrollView.class);
        // Found once and used both for the mCategoryBtn field and for the click handler.
        View iv = Utils.findRequiredView(source, R.id.iv_category_post_list_btn, "field 'mCategoryBtn' and method 'clickCategoryIv'");

        target.mCategoryBtn = Utils.castView(iv, R.id.iv_category_post_list_btn, "field 'mCategoryBtn'", ImageView.class);
        clickView = iv;
        iv.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCategoryIv();
            }
        });

        target.category_post_list = Utils.findRequiredView(source, R.id.category_post_list, "field 'category_post_list'");

        target.recomendLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'recomendLayout'", FrameLayout.class);
        target.featureLayout = Utils.findRequiredViewAsType(source, R.id.feature_layout, "field 'featureLayout'", FrameLayout.class);

        target.category_layout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'category_layout'", FrameLayout.class);
        target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", FrameLayout.class);

        target.mNewestView = Utils.findRequiredView(source, R.id.tv_newest_notice, "field 'mNewestView'");

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCategoryListView = null;
        target.mCategoryBtn = null;
        target.category_post_list = null;

        target.recomendLayout = null;
        target.featureLayout = null;
        target.category_layout = null;
        target.top_layout = null;

        target.mNewestView = null;

        clickView.setOnClickListener(null);
        clickView = null;

        this.target = null;
    }
}
