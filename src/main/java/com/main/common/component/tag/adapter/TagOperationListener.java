package com.main.common.component.tag.adapter;

/**
 * Callbacks for adding and removing tags, either by text or by position.
 */
public interface TagOperationListener {


    /**
     * 当用户添加一个标签时
     *
     * @param addedSrc          用户添加的字符串
     * @param addedTagCount     用户已经添加的标签数目
     * @param addedTagSrcLength 添加的tag的长度
     * @param position          用户添加的位置索引
     */
    void onTagAdded(String addedSrc, int addedTagCount, int addedTagSrcLength, int position);

    /**
     * 当用户移除一个标签时
     *
     * @param removedSrc 用户移除的字符串
     */
    void onTagRemoved(String removedSrc);

    /**
     * 当用户移除了某个位置的一个标签的时候
     *
     * @param position 位置索引
     */
    void onPositionRemoved(int position);
}
