package com.main.world.legend.model;

/**
 * One entry of a user list: {@link UserListModel} fills the slots from the reply (text the user
 * id, summary the name, link the face, state the gender, index the mutual-follow flag, rank the
 * star flag, and so on).
 */
public class FeedItemModel {

    public String text;
    public CharSequence displayTitle;
    public boolean selected;
    public int index = -1;
    public int rank;
    private String summary;
    private String link;
    private String icon;
    private long time;
    private int count;
    private int level;
    private int state;
    private int flags;
    private boolean hidden;
    private int position;
    private int type;
    private int order;
    private boolean unread;
    private int extra;

    /** The highlighted title when a search keyword matched, else the plain text. */
    public CharSequence displayTextOrDefault() {
        return displayTitle != null ? displayTitle : text;
    }

    /** Whether the state slot holds a value (a gender was given). */
    public boolean hasState() {
        return state != 0;
    }

    /** Whether the state slot holds 1. */
    public boolean isStateActive() {
        return state == 1;
    }

    /** Whether the reply carried the index slot. */
    public boolean hasIndex() {
        return index >= 0;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The summary, or "" when there is none. */
    public String summaryOrEmpty() {
        return summary == null ? "" : summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }
}
