package com.main.life.lifetime.utils;

/**
 * The item a "more" action was opened on: its type, title, owner key, share link and thumb, its id,
 * and the flags that decide which menu entries are offered.
 */
public class LifeTimeEvent {
    private final int type;
    private final String title;
    private final String key;
    private final String shareUrl;
    private final boolean editable;
    private final String id;
    private final boolean open;
    private final boolean reviewable;
    private final String thumb;
    private final boolean gag;
    private final boolean forbidden;
    private final boolean shielded;

    public LifeTimeEvent(int type, String title, String key, String shareUrl, boolean editable, String id,
                         boolean open, boolean reviewable, String thumb, boolean gag, boolean forbidden,
                         boolean shielded) {
        this.type = type;
        this.title = title;
        this.key = key;
        this.shareUrl = shareUrl;
        this.editable = editable;
        this.id = id;
        this.open = open;
        this.reviewable = reviewable;
        this.thumb = thumb;
        this.gag = gag;
        this.forbidden = forbidden;
        this.shielded = shielded;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getId() {
        return id;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isReviewable() {
        return reviewable;
    }

    public String getThumb() {
        return thumb;
    }

    public boolean canGag() {
        return gag;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public boolean isShielded() {
        return shielded;
    }
}
