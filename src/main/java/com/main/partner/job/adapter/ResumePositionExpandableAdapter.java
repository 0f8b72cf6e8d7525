/*
 * Shows resume groups as an expandable list of resumes and marks each resume whose isCheckable is
 * true with an icon. setGroups copies the caller's groups into the adapter's own list and redraws.
 * Every count and lookup then indexes that list by group and child position. Group rows show the
 * group name and an arrow turned 180 degrees while the group is expanded.
 */
package com.main.partner.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.partner.job.model.ResumeGroup;
import com.main.partner.job.model.ResumeModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class ResumePositionExpandableAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    /**
     * The adapter's own copy of the groups; setGroups only clears and refills it.
     */
    private ArrayList<ResumeGroup> groups = new ArrayList<>();
    private Context context;
    private boolean checkable;

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public ResumePositionExpandableAdapter(Context context) {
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
        GroupHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout params on the item layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_of_resume_position_group, null);
            holder = new GroupHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.group_name);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.ic_ab_down);
            convertView.setTag(holder);

        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        ResumeGroup resumeGroup = (ResumeGroup) getGroup(groupPosition);
        holder.nameText.setText(resumeGroup.getGroupName());
        holder.arrowIcon.setVisibility(View.VISIBLE);
        // The rotation is set in both branches so a recycled row never keeps another group's
        // arrow: 180 degrees when expanded, 0 when collapsed.
        if (isExpanded) {
            holder.arrowIcon.setScaleType(ImageView.ScaleType.CENTER);
            holder.arrowIcon.setRotation(180);
        } else {
            holder.arrowIcon.setScaleType(ImageView.ScaleType.CENTER);
            holder.arrowIcon.setRotation(0);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder(this);
            // Inflated without a parent, the same as the group rows.
            convertView = inflater.inflate(R.layout.item_of_resume_position, null);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.resume_pos_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.resume_pos_name_tv);
            convertView.setTag(holder);

        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        ResumeModel resumeModel = (ResumeModel) getChild(groupPosition, childPosition);
        // Visibility is set on every bind, so a recycled row never keeps the icon of a resume it
        // showed before.
        holder.iconImage.setVisibility(resumeModel.isCheckable() ? View.VISIBLE : View.GONE);
        holder.nameText.setText(resumeModel.getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets every child row take clicks.
        return true;
    }
}
