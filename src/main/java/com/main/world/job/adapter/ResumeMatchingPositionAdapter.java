/*
 * Lists the job positions picked for a resume, each row showing a job name and a delete icon.
 * Callers add and remove items directly, and every change refreshes the whole list. Tapping the
 * delete icon removes nothing by itself; it only reports the row position to the
 * DeleteClickListener.
 */
package com.main.world.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.main.world.job.bean.RecruitNewPositionJobModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class ResumeMatchingPositionAdapter extends RecyclerView.Adapter {

    private List<RecruitNewPositionJobModel.JobPositionModelItem> items = new ArrayList<>();

    private DeleteClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ResumeMatchingPositionAdapter$ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ResumeMatchingPositionAdapter$ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ResumeMatchingPositionAdapter$ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.resume_matching_position_recycleview, parent, false));
    }

    public RecruitNewPositionJobModel.JobPositionModelItem getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return (position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    public void addItem(RecruitNewPositionJobModel.JobPositionModelItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * id is a list index, not a job id; an index out of range throws from List.remove.
     */
    public RecruitNewPositionJobModel.JobPositionModelItem removeItem(int id) {
        RecruitNewPositionJobModel.JobPositionModelItem remove = items.remove(id);
        notifyDataSetChanged();
        return remove;
    }

    public void removeByJobId(String jobId) {
        // Removes every item whose job id equals jobId, so duplicates all go, and no match leaves
        // the list unchanged; getJobId must not return null, since equals is called on it.
        items.removeAll(Stream.of(items).filter(jobModelItem -> jobModelItem.getJobId().equals(jobId)).collect(Collectors.toList()));
        notifyDataSetChanged();
    }

    public void bindItem(ResumeMatchingPositionAdapter$ViewHolder holder, int position) {
        holder.tvPosition.setText(items.get(position).getJobName());
        // The lambda captures the position at bind time; it stays current because every add or
        // remove calls notifyDataSetChanged, which rebinds the rows with fresh positions.
        holder.ivDelete.setOnClickListener(v -> onDeleteClick(position, v));
    }

    private void onDeleteClick(int position, View v) {
        if (listener != null) {
            listener.onDeletelick(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnDeleteListener(DeleteClickListener listener) {
        this.listener = listener;
    }
}
