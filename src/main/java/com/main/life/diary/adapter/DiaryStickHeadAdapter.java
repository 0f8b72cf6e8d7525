/*
 * Picks the holder and layout for a sticky-header diary list. View type 0 gets a HeadViewHolder on
 * the head layout, and every other type gets a DiaryViewHodler on the row layout.
 */
package com.main.life.diary.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.main.life.diary.model.DiaryListModel;
import com.oblefen.androidclient.R;

public class DiaryStickHeadAdapter extends BaseStickHeadAdapter<DiaryListModel> {


    @Override
    public BaseStickHeadAdapter$BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            return new HeadViewHolder(this, LayoutInflater.from(context).inflate(getItemLayout(viewType), parent, false));
        }
        return new DiaryViewHodler(this, LayoutInflater.from(context).inflate(getItemLayout(viewType), parent, false));
    }

    /**
     * Must agree with createItemViewHolder, which inflates whatever this returns for the same
     * type.
     */
    public int getItemLayout(int viewType) {

        if (viewType == 0) {
            return R.layout.item_of_diary_head;
        }
        return R.layout.item_of_diary;
    }

}
