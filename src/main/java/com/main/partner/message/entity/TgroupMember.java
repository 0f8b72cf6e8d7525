/*
 * Holds one member of a chat group as an ActiveAndroid row that stores the member's id, role,
 * face, remark and original name, along with pinyin forms of the name and remark. The row links to
 * its owning Tgroup through a foreign key that cascades on delete. Because that link is transient,
 * Java serialization of a member leaves it out, so members that arrive through a group's parcel
 * have a null tgroup. Equality depends on mMemberId alone.
 */
package com.main.partner.message.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.io.Serializable;

/**
 * 聊天群组成员模型类
 */
public class TgroupMember extends Model implements Serializable {
    @Column(name="member_id")
    public String mMemberId;
    @Column(name="member_type")
    public MemberRole mMemberType; // 成员角色类型
    @Column(name="member_face")
    public String mFace; // 成员头像
    @Column(name="member_remark")
    public String mRemark; // 备注

    @Column(name="member_name")
    public String mName; // 原始名称

    @Column(name="member_pinyin_order")
    public String mPyOrder;


    //中文转拼音的字段

    @Column(name="member_remark_pinyin")
    public String mNickNamePinYin;

    @Column(name="member_remark_pinyin_header")
    public String mNickNamePinYinHeader;

     @Column(name="member_pinyin")
    public String mPinYin;

    @Column(name="member_pinyin_header")
    public String mPinYinHeader;

    @Column(name="member_remark_pinyin_order")
    public String mRemarkPinyinOrder;



    /**
     * Deleting the owning Tgroup row also deletes this member row.
     */
    @Column(name="tgroup", onDelete = Column.ForeignKeyAction.CASCADE)
    public transient Tgroup tgroup;

    public TgroupMember() {}

    public String getMemberId() {
        return mMemberId;
    }

    public MemberRole getMemberType() {
        return mMemberType;
    }


    @Override
    public boolean equals(Object obj) {
        // The cast assumes the argument is a TgroupMember, and calling equals on mMemberId assumes
        // this member's id is set; every other field is ignored.
        TgroupMember member = (TgroupMember) obj;
        return mMemberId.equals(member.getMemberId());
    }
}
