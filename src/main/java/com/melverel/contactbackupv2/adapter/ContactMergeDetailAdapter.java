/*
 * Shows a flat list of DetailItem rows, where type 0 is a section title, 2 and 3 are divider
 * lines, and any other type is a checkable option. Options share a group id; a required option
 * behaves like a radio button within its group, while other options toggle freely. Checked state
 * is kept in the DetailItem objects, and rows redraw from it.
 */
package com.melverel.contactbackupv2.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.Base.BaseListAdapter;
import com.oblefen.androidclient.R;
import com.melverel.contactbackupv2.model.DetailItem;

public class ContactMergeDetailAdapter extends BaseListAdapter<DetailItem> {

    @Override
    public int getViewTypeCount() {
        // Item types must stay within 0 to 3 for the list view's view recycling.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        DetailItem detailItem = getItem(position);

        return detailItem.getType();
    }

    @Override
    public int getLayoutId(int type) {
        int id;
        // Kept in step with createViewHolder. Type 1, and any type not listed, gets the option
        // layout.
        switch (type) {
            case 0:
                id = R.layout.layout_of_contact_merge_detail_item_title;
                break;
            case 2:
                id = R.layout.layout_of_contact_merge_detail_line_thin;
                break;
            case 3:
                id = R.layout.layout_of_contact_merge_item_line_wide;
                break;
            default:
                id = R.layout.layout_of_contact_merge_detail_item;
        }

        return id;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int type) {
        BaseViewHolder holder;

        switch (type) {
            case 0:
                holder = new TitleViewHolder(view);
                break;
            case 2:
                holder = new ThinLineViewHolder(view);
                break;
            case 3:
                holder = new WideLineViewHolder(view);
                break;
            default:
                holder = new ItemViewHolder(view);

        }

        return holder;
    }

    public ContactMergeDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Clears every item in the list that shares the group id, whatever its type.
     */
    private void uncheckGroup(int groupId) {
        for (DetailItem item :
                getList()) {
            if (item.getGroupId() == groupId) {
                item.setChecked(false);
            }
        }
    }


    class WideLineViewHolder extends BaseViewHolder {
        public WideLineViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {

        }
    }

    class ThinLineViewHolder extends BaseViewHolder {
        public ThinLineViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {

        }
    }

    class TitleViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;

        public TitleViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {
            DetailItem item = getItem(position);

            tvTitle.setText(item.getTitle());
        }
    }

    class ItemViewHolder extends BaseViewHolder {

        @BindView(R.id.item_layout)
        View contentLayout;
        @BindView(R.id.check_box)
        CheckBox checkBox;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public ItemViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {
            final DetailItem item = getItem(position);

            // The box state is read from the item on each bind, since the holder may have shown
            // another item before.
            checkBox.setChecked(item.isChecked());

            tvTitle.setText(item.getTitle());

            contentLayout.setOnClickListener(v -> {

                boolean checked = !item.isChecked();
                // Tapping an already checked required option does nothing, so a checked required
                // option stays checked.
                if (item.isRequired()) {
                    // 当前为必选项，设置为true，其他同一Group的改为false
                    if (!item.isChecked()) {
                        // Clearing the whole group first and then checking this item leaves it as
                        // the only checked item. The full redraw then updates the sibling check
                        // boxes on screen.
                        uncheckGroup(item.getGroupId());

                        item.setChecked(checked);
                        notifyDataSetChanged();
                    }

                } else {
                    // Optional items update only their own flag and box, with no redraw.
                    item.setChecked(checked);
                    checkBox.setChecked(checked);
                }
            });

        }
    }
}
