/*
 * Draws one cell per sign-in day, numbered from 1, showing that day's reward. setData supplies the
 * rewards and how many days are already signed. Cells before that count use the signed styling and
 * the rest use the unsigned styling, in which every fifth day gets a different leaf icon.
 */
package com.main.world.equity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class SignInDayListAdapter extends RecyclerView.Adapter<SignInDayListAdapter.ViewHolder> {
    private Context context;

    /**
     * Its size sets the cell count. setData replaces this reference with the caller's list.
     */
    private List<Integer> rewards = new ArrayList<>();
    /**
     * Number of signed days: positions 0 to signedDays-1 are drawn as signed. For example, with 3
     * signed, days 1 to 3 appear signed.
     */
    private int signedDays;

    public SignInDayListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Integer> rewards, int signedDays) {
        this.rewards = rewards;
        this.signedDays = signedDays;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sign_in_day_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The day label is position + 1, and the reward gets a plus sign in front, so a reward of
        // 20 reads "+20".
        holder.tvDay.setText(String.format(context.getString(R.string.days), position + 1));
        holder.tvFengCount.setText(String.format("+%s", rewards.get(position)));

        // Each branch sets the background, the icon and every text colour, since a recycled cell
        // would otherwise keep the look of the day it last showed.
        if (position < signedDays) {
            holder.dayLayout.setBackgroundResource(R.drawable.shape_sign_in_day_select_bg);
            holder.tvDay.setTextColor(context.getResources().getColor(R.color.white));
            holder.ivIcon.setImageResource(R.drawable.sign_leaf_success);
            holder.tvFeng.setTextColor(context.getResources().getColor(R.color.color_white_70));
            holder.tvFengCount.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.dayLayout.setBackgroundResource(R.drawable.shape_sign_in_day_normal_bg);
            holder.tvDay.setTextColor(context.getResources().getColor(R.color.color_1A2734));
            //第5，10，15，20天，有叶子图标
            if ((position + 1) % 5 == 0) {
                holder.ivIcon.setImageResource(R.drawable.sign_leaf2);
            } else {
                holder.ivIcon.setImageResource(R.drawable.sign_leaf1);
            }

            holder.tvFeng.setTextColor(context.getResources().getColor(R.color.color_50_1A2734));
            holder.tvFengCount.setTextColor(context.getResources().getColor(R.color.color_F85927));
        }
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.day_layout)
        View dayLayout;

        @BindView(R.id.tv_day)
        TextView tvDay;

        @BindView(R.id.iv_icon)
        ImageView ivIcon;

        @BindView(R.id.tv_feng)
        TextView tvFeng;

        @BindView(R.id.tv_feng_count)
        TextView tvFengCount;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
