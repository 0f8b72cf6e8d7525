/*
 * Fills a RecyclerView with rows inflated from list_item_receive_member, each wrapped in a VH
 * whose four annotated views are bound by id. getItemCount is fixed at six and onBindViewHolder
 * sets nothing, so every row shows the layout unchanged.
 */
package com.main.disk.file.file.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.oblefen.androidclient.R;

public class ReceiveMemberAdapter extends RecyclerView.Adapter<ReceiveMemberAdapter.VH> {
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_receive_member, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 6;
    }

    /**
     * Its fields are filled by the matching ViewBinding class, and a missing id in the row layout
     * makes that lookup throw.
     */
    static class VH extends BaseRecycleViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_user_id)
        TextView tvUserId;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        public VH(View itemView) {
            super(itemView);
        }
    }
}
