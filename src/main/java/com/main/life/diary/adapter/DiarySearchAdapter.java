/*
 * Lists DiaryItem search results, each bound by a DiarySearchViewHolder. The holder reads the
 * keyword to highlight, the tag list to mark as checked and the listener straight from this
 * adapter's fields.
 */
package com.main.life.diary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.main.common.component.tag.model.TagViewList;
import com.main.life.lifetime.model.DiaryItem;
import com.oblefen.androidclient.R;

public class DiarySearchAdapter extends BaseRecyclerAdapter<DiaryItem> {

    String keyword;
    TagSelectListener itemClickListener;
    TagViewList tagViewList;

    public DiarySearchAdapter(Context context, String keyword, TagViewList tagViewList, TagSelectListener listener) {
        super(context);
        this.keyword = keyword;
        this.itemClickListener = listener;
        this.tagViewList = tagViewList;
    }

    /**
     * Only stores the value, so rows already shown pick it up on their next bind.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTagViewList(TagViewList tagViewList) {
        this.tagViewList = tagViewList;
    }

    @Override
    public int getItemViewType(int position) {

        // With a header enabled, any position at or past the data list's size reports type 3, and
        // positions inside the list report 2.
        if (hasHeader && position >= items.size()) {
            return 3;
        }

        return 2;
    }

    @Override
    public BaseRecyclerAdapter$BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        return new DiarySearchViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_of_diary_search, parent, false));
    }

    @Override
    protected BaseRecyclerAdapter$BaseViewHolder createEmptyViewHolder(ViewGroup parent) {
        return null;
    }


}
