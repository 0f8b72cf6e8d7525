/*
 * Shows a fixed row of five entries, each a preview image with a name, and marks the selected one
 * with a different background. Tapping a preview changes the selection and redraws the old and new
 * tiles. It then notifies an optional OnViewClickListener with the position.
 */
package com.main.world.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.main.world.job.bean.ChooseModelBean;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseModelAdapter extends RecyclerView.Adapter {

    /**
     * Starts at 0, so the first entry is highlighted before any tap.
     */
    private int selectedPosition = 0;
    private List<ChooseModelBean.DataBean> dataList = new ArrayList<>();
    /**
     * modelNames and modelImages are parallel by index; the item count comes from modelNames, so
     * modelImages must be at least as long.
     */
    String[] modelNames = new String[]{"经典", "商务", "简约", "明亮", "柔和"};
    int[] modelImages = new int[]{
            R.mipmap.job_skin_jingdian,
            R.mipmap.job_skin_shangwu,
            R.mipmap.job_skin_jianyue,
            R.mipmap.job_skin_mingliang,
            R.mipmap.job_skin_rouhe};

    private Context context;

    public ChooseModelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ChooseModelAdapter$ViewHolder) holder, position);
    }

    public ChooseModelAdapter$ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ChooseModelAdapter$ViewHolder(this, LayoutInflater.from(context)
                .inflate(R.layout.adapter_choose_model, parent, false));
    }

    public void bindViewHolder(ChooseModelAdapter$ViewHolder holder, final int position) {
        holder.ivModel.setImageResource(modelImages[position]);
        holder.ivBg.setBackgroundResource(position == selectedPosition ? R.mipmap.job_avatar_choice : R.drawable.shape_choose_model_bg);
        // Only the preview image is clickable, not the whole tile.
        holder.ivModel.setOnClickListener(view -> onModelClicked(position, view));
        holder.tvModelName.setText(modelNames[position]);
    }

    private void onModelClicked(int position, View view) {
        setSelectedPosition(position);
        if (clickListener != null) {
            clickListener.onClick(view, position);
        }
    }

    @Override
    public int getItemCount() {
        return modelNames.length;
    }

    /**
     * Both the old and new positions are redrawn: moving from 0 to 3 rebinds rows 0 and 3, turning
     * row 0's background back to the plain shape and row 3's to the choice image.
     */
    public void setSelectedPosition(int position) {
        int preSelectedPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(preSelectedPosition);
        notifyItemChanged(selectedPosition);
    }

    /**
     * Optional; onModelClicked checks it for null, and the selection still changes without it.
     */
    private OnViewClickListener clickListener;

    public void setClickListener(OnViewClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
