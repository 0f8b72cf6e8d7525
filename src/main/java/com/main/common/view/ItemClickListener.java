package com.main.common.view;

public interface ItemClickListener {

    /**
     * 条目点击监听
     *
     * @param position 被点击条目的位置
     */
    public void onItemClick(int position);

}
