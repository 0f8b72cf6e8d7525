package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.oblefen.androidclient.R;

/**
 * An {@link android.widget.ListView}-like class bases on {@link android.widget.LinearLayout}.
 * This library has the following comparing to {@link android.widget.ListView}
 * :
 *
 * <pre>
 *     <ul>
 *     <li>
 *         Don't have trigger loading mechanism on scroll.
 *     </li>
 *     </ul>
 * </pre>
 *
 * @see android.widget.ListView
 * @see android.widget.LinearLayout
 *
 */
public class LinearListView extends IcsLinearLayout {

    /**
     * Read by index below: 0 is entries, 1 is dividerThickness; order must match.
     */
    private static final int[] ATTRS = new int[] { android.R.attr.entries,
    /** The divider thickness. */
    R.attr.dividerThickness };

    /**
     * Interface definition for a <code>LinearListView</code> with a callback to
     * be invoked when an item in this <code>LinearListView</code> has been
     * clicked.
     */
    public interface ItemClickListener {
        /**
         * Implementers can call getItemAtPosition(position) if they need to
         * access the data associated with the selected item.
         *
         * @param parent
         *            The <code>LinearListView</code> where the click happened
         * @param view
         *            The view within the <code>LinearListView</code> that was
         *            clicked (this will be a view provided by the adapter)
         * @param position
         *            The position of the view in the adapter.
         * @param id
         *            The row id of the item that was clicked.
         */
        void onItemClick(LinearListView parent, View view, int position,
                         long id);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(LinearListView parent, View view, int position,
                             long id);
    }

    private boolean allItemsEnabled;
    private ListAdapter adapter;
    private ItemClickListener onItemClickListener;
    private ItemLongClickListener onItemLongClickListener;
    private DataChangeListener dataChangeListener;
    private View emptyView;

    /**
     * Interface definition for a callback to be invoked when the list adapter
     * data changed
     *
     */
    public interface DataChangeListener {
        void onDataChanged();

        void onDataInvalidated();
    }

    public LinearListView(Context context) {
        this(context, null);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs, ATTRS);
        int thickness = arr.getDimensionPixelSize(1, 0);
        if (thickness != 0)
            setDividerThickness(thickness);

        CharSequence[] values = arr.getTextArray(0);
        if (values != null)
            setAdapter(new ArrayAdapter<CharSequence>(context,
                    android.R.layout.simple_list_item_1, values));
        arr.recycle();
    }

    /**
     * Divider sizes are swapped so the thickness stays on the axis between items after the
     * orientation flips.
     */
    @Override
    public void setOrientation(int orientation) {
        if (orientation != getOrientation()) {
            int tmp = dividerWidth;
            dividerWidth = dividerHeight;
            dividerHeight = tmp;
        }
        // else do nothing, orientation are the same.
        super.setOrientation(orientation);
    }

    /**
     * Applies to the divider height in vertical layout and the width otherwise.
     */
    public void setDividerThickness(int thickness) {
        if (getOrientation() == VERTICAL)
            dividerHeight = thickness;
        else
            dividerWidth = thickness;
        requestLayout();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * The observer moves off the old adapter first so it no longer rebuilds this view. Whether all
     * items are enabled is read once here.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null)
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataSetObserver);
            allItemsEnabled = this.adapter.areAllItemsEnabled();
        }
        updateViews();
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        onItemClickListener = listener;
    }

    public final ItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        final ListAdapter adapter = getAdapter();
        final boolean empty = (adapter == null) || adapter.isEmpty();
        updateEmptyView(empty);
    }

    public View getEmptyView() {
        return emptyView;
    }

    private void updateEmptyView(boolean empty) {
        if (empty) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
                this.setVisibility(View.GONE);
            } else {
                this.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView != null)
                emptyView.setVisibility(View.GONE);
            this.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One instance serves both clicks and long clicks of an item, so the tag saved by a long
     * click is seen by that item's click handler.
     */
    private class ItemClickHandler implements OnClickListener,
            OnLongClickListener {
        int position;
        Object savedTag;

        public ItemClickHandler(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (savedTag != null) {
                // Ignore this click, because a long click happened before.
                savedTag = null;
                return;
            }
            if (onItemClickListener != null && adapter != null) {
                onItemClickListener.onItemClick(LinearListView.this, v,
                        position, adapter.getItemId(position));
            }

        }

        @Override
        public boolean onLongClick(View v) {
            // Long click returns false, so the normal click still fires afterwards; the saved tag
            // is meant to let onClick skip that one click.
            savedTag = v.getTag();
            if (onItemLongClickListener != null && adapter != null) {
                onItemLongClickListener.onItemLongClick(LinearListView.this, v,
                        position, adapter.getItemId(position));
            }
            return false;
        }

    }

    /**
     * Rebuilds every child from the adapter on each call, passing no recycled view, so cost grows
     * with item count. Disabled items get no click handlers.
     */
    private void updateViews() {
        removeAllViews();
        final boolean empty = (adapter == null) || adapter.isEmpty();
        updateEmptyView(empty);

        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); ++i) {
                View view = adapter.getView(i, null, this);
                if (allItemsEnabled || adapter.isEnabled(i)) {
                    ItemClickHandler handler = new ItemClickHandler(i);
                    view.setOnClickListener(handler);
                    view.setOnLongClickListener(handler);
                }
                // Added in-layout without a layout request per child; existing layout params from
                // the adapter view are kept.
                addViewInLayout(view, -1, view.getLayoutParams(), true);
            }
        }
    }

    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            LinearListView.this.updateViews();
            if (dataChangeListener != null)
                dataChangeListener.onDataChanged();
        }

        @Override
        public void onInvalidated() {
            LinearListView.this.updateViews();
            if (dataChangeListener != null)
                dataChangeListener.onDataInvalidated();
        }

    };

    /**
     * Register a callback to be invoked when this list data changed.
     *
     * @param listener
     *            The callback that will be invoked.
     */
    public void setDataChangeLisener(DataChangeListener listener) {
        dataChangeListener = listener;
    }

}
