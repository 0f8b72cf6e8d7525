/*
 * A Spinner that measures each drop-down row's natural width, plus the background's horizontal
 * padding, on every measure pass. It stores those widths by adapter position. getActualWidth
 * returns the width for the current selection. setSpinnerWidth can pin that value as a fixed
 * layout width, while setSelection returns a fixed width to WRAP_CONTENT before changing the item.
 * onSizeChanged sends each new width to the registered listener.
 */
package com.melverel.androidclient.user.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomContactEditorSpinner extends Spinner {
    public static final String TAG = CustomContactEditorSpinner.class.getSimpleName();
    /**
     * This list is indexed by adapter position and rebuilt on each measure. It stays empty until a
     * measure pass runs with an adapter set.
     */
    private List<Integer> itemWidths = new ArrayList<>();
    private OnSpinnerChangeSizeListener sizeChangeListener;
    /**
     * One Rect is reused for every measure, so no new object is allocated per pass.
     */
    Rect backgroundPadding = new Rect();

    public CustomContactEditorSpinner(Context context) {
        super(context);
    }

    public CustomContactEditorSpinner(Context context, int mode) {
        super(context, mode);
    }

    public CustomContactEditorSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSpinnerChangeSizeListener(OnSpinnerChangeSizeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }

    @Override
    public void setSelection(int position) {
        // Only a positive, fixed width is reset. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
        // negative, so they pass through unchanged and the spinner can resize to suit the new
        // item.
        if (getLayoutParams() != null && getLayoutParams().width > 0) {
            getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        super.setSelection(position);

    }

    public void setSpinnerWidth(final int width) {
        // The width change is posted to the view's queue instead of applied at once. If the view
        // has no layout params when the runnable runs, nothing changes.
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params != null) {
                    params.width = width;
                    setLayoutParams(params);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        SpinnerAdapter adapter = getAdapter();
        Drawable bg = getBackground();
        if (bg != null) {
            bg.getPadding(backgroundPadding);
        }
        // 记录每个下拉项的宽度（含背景内边距）
        if (adapter != null) {
            itemWidths.clear();
            View prototype = null;
            // UNSPECIFIED lets each row report its natural size with no limit from the spinner's
            // own bounds.
            int widthMeasuredSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightMeasuredSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < adapter.getCount(); i++) {
                // The same view is passed back as the convertView, so an adapter that reuses it
                // inflates one row instead of one per item.
                prototype = adapter.getDropDownView(i, prototype, this);
                if (prototype.getLayoutParams() == null) {
                    // A row with no layout params gets WRAP_CONTENT in both directions before it
                    // is measured.
                    prototype.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                }
                prototype.measure(widthMeasuredSpec, heightMeasuredSpec);
                int itemWidth = prototype.getMeasuredWidth();
                if (bg != null) {
                    // Example: a row 120 px wide with background padding of 10 left and 14 right
                    // is stored as 144.
                    itemWidth += backgroundPadding.left + backgroundPadding.right;
                }
                itemWidths.add(itemWidth);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangeListener != null) {
            sizeChangeListener.onWidthChanged(w);
        }
    }

    /**
     * With no selection, getSelectedItemPosition returns -1, and before any measure the list is
     * empty; both cases yield WRAP_CONTENT (-2). The result is therefore always usable as a layout
     * width for setSpinnerWidth.
     */
    public int getActualWidth() {
        int selectIndex = getSelectedItemPosition();
        if (selectIndex >= 0 && selectIndex < itemWidths.size())
            return itemWidths.get(getSelectedItemPosition());
        else
            return LayoutParams.WRAP_CONTENT;
    }

    /**
     * The listener is called from onSizeChanged with the new width in pixels.
     */
    public interface OnSpinnerChangeSizeListener {
        void onWidthChanged(int newWidth);
    }

}
