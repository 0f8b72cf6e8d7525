/*
 * Feeds a list of ContactGroup rows to a list view, choosing layout and holder from each group's
 * type: 0 is a checkable set of contacts, 1 and 2 are divider lines, and 3 is a merge-user button.
 * Selection lives in the ContactGroup objects themselves, so getCheckedContactIds, getCheckedCount
 * and setAllChecked read and write the same flags that the row check boxes toggle. User actions go
 * out through the OnContactActionListener given to the constructor, which may be null.
 */
package com.melverel.contactbackupv2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.Base.BaseListAdapter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.ThemeUtils;
import com.melverel.contactbackupv2.model.ContactGroup;
import com.melverel.contactbackupv2.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactMergeAdapter extends BaseListAdapter<ContactGroup> {

    private LayoutInflater inflater;
    private OnContactActionListener listener;

    @Override
    public int getViewTypeCount() {
        // Every ContactGroup type must lie in 0 to 3, because the list view sorts its recycled
        // views by the value getItemViewType returns.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        ContactGroup contactGroup = getItem(position);

        return contactGroup.getType();
    }

    @Override
    public int getLayoutId(int type) {
        int id;

        // Must map types the same way as createViewHolder so each holder finds its own views. Any
        // type other than 1, 2 or 3, including 0, gets the contact set layout.
        switch (type) {
            case 1:
                id = R.layout.layout_of_contact_merge_item_line;
                break;
            case 2:
                id = R.layout.layout_of_contact_merge_item_line_wide;
                break;
            case 3:
                id = R.layout.layout_of_contact_merge_item_user2;
                break;
            default:
                id = R.layout.layout_of_contact_merge_item_set;
        }

        return id;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int type) {

        BaseViewHolder holder;
        switch (type) {
            case 1:
                holder = new LineViewHolder(view);
                break;
            case 3:
                holder = new UserMergeViewHolder(view);
                break;
            case 2:
                holder = new WideLineViewHolder(view);
                break;
            default:
                holder = new ContactItemViewHolder(view);
        }
        return holder;
    }

    public ContactMergeAdapter(Context context, OnContactActionListener listener) {
        super(context);
        this.listener = listener;

        inflater = LayoutInflater.from(context);
    }

    /**
     * 获取所有选中组的联系人ID列表
     */
    public ArrayList<ArrayList<Long>> getCheckedContactIds() {
        ArrayList<ArrayList<Long>> checkedIds = new ArrayList<>();

        // Only type 0 groups carry a check box, so divider and merge-user rows are skipped even if
        // their checked flag is set. Each entry is whatever getContactIds returns for that group.
        for (ContactGroup contactGroup : list) {
            if (contactGroup.getType() == 0 && contactGroup.isChecked()) {
                checkedIds.add(contactGroup.getContactIds());
            }
        }

        return checkedIds;
    }

    public int getCheckedCount() {
        int count = 0;
        for (ContactGroup contactGroup : list) {
            if (contactGroup.getType() == 0 && contactGroup.isChecked()) {
                count++;
            }
        }

        return count;
    }

    public void setAllChecked(boolean checked) {

        // With an empty list nothing changes and no redraw is requested.
        if (getCount() > 0) {
            for (ContactGroup contactGroup : list) {
                if (contactGroup.getType() == 0) {
                    contactGroup.setChecked(checked);
                }
            }

            // Redraws so the visible check boxes pick up the new flags. Because bind sets each box
            // with its listener detached, this path does not call onSelectionChanged.
            notifyDataSetChanged();
        }

    }

    /**
     * Callbacks for a tapped contact, a change in the number of checked groups, and a tap on a
     * merge-user row with that group's contact ids.
     */
    public interface OnContactActionListener {
        void onContactClicked(ContactInfo info);

        void onSelectionChanged(int size);

        void onMergeUserClicked(ArrayList<Long> ids);

    }

    /**
     * Divider rows have no data to bind.
     */
    class LineViewHolder extends BaseViewHolder {
        public LineViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {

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

    class ContactItemViewHolder extends BaseViewHolder {

        @BindView(R.id.content_layout)
        LinearLayout contentLayout;
        @BindView(R.id.check_box)
        CheckBox checkBox;

        public ContactItemViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {
            final ContactGroup set = getItem(position);
            // A recycled row still holds the info views of the group it showed before, so they are
            // removed before one view is added per contact.
            contentLayout.removeAllViews();

            for (final ContactInfo info :
                    set.getContacts()) {
                View itemView = createInfoView(info);

                contentLayout.addView(itemView);
            }

            // Detaching the listener first keeps setChecked from firing the previous group's
            // listener and writing this state into that group.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(set.isChecked());
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                set.setChecked(isChecked);
                if (listener != null) {
                    // The count is recomputed over all groups on every toggle rather than adjusted
                    // by one.
                    listener.onSelectionChanged(getCheckedCount());
                }
            });
        }

        private View createInfoView(final ContactInfo info) {

            // Inflated with no parent, so layout attributes on the XML root are ignored until
            // addView gives the view its place.
            View view = inflater.inflate(R.layout.layout_of_contact_merge_item_info, null);

            View rootLayout = view.findViewById(R.id.root_layout);
            ImageView face = (ImageView) view.findViewById(R.id.item_face);
            TextView tvName = (TextView) view.findViewById(R.id.name);
            TextView tvPhone = (TextView) view.findViewById(R.id.phone_number);

            TextView rightMask = (TextView) view.findViewById(R.id.right_mask);

            face.setImageDrawable(ThemeUtils.getFaceDrawable(ContactMergeAdapter.this.context, true, info.getFace(), false, true));

            tvName.setText(info.getName());

            List<String> numbers = info.getPhoneNumbers();
            // Numbers are shown only when the list is non-empty and its first entry is non-empty;
            // otherwise the no-phone text appears. Spaces are stripped and at most two numbers are
            // shown, with an ellipsis marking more. For example, ["12 34", "56", "78"] gives "1234
            // 56…".
            if (numbers != null && numbers.size() > 0 && !TextUtils.isEmpty(numbers.get(0))) {
                StringBuilder builder = new StringBuilder();
                switch (numbers.size()) {
                    case 1:
                        builder.append(numbers.get(0).replace(" ", ""));
                        break;
                    case 2:
                        builder.append(numbers.get(0).replace(" ", "")).append(" ").append(numbers.get(1).replace(" ", ""));
                        break;
                    default:
                        builder.append(numbers.get(0).replace(" ", "")).append(" ").append(numbers.get(1).replace(" ", "")).append("…");
                }
                tvPhone.setText(builder.toString());
            } else {
                tvPhone.setText(ContactMergeAdapter.this.context.getString(R.string.contact_no_phone));
            }

            // Any mask state other than 0 shows the right mask.
            rightMask.setVisibility(info.getMaskState() == 0 ? View.GONE : View.VISIBLE);

            rootLayout.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onContactClicked(info);
                }
            });

            return view;
        }

    }

    class UserMergeViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_user_merge)
        TextView tvUserMerge;

        public UserMergeViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {
            final ContactGroup group = getItem(position);

            // The listener is replaced on every bind so that a recycled row reports its current
            // group's ids.
            tvUserMerge.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onMergeUserClicked(group.getContactIds());
                }
            });
        }

    }
}
