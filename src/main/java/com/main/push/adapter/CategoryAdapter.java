/*
 * RecyclerView adapter over a list of phrase category items that supports reordering by drag. Each
 * row is bound in one of two layouts: an icon layout (delete, edit, drag handle) when editMode or
 * manageable is set, or an arrow layout where a tap reports the item. A touch on the drag handle
 * asks dragStarter to begin a drag. Each move swaps entries in the held list, and on release the
 * full id order is sent to the listener.
 */
package com.main.push.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.main.push.helper.DragStartListener;
import com.main.push.helper.ItemTouchListener;
import com.main.push.model.PhraseListResult;
import com.oblefen.androidclient.R;

import java.util.Collections;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter$ItemViewHolder>
        implements ItemTouchListener {

    private final DragStartListener dragStarter;
    /**
     * Held by reference, not copied, so moves reorder the caller's list too.
     */
    private List<PhraseListResult.ShowItemBean> items;
    /**
     * Read on each finger-down on the handle, so a change takes effect on the next touch.
     */
    private boolean dragEnabled = true;
    /**
     * Fixed at construction. Like editMode it shows the icons, but unlike editMode it leaves the
     * row itself unclickable.
     */
    private boolean manageable;
    private boolean editMode;
    private CategoryActionListener listener;

    public CategoryAdapter(List<PhraseListResult.ShowItemBean> list,
                           DragStartListener listener,
                           boolean editable) {
        this.dragStarter = listener;
        this.items = list;
        this.manageable = editable;
    }

    @Override
    public CategoryAdapter$ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_category, parent, false);
        return new CategoryAdapter$ItemViewHolder(root);
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
        notifyDataSetChanged();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final CategoryAdapter$ItemViewHolder holder, int position) {
        final PhraseListResult.ShowItemBean item = items.get(position);

        holder.tvTitle.setText(item.getName());
        // Attached on every bind, but the handle is only visible in the icon layout.
        holder.ivDrag.setOnTouchListener((v, event) -> onDragTouch(holder, v, event));

        if (editMode || manageable) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            // With a single item there is nothing to reorder, so the handle is hidden.
            holder.ivDrag.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);
            holder.ivEdit.setVisibility(View.VISIBLE);
            holder.ivArrow.setVisibility(View.GONE);

            holder.ivDelete.setOnClickListener(v -> onDeleteClick(item, v));
            holder.ivEdit.setOnClickListener(v -> onEditClick(item, v));

            if (editMode) {
                holder.itemView.setOnClickListener(v -> onEditRowClick(item, v));
            } else {
                // In manageable-only mode the row click listener is cleared, so only the icons
                // act.
                holder.itemView.setOnClickListener(null);
            }
        } else {
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivDrag.setVisibility(View.GONE);
            holder.ivEdit.setVisibility(View.GONE);
            holder.ivArrow.setVisibility(View.VISIBLE);

            // In the arrow layout a row tap is reported through onItemEdited, not onItemSelected.
            holder.itemView.setOnClickListener(v -> onRowClick(item, v));
        }
    }

    private boolean onDragTouch(CategoryAdapter$ItemViewHolder holder, View v, MotionEvent event) {
        // Only ACTION_DOWN starts a drag. Returning false leaves the event unconsumed so other
        // touch handling still sees it.
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN && dragEnabled) {
            dragStarter.onStartDrag(holder);
        }
        return false;
    }

    private void onDeleteClick(PhraseListResult.ShowItemBean item, View v) {
        if (listener != null) listener.onItemDeleted(item);
    }

    private void onEditClick(PhraseListResult.ShowItemBean item, View v) {
        if (listener != null) listener.onItemSelected(item);
    }

    private void onEditRowClick(PhraseListResult.ShowItemBean item, View v) {
        if (listener != null) listener.onItemSelected(item);
    }

    private void onRowClick(PhraseListResult.ShowItemBean item, View v) {
        if (listener != null) listener.onItemEdited(item);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean onItemMove(int fromPos, int toPos) {
        // One swap per reported step. For example, with [A,B,C], onItemMove(0,1) gives [B,A,C].
        Collections.swap(items, fromPos, toPos);
        notifyItemMoved(fromPos, toPos);
        return true;
    }

    @Override
    public void onDragReleased() {
        if (listener != null) {
            // Report the new order as a comma-separated list of ids
            StringBuilder sb = new StringBuilder();
            for (PhraseListResult.ShowItemBean beanModel : items) {
                sb.append(beanModel.getId());
                sb.append(",");
            }
            // Drops the trailing comma. For example, ids 4, 7 and 9 give "4,7,9," and then
            // "4,7,9". This expects at least one item: with none, the end index is -1 and
            // substring throws.
            listener.onOrderChanged(sb.toString().substring(0, sb.length() - 1));
        }
    }

    public void setListener(CategoryActionListener listener) {
        this.listener = listener;
    }
}
