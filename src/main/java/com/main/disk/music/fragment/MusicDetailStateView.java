package com.main.disk.music.fragment;

/**
 * View contract for showing download, favourite and topic-name state on a detail screen.
 */
public interface MusicDetailStateView {

    void updateDownload(boolean downloared);

    void updateStartFav(boolean fav);
    
    void setStartFavState(boolean enable);

    void updateTopicName(String name);
}
