/*
 * Diary list adapter over DiaryModel items that picks each row's type from the model's
 * getPosition() value, with the last position used as the header when one is set. It reports
 * clicks to an OnDiarySelectedListener and supplies the holder for the empty placeholder.
 */
package com.main.life.diary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.main.life.diary.model.DiaryModel;
import com.oblefen.androidclient.R;

public class DiaryListAdapter extends BaseRecyclerAdapter<DiaryModel> {
    OnDiarySelectedListener itemClickListener;

    public DiaryListAdapter(Context context, OnDiarySelectedListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemViewType(int position) {
        // Example without a header: getPosition() values 0, 1 and 2 give typeFooter, typeItem and
        // typeItem; with hasHeader set, the last index is typeHeader whatever its model says.
        if (hasHeader && position == items.size() - 1)
            return typeHeader;
        if (items.get(position).getPosition() == 0) {
            return typeFooter;
        } else if (items.get(position).getPosition() == 1) {
            return typeItem;
        }
        return typeItem;// 特殊的类型清重写该方法
    }

    @Override
    public BaseRecyclerAdapter$BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerAdapter$BaseViewHolder holder = null;
        switch (viewType) {
            case typeHeader:
                holder = createHeaderHolder(viewType);
                break;
            case typeItem:
                holder = new DiaryListAdapter$DiaryListViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_of_diary_list, parent, false));
                break;
            case typeFooter:
                holder = new DiaryListAdapter$DiaryListHeadViewHolder(this, LayoutInflater.from(context).inflate(R.layout.layout_of_diary_header, parent, false));
                break;
            // Any unknown type leaves holder null.
            default:
                break;
        }
        return holder;
    }

    @Override
    protected BaseRecyclerAdapter$BaseViewHolder createEmptyViewHolder(ViewGroup parent) {
        // Inflated without attaching to parent, since RecyclerView adds the holder's view itself.
        return new DiaryEmptyHolder(this, LayoutInflater.from(context).inflate(R.layout.layout_of_diary_empty_adapter, parent, false));
    }

}
