package com.main.common.component.tag.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.main.common.component.tag.model.TagViewModel;

/**
 * Long-press callback; it receives the ViewHolder rather than the item view.
 */
public interface TagItemLongClickListener {


    /**
     * 长按 TRecyclerView里面的 item
     *
     * @param model    长按的item对应的 model
     * @param itemView item对应的 ViewHolder
     * @param position item对应的position
     * @param isAdd    是否是 点击list里面第一个 含有 + 号的特定type 的item
     */
    void onItemLongClick(TagViewModel model, RecyclerView.ViewHolder itemView, int position, boolean isAdd);


}
