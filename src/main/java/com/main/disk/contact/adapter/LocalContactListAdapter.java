/*
 * Lists contact groups in a RecyclerView in one of two modes. `MODE_NORMAL` (0) shows a count
 * column, opens a group on tap and reports a long press as a delete through
 * `ContactGroupActionListener`. Any other mode shows a checkbox instead, and a tap or check change
 * updates the group's pinned flag and reports through `ContactGroupCheckListener`. Callers fill
 * the list through `getGroups()`, which returns the adapter's own list, and optional `selectedIds`
 * pre-check matching rows.
 */
package com.main.disk.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.TintUtils;
import com.main.disk.contact.model.ContactGroupModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class LocalContactListAdapter extends RecyclerView.Adapter {

    /**
     * Any other mode value passed to the constructor counts as selection mode.
     */
    private final static int MODE_NORMAL = 0;

    private final int mode;
    private Context context;
    /**
     * Mutated by callers through `getGroups()`, so they must notify the adapter after changing it.
     */
    private List<ContactGroupModel> groups = new ArrayList<>();
    private ContactGroupActionListener clickListener;
    /**
     * Group ids are compared as strings, so a group whose `getId()` is 7 matches an entry "7".
     */
    private ArrayList<String> selectedIds;
    private ContactGroupCheckListener checkListener;


    public LocalContactListAdapter(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    public List<ContactGroupModel> getGroups() {
        return groups;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createGroupHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindGroup((LocalContactViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return (groups == null) ? 0 : groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @NonNull
    public LocalContactViewHolder createGroupHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact_group_layout, parent, false);
        return new LocalContactViewHolder(this, view);
    }

    public void bindGroup(@NonNull LocalContactViewHolder holder, int position) {
        ContactGroupModel h = groups.get(position);
        // A null entry in the list hides its row instead of binding it.
        if (h == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        holder.face.setImageDrawable(TintUtils.createAvatar(context, true, h.getFirstLetter(), false, false));
        holder.nameView.setText(h.getName());
        // The count column shows the value of `getGroupId()` as text.
        holder.countView.setText(String.valueOf("" + h.getGroupId()));
        // The previous row's listener is cleared before the checkbox is set for this recycled view.
        holder.checkItem.setOnCheckedChangeListener(null);
        // The checkbox starts from the model's pinned flag before the new listener is attached, so
        // this call reports nothing.
        holder.checkItem.setChecked(h.isPinned());
        holder.itemView.setOnClickListener((v) -> onGroupClicked(position, h, holder, v));
        holder.itemView.setOnLongClickListener((v) -> onGroupLongClicked(position, h, v));
        holder.checkItem.setOnCheckedChangeListener((v, checked) -> onGroupChecked(h, v, checked));

        // The listener is already attached here, so pre-checking a row that was not pinned fires
        // `onGroupChecked`, which sets pinned and notifies `checkListener`.
        if (selectedIds != null && selectedIds.contains(String.valueOf(h.getId()))) {
            holder.checkItem.setChecked(true);
        }
        if (mode == MODE_NORMAL) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.checkItem.setVisibility(View.INVISIBLE);
        } else {
            holder.countView.setVisibility(View.INVISIBLE);
            holder.checkItem.setVisibility(View.VISIBLE);
        }

    }

    private void onGroupClicked(int position, ContactGroupModel h, LocalContactViewHolder holder, View v) {
        // Without a click listener, even normal mode falls through to toggling when a check
        // listener is set.
        if (clickListener != null && mode == MODE_NORMAL) {
            clickListener.onGroupOpen(position, h);

        } else if (checkListener != null) {
            boolean isChecked = holder.checkItem.isChecked();
            h.setPinned(!isChecked);
            holder.checkItem.setChecked(!isChecked);
            checkListener.onItemCheck(!isChecked, h);
        }
    }

    private boolean onGroupLongClicked(int position, ContactGroupModel h, View v) {
        if (clickListener != null && mode == MODE_NORMAL) {
            clickListener.onGroupDelete(position, h);
        }
        // Always consumes the long press, including in selection mode where nothing is reported.
        return true;
    }

    private void onGroupChecked(ContactGroupModel h, CompoundButton v, boolean checked) {
        // Keeps the model's pinned flag in step with the checkbox before the listener is told.
        h.setPinned(checked);
        if (checkListener != null) {
            checkListener.onItemCheck(checked, h);
        }
    }

    public void setClickListener(ContactGroupActionListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectedIds(ArrayList<String> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public void setCheckListener(ContactGroupCheckListener checkListener) {
        this.checkListener = checkListener;
    }
}
