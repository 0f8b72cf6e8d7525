/*
 * CircleView that returns only the context it was given and ignores every loading, result and
 * error callback, so a CircleListPresenter can run a page request with no screen to update.
 */
package com.main.world.circle.mvp.presenter2;

import android.content.Context;

import com.main.world.circle.model.PostListResult;

public class EmptyCircleView implements CircleView {
    private Context context;

    public EmptyCircleView(Context context){
        this.context = context;
    }

    @Override
    public Context getActivityContext() {
        return context;
    }

    @Override
    public void onErrorResult(int state, String message) {

    }

    @Override
    public void showResult(PostListResult listResult) {

    }

    @Override
    public void setLoading(boolean loading) {

    }
}
