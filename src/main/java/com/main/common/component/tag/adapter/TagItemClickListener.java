package com.main.common.component.tag.adapter;

import android.view.View;

import com.main.common.component.tag.model.TagViewModel;

/**
 * Click callback for tag rows; isAdd marks the special add-button row.
 */
public interface TagItemClickListener {


    /**
     * 点击 TRecyclerView里面的 item
     *
     * @param model    点击的item对应的 model
     * @param itemView item对应的 View
     * @param position item对应的position
     * @param isAdd    是否是 点击list里面第一个 含有 + 号的特定type 的item
     */
    void onItemClick(TagViewModel model, View itemView, int position, boolean isAdd);


}
