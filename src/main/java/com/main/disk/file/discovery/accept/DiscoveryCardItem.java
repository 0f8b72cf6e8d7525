package com.main.disk.file.discovery.accept;

import com.main.disk.file.discovery.share.DiscoveryInfoModel;

/**
 * A neighbour on the radar who asks to be added as a friend.
 */
public class DiscoveryCardItem {
    public String userId;
    public String userName;
    public String faceUrl;

    public DiscoveryCardItem(DiscoveryInfoModel data) {
        userId = data.getTitle();
        userName = data.getSummary();
        faceUrl = data.getLink();
    }
}
