/*
 * Builds a CategoryFeatureFragment from a category list result and a tag. newInstance rejects a
 * null model or tag through Kotlin Intrinsics checks before it creates anything. It then passes
 * both values to the fragment's setters, and the tag becomes the fragment's category id.
 */
package com.main.world.circle.fragment;

import androidx.fragment.app.Fragment;

import com.main.world.circle.model.CategoryListResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryFeatureFragmentFactory {
    private CategoryFeatureFragmentFactory() {
    }

    public CategoryFeatureFragmentFactory(DefaultConstructorMarker marker) {
        this();
    }

    public final Fragment newInstance(CategoryListResult model, String tag) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        CategoryFeatureFragment fragment = new CategoryFeatureFragment();
        fragment.setPostCategoryListModel(model);
        fragment.setCategoryId(tag);
        return fragment;
    }
}
