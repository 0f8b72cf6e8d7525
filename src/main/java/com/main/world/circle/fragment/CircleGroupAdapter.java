/*
 * Binds a mixed list of Category2 rows: type 0 rows show a group's name and member count, and type
 * 1 rows show one member's avatar, name and time. In edit mode some member rows get a checkbox
 * whose MemberCheckedListener edits selectedMembers and reports the set to handler. Tapping a
 * qualifying group's count asks the fragment for that group's menu.
 */
package com.main.world.circle.fragment;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.main.common.view.circleimage.CircleImageView;
import com.main.world.circle.adapter.OnMemberChoseListener;
import com.main.world.circle.model.Category2;
import com.main.world.circle.model.CircleMemberModel;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.message.chat.TimeUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.ListBaseAdapter;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

// 成员列表
public class CircleGroupAdapter extends ListBaseAdapter<Category2> {
    /**
     * Receives selectedMembers from MemberCheckedListener after each checkbox change; while it is
     * null, changes go unreported.
     */
    OnMemberChoseListener handler;
    /**
     * MemberCheckedListener changes this set directly; it is emptied whenever edit mode is
     * switched off.
     */
    public HashSet<CircleMemberModel> selectedMembers = new HashSet<>();
    final CircleGroupFragment fragment;
    private boolean showCheckbox;
    boolean editMode = false;
    private LayoutInflater inflater;

    public CircleGroupAdapter(CircleGroupFragment circleGroupFragment, Activity activity) {
        super(activity);
        fragment = circleGroupFragment;
        inflater = LayoutInflater.from(activity);
    }

    public void setShowCheckbox(boolean z) {
        showCheckbox = z;
    }

    /**
     * Concatenates the uid of each selected member in HashSet iteration order, which is
     * unspecified, then drops the final character if the result is non-empty.
     */
    public String getSelectedNames() {
        Iterator<CircleMemberModel> it = selectedMembers.iterator();
        StringBuilder sb = new StringBuilder();
        while (it.hasNext()) {
            sb.append(it.next().getUid());
            sb.append("");
        }
        int length = sb.length();
        if (length > 0) {
            length--;
            return sb.substring(0, length);
        }
        return sb.toString();
    }

    /**
     * Either way the list is redrawn, so every checkbox is shown or hidden to match the new mode.
     */
    public void setEditMode(boolean z) {
        editMode = z;
        if (!editMode) {
            selectedMembers.clear();
        }
        notifyDataSetChanged();
    }

    public String getDefaultGroupName() {
        return "";
    }

    /**
     * Category2.getType() must return 0 or 1, the only types getView inflates layouts for.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int i) {
        return items.get(i).getType();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CircleGroupViewHolder circleGroupViewHolder;
        int itemViewType = getItemViewType(i);
        // ListView reuses a view only for a row of the same type, so a recycled view's tag always
        // holds a holder filled for this layout.
        if (view == null) {
            circleGroupViewHolder = new CircleGroupViewHolder(this);
            if (itemViewType == 0) {
                view = inflater.inflate(R.layout.item_of_circle_group, viewGroup, false);
                circleGroupViewHolder.groupNameView = (TextView) view.findViewById(R.id.group_name);
                circleGroupViewHolder.memberCountView = (TextView) view.findViewById(R.id.group_memeber_counts);
                circleGroupViewHolder.checkBox = (CheckBox) view.findViewById(R.id.cbk_circle);
            } else if (itemViewType == 1) {
                view = inflater.inflate(R.layout.item_of_circle_member, viewGroup, false);
                circleGroupViewHolder.avatar = (CircleImageView) view.findViewById(R.id.person_logo);
                circleGroupViewHolder.nameView = (TextView) view.findViewById(R.id.person_name);
                circleGroupViewHolder.postTimeView = (TextView) view.findViewById(R.id.person_post_time);
                circleGroupViewHolder.checkBox = (CheckBox) view.findViewById(R.id.cbk_circle);
                circleGroupViewHolder.checkBox.setVisibility(View.GONE);
            }
            view.setTag(circleGroupViewHolder);
        } else {
            circleGroupViewHolder = (CircleGroupViewHolder) view.getTag();
        }
        final Category2 category = getItems().get(i);
        if (itemViewType == 0) {
            circleGroupViewHolder.groupNameView.setText(category.getName());
            circleGroupViewHolder.memberCountView.setText(String.valueOf(category.getCount()));
            // A cateId of zero or less, or showCheckbox off, gives a plain count; otherwise the
            // count gets the selector background and opens the group menu when tapped.
            if (category.getCateId() <= 0 || !showCheckbox) {
                // setBackground exists only from API 16 on.
                if (Build.VERSION.SDK_INT < 16) {
                    circleGroupViewHolder.memberCountView.setBackgroundDrawable(null);
                } else {
                    circleGroupViewHolder.memberCountView.setBackground(null);
                }
            } else {
                circleGroupViewHolder.memberCountView.setBackgroundResource(R.drawable.circle_member_list_selector);
                circleGroupViewHolder.memberCountView.setOnClickListener(view1 -> onGroupClick(category, view1));
            }
        } else if (itemViewType == 1) {
            final CircleMemberModel categoryInfo = category.getCategoryInfo();
            // Checkboxes appear only in edit mode, on the current user's row or on a member with a
            // non-empty position. The listener is set before setChecked, so restoring the state
            // may fire it and notify handler with an unchanged set.
            if (editMode && (categoryInfo.getUid().equals(fragment.currentUserId) || !"".equals(categoryInfo.getPosition()))) {
                circleGroupViewHolder.checkBox.setOnCheckedChangeListener(new MemberCheckedListener(this, categoryInfo));
                circleGroupViewHolder.checkBox.setVisibility(View.VISIBLE);
                circleGroupViewHolder.checkBox.setChecked(selectedMembers.contains(categoryInfo));
            } else {
                circleGroupViewHolder.checkBox.setVisibility(View.GONE);
                // Dropping the listener stops a recycled row that was bound to another member from
                // altering the selection.
                circleGroupViewHolder.checkBox.setOnCheckedChangeListener(null);
            }
            ImageLoader.loadRounded(activity, categoryInfo.getPhone(), circleGroupViewHolder.avatar, R.drawable.face_default, 5);
            circleGroupViewHolder.nameView.setText(TextUtils.isEmpty(categoryInfo.getRemark()) ? categoryInfo.getName() : categoryInfo.getRemark());
            // getAvatar() is read as seconds and scaled to milliseconds, so "90" gives 90000. A
            // result of zero or less shows no time, and a non-numeric string makes parseLong
            // throw.
            long j = Long.parseLong(categoryInfo.getAvatar()) * 1000L;
            if (j > 0) {
                circleGroupViewHolder.postTimeView.setText(TimeUtils.formatDate(new Date(j), ""));
            } else {
                circleGroupViewHolder.postTimeView.setText("");
            }
        }
        return view;
    }

    private void onGroupClick(Category2 category2, View view) {
        fragment.showItemMenu(category2);
    }

    public void setHandler(OnMemberChoseListener listener) {
        handler = listener;
    }
}
