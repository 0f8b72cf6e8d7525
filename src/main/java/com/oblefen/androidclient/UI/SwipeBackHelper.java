/*
 * Wraps an Activity's content in a SwipeBackLayout so the screen can be dismissed by swiping. Call
 * init() first, since it inflates the layout and sets the only reference the other methods use.
 * attachToActivity() then hands the activity to that layout, and findViewById() returns null until
 * init() has run.
 */
package com.oblefen.androidclient.UI;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.main.common.utils.AppUtils;
import com.main.common.view.OnSwipeBackListener;
import com.main.common.view.SwipeBackLayout;
import com.oblefen.androidclient.R;

public class SwipeBackHelper {

    private SwipeBackLayout swipeBackLayout;
    Activity activity;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        // The window and decor view get no opaque background, so while the layout is dragged
        // nothing from this window is painted behind the moving content.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View swipeBackView = inflater.inflate(R.layout.swipeback_layout, null);
        swipeBackLayout = (SwipeBackLayout) swipeBackView.findViewById(R.id.swipe);

        swipeBackLayout.setOnSwipeBackListener(new OnSwipeBackListener() {
            @Override
            public void onSwipeEdgeSelected(int edgeFlag) {
                // Translucency is applied only once a swipe edge is selected, not during init().
                AppUtils.setTranslucent(activity);
            }

            @Override
            public void onSwipeThreshold() {

            }

            @Override
            public void onSwipeStateChanged(int state, float scrollPercent) {

            }
        });
    }

    public void attachToActivity() {
        swipeBackLayout.attachToActivity(activity);
    }

    public View findViewById(int viewId) {
        if (swipeBackLayout != null) {
            return swipeBackLayout.findViewById(viewId);
        } else {
            return null;
        }
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
