/*
 * Shows resume groups as an expandable list whose children are resumes, in one of two modes chosen
 * by setCheckable. In checkable mode each child shows a checkbox set from isCheckable; otherwise
 * the checkbox is hidden and the icon shows for resumes whose isCheckable is true. The first
 * group's tag can also turn the icon on for the resume whose id equals it. setGroups copies the
 * caller's list and redraws, but setCheckable does not redraw, so call it before setGroups or
 * refresh after it.
 */
package com.main.partner.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.partner.job.model.ResumeGroup;
import com.main.partner.job.model.ResumeModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class ResumePositionCheckAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    /**
     * The adapter's own copy of the groups; setGroups only clears and refills it, so the field
     * itself never changes.
     */
    private ArrayList<ResumeGroup> groups = new ArrayList<>();
    private Context context;

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    private boolean checkable;

    public ResumePositionCheckAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the caller's groups, so later edits to the caller's list are not seen here; an empty
     * list clears the view, and a null list throws from addAll.
     */
    public void setGroups(ArrayList<ResumeGroup> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's resume list, so getResumes must not return
        // null.
        return groups.get(groupPosition).getResumes().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getResumes().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so an id names a place in the list,
        // not a particular group or resume.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout params on the item layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_of_resume_position_group, null);
            holder = new GroupViewHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.group_name);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.ic_ab_down);
            convertView.setTag(holder);

        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The rotation is set in both branches so a recycled row never keeps another group's
        // arrow: 180 degrees when expanded, 0 when collapsed.
        holder.arrowIcon.setVisibility(View.VISIBLE);
        if (isExpanded) {
            holder.arrowIcon.setScaleType(ImageView.ScaleType.CENTER);
            holder.arrowIcon.setRotation(180);
        } else {
            holder.arrowIcon.setScaleType(ImageView.ScaleType.CENTER);
            holder.arrowIcon.setRotation(0);
        }
        ResumeGroup resumeGroup = (ResumeGroup) getGroup(groupPosition);
        holder.nameText.setText(resumeGroup.getGroupName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildCheckHolder holder;
        if (convertView == null) {
            holder = new ChildCheckHolder(this);
            convertView = inflater.inflate(R.layout.item_of_resume_position, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.resume_pos_chk);
            holder.nameText = (TextView) convertView.findViewById(R.id.resume_pos_name_tv);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.resume_pos_img);
            convertView.setTag(holder);

        } else {
            holder = (ChildCheckHolder) convertView.getTag();
        }
        final ResumeModel resumeModel = (ResumeModel) getChild(groupPosition, childPosition);
        // Both branches set checkbox and icon visibility, because recycled rows keep the state of
        // the child they showed before.
        if (checkable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.iconImage.setVisibility(View.GONE);
            holder.checkBox.setChecked(resumeModel.isCheckable());
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.iconImage.setVisibility(resumeModel.isCheckable() ? View.VISIBLE : View.GONE);
        }
        holder.nameText.setText(resumeModel.getName());
        // The first group's tag is checked after the mode-based visibility. If that group is null
        // the icon is hidden. If its tag is null nothing changes. If the tag equals this resume's
        // id the icon is shown, even next to the checkbox in checkable mode. Any other tag leaves
        // the icon as set above.
        if (groups == null || groups.get(0) == null) {
            holder.iconImage.setVisibility(View.GONE);
        } else if (groups.get(0).getTag() == null) {
        } else {
            // resumeModel.getId() must be non-null here or the comparison throws.
            if (resumeModel.getId().equals(groups.get(0).getTag())) {
                holder.iconImage.setVisibility(View.VISIBLE);
            }
        }
    return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
