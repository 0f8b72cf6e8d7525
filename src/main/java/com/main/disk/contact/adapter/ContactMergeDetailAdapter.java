/*
 * Lists ContactListItem rows for merge details and picks each row's layout and holder by the
 * item's subtype. Title rows show text only. Item rows show a check box whose behaviour depends on
 * isSelectable: selectable items act as a single choice among items of the same type, while other
 * items toggle freely. The single-choice rule is kept by calling clearGroupSelection before a new
 * item is checked.
 */
package com.main.disk.contact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.disk.contact.model.ContactListItem;
import com.oblefen.androidclient.R;

public class ContactMergeDetailAdapter extends MultiTypeListAdapter<ContactListItem> {

    public ContactMergeDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from getSubType, while single-choice grouping uses getType; these
        // are separate values.
        return getItem(position).getSubType();
    }

    @Override
    public ViewHolderBase createViewHolder(View itemView, int viewType) {
        // Subtype 1, and any value other than 0, 2 and 3, gets ItemViewHolder; this mapping must
        // match getLayoutResId case by case.
        switch (viewType) {
            case 0:
                return new TitleViewHolder(this, itemView);

            case 2:
                return new ContactMergeDetailViewHolder(this, itemView);

            case 3:
                return new ContactMergeDetailHeaderViewHolder(this, itemView);

            default:
                return new ItemViewHolder(this, itemView);
        }
    }

    // only one item of the same type may stay checked
    final void clearGroupSelection(int type) {
        // Unchecks every item in the data whose type equals the given one, whatever its subtype.
        // It does not refresh the list, so the caller must notify.
        for (ContactListItem item: getData()) {
            if (item.getType() == type) {
                item.setChecked(false);
            }
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.layout_of_contact_merge_detail_item_title;

            case 2:
                return R.layout.layout_of_contact_merge_detail_line_thin;

            case 3:
                return R.layout.layout_of_contact_merge_item_line_wide;

            default:
                return R.layout.layout_of_contact_merge_detail_item;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Four view types, for subtype values 0 to 3.
        return 4;
    }

    static class ItemViewHolder extends ViewHolderBase {
        final ContactMergeDetailAdapter adapter;

        @BindView(R.id.item_layout)
        View contentLayout;

        @BindView(R.id.check_box)
        CheckBox checkBox;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        public ItemViewHolder(ContactMergeDetailAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
        }

        @Override
        public void bindItem(int position) {
            ContactListItem item = adapter.getItem(position);
            // Check state is restored from the model on each bind, since the row view may be
            // reused for another item.
            checkBox.setChecked(item.isChecked());
            tvTitle.setText(item.getText());
            contentLayout.setOnClickListener((view) -> onRowClicked(item, view));
        }

        private void onRowClicked(ContactListItem item, View view) {
            // Selectable items act like radio buttons: a click on an already checked item changes
            // nothing, and a click on an unchecked one clears its type group, checks it and
            // redraws the whole list so the other rows drop their marks. A non-selectable item
            // flips its own state and its check box directly, without a list refresh. Example: if
            // A and B are both type 1 and A is checked, clicking B leaves only B checked.
            boolean isChecked = !item.isChecked();
            if (item.isSelectable()) {
                if (!item.isChecked()) {
                    adapter.clearGroupSelection(item.getType());
                    item.setChecked(isChecked);
                    adapter.notifyDataSetChanged();
                }
            } else {
                item.setChecked(isChecked);
                checkBox.setChecked(isChecked);
            }
        }
    }

    static class TitleViewHolder extends ViewHolderBase {
        final ContactMergeDetailAdapter adapter;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        public TitleViewHolder(ContactMergeDetailAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
        }

        @Override
        public void bindItem(int position) {
            // Title rows show only the item's text and take no clicks.
            ContactListItem item = adapter.getItem(position);
            tvTitle.setText(item.getText());
        }
    }
}
