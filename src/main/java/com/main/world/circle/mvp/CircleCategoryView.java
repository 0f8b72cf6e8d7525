package com.main.world.circle.mvp;

import com.main.world.circle.model.CategoryListResponse;

/**
 * What the circle-type pages get back from CirclePresenter2 when they load the category tree
 * (loadSettings): the loaded categories, plus the loading flag and errors every CirclePresenter
 * gets.
 */
public interface CircleCategoryView extends CirclePresenter {
    void onCategoriesLoaded(CategoryListResponse response);
}
