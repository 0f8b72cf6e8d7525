/*
 * Shows a profile as a vertical list of sections, where each UserInfoSectionModel's sectionType
 * picks the row holder. getItemViewType returns that type, createHolder inflates the matching
 * layout, and bindHolder hands the section to the holder's bindData. The adapter keeps its own
 * copy of the section list, which setItems replaces.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.main.world.legend.model.UserInfoSectionModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class HomeUserInfoAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<UserInfoSectionModel> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder that createHolder returns is typed as a
        // NameViewHolder.
        bindHolder((NameViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HomeUserInfoAdapter(Context context, List<UserInfoSectionModel> items) {
        this.context = context;
        this.items = new ArrayList<>();
        // The list is copied, so later changes to the caller's list reach the adapter only through
        // setItems.
        this.items.addAll(items);
    }

    public NameViewHolder createHolder(ViewGroup parent, int type) {
        NameViewHolder holder;
        // Type 0 gets the resume holder, 1 the detail grid and 2 the hobby holder. Any other type,
        // negatives included, falls to EmptyUserInfoHolder with the discovery layout.
        switch (type) {
            case 0:
                holder = new UserResumeEntryHolder(context, LayoutInflater.from(context).inflate(R.layout.layout_home_user_info_resume, parent, false));
                break;
            case 1:
                holder = new UserInfoDetailGridHolder(context, LayoutInflater.from(context).inflate(R.layout.layout_home_user_info_detail, parent, false));
                break;
            case 2:
                holder = new UserInfoHobbyHolder(context, LayoutInflater.from(context).inflate(R.layout.layout_home_user_info_hobby, parent, false));
                break;
            default:
                holder = new EmptyUserInfoHolder(context, LayoutInflater.from(context).inflate(R.layout.layout_home_user_info_discovery, parent, false));
        }

        return holder;
    }

    public void bindHolder(NameViewHolder holder, int position) {
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).sectionType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Flips the expanded flag of the first section's header and rebinds only row 0. Only a type-0
     * section with a header is toggled, and an empty list throws from get(0).
     */
    public void toggleFirstItem() {
        UserInfoSectionModel sectionModel = items.get(0);
        if (sectionModel != null && sectionModel.header != null && sectionModel.sectionType == 0) {
            sectionModel.header.expanded = !sectionModel.header.expanded;
            notifyItemChanged(0);
        }
    }

    /**
     * Clears and copies, so the caller's list stays independent, then redraws every row.
     */
    public void setItems(List<UserInfoSectionModel> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
