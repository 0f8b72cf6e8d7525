/*
 * Callbacks for a time-category load: start, helper ready, finish or error.
 */
package com.main.life.note.fragment;

import com.oblefen.androidclient.notepad.domain.TimeCategoryHelper;

public interface TimeCategoryView {
    void onLoadStart();
    void onHelperReady(TimeCategoryHelper helper);
    void onLoadFinish();
    void onLoadError();
}
