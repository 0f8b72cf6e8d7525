/*
 * Topic-list screen contract: supplies an activity context; receives loading toggles, result pages
 * and error codes with messages.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.common.component.base.MVP.ActivityContextHolder;
import com.main.world.circle.model.PostListResult;

public interface CircleView extends ActivityContextHolder {
    void setLoading(boolean loading);

    void showResult(PostListResult result);

    void onErrorResult(int state, String message);
}
