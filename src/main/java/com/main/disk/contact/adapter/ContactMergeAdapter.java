/*
 * Backs a contact-merge list of MergeGroup rows, where each row's getType value picks both its
 * layout and its view holder. Type 0 rows are candidate groups: their contacts are shown as
 * stacked contact views, with an optional check box. Types 3 and 4 are an action row and a success
 * row, and types 1 and 2 use other holders. Check state lives in each MergeGroup, so the counting
 * and collecting methods scan the whole data list. User actions go to the ContactSelectionListener
 * passed to the constructor, which may be null.
 */
package com.main.disk.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.TintUtils;
import com.main.disk.contact.model.ContactInfo;
import com.main.disk.contact.model.MergeGroup;
import com.main.disk.contact.activity.ContactMainActivity;
import com.main.disk.contacts.event.ContactsLoadEvent;
import com.main.partner.user.view.PatternClickableText;
import com.main.world.legend.component.ClickableTextView;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class ContactMergeAdapter extends MultiTypeListAdapter<MergeGroup> {

    /**
     * Whether candidate groups show check boxes. It is read during bindItem, so a change shows
     * only after rows are bound again; setSelectMode does not refresh the list itself.
     */
    private boolean selectMode;

    LayoutInflater inflater;
    /**
     * Receives all row actions; every handler checks it for null first.
     */
    ContactSelectionListener listener;

    public ContactMergeAdapter(Context context, ContactSelectionListener listener) {
        super(context);
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public int getItemViewType(int position) {
        // The group's type is used as the view type, so it must be one of 0 to 4, as declared by
        // getViewTypeCount.
        return getItem(position).getType();
    }

    @Override
    public ViewHolderBase createViewHolder(View itemView, int viewType) {
        // Types 1 to 4 map to their own holders; everything else, including the type 0 candidate
        // groups, goes to ContactItemViewHolder. Keep this in step with getLayoutResId.
        switch (viewType) {
            case 1:
                return new ContactMergeViewHolder(this, itemView);

            case 2:
                return new ContactMergeHeaderViewHolder(this, itemView);

            case 3:
                return new UserMergeViewHolder(this, itemView);
            case 4:
                return new SmartMergeSuccess(this, itemView);

            default:
                return new ContactItemViewHolder(this, itemView);
        }
    }

    /**
     * Collects the id lists of checked type 0 groups in list order and ignores checked rows of
     * other types. Example: three type 0 groups with the first and third checked give two id
     * lists.
     */
    public ArrayList<ArrayList<Long>> getSelectedGroups() {
        ArrayList<ArrayList<Long>> result = new ArrayList<>();
        for (MergeGroup group: data) {
            if (group.getType() == 0 && group.isChecked()) {
                result.add(group.getIds());
            }
        }

        return result;
    }

    public int getSelectedCount() {
        int count = 0;
        for (MergeGroup group: data) {
            if (group.getType() == 0 && group.isChecked()) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Counts type 0 groups whatever their check state; this is the highest value getSelectedCount
     * can reach.
     */
    public int getGroupCount() {
        int count = 0;
        for (MergeGroup group: data) {
            if (group.getType() == 0) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Sets the check state only on type 0 groups, then redraws once; an empty list skips the
     * redraw.
     */
    public void selectAllGroups(boolean select) {
        if (getCount() > 0) {
            for (MergeGroup group: data) {
                if (group.getType() == 0) {
                    group.setChecked(select);
                }
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.layout_of_contact_merge_item_line;

            case 2:
                return R.layout.layout_of_contact_merge_item_line_wide_gray;

            case 3:
                return R.layout.layout_of_contact_merge_item_user2;

            case 4:
                return R.layout.layout_of_contact_smart_merge_success;

            default:
                return R.layout.layout_of_contact_merge_item_set;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Five view types, for type values 0 to 4.
        return 5;
    }

    /**
     * Action row: merge passes the group's ids to onIdsSelected, and delete passes them to
     * onIdsUnselected.
     */
    static class UserMergeViewHolder extends ViewHolderBase {
        final ContactMergeAdapter adapter;

        @BindView(R.id.tv_user_merge)
        TextView tvUserMerge;

        @BindView(R.id.tv_user_delete)
        TextView tvUserDelete;

        public UserMergeViewHolder(ContactMergeAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
        }

        @Override
        public void bindItem(int position) {
            // Listeners are set again on each bind so that a reused row acts on the group now at
            // this position.
            MergeGroup group = adapter.getItem(position);
            tvUserMerge.setOnClickListener((view) -> onMergeClicked(group, view));
            tvUserDelete.setOnClickListener((view) -> onDeleteClicked(group, view));
        }

        private void onMergeClicked(MergeGroup group, View view) {
            if (adapter.listener != null) {
                adapter.listener.onIdsSelected(group.getIds());
            }
        }

        private void onDeleteClicked(MergeGroup group, View view) {
            if (adapter.listener != null) {
                adapter.listener.onIdsUnselected(group.getIds());
            }
        }
    }

    static class ContactItemViewHolder extends ViewHolderBase {
        final ContactMergeAdapter adapter;

        @BindView(R.id.content_layout)
        LinearLayout contentLayout;

        @BindView(R.id.check_box)
        CheckBox checkBox;

        public ContactItemViewHolder(ContactMergeAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
        }

        @Override
        public void bindItem(int position) {
            MergeGroup group = adapter.getItem(position);
            // A reused row still holds the previous group's contact views, so they are removed
            // before one view per contact is added.
            contentLayout.removeAllViews();
            for (ContactInfo info: group.getContacts()) {
                View view = createContactView(info);
                contentLayout.addView(view);
            }

            if (adapter.isSelectMode()) {
                checkBox.setVisibility(View.VISIBLE);
                // The listener is detached before setChecked so that restoring the stored state
                // does not run onCheckChanged. Otherwise it would report a change the user did not
                // make, possibly into the group that last used this row.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(group.isChecked());
                checkBox.setOnCheckedChangeListener((view, isChecked) -> onCheckChanged(group, view, isChecked));
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }

        private void onCheckChanged(MergeGroup group, CompoundButton view, boolean isChecked) {
            // The choice is stored in the group, then the listener gets the new total of checked
            // type 0 groups, recounted over all data.
            group.setChecked(isChecked);
            if (adapter.listener != null) {
                adapter.listener.onPositionSelected(adapter.getSelectedCount());
            }
        }

        private View createContactView(ContactInfo info) {
            // Inflated without a parent; the view gets its layout params when it is added to
            // contentLayout.
            View view = adapter.inflater.inflate(R.layout.layout_of_contact_merge_item_info, null);
            View root = view.findViewById(R.id.root_layout);
            ImageView itemFace = (ImageView) view.findViewById(R.id.item_face);
            TextView itemName = (TextView) view.findViewById(R.id.name);
            TextView itemPhone = (TextView) view.findViewById(R.id.phone_number);
            TextView tag = (TextView) view.findViewById(R.id.right_mask);

            itemFace.setImageDrawable(TintUtils.createAvatar(adapter.context, true, info.getNameFirstChar(), false, false));
            itemName.setText(info.getShowName());

            List<String> phones = info.getPhoneNumber();
            // Shows the no-phone text when the list is null or empty or when its first number is
            // empty.
            if (phones == null || phones.size() <= 0 || TextUtils.isEmpty(phones.get(0))) {
                itemPhone.setText(adapter.context.getString(R.string.contact_no_phone));
            } else {
                StringBuilder sb = new StringBuilder();
                // Numbers are joined with newlines after spaces are removed; for example, "138
                // 0000" and "139 1111" show as "1380000" and "1391111" on two lines.
                for (int i = 0; i < phones.size(); i++) {
                    String phone = phones.get(i).replace(" ", "");
                    sb.append(phone);
                    if (i < phones.size() - 1) {
                        sb.append("\n");
                    }
                }
                itemPhone.setText(sb.toString());
            }

            // The right-side tag shows for any nonzero getRightType.
            tag.setVisibility(info.getRightType() == 0 ? View.GONE : View.VISIBLE);
            // Tapping a contact view reports that ContactInfo to the listener.
            root.setOnClickListener((v) -> onContactClicked(info, v));
            return view;
        }

        private void onContactClicked(ContactInfo info, View view) {
            if (adapter.listener != null) {
                adapter.listener.onContactSelected(info);
            }
        }
    }

     /**
      * Success row: the tips text is always made visible, and the message text gets a clickable
      * phrase that starts a sync.
      */
     static class SmartMergeSuccess extends ViewHolderBase {
        final ContactMergeAdapter adapter;

        @BindView(R.id.tv_merge_success)
        ClickableTextView tvMergeSuccess;

        @BindView(R.id.tv_merge_success_tips)
        TextView tvMergeSuccessTips;

         public SmartMergeSuccess(ContactMergeAdapter adapter, View itemView) {
             super(itemView);
             this.adapter = adapter;
         }

         @Override
         public void bindItem(int position) {
             tvMergeSuccessTips.setVisibility(View.VISIBLE);
             tvMergeSuccess.setText(new PatternClickableText(adapter.context.getString(R.string.contact_smart_merger_success),
                     (v) -> onSyncClicked(v), adapter.context.getString(R.string.contact_smart_merger_immediate_sync)));
         }

         /**
          * Posts a ContactsLoadEvent, then opens ContactMainActivity with the flag set to true;
          * the click argument is not used.
          */
         private void onSyncClicked(Integer v) {
            ContactsLoadEvent.post();
            ContactMainActivity.launch(adapter.context, true);
         }
    }
}
