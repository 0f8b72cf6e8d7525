package com.main.life.note.fragment;

import com.main.life.note.utils.TimeCategoryHelper;

/**
 * Callbacks for loading time categories: start, helper ready, finish and error.
 */
public interface TimeCategoryView {
    void onLoadStart();
    void onHelperReady(TimeCategoryHelper helper);
    void onLoadFinish();
    void onLoadError();
}
