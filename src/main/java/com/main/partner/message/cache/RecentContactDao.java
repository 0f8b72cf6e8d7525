/*
 * Caches the signed-in user's recent contacts as RecentContact rows keyed by user and topic id,
 * each with an optional linked ResumeInfo row. A single save deletes the matching row and inserts
 * a fresh one; a bulk save clears the user's whole list and rewrites it in one transaction.
 * getRecentContacts builds display text for each contact according to its type and drops most
 * unrecognised types from the result. The unread, hidden and pinned checks each read one contact
 * through getRecentContact. Most methods synchronize on the shared instance that
 * RecentContactDaoHolder holds.
 */
package com.main.partner.message.cache;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.partner.message.builder.SimpleContentBuilder;
import com.main.partner.message.entity.DraftPreviewBuilder;
import com.main.world.message.adapter.SerializableSpannableText;
import com.main.partner.message.entity.RecentContact;
import com.main.partner.message.entity.ResumeInfo;
import com.oblefen.androidclient.DiskApplication;

import java.util.ArrayList;
import java.util.List;

public class RecentContactDao {

    RecentContactDao() {
    }

    public static RecentContactDao getInstance() {
        return RecentContactDaoHolder.instance;
    }

    /**
     * 存储RecentContact
     *
     * @param recentContact
     * @return
     */
    public synchronized long saveRecentContact(RecentContact recentContact) {

        // No transaction covers the delete and the insert. Returns the new row id, or -1 when
        // anything throws.
        try {
            if (new Select().from(RecentContact.class).where("user_id=? and topic_id=? ", AccountManager2.getUserId(), recentContact.getTid()).exists()) {
                new Delete().from(RecentContact.class).where("user_id=? and topic_id=? ", AccountManager2.getUserId(), recentContact.getTid()).execute();
            }

            return saveContact(recentContact);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * 最近联系人批量保存处理
     *
     * @param recentContacts
     */
    public synchronized void saveRecentContacts(List<RecentContact> recentContacts) {
        // A null list is ignored and leaves the stored contacts as they are, while an empty list
        // clears them all.
        if (recentContacts == null) {
            return;
        }
        Logger.log("putRecentContactList size=" + recentContacts.size());
        ActiveAndroid.beginTransaction();
        try {
            // The clear runs inside the transaction. If a save then throws, the exception
            // propagates and the rollback keeps the old contacts.
            clearRecentContacts();
            for (int i = 0; i < recentContacts.size(); i++) {
                saveContact(recentContacts.get(i));
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

    }

    /**
     * 保存联系人
     *
     * @param recentContact
     */
    private long saveContact(RecentContact recentContact) {

        // Returning -1 here means null entries in saveRecentContacts are skipped.
        if (recentContact == null) {
            return -1;
        }

        // The cleared id forces an insert, and the owner is set to the signed-in user.
        recentContact.setId(null);
        recentContact.setUserId(AccountManager2.getUserId());
        long id = recentContact.save();

        // The ResumeInfo is inserted after the contact so its contact back-reference holds the new
        // row id.
        if (recentContact.getInfo() != null) {
            recentContact.getInfo().setId(null);
            recentContact.getInfo().contact = recentContact;
            recentContact.getInfo().save();
        }
        return id;
    }

    /**
     * 获取联系人列表
     *
     * @return List<RecentContact />
     */
    @SuppressWarnings({"unchecked"})
    public synchronized List<RecentContact> getRecentContacts() {
        DraftPreviewBuilder draftBuilder = new DraftPreviewBuilder(DiskApplication.getInstance());
        List<RecentContact> list = new Select().from(RecentContact.class).where("user_id =? ", AccountManager2.getUserId()).execute();
        List<RecentContact> delets = null;
        if (list != null) {
            delets = new ArrayList<>();
            for (RecentContact item : list) {
                // Type 1 gets a draft preview. Types 2 and 801005 get SimpleContentBuilder text
                // keyed by tid, with the sender id as extra. Any other type is dropped unless its
                // tid is N666666, in which case its content is shown as plain text.
                if (item.getType() == 1) {
                    item.setBuilderContent(draftBuilder.buildDraftPreview(item.getTid(), item.getContent()));
                } else if (item.getType() == 2 || item.getType() == 801005) {
                    SimpleContentBuilder builder = new SimpleContentBuilder();
                    builder.setKey(item.getTid()).setText(item.getContent())
                            .setExtra(item.getFromId());
                    SerializableSpannableText draftSpannable = (SerializableSpannableText) builder.build();
                    item.setBuilderContent(draftSpannable);
                } else {
                    if (!item.getTid().equals("N666666")) {
                        // Removal waits for removeAll after the loop, because removing from list
                        // while iterating it would throw ConcurrentModificationException. The
                        // dropped rows stay in the database.
                        delets.add(item);
                        continue;
                    } else {
                        SerializableSpannableText msgable = new SerializableSpannableText();
                        msgable.append(item.getContent());
                        item.setBuilderContent(msgable);
                    }

                }
                // 填充RecentContact
                fillResumeInfo(item);
            }
            list.removeAll(delets);
        }
        return list;
    }

    /**
     * Counts contacts whose fix_contacts is exactly 1, over the filtered list from
     * getRecentContacts, which rebuilds every contact's text on each call.
     */
    public int getUnreadCount() {
        int count = 0;
        for (RecentContact item : getRecentContacts()) {
            if (item.getFixContacts() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取指定Id的联系人
     *
     * @param tid
     * @return RecentContact
     */
    public synchronized RecentContact getRecentContact(String tid) {
        // Returns null when no row matches; fillResumeInfo ignores null.
        RecentContact recentContact = new Select().from(RecentContact.class).where("user_id = ? and topic_id = ? ", AccountManager2.getUserId(), tid).executeSingle();
        fillResumeInfo(recentContact);
        return recentContact;
    }

    /**
     * 仅仅删除联系人表中的记录
     *
     * @param tid
     */
    public synchronized void deleteRecentContact(final String tid) {
        if (TextUtils.isEmpty(tid)) {
            return;
        }
        new Delete()
                .from(RecentContact.class)
                .where("user_id=? and topic_id=?", AccountManager2.getUserId(), tid)
                .execute();
    }

    /**
     * 是否有未读消息
     *
     * @return True - 有，False - 没有
     */
    public synchronized boolean hasUnread(String tid) {
        boolean bHasUnread = false;
        int fixCont = 0;
        RecentContact contact = getRecentContact(tid);
        if (contact != null) {
            fixCont = contact.getFixContacts();
            // Values of 2 or more are reduced by 2 before the test. So 3 gives 1 (unread), 2 gives
            // 0 (read), 1 stays 1 (unread), and a missing contact counts as 0 (read).
            fixCont = fixCont >= 2 ? (fixCont - 2) : fixCont;
        }
        if (fixCont != 0) {
            bHasUnread = true;
        }
        return bHasUnread;
    }

    /**
     * Returns the contact's im_notify flag, or true when no contact is stored for tid.
     */
    public synchronized boolean isHidden(String tid) {
        boolean hidden = false;
        RecentContact contact = getRecentContact(tid);
        if (contact != null) {
            hidden = contact.isImNotify();
        } else {
            hidden = true;
        }
        return hidden;
    }

    /**
     * Whether the chat is pinned: fix_contacts is 1, as ContactPresenter.setContactStatus writes it.
     */
    public synchronized boolean isTopChat(String tid) {
        RecentContact contact = getRecentContact(tid);
        return contact != null && contact.getFixContacts() == 1;
    }

    /**
     * Whether new messages of the chat notify; the stored im_notify flag marks a chat that
     * notifies (the loaders set it when deny_notify is not 1), as isHidden reads it.
     */
    public synchronized boolean isNotifyEnabled(String tid) {
        return isHidden(tid);
    }

    /**
     * 清空当前用户的所有联系人
     */
    public synchronized void clearRecentContacts() {
        // Removes only this user's RecentContact rows; ResumeInfo rows are not deleted here.
        new Delete().from(RecentContact.class)
                .where("user_id = ? ", AccountManager2.getUserId())
                .execute();
    }

    /**
     * 设置联系人的 fix_contacts
     */
    public void setFixed(String tid, int fixCount) {
        // Not synchronized, unlike the readers. The int is concatenated into the SET clause, while
        // the user and topic go in as bound arguments.
        new Update(RecentContact.class).set("fix_contacts=" + fixCount).where("user_id = ? and topic_id = ? ", AccountManager2.getUserId(), tid).execute();
    }

    /**
     * 设置联系人未读消息为0
     *
     * @param tid
     */
    public void markRead(String tid) {
        // Resets only the unread column; fix_contacts, which hasUnread reads, is left unchanged.
        new Update(RecentContact.class).set("unread=0").where("user_id = ? and topic_id = ? ", AccountManager2.getUserId(), tid).execute();
    }

    /**
     * 填充简历信息
     *
     * @param contact
     */
    private void fillResumeInfo(RecentContact contact) {

        if (contact == null) {
            return;
        }

        // Looks up the ResumeInfo whose resume_info column holds the contact's row id. When none
        // exists, the contact's info is left as it was.
        if (new Select().from(ResumeInfo.class).where("resume_info = ? ", contact.getId()).exists()) {
            contact.setInfo(new Select().from(ResumeInfo.class).where("resume_info = ? ", contact.getId()).executeSingle());
        }
    }
}
