/*
 * Binds PostMainFragment's view fields to views found by id in its inflated layout and routes
 * clicks on the category button to clickCategoryIv; unbind clears the fields and the click
 * listener again.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.YlmfHorizontalScrollView;
import com.oblefen.androidclient.R;

public class PostMainFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws.
     */
    private PostMainFragment target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View clickView;

    @UiThread
    public PostMainFragment_ViewBinding(PostMainFragment target, View source) {
        this.target = target;

        target.mCategoryListView = Utils.findRequiredViewAsType(source, R.id.list_category_list_horizontal, "field 'mCategoryListView'", YlmfHorizontalScrollView.class);
        // One lookup serves both the mCategoryBtn field and the clickCategoryIv click handler.
        View view = Utils.findRequiredView(source, R.id.iv_category_post_list_btn, "field 'mCategoryBtn' and method 'clickCategoryIv'");
        target.mCategoryBtn = Utils.castView(view, R.id.iv_category_post_list_btn, "field 'mCategoryBtn'", ImageView.class);
        clickView = view;
        // The debouncing listener ignores repeated clicks that arrive close together, so one tap
        // triggers clickCategoryIv once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCategoryIv();
            }
        });

        // Each lookup throws if the id is missing from the layout, using the quoted field name in
        // its message.
        target.categoryPostList = Utils.findRequiredView(source, R.id.category_post_list, "field 'categoryPostList'");
        target.recomendLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'recomendLayout'", FrameLayout.class);
        target.featureLayout = Utils.findRequiredViewAsType(source, R.id.feature_layout, "field 'featureLayout'", FrameLayout.class);
        target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'categoryLayout'", FrameLayout.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", FrameLayout.class);
        target.mNewestView = Utils.findRequiredView(source, R.id.tv_newest_notice, "field 'mNewestView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PostMainFragment target = this.target;
        if (target == null)  throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCategoryListView = null;
        target.mCategoryBtn = null;
        target.categoryPostList = null;
        target.recomendLayout = null;
        target.featureLayout = null;
        target.categoryLayout = null;
        target.topLayout = null;
        target.mNewestView = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
