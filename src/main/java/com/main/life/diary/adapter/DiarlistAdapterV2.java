/*
 * Variant of DiaryListAdapter that types each row only as the empty placeholder or a diary entry.
 * It drops the header and footer types its parent derives from item positions, and it builds the
 * diary entry holders itself.
 */
package com.main.life.diary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.oblefen.androidclient.R;

public class DiarlistAdapterV2 extends DiaryListAdapter {

    public DiarlistAdapterV2(Context context, OnDiarySelectedListener selectedListener) {
        super(context,selectedListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Here a model's getPosition() no longer affects the type: every row except a lone
        // placeholder becomes typeItem and inflates item_of_diary_list.
        return isEmpty && getItemCount() == 1 ? typeEmpty : typeItem;// 特殊的类型清重写该方法
    }

    @Override
    public BaseRecyclerAdapter$BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerAdapter$BaseViewHolder holder=null;
        // case 1 equals typeFooter and inflates the diary header layout; typeHeader and typeEmpty
        // reuse the base builders, and any unknown type leaves holder null.
        switch (viewType) {
            case typeHeader:
                holder=createHeaderHolder(viewType);
                break;
            case typeItem:
                return new DiaryListAdapter$DiaryListViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_of_diary_list, parent, false));
            case typeEmpty:
                holder=createEmptyViewHolder(parent);
                break;
            case 1:
                return new DiaryListAdapter$DiaryListHeadViewHolder(this, LayoutInflater.from(context).inflate(R.layout.layout_of_diary_header, parent, false));
            default:

                break;
        }
        return holder;
    }
}
