package com.main.disk.file.discovery.accept;

import android.text.TextUtils;

import com.main.disk.file.discovery.share.ShareCardInfo;

/**
 * A card a neighbour shares on the radar: a personal card (type 0, keyed by its user) or a
 * group card (type 1). The card page opens from vcardUrl.
 */
public class DiscoveryMusicItem {
    public String cardId;
    public String name;
    public String faceUrl;
    public String description;
    public String vcardUrl;

    public DiscoveryMusicItem(ShareCardInfo data) {
        cardId = data.getType() == 0 ? data.getUserId() : data.getCardName();
        name = data.getCardName();
        faceUrl = data.getFaceM();
        description = data.getMobile();
        vcardUrl = data.getShareUrl();
    }

    /** Two cards are the same when they open the same card page. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DiscoveryMusicItem)) {
            return false;
        }
        return TextUtils.equals(vcardUrl, ((DiscoveryMusicItem) obj).vcardUrl);
    }

    @Override
    public int hashCode() {
        return vcardUrl == null ? 0 : vcardUrl.hashCode();
    }
}
