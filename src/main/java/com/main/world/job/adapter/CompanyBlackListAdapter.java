/*
 * Shows a RecyclerView of blacklisted companies, with a tap and a long-press callback on each row.
 * Pages are appended from outside and entries can be removed by gid. An empty list is shown as one
 * placeholder row with a fixed message, and the caller controls whether that message is visible.
 * View type 1 marks the placeholder and 2 marks a company row; getItemViewType, onCreateViewHolder
 * and onBindViewHolder must use the same numbers.
 */
package com.main.world.job.adapter;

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

import com.main.world.job.bean.BlackListCompanyModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyBlackListAdapter extends RecyclerView.Adapter {

    /**
     * Whether the empty-state message shows. It is set through appendCompanies and
     * setEmptyTextVisible, and by removeCompany when the last entry goes.
     */
    private boolean emptyTextVisible;
    private List<BlackListCompanyModel.DataBean.ListBean> blackList = new ArrayList<>();
    Context context;
    BlackListClickListener clickListener;

    public CompanyBlackListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Adds entries at the end and redraws all rows; a null list only updates the empty-text flag.
     */
    public void appendCompanies(List<BlackListCompanyModel.DataBean.ListBean> list, boolean emptyTextVisible) {
        this.emptyTextVisible = emptyTextVisible;
        if (list != null) {
            blackList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setEmptyTextVisible(boolean visible) {
        this.emptyTextVisible = visible;
        this.notifyDataSetChanged();
    }

    /**
     * Removes only the first entry with this gid; no match leaves the list and the view unchanged.
     */
    public void removeCompany(int gid) {
        if (blackList != null) {
            for (BlackListCompanyModel.DataBean.ListBean item : blackList) {
                if (item.getGid() == gid) {
                    // The break right after removing is required, because continuing the for-each
                    // loop over the changed list can throw ConcurrentModificationException.
                    blackList.remove(item);
                    // Removing the last entry turns the empty-state text on, so the placeholder
                    // row shows its message.
                    if(blackList.isEmpty())
                       setEmptyTextVisible(true);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public int getCompanyCount() {
        if (blackList != null) {
            return blackList.size();
        }
        return 0;
    }

    /**
     * Does not notify the view; the next appendCompanies call redraws.
     */
    public void clearCompanies() {
        blackList.clear();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.job_empty_layout, parent, false);
                return new EmptyViewHolder(view);
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_company_black_list, parent, false);
                return new ViewHolder(view);
        }
        return new ViewHolder(null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                EmptyViewHolder empty = (EmptyViewHolder) holder;
                empty.textView.setVisibility(emptyTextVisible ? View.VISIBLE : View.GONE);
                empty.textView.setText("暂无黑名单企业");
                break;
            case 2:
                ViewHolder viewHolder = (ViewHolder) holder;
                // Position indexes the list directly, since type 2 is only returned when the list
                // has entries.
                BlackListCompanyModel.DataBean.ListBean bean = blackList.get(position);
                ImageLoader.loadFaceRounded(context, bean.getGroup_face(), viewHolder.ivHead, 2);
                viewHolder.tvName.setText(bean.getGroup_name());
                // The listener receives the bean and position captured at this bind.
                viewHolder.itemView.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onClick(bean, position);
                    }
                });
                viewHolder.itemView.setOnLongClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onLongClick(bean, position);
                    }
                    // Returning true consumes the long press, so the click handler does not
                    // also fire on release.
                    return true;
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on the position.
        return blackList.size() == 0 ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, the placeholder.
        return blackList.size() == 0 ? 1 : blackList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView textView;

        public EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public void setClickListener(BlackListClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
