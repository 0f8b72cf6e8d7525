/*
 * Spinner that, on every measure pass, records the width each drop-down item would take plus the
 * background padding, so getActualWidth can return the width the selected item needs. Callers can
 * fix the width with setSpinnerWidth, which is applied after a post. A later setSelection turns a
 * fixed width back into wrap content. Each size change is reported to an optional
 * SpinnerSizeListener with the new width.
 */
package com.main.partner.user.user.view;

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
    /**
     * Index matches adapter position; empty until the first measure pass, so getActualWidth falls
     * back to WRAP_CONTENT before then.
     */
    private List<Integer> itemWidths = new ArrayList<>();
    private SpinnerSizeListener sizeChangeListener;

    public CustomContactEditorSpinner(Context context) {
        super(context);
    }

    public CustomContactEditorSpinner(Context context, int mode) {
        super(context, mode);
    }

    public CustomContactEditorSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSpinnerChangeSizeListener(SpinnerSizeListener listener) {
        this.sizeChangeListener = listener;
    }

    @Override
    public void setSelection(int position) {
        if (getLayoutParams() != null) {
            // Only a positive, fixed pixel width is reset; MATCH_PARENT (-1) and WRAP_CONTENT (-2)
            // are negative and stay as they are. A width set by setSpinnerWidth is therefore
            // dropped by the next selection.
            if (getLayoutParams().width > 0) {
                getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        super.setSelection(position);
    }

    public void setSpinnerWidth(final int width) {
        // Posted to the view's queue, so the width lands after the current pass; if the view has
        // no layout params when the runnable runs, nothing changes.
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
        // The spinner's own measured size comes from super; the rest of this method only refills
        // itemWidths and never changes that size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        SpinnerAdapter adapter = getAdapter();

        Drawable background = getBackground();
        if (background != null) {
            // The background padding is copied into the shared padding rect so it can be added to
            // every item width below.
            background.getPadding(padding);
        }

        int w;
        View itemView = null;

        itemWidths.clear();
        if (adapter != null) {
            // UNSPECIFIED lets each item report its natural width with no limit from the spinner's
            // own size.
            int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

            int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

            // itemWidths is cleared before each pass, so it holds one width per current adapter
            // item.
            for (int i = 0; i < adapter.getCount(); i++) {
                // The previous item's view is passed back as the convertView, so an adapter may
                // reuse one view for every measurement.
                itemView = adapter.getDropDownView(i, itemView, this);

                // A view returned without layout params gets a wrap-content pair first, so it has
                // params when it is measured.
                if (itemView.getLayoutParams() == null) {
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                itemView.measure(measureSpec, heightMeasureSpec2);
                w = itemView.getMeasuredWidth();
                if (background != null) {
                    // Example: an item measuring 120 px with background padding of 8 left and 24
                    // right is stored as 152.
                    w += padding.left + padding.right;
                }
                itemWidths.add(w);
            }
        }
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        if (sizeChangeListener != null) {
            // Only the new width is forwarded; height changes and the old size are not reported.
            sizeChangeListener.onWidthChanged(xNew);
        }
    }

    public int getActualWidth() {
        int spinnerSelectedItemIndex = getSelectedItemPosition();
        // No selection gives -1, and a position past the recorded widths also fails this check;
        // both cases return WRAP_CONTENT (-2) rather than a pixel width.
        if (spinnerSelectedItemIndex >= 0 && spinnerSelectedItemIndex < itemWidths.size()) {
            return itemWidths.get(getSelectedItemPosition());
        } else {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Reused on each measure pass; it is read only when a background exists, because only then is
     * it filled.
     */
    Rect padding = new Rect();

    public static final String TAG = "CustomContactEditorSpinner";
}
