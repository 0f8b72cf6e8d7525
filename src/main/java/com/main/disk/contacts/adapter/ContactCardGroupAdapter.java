/*
 * Shows contact card groups as a RecyclerView list, one row per group with an avatar, name, member
 * count and tag chips. setGroups replaces the whole list with a copy of the given entries and
 * redraws every row. onBindViewHolder then fills each row from its entry. Taps and long presses on
 * a row go to the listener set with setListener, if there is one, along with the row position and
 * its group.
 */
package com.main.disk.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.TintUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.disk.contacts.model.HomeCardGroupListModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录名片匣分组
 *
 */
public class ContactCardGroupAdapter extends RecyclerView.Adapter<ContactCardGroupAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The adapter's own copy of the groups; setGroups empties and refills it, so later changes to
     * the caller's list do not show here.
     */
    private List<HomeCardGroupListModel.DataBean.GroupBean> mList = new ArrayList<>();
    private GroupClickListener mGroupClickListener;

    public ContactCardGroupAdapter(Context context) {
        mContext = context;
    }

    /**
     * The given list must be non-null, because its entries are copied with addAll.
     */
    public void setGroups(List<HomeCardGroupListModel.DataBean.GroupBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_card_group_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HomeCardGroupListModel.DataBean.GroupBean model = mList.get(position);
        // The avatar is chosen in this order: a non-empty image address is loaded with
        // ImageLoader; otherwise a letter avatar is drawn from a non-empty group name; with
        // neither, the default group drawable is used.
        if (TextUtils.isEmpty(model.getImg())) {
            if (TextUtils.isEmpty(model.getGroup_name())) {
                holder.ivFace.setImageResource(R.drawable.contact_group);
            } else {
                holder.ivFace.setImageDrawable(TintUtils.createLetterAvatar(mContext, model.getGroup_name()));
            }
        } else {
            ImageLoader.loadFaceImage(mContext, model.getImg(), holder.ivFace);
        }

        holder.tvName.setText(model.getGroup_name());
        holder.tvCount.setText(String.valueOf(model.getNum()));

// 动态添加标签
        holder.llTag.removeAllViews();
        for (String tagText : model.getTag()) {
            RoundedButton tagView = (RoundedButton) LayoutInflater.from(mContext).inflate(R.layout.card_group_tag_view, holder.llTag, false);
            tagView.setText(tagText);
            holder.llTag.addView(tagView);
        }

        // 设置分割线可见性
        holder.divider.setVisibility(position + 1 == mList.size() ? View.GONE : View.VISIBLE);

        // Both listeners are set again on every bind, so a recycled row reports the group it
        // currently shows.
        holder.itemView.setOnClickListener(v -> handleClick(position, model, v));
        holder.itemView.setOnLongClickListener(v -> handleLongClick(position, model, v));

    }

    private void handleClick(int position, HomeCardGroupListModel.DataBean.GroupBean model, View v) {
        // A tap is forwarded only when a listener is set; otherwise it has no effect.
        if (mGroupClickListener != null) {
            mGroupClickListener.onClick(position, model);
        }

    }

    /**
     * Returns true, so the long press is consumed and the normal click handling does not
     * follow it.
     */
    private boolean handleLongClick(int position, HomeCardGroupListModel.DataBean.GroupBean model, View v) {
        if (mGroupClickListener != null) {
            mGroupClickListener.onGroupSelected(position, model);
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setListener(GroupClickListener listener) {
        this.mGroupClickListener = listener;
    }

    /**
     * The row views are bound by ButterKnife in the constructor, and the field names match those
     * that the binding class assigns.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_face)
        ImageView ivFace;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.ll_tag)
        LinearLayout llTag;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.root_layout)
        FrameLayout rootLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
