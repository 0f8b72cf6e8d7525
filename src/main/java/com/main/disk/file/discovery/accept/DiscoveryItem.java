/*
 * Holds one discovery entry: its text, action string and image, plus one typed sub-item built from
 * whichever model the constructor receives. The model type also fixes a kind number, and compareTo
 * looks only at that, so sorting a list groups entries by type. The is-methods test the action
 * string. Selection, the two ids and the detail text and link are filled in after construction.
 */
package com.main.disk.file.discovery.accept;

import android.text.TextUtils;

import com.main.disk.file.discovery.share.DiscoveryAwardModel;
import com.main.disk.file.discovery.share.DiscoveryDetailModel;
import com.main.disk.file.discovery.share.DiscoveryInfoModel;
import com.main.disk.file.discovery.share.DiscoveryTextModel;
import com.main.disk.file.discovery.share.MusicInfo2;
import com.main.disk.file.discovery.share.ShareCardInfo;

/**
 * 发现信息
 */
public class DiscoveryItem implements Comparable {

    private String title;
    private String action;
    private String content;
    /**
     * Label and sub-text start as empty strings, so their getters return non-null values until
     * they are set to null.
     */
    private String label = "";
    private String subText = "";
    private String imageUrl;
    /**
     * 0 file, 1 gift, 2 text, 3 share card, 4 info, 5 music; unmatched models keep 0.
     */
    private int kind = 0; // 用于排序
    private boolean selected = false; // 是否选中
    private String aid; // where an accepted file or gift was saved
    private String cid;

    private DiscoveryFileItem fileInfo;
    private DiscoveryGiftItem giftInfo;
    private DiscoveryCardItem cardInfo;
    private DiscoveryMusicItem musicInfo;
    private DiscoveryQItem qInfo;
    private DiscoveryDetailItem detailInfo;

    /**
     * Any argument that is not a DiscoveryItem throws ClassCastException; ascending order puts
     * files first and music details last.
     */
    @Override
    public int compareTo(Object value) {
        return compareKind((DiscoveryItem) value);
    }

    /**
     * At most one sub-item is set. A null or unlisted model leaves all of them null and kind 0, so
     * the item sorts with files.
     */
    public DiscoveryItem(String title, String action, String content,
                         String imageUrl, Object model) {
        this.title = title;
        this.action = action;
        this.content = content;
        this.imageUrl = imageUrl;

        if (model instanceof DiscoveryDetailModel) {
            fileInfo = new DiscoveryFileItem((DiscoveryDetailModel) model);
            this.kind = 0;
        } else if (model instanceof DiscoveryAwardModel) {
            giftInfo = new DiscoveryGiftItem((DiscoveryAwardModel) model);
            this.kind = 1;
        } else if (model instanceof DiscoveryInfoModel) {
            cardInfo = new DiscoveryCardItem((DiscoveryInfoModel) model);
            this.kind = 4;
        } else if (model instanceof ShareCardInfo) {
            // Both card types (0 personal, 1 group) are read by the same item.
            musicInfo = new DiscoveryMusicItem((ShareCardInfo) model);
            this.kind = 3;
        } else if (model instanceof DiscoveryTextModel) {
            qInfo = new DiscoveryQItem((DiscoveryTextModel) model);
            this.kind = 2;
        } else if (model instanceof MusicInfo2) {
            detailInfo = new DiscoveryDetailItem((MusicInfo2) model);
            this.kind = 5;
        }
    }

    public void setSelected(boolean checked) {
        this.selected = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public DiscoveryFileItem getFileInfo() {
        return fileInfo;
    }

    public DiscoveryGiftItem getGiftInfo() {
        return giftInfo;
    }

    public DiscoveryCardItem getCardInfo() {
        return cardInfo;
    }

    public DiscoveryMusicItem getMusicInfo() {
        return musicInfo;
    }

    public DiscoveryQItem getQInfo() {
        return qInfo;
    }

    /**
     * Valid only for text-model items; otherwise qInfo is null and the call throws
     * NullPointerException.
     */
    public String getQTitle() {
        return qInfo.getTitle();
    }

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Valid only for gift items, for the same reason.
     */
    public int getGiftCount() {
        return getGiftInfo().count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getLabel() {
        return label;
    }

    public String getSubText() {
        return subText;
    }

    public DiscoveryDetailItem getDetailInfo() {
        return detailInfo;
    }

    /**
     * Null-safe, unlike isDetailEnabled, which needs a detail item.
     */
    public String getDetailLink() {
        return null == detailInfo ?
                null : detailInfo.getLink();
    }

    /**
     * Empty text and items without a detail are ignored. The first text fills the first slot and
     * every later one overwrites the second: A, B, C leave first A and second C.
     */
    public void setDetailText(String text) {
        if (TextUtils.isEmpty(text) || null == detailInfo) {
            return;
        }

        if (TextUtils.isEmpty(detailInfo.getFirstText())) {
            detailInfo.setFirstText(text);
        } else {
            detailInfo.setSecondText(text);
        }
    }

    /**
     * Links follow the same first-then-second rule as setDetailText.
     */
    public void setDetailLink(String link) {
        if (TextUtils.isEmpty(link) || null == detailInfo) {
            return;
        }
        if (TextUtils.isEmpty(detailInfo.getFirstLink())) {
            detailInfo.setFirstLink(link);
        } else {
            detailInfo.setSecondLink(link);
        }
    }

    public boolean isDetailEnabled() {
        return detailInfo.isEnabled();
    }

    /**
     * Plain subtraction cannot overflow because kinds lie in 0 to 5: a file against a music item
     * gives 0 - 5 = -5.
     */
    public int compareKind(DiscoveryItem value) {
        return kind - value.kind;
    }

    /**
     * Actions are matched exactly and case-sensitively; a null action makes every one of these
     * tests false.
     */
    public boolean isShareFile() {
        return "share_file".equals(action);
    }

    public boolean isShareFileGift() {
        return "share_file_gift".equals(action);
    }

    public boolean isAddFriend() {
        return "add_friend".equals(action);
    }

    public boolean isShareCard() {
        return "share_card".equals(action);
    }

    public boolean isFollowQ() {
        return "follow_q".equals(action);
    }

    public boolean isQCard() {
        return "q_card".equals(action);
    }

    public boolean isShareMusic() {
        return "share_music".equals(action);
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAid() {
        return aid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    /** An item the user has acted on (received, added, joined) shows as selected. */
    public void setOperated(boolean operated) {
        setSelected(operated);
    }

    /** 1 when a gift is a music album (the gift's type); 0 for anything else. */
    public int getMusicFlag() {
        return giftInfo != null ? giftInfo.count : 0;
    }

    /** The circle of a follow invitation; null for any other item. */
    public String getCircleName() {
        return qInfo != null ? qInfo.getCircleName() : null;
    }
}
