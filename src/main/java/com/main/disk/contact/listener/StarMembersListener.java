/*
 * Declares two fail and finish pairs, one for star members and one prefixed OutStar; all four
 * methods take a ContactGroupListModel, so implementers must supply every one of them.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactGroupListModel;

public interface StarMembersListener extends ContactBaseListener {
    void onYunStarMembersFail(ContactGroupListModel model);

    void onYunStarMembersFinish(ContactGroupListModel model);

    void onYunOutStarMembersFail(ContactGroupListModel model);

    void onYunOutStarMembersFinish(ContactGroupListModel model);

}
