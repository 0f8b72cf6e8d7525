/*
 * Shows an image whose optional title pops up as a short toast on long press, placed next to the
 * view. The constructor registers the view as its own long-click handler. The toast position is
 * worked out from the view's screen location, the visible window frame and the layout direction.
 */
package com.main.disk.file.file.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

public class ActionImageView extends ImageView implements View.OnLongClickListener {

    /**
     * Empty by default, so a long press does nothing until a title is set.
     */
    private String title = "";

    public ActionImageView(@NonNull Context context) {
        this(context, null);
    }

    public ActionImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnLongClickListener(this::onLongClick);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long click unconsumed when there is no title.
        if (TextUtils.isEmpty(getTitle())) {
            return false;
        }

        final int[] location = new int[2];
        final Rect displayFrame = new Rect();
        getLocationOnScreen(location);
        getWindowVisibleDisplayFrame(displayFrame);

        Context context = getContext();
        int width = getWidth();
        int height = getHeight();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int midy = location[1] + height / 2;
        int screenHeight = displayFrame.height();

        int xOffset;
        // With END gravity in LTR, the offset runs from the right screen edge to the view's
        // center. For example, screen width 1080, left 900 and width 100 give 1080 - 950 = 130.
        if (ViewCompat.getLayoutDirection(v) == ViewCompat.LAYOUT_DIRECTION_LTR) {
            xOffset = screenWidth - (location[0] + width / 2);
        } else {
            xOffset = location[0] + width / 2;
        }

        Toast mTargetToast = Toast.makeText(context, getTitle(), Toast.LENGTH_SHORT);
        // When the view's vertical center lies within the visible frame's height, the toast goes
        // just below the view, with y measured from the frame's top. Otherwise it is centered at
        // the bottom, raised by the view's height.
        if (midy < screenHeight) {
            mTargetToast.setGravity(Gravity.TOP | GravityCompat.END, xOffset, location[1] + height - displayFrame.top);
        } else {
            mTargetToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
        }
        mTargetToast.show();
        return true;
    }
}
