/*
 * A vertical, left-aligned layout that builds every adapter row up front as a child. Nothing is
 * recycled: each row comes from getView with no convertView, and every child gets a 5 dp top
 * margin.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.oblefen.androidclient.utils.NetworkUtils3;

/**
 * 我的个人主页的线性布局 - 内嵌adapter
 */
public class FriendCirclePersonalPageLinearLayout extends LinearLayout {


    public FriendCirclePersonalPageLinearLayout(Context context) {
        this(context, null);
    }

    public FriendCirclePersonalPageLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.setGravity(Gravity.LEFT);
    }


    /**
     * Rebuilds all children from scratch on each call. An adapter with a count of zero leaves the
     * layout empty.
     */
    public synchronized void setAdapter(BaseAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, null);
            addView(v);
            // The parameters are read after addView, because addView gives a view without
            // parameters this layout's default LinearLayout parameters, which the cast relies on.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
            layoutParams.topMargin = NetworkUtils3.dpToPx(getContext(), 5.0F);
            v.setLayoutParams(layoutParams);
        }
    }
}
