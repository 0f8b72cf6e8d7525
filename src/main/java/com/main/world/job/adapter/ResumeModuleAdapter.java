/*
 * Presents a fixed list of resume sections for the user to tick, and keeps each tick in the
 * section's own selected field rather than in the adapter. Each tap toggles one section and
 * notifies the SelectChangeListener. The getters read the ticked sections back, either as objects
 * or as a JSONArray of their keys, in the order the constructor adds them. clearSelection and
 * setAllSelected change every section at once and refresh the list.
 */
package com.main.world.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 简历模块选择列表
 */

public class ResumeModuleAdapter extends RecyclerView.Adapter {

    private SelectChangeListener listener;

    /**
     * The order of this list fixes both the row order and the order of both selection getters.
     */
    private List<ResumeSection> modules = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ResumeModuleAdapter$ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ResumeModuleAdapter() {
        // 此处存储整个可选模块
        modules.add(ResumeSection.PERSONAL_INFO);
        modules.add(ResumeSection.WORK_EXP);
        modules.add(ResumeSection.PROJECT_EXP);
        modules.add(ResumeSection.EDU_EXP);
        modules.add(ResumeSection.TRAIN_EXP);
        modules.add(ResumeSection.PROFESSION_BOOKS);
        modules.add(ResumeSection.SPECIAL_SKILL);
        modules.add(ResumeSection.FAMILY_BACKGROUD);
        modules.add(ResumeSection.SOCIAL_INFO);
        modules.add(ResumeSection.INCOME_CONTROL);
        modules.add(ResumeSection.WORK_HONOR);
    }

    @NonNull
    public ResumeModuleAdapter$ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resume_select_module_layout, parent, false);
        return new ResumeModuleAdapter$ViewHolder(view);
    }

    public void bindItem(@NonNull ResumeModuleAdapter$ViewHolder holder, int position) {
        holder.tvContent.setText(modules.get(position).getTitleResId());
        // Check state is read from the section, so a recycled holder shows the right mark.
        holder.ivCheck.setSelected(modules.get(position).selected);

        holder.itemView.setOnClickListener(view -> {
            // The view and the model are both flipped from the same old value, so they end up
            // equal. Capturing position at bind time holds because the list never changes size.
            holder.ivCheck.setSelected(!modules.get(position).selected);
            modules.get(position).setSelected(!modules.get(position).selected);

            if (listener != null) {
                listener.onSelectChange();
            }
        });
    }

    /**
     * Builds a new list on each call; it is empty when nothing is ticked.
     */
    public List<ResumeSection> getSelectedModules() {
        List<ResumeSection> filterModules = new ArrayList<>();
        for (ResumeSection module : modules) {
            if (module.selected) {
                filterModules.add(module);
            }
        }
        return filterModules;
    }

    public JSONArray getSelectedJsonArray() {
        JSONArray array = new JSONArray();
        for (ResumeSection module : modules) {
            if (module.selected) {
                // Only the keys go into the array; for example, ticking the first and third
                // sections gives a two-element array of their keys in that order.
                array.put(module.getKey());
            }
        }
        return array;
    }

    /**
     * 取消所有模块的选中状态
     */
    public void clearSelection() {
        for (ResumeSection module : modules) {
            module.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets every section to the given state; clearSelection does the same as
     * setAllSelected(false).
     */
    public void setAllSelected(final boolean selected) {
        for (ResumeSection module : modules) {
            module.setSelected(selected);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    public void setOnSelectChangeListener(SelectChangeListener listener) {
        this.listener = listener;
    }
}
