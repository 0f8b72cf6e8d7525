package com.main.disk.contact.adapter;

/**
 * 通讯录项点击监听接口
 */
public interface ContactItemClickListener {

    /**
     * 点击事件
     */
    void onItemClick(int actionType);
}
