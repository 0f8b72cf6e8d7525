/*
 * Represents one circle member in lists: identity and contact fields, rank and level, selection
 * and online state, and an index letter used for sorting. computeSortLetter derives that letter
 * from a text, and compareTo/compareSortLetter order members by it with "#" last. The letter must
 * therefore be computed or set before sorting. Equality and hash use only uid and gid, so two
 * entries for the same user and group count as one in a set even if their other fields differ.
 */
package com.main.world.circle.model;

import android.text.TextUtils;

import com.main.common.utils.pinyin.PinyinUtils;

import java.io.Serializable;

public class CircleMemberModel implements Serializable, Comparable {

    /**
     * Package-private, so code in this package can change the selection without going through the
     * setter.
     */
    boolean selected; //是否选中
    /**
     * Package-private; nothing in this class assigns it, so it reads false unless code in this
     * package sets it.
     */
    boolean online; //是否在线
    private String uid;

    private String gid;
    private String name;
    public String label;
    public String nickname;//昵称
    public String realName;

    private String remark;
    private String phone;
    private String email;
    private String position;
    private int type;
    private String tag;
    private String title;
    private String description;
    private String avatar;
    private int rank;
    private String jobNumber;//工号
    private int level;//等级
    /**
     * computeSortLetter stores an uppercase letter or "#" here, and compareSortLetter reads it.
     */
    private String sortLetter;//字母排序
    private boolean muted;// 群禁言
    private String note;// 群备注

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int compareTo(Object another) {
        return compareSortLetter((CircleMemberModel) another);
    }


    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public boolean isOnline() {
        return online;
    }

    //获取名字的最终显示（备注和名字 区分）
    public String getDisplayName() {
        // A non-empty remark wins. With remark "" and name "Li" the result is "Li".
        return TextUtils.isEmpty(remark) ? name : remark;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * text must not be null, because toUpperCase is called on it first. An empty text gives "#"
     * and a leading digit gives "#". A Latin letter gives its uppercase, so "bob" gives "B". Any
     * other first character takes the uppercased first initial from PinyinUtils.
     */
    public void computeSortLetter(String text) {
        String sortLetter = "#";
        String targetStr = text.toUpperCase();
        if (!TextUtils.isEmpty(targetStr)) {
            // The character is taken from the original text, not from the uppercased copy; the
            // branches below handle case themselves.
            char ch = text.charAt(0);
            char c = '#';
            if (ch >= '0' && ch <= '9') { //数字
                sortLetter = String.valueOf(c);
            } else if (ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z') { //英文
                c = Character.toUpperCase(ch);
                sortLetter = String.valueOf(c);
            } else {//中文
                // Any exception here, such as indexing an empty initials result, leaves c at '#'.
                try {
                    char[] array = PinyinUtils.toInitials("" + ch).toCharArray();
                    if (array != null) {
                        c = Character.toUpperCase(array[0]);
                    }
                    sortLetter = String.valueOf(c);
                } catch (Exception e) {
                    sortLetter = String.valueOf(c);
                }
            }
        }
        setSortLetter(sortLetter);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the same two fields as equals, so equal members always hash equally.
        result = prime * result + ((uid == null) ? 0 : uid.hashCode());
        return prime * result + ((gid == null) ? 0 : gid.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        if (obj instanceof CircleMemberModel) {
            CircleMemberModel circleMemberModel = (CircleMemberModel) obj;
            // Like hashCode, this tolerates a null uid or gid.
            return TextUtils.equals(this.uid, circleMemberModel.uid) && TextUtils.equals(this.gid, circleMemberModel.gid);
        }
        return false;
    }

    /**
     * "#" sorts after every other letter and ties with another "#"; other letters use String
     * order. For example, "B" vs "#" gives -1, "#" vs "B" gives 1, and "A" vs "C" gives -2. A null
     * sortLetter on this side throws unless the other side is "#".
     */
    public int compareSortLetter(CircleMemberModel another) {
        if ("#".equals(this.sortLetter)) {
            if ("#".equals(another.sortLetter)) {
                return 0;
            } else {
                return 1;
            }
        } else {
            if ("#".equals(another.sortLetter)) {
                return -1;
            } else {
                return this.sortLetter.compareTo(another.sortLetter);
            }
        }
    }

}
