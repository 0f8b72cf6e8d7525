/*
 * Callback for an updated active job post list, plus the host activity.
 */
package com.main.world.circle.mvp.view;

import android.app.Activity;

import com.main.world.circle.model.ActiveJobPostList;

public interface CircleContextView {

    void onContextUpdate(ActiveJobPostList jobPostList);

    Activity getActivity3();
}
