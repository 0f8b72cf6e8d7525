/*
 * Callbacks through which RadarListAdapter hands row taps and handler results back to its host:
 * receiving, friend messages, cards, packages and file views.
 */
package com.main.disk.file.discovery.accept;

import com.main.world.message.model.FriendInfo;

public interface RadarItemListener {
    void operate(DiscoveryItem discoveryItem);

    void FriendSendMessage(FriendInfo friendInfo);

    void FriendGoToCard(String user_id);

    void vcard(String url);

    void onPackageClick(DiscoveryItem discoveryItem);

    void onFileViewClick(DiscoveryItem item);
}
