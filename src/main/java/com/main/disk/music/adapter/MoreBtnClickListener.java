package com.main.disk.music.adapter;

import com.main.disk.music.model.MusicInfo;

/**
 * Callback for the per-row more button in the play list.
 */
public interface MoreBtnClickListener {

    /**
     * 点击更多的时候回调
     * @param position     音乐列表中选中的item position
     * @param musicInfo    音乐信息对象
     */
    void onMoreBtnClick (int position, MusicInfo musicInfo);
}
