/*
 * Stores and loads chat messages and their attachments through ActiveAndroid. A write deletes any
 * row with the same user, chat and primary_id, then inserts the message followed by each attached
 * notice, picture, card, file or voice row, each carrying a back-reference to it. A read selects
 * BaseMessage rows; fillMessage then queries the attachment table that matches each message's
 * type, attaches what it finds and builds the rendered text. Most queries filter on
 * AccountManager2.getUserId(), so their results follow whichever user is signed in at call time.
 * Callers share the one instance held by MessageDaoHolder.
 */
package com.main.partner.message.cache;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.partner.message.builder.ResumeChatContentBuilder;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.DraftPreviewBuilder;
import com.main.world.message.adapter.SerializableSpannableText;
import com.main.partner.message.entity.MsgCard;
import com.main.partner.message.entity.MsgFileModel;
import com.main.partner.message.entity.MsgNotice;
import com.main.partner.message.entity.MsgPic;
import com.main.partner.message.entity.MsgType;
import com.main.partner.message.entity.MsgUploadFile;
import com.main.partner.message.entity.MsgVoice;
import com.main.partner.message.entity.OfficeFileModel;
import com.main.partner.message.entity.YywFileModel;
import com.main.partner.message.helper.MessageUtils;
import com.oblefen.androidclient.DiskApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageDao {

    MessageDao() {
    }

    public static MessageDao getInstance() {
        return MessageDaoHolder.instance;
    }

    /**
     * Saves the batch in one transaction. If any message throws, the exception is only printed and
     * setTransactionSuccessful is skipped, so endTransaction rolls back every message saved before
     * the failure and the caller gets no signal.
     */
    public void saveMessages(List<BaseMessage> list) {
        try {
            ActiveAndroid.beginTransaction();
            for (BaseMessage message : list) {
                // Existence is tested and the old row is removed by primary_id, the same as
                // saveMessage.
                if (isMessageExist(message)) {
                    new Delete().from(BaseMessage.class)
                            .where("user_id = ? and chat_id = ? and primary_id = ? ",
                                    AccountManager2.getUserId(), message.getChatId(),
                                    message.getPrimaryKeyId()).execute();
                }
                saveMessageWithAttachments(message);
            }
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ActiveAndroid.endTransaction();
        }

    }

    /**
     * True when a row with this user, chat id and primary_id is stored. saveMessage and
     * saveMessages use it to decide on the delete; deleteMessages uses it to decide on
     * msg.delete().
     */
    private boolean isMessageExist(BaseMessage baseMessage) {
        return new Select().from(BaseMessage.class)
                .where("user_id = ? and chat_id = ? and primary_id = ? ",
                        AccountManager2.getUserId(), baseMessage.getChatId(),
                        baseMessage.getPrimaryKeyId()).exists();
    }

    /**
     * 保存消息以及相关的附件，如图片，语音，文件等
     *
     * @param message
     * @return
     */
    private long saveMessageWithAttachments(BaseMessage message) {

        // 过滤掉发送时间为零的消息
        if (message.getSendTime() == 0) {
            // A send time of 0 means nothing is written and -1 is returned; otherwise the new
            // message row id is returned.
            return -1;
        }

        // The owner is set to the signed-in user whatever the message held. The id is cleared so
        // save() inserts a new row instead of updating an old one.
        message.setUserId(AccountManager2.getUserId());
        message.setId(null);
        // The message is saved before any attachment so that it has a row id for the attachments'
        // back-references to store.
        long messageId = message.save();

        if (message.getNotice() != null) {
            message.getNotice().setId(null);
            message.getNotice().message = message;
            message.getNotice().save();
        }
        // pic and thumb are both MsgPic rows tagged with the chat id and the user's account id,
        // the values getPicMessages filters on. pic links back through uploadMsg and thumb through
        // message.
        if (message.getPic() != null) {
            message.getPic().setId(null);
            message.getPic().setTid(message.getChatId());
            message.getPic().setAccountId(AccountManager2.getUserId());
            message.getPic().uploadMsg = message;
            message.getPic().save();
        }
        if (message.getThumb() != null) {
            message.getThumb().setId(null);
            message.getThumb().setTid(message.getChatId());
            message.getThumb().setAccountId(AccountManager2.getUserId());
            message.getThumb().message = message;
            message.getThumb().save();
        }
        if (message.getCard() != null) {
            message.getCard().setId(null);
            message.getCard().message = message;
            message.getCard().save();
        }
        // The Yyw file container is saved first so each MsgFileModel can point at its id. Each
        // child's id is cleared so that it is inserted rather than updated.
        if (message.getYywFile() != null) {
            message.getYywFile().setId(null);
            message.getYywFile().message = message;
            message.getYywFile().save();
            List<MsgFileModel> fileModels = message.getYywFile().getMsgFiles();
            for (MsgFileModel model : fileModels) {
                model.setId(null);
                model.yywFileModel = message.getYywFile();
                model.save();
            }
        }
        // Same two-level save as the Yyw file, with the children linked through officeFileModel.
        if (message.getOfficeFile() != null) {
            message.getOfficeFile().setId(null);
            message.getOfficeFile().msg = message;
            message.getOfficeFile().save();
            List<MsgFileModel> models = message.getOfficeFile().getFileList();
            for (MsgFileModel model : models) {
                model.setId(null);
                model.officeFileModel = message.getOfficeFile();
                model.save();
            }
        }

        if (message.getUploadFile() != null) {
            message.getUploadFile().setId(null);
            message.getUploadFile().message = message;
            message.getUploadFile().save();
        }

        if (message.getVoice() != null) {
            message.getVoice().setId(null);
            message.getVoice().msg = message;
            message.getVoice().save();
        }
        return messageId;
    }

    /**
     * 保存单条消息
     *
     * @param message
     */
    public void saveMessage(BaseMessage message) {
        // Unlike saveMessages, no transaction is opened here, so the delete and the insert are
        // separate writes unless the caller already holds a transaction. Exceptions are printed
        // and swallowed.
        try {
            if (isMessageExist(message)) {
                new Delete().from(BaseMessage.class)
                        .where("user_id = ? and chat_id = ? and primary_id = ? ",
                                AccountManager2.getUserId(), message.getChatId(),
                                message.getPrimaryKeyId()).execute();
            }
            saveMessageWithAttachments(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据primary_id删除消息
     *
     * @param primaryId
     * @param tid
     */
    public void deleteByPrimaryId(String primaryId, String tid) {
        // Deletes only the BaseMessage row for the signed-in user, primary_id and chat id. When
        // nothing matches, the exists check means no delete is issued.
        boolean flag = new Select().from(BaseMessage.class)
                .where("user_id = ? and primary_id = ? and chat_id = ? ",
                        AccountManager2.getUserId(), primaryId, tid).exists();
        if (flag) {
            new Delete().from(BaseMessage.class)
                    .where("user_id = ? and primary_id = ? and chat_id = ? ",
                            AccountManager2.getUserId(), primaryId, tid).execute();
        }
    }

    /**
     * 根据mid删除消息
     *
     * @param mid
     * @param tid
     */
    public void deleteByMid(String mid, String tid) {
        // Same check-then-delete as deleteByPrimaryId, keyed on mid.
        boolean flag = new Select().from(BaseMessage.class)
                .where("mid = ? and chat_id = ? and user_id = ? ", mid, tid,
                        AccountManager2.getUserId()).exists();
        if (flag) {
            new Delete().from(BaseMessage.class)
                    .where("mid = ? and chat_id = ? and user_id = ? ", mid, tid,
                            AccountManager2.getUserId()).execute();
        }
    }

    /**
     * 清空某个tid的消息
     */
    public void deleteByChatId(String tid) {
        // Removes every stored message of the chat for the signed-in user, again only after an
        // exists check.
        boolean flag = new Select().from(BaseMessage.class)
                .where("chat_id = ? and user_id = ? ", tid, AccountManager2.getUserId())
                .exists();
        if (flag) {
            new Delete().from(BaseMessage.class)
                    .where("chat_id = ? and user_id = ? ", tid, AccountManager2.getUserId())
                    .execute();
        }
    }

    /**
     * 批量删除消息操作
     *
     * @param messages
     */
    public void deleteMessages(List<BaseMessage> messages) {
        // All deletes share one transaction with no catch: an exception propagates to the caller,
        // and endTransaction rolls back every delete the loop already made.
        ActiveAndroid.beginTransaction();
        try {
            for (BaseMessage msg : messages) {
                if (isMessageExist(msg)) {
                    // The existence test matches on primary_id, but Model.delete() removes the row
                    // by the message object's own id, the one set when it was loaded or saved.
                    msg.delete();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 获取当前聊天中 send_state 为 0 的最后一条消息Id
     *
     * @param tid
     * @return
     */
    public String getLastFailedMid(String tid) {
        String messageId = null;
        // "Last" means the highest mid, not the latest send_time. Returns null when the chat has
        // no such message.
        List<BaseMessage> list = new Select().from(BaseMessage.class)
                .where("chat_id = ? and user_id = ? and send_state = ? ", tid,
                        AccountManager2.getUserId(), 0)
                .orderBy("mid desc").limit("0,1").execute();
        if (list != null && list.size() > 0) {
            messageId = list.get(0).getMid();
        }
        return messageId;
    }

    /**
     * 默认获取前15条消息
     *
     * @return
     */
    public List<BaseMessage> getMessagesByChatId(String tid) {
        // Takes the 15 newest messages by send_time, then reverses them so the list runs oldest to
        // newest. Example: with 20 stored messages timed 1..20, the query yields 20 down to 6, and
        // the caller gets 6 up to 20.
        List<BaseMessage> messages = new Select().from(BaseMessage.class)
                .where("user_id = ? ", AccountManager2.getUserId())
                .where("chat_id = ? ", tid).orderBy("send_time desc")
                .limit("0,15").execute();
        if (messages != null) {
            fillMessages(messages);
            Collections.reverse(messages);
        }
        return messages;
    }

    /**
     * 填充消息附件的数据
     *
     * @param messages
     */
    private void fillMessages(List<BaseMessage> messages) {
        // Groups the many attachment SELECTs into one transaction. messages.size() needs a
        // non-null list, and getMessagesBefore passes its query result straight in.
        ActiveAndroid.beginTransaction();
        try {
            DraftPreviewBuilder draftBuilder = new DraftPreviewBuilder(DiskApplication.getInstance());
            Logger.log("buildMsgs size=" + messages.size());
            for (BaseMessage message : messages) {
                fillMessage(draftBuilder, message);
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

    }

    /**
     * Returns the same object after loading the attachments for its type and setting its rendering
     * fields, or null for a null message. Each lookup runs an exists query and then a second query
     * for the row.
     */
    private BaseMessage fillMessage(DraftPreviewBuilder draftBuilder, BaseMessage message) {
        if (message == null) {
            return null;
        }
        // Type 1 gets a card, 2 a thumbnail MsgPic, 3 a voice, 4 a notice, 5 an uploaded picture
        // plus an upload file, 6 an office file with its file list, and 7 a Yyw file with its
        // files. Any other type gets no attachment but still gets render info below.
        switch (message.getType()) {
            case 1:
                if (new Select().from(MsgCard.class).where("msg_card = ? ", message.getId()).exists()) {
                    message.setCard(new Select().from(MsgCard.class).where("msg_card = ? ", message.getId()).executeSingle());
                }
                break;

            case 3:
                if (new Select().from(MsgVoice.class).where("msg_voice = ? ", message.getId()).exists()) {
                    message.setVoice(new Select().from(MsgVoice.class).where("msg_voice = ? ", message.getId()).executeSingle());
                }
                break;

            case 2:
                if (new Select().from(MsgPic.class).where("msg_img = ? ", message.getId()).exists()) {
                    message.setThumb(new Select().from(MsgPic.class).where("msg_img = ? ", message.getId()).executeSingle());
                }
                break;

            case 4:
                if (new Select().from(MsgNotice.class).where("msg_notice = ? ", message.getId()).exists()) {
                    MsgNotice msgNotice = new Select().from(MsgNotice.class).where("msg_notice = ? ", message.getId()).executeSingle();
                    message.setNotice(msgNotice);
                }
                break;

            case 5:
                if (new Select().from(MsgPic.class).where("msg_upload_pic = ? ", message.getId()).exists()) {
                    MsgPic msgPic = new Select().from(MsgPic.class).where("msg_upload_pic = ? ", message.getId()).executeSingle();
                    message.setPic(msgPic);
                }

                if (new Select().from(MsgUploadFile.class).where("msg_up_file = ? ", message.getId()).exists()) {
                    MsgUploadFile uploadFile = new Select().from(MsgUploadFile.class).where("msg_up_file = ? ", message.getId()).executeSingle();
                    message.setUploadFile(uploadFile);
                }
                break;

            case 6:
                if (new Select().from(OfficeFileModel.class).where("msg_office_file = ? ", message.getId()).exists()) {
                    OfficeFileModel officeFileModel = new Select().from(OfficeFileModel.class).where("msg_office_file = ? ", message.getId()).executeSingle();
                    message.setOfficeFile(officeFileModel);
                    // The office file list is replaced only when child rows exist; otherwise it
                    // keeps whatever the loaded model holds.
                    if (new Select().from(MsgFileModel.class).where("office_file_model = ? ", message.getOfficeFile().getId()).exists()) {
                        List<MsgFileModel> msgFileModels = new Select().from(MsgFileModel.class).where("office_file_model = ? ", message.getOfficeFile().getId()).execute();
                        message.getOfficeFile().setFileList(msgFileModels);
                    }
                }
                break;

            case 7:
                if (new Select().from(YywFileModel.class).where("msg_yyw_file = ? ", message.getId()).exists()) {
                    YywFileModel yywFileModel = new Select().from(YywFileModel.class).where("msg_yyw_file = ? ", message.getId()).executeSingle();
                    message.setYywFile(yywFileModel);
                    if (message.getYywFile() != null) {
                        // Unlike case 6, the file list is set even when the query finds no rows.
                        List<MsgFileModel> msgFileModels = new Select().from(MsgFileModel.class).where("yyw_file_model = ? ", message.getYywFile().getId()).execute();
                        message.getYywFile().setMsgFiles(msgFileModels);
                    }
                }
                break;
        }
        // Render info uses the chat id as prefix and the body as text, highlighted for the user's
        // own messages, and is stored as a SerializableSpannableText.
        message.setRenderNormal(false);
        ResumeChatContentBuilder chatBuilder = new ResumeChatContentBuilder();
        SerializableSpannableText chatSpannable = (SerializableSpannableText) chatBuilder.setPrefix(message.getChatId()).setText(message.getBody()).setHighlighted(message.isOwnMessage()).build();
        message.setRenderInfo(chatSpannable);

        // In friend chats, a message the friend has read gets a read count of 1; every other
        // message keeps its stored count.
        if (MessageUtils.getMsgType(message.getChatId()) == MsgType.MSG_TYPE_FRIEND && message.isFriendRead()) {
            message.setReadCount(1);
        }
        return message;
    }

    /**
     * 根据聊天ID与消息ID获取消息
     *
     * @param tid
     * @param mid
     * @return
     */
    public BaseMessage getMessage(String tid, String mid) {
        // Returns the filled message for this chat, mid and signed-in user, or null when no such
        // row exists.
        if (new Select().from(BaseMessage.class).where("chat_id = ? and mid = ? and user_id =? ", tid, mid, AccountManager2.getUserId()).exists()) {
            BaseMessage baseMessage = new Select().from(BaseMessage.class)
                    .where("chat_id = ? and mid = ? and user_id =? ", tid, mid, AccountManager2.getUserId())
                    .executeSingle();
            DraftPreviewBuilder builder = new DraftPreviewBuilder(DiskApplication.getInstance());
            return fillMessage(builder, baseMessage);
        }
        return null;
    }

    /**
     * 依据messageId获取更多消息
     *
     * @param messageId
     * @param tid
     * @return
     */
    public List<BaseMessage> getMessagesBefore(String tid, String messageId) {
        List<BaseMessage> messages = new ArrayList<>();
        // Pages backwards: up to 15 messages with mid below messageId, ordered newest first by
        // send_time, then by mid. Unlike getMessagesByChatId, the list is not reversed, so it
        // stays newest first.
        messages = new Select().from(BaseMessage.class)
                .where("user_id = ? ", AccountManager2.getUserId())
                .where("chat_id = ? ", tid).where("mid < ? ", messageId)
                .orderBy("send_time desc, mid desc").limit("0,15")
                .execute();

        fillMessages(messages);

        return messages;
    }

    /**
     * 获取某个tid的所有图片消息
     *
     * @param tid
     * @return
     */
    public List<MsgPic> getPicMessages(String tid) {
        List<MsgPic> pics = new ArrayList<>();
        // Every MsgPic row with the user's account id and the chat's tid, oldest first. Both the
        // pic and thumb rows written by saveMessageWithAttachments carry these values, so both
        // kinds appear.
        pics = new Select().from(MsgPic.class)
                .where("account_id = ? and tid = ? ",
                        AccountManager2.getUserId(), tid)
                .orderBy("send_time asc, mid asc").execute();
        return pics;
    }

    /**
     * 获取 send_state 为 1 的消息
     *
     * @return
     */
    public List<BaseMessage> getUnsentMessages() {
        // Returns null, not an empty list, when the user has no message with send_state 1. A
        // non-null result has its attachments filled.
        List<BaseMessage> messages = new ArrayList<>();
        if (new Select().from(BaseMessage.class)
                .where("send_state = ? and user_id = ? ",
                        1, AccountManager2.getUserId()).exists()) {
            messages = new Select().from(BaseMessage.class)
                    .where("send_state = ? and user_id = ? ",
                            1, AccountManager2.getUserId())
                    .execute();
            if (messages != null) {
                fillMessages(messages);
                return messages;
            }
        }
        return null;
    }

    /**
     * 获取最晚一条 send_state 为 2 的消息
     *
     * @return
     */
    public BaseMessage getSendingMessage(String tid) {
        // The chat's latest send_state 2 message by send_time, filled, or null when there is none.
        BaseMessage message = new Select().from(BaseMessage.class).where("user_id = ? and chat_id = ? and send_state = ? ",
                AccountManager2.getUserId(), tid, 2).orderBy("send_time desc").limit("0,1").executeSingle();
        if (message != null) {
            DraftPreviewBuilder builder = new DraftPreviewBuilder(DiskApplication.getInstance());
            fillMessage(builder, message);
        }
        return message;
    }
}
