package com.main.world.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid whose items are grouped under headers: the adapter (a {@link StickyHeaderProvider}) gives
 * each item's group id and header view, and the header of the group at the top of the grid is
 * drawn pinned over it.
 */
public class StickyGridHeader extends GridView {

    public interface StickyHeaderProvider {
        int getHeaderId(int position);

        View getHeaderView(int position, View convertView, ViewGroup parent);
    }

    private StickyHeaderProvider provider;
    private boolean headersIgnorePadding;
    private View header;
    private int headerPosition = -1;

    public StickyGridHeader(Context context) {
        super(context);
    }

    public StickyGridHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** With true the pinned header spans the whole width, padding included. */
    public void setHeadersIgnorePadding(boolean ignorePadding) {
        headersIgnorePadding = ignorePadding;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        provider = adapter instanceof StickyHeaderProvider ? (StickyHeaderProvider) adapter : null;
        header = null;
        headerPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (provider == null || getAdapter() == null || getAdapter().getCount() == 0) {
            return;
        }
        int position = getFirstVisiblePosition();
        // the header is rebuilt only when the group at the top changes
        if (header == null || headerPosition < 0 || headerPosition >= getAdapter().getCount()
                || provider.getHeaderId(headerPosition) != provider.getHeaderId(position)) {
            header = provider.getHeaderView(position, header, this);
            headerPosition = position;
        }
        int left = headersIgnorePadding ? 0 : getPaddingLeft();
        int width = getWidth() - left - (headersIgnorePadding ? 0 : getPaddingRight());
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, width, header.getMeasuredHeight());
        canvas.save();
        canvas.translate(left, 0);
        header.draw(canvas);
        canvas.restore();
    }
}
