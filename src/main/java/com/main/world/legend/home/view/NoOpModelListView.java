/*
 * Implements ModelListView with empty add and remove callbacks. The Context from the constructor
 * is its only state, and getActivityContext hands it back.
 */
package com.main.world.legend.home.view;

import android.content.Context;

import com.main.world.legend.model.HomeDataModel;
import com.main.world.legend.model.PostDetailModel2;

/**
 * No-op implementation of ModelListView.
 */
public class NoOpModelListView implements ModelListView {
    private Context context;

    public NoOpModelListView(Context ctx) {
        this.context = ctx;
    }

    /**
     * Returns the constructor's context exactly as given, null included.
     */
    @Override
    public Context getActivityContext() {
        return context;
    }

    @Override
    public void addTopicModel(PostDetailModel2 model) { }

    @Override
    public void addModelInfo(HomeDataModel model) { }

    @Override
    public void removeTopicModel(PostDetailModel2 model) { }
}
