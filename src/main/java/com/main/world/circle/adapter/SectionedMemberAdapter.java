package com.main.world.circle.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.main.common.view.circleimage.CircleImageView;
import com.main.common.view.pinnedlistview.PinnedSectionAdapter;
import com.main.world.circle.model.CircleMemberModel;
import com.main.world.circle.model.ContactGroupList;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Circle members in letter sections (as get_members returns them: letters + groups), each row
 * with a check box; the checked members are the list handed in by the choosing screen.
 */
public class SectionedMemberAdapter extends PinnedSectionAdapter {

    private final Activity activity;
    private final LayoutInflater inflater;
    private ArrayList<CircleMemberModel> checkedMembers;
    private final int groupType;
    private final ArrayList<String> letters = new ArrayList<>();
    private final Map<String, ArrayList<CircleMemberModel>> groups = new HashMap<>();
    private boolean hideCheckBox;
    private SectionedMemberListener listener;

    public SectionedMemberAdapter(Activity activity, ArrayList<CircleMemberModel> checkedMembers, int groupType) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.checkedMembers = checkedMembers != null ? checkedMembers : new ArrayList<>();
        this.groupType = groupType;
    }

    public void setHideCheckBox(boolean hideCheckBox) {
        this.hideCheckBox = hideCheckBox;
        notifyDataSetChanged();
    }

    public void setListener(SectionedMemberListener listener) {
        this.listener = listener;
    }

    /** Replaces the checked members. */
    public void setMembers(ArrayList<CircleMemberModel> members) {
        this.checkedMembers = members != null ? members : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Unchecks members chosen elsewhere: multi means object holds several (a collection),
     * else object is one member.
     */
    public void removeMember(boolean multi, Object object) {
        if (multi && object instanceof Collection) {
            checkedMembers.removeAll((Collection<?>) object);
        } else if (object instanceof CircleMemberModel) {
            checkedMembers.remove(object);
        }
        notifyDataSetChanged();
    }

    /** Appends a page of the member list; members of a letter already shown join its section. */
    public void addSections(ContactGroupList result) {
        if (result == null) {
            return;
        }
        for (String letter : result.letters) {
            ArrayList<CircleMemberModel> page = result.groups.get(letter);
            if (page == null) {
                continue;
            }
            ArrayList<CircleMemberModel> section = groups.get(letter);
            if (section == null) {
                section = new ArrayList<>();
                groups.put(letter, section);
                letters.add(letter);
            }
            section.addAll(page);
        }
        notifyDataSetChanged();
    }

    /** Flat list position of the section of the letter, -1 when no section has it. */
    public int findPosition(String letter) {
        int position = 0;
        for (String l : letters) {
            if (l.equalsIgnoreCase(letter)) {
                return position;
            }
            position += 1 + groups.get(l).size();
        }
        return -1;
    }

    public int getGroupType() {
        return groupType;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(letters.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return letters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(letters.get(groupPosition)).size();
    }

    @Override
    public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_circle_contact_header, parent, false);
        TextView header = (TextView) view.findViewById(R.id.tv_circle_contact_header);
        header.setText(letters.get(groupPosition).toUpperCase());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_of_choose_circle_member, parent, false);
        }
        CircleImageView avatar = (CircleImageView) convertView.findViewById(R.id.person_logo);
        TextView nameView = (TextView) convertView.findViewById(R.id.person_name);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.ckb_chose);

        final CircleMemberModel member = (CircleMemberModel) getChild(groupPosition, childPosition);
        ImageLoader.loadFaceDefault(activity, member.getPhone(), avatar);
        nameView.setText(TextUtils.isEmpty(member.getRemark()) ? member.getName() : member.getRemark());

        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(hideCheckBox ? View.GONE : View.VISIBLE);
        checkBox.setChecked(checkedMembers.contains(member));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (!checkedMembers.contains(member)) {
                    checkedMembers.add(member);
                }
            } else {
                checkedMembers.remove(member);
            }
            if (listener != null) {
                listener.onMemberChecked(buttonView, member, isChecked);
            }
        });
        return convertView;
    }
}
