package com.main.world.circle.mvp;

import com.main.world.circle.model.CategoryListResponse;

/**
 * Base for the circle-type pages' presenter callbacks. It turns CirclePresenter2's calls into the
 * pages' names: setPresenter -> attachPresenter, setLoading -> showLoading, showSettings ->
 * onCategoriesLoaded, showError -> onError. Every other result is forwarded as CirclePresenterProxy
 * forwards it.
 */
public class CircleCategoryCallback extends CirclePresenterProxy implements CircleCategoryView {

    @Override
    public void setPresenter(CircleDetailView presenter) {
        attachPresenter(presenter);
    }

    public void attachPresenter(CircleDetailView presenter) {
        setView(presenter);
    }

    @Override
    public void setLoading(boolean loading) {
        showLoading(loading);
    }

    public void showLoading(boolean showLoading) {
        super.setLoading(showLoading);
    }

    @Override
    public void showSettings(CategoryListResponse categoryListResponse) {
        onCategoriesLoaded(categoryListResponse);
    }

    @Override
    public void onCategoriesLoaded(CategoryListResponse response) {
        super.showSettings(response);
    }

    @Override
    public void showError(int code, String message) {
        onError(code, message);
    }

    public void onError(int code, String msg) {
        super.showError(code, msg);
    }
}
