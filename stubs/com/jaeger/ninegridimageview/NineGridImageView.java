package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NineGridImageView library (not on Maven Central), written from its callers: a
 * grid of up to nine square image cells, three to a row. A single image that knows its size
 * ({@link a_2}) keeps its ratio at full width.
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_SIZE = 9;
    private static final int COLUMNS = 3;

    private final int gap;
    private NineGridImageViewAdapter<T> adapter;
    private final List<T> items = new ArrayList<>();
    private int allSize;
    private int cellWidth;
    private int cellHeight;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public int getMaxSize() {
        return MAX_SIZE;
    }

    /** How many images were given, the hidden ones beyond the grid included. */
    public int getAllSize() {
        return allSize;
    }

    /** Shows the images; mode is kept for the callers' layouts and does not change the grid. */
    public void a(List<T> list, int mode) {
        removeAllViews();
        items.clear();
        allSize = list == null ? 0 : list.size();
        if (list == null || adapter == null) {
            requestLayout();
            return;
        }
        items.addAll(list.subList(0, Math.min(list.size(), MAX_SIZE)));
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(v -> adapter.onItemImageClick(getContext(), imageView, position, items));
            imageView.setOnLongClickListener(v -> adapter.onItemImageLongClick(getContext(), imageView, position, items));
            addView(imageView);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int count = items.size();
        int height = 0;
        if (count == 1 && items.get(0) instanceof a_2 && ((a_2) items.get(0)).a() > 0) {
            a_2 image = (a_2) items.get(0);
            cellWidth = contentWidth;
            cellHeight = contentWidth * image.b() / image.a();
            height = cellHeight;
        } else if (count > 0) {
            cellWidth = (contentWidth - gap * (COLUMNS - 1)) / COLUMNS;
            cellHeight = cellWidth;
            int rows = (count + COLUMNS - 1) / COLUMNS;
            height = rows * cellHeight + (rows - 1) * gap;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i / COLUMNS;
            int column = i % COLUMNS;
            int left = getPaddingLeft() + column * (cellWidth + gap);
            int top = getPaddingTop() + row * (cellHeight + gap);
            child.layout(left, top, left + cellWidth, top + cellHeight);
            if (adapter != null) {
                adapter.a(getContext(), (ImageView) child, new int[]{cellWidth, cellHeight}, i, items.get(i));
            }
        }
    }
}
