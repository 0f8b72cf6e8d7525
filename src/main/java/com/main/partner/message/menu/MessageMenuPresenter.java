/*
 * Builds the long-press menu for a chat message and carries out the entry the user picks. Each
 * get...Menu method returns R.string ids in display order. The same id is later passed to
 * onMenuItemClick, which switches on it, so each label id is also the action key. Actions call the
 * ChatView returned by getPresenterAs, send server requests through MessageRequestModel, or change
 * the local MessageDao. The menu builders decide whether a chat is a group chat from each
 * message's own chat id, while deleteMessage decides it from the contactId given at construction.
 */
package com.main.partner.message.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.main.common.component.base.MVP.MvpView;
import com.main.common.component.base.MVP.WeakPresenterHost;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.partner.message.cache.MessageDao;
import com.main.partner.message.chat.view.ChatView;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MsgCard;
import com.main.partner.message.entity.MsgType;
import com.main.partner.message.helper.MessageUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.audiolibrary.util.AudioFileUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MessageMenuPresenter extends WeakPresenterHost<MvpView> {

    /**
     * Conversation this presenter serves. deleteMessage uses it for the friend/group check, the
     * manager check and the contact sync, instead of the message's chat id.
     */
    private String contactId;
    /**
     * Request helper created with the presenter. It sends server-side deletes and the contact sync
     * after a delete.
     */
    private MessageRequestModel model;

    public MessageMenuPresenter(String contactId){
        this.contactId = contactId;
        this.model = new MessageRequestModel();
    }

    @Override
    public void attach(MvpView bindView) {
        super.attach(bindView);

    }

    @Override
    public void detach(MvpView bindView) {
        super.detach(bindView);

    }

    /**
     * Menu for a text message, in display order: copy, then save note for state 0 only. Unless the
     * message holds converted voice text, delete, withdraw and multi-choice follow. Example: the
     * user's own sent message in a one-to-one chat gives copy, save note, delete, withdrawn,
     * multi-choice.
     */
    public Integer[] getTextMenu(BaseMessage message,boolean isSelected){
        List<Integer> stringIds = new ArrayList<>(5);
        stringIds.add(R.string.copy);
        if(0==message.getState()){
            stringIds.add(R.string.save_note);
        }
        if(null!=message.getVoice()&&!TextUtils.isEmpty(message.getVoice().getContent())){
            // converted voice text: only copy and save are offered
        }
        else {
            // Delete rule, repeated in each builder below: in a group chat a manager always gets
            // delete and anyone else only when the message state is 2; outside group chats delete
            // is always offered.
            if(MsgType.MSG_TYPE_GROUP==MessageUtils.getMsgType(message.getChatId())){
                if(MessageUtils.isManagerInGroup(message.getChatId())){
                    stringIds.add(R.string.delete);
                }else  if(2 == message.getState()) {
                        stringIds.add(R.string.delete);
                }
            }else{
                stringIds.add(R.string.delete);
            }
            if(canWithdraw(message)){
                stringIds.add(R.string.withdrawn);
            }
            stringIds.add(R.string.multi_choice);
        }
        return stringIds.toArray(new Integer[0]);
    }

    /**
     * File menu: same entries and rules as the text menu, but without the converted-voice-text
     * exception.
     */
    public Integer[] getFileMenu(BaseMessage message,boolean isSelected){
        List<Integer> stringIds = new ArrayList<>(5);
        stringIds.add(R.string.copy);
        if(0==message.getState()){
            stringIds.add(R.string.save_note);
        }
       if(MsgType.MSG_TYPE_GROUP==MessageUtils.getMsgType(message.getChatId())){
           if(MessageUtils.isManagerInGroup(message.getChatId())){
                stringIds.add(R.string.delete);
            }else{
                if(2==message.getState())
                        stringIds.add(R.string.delete);
            }
        }else{
            stringIds.add(R.string.delete);
        }
        if(canWithdraw(message)){
            stringIds.add(R.string.withdrawn);
        }
        stringIds.add(R.string.multi_choice);
        return stringIds.toArray(new Integer[0]);
    }

    /**
     * Voice menu, with no copy or save note entries. The first entry switches audio output and
     * always names the mode not in use, so with the speaker enabled the user is offered the
     * earpiece.
     */
    public Integer[] getVoiceMenu(BaseMessage message,boolean isSelected){
        List<Integer> stringIds = new ArrayList<>(4);

        if(SettingUtil.getInstance2().isSpeakerEnabled()){
            stringIds.add(R.string.use_voice_earpiece);
        }else{
            stringIds.add(R.string.use_voice_speaker);
        }
        // Text conversion is offered only when isOlderThanFifteenDays returns false for the send
        // time. textState 0 offers converting and 2 offers collapsing; any other value, or a null
        // voice, offers neither.
        if(!AppUtils.isOlderThanFifteenDays(message.getSendTime())){
            if(null!=message.getVoice()&&0==message.getVoice().getTextState()){
                stringIds.add(R.string.transfer_text);
            }
            else if(null!=message.getVoice()&&2==message.getVoice().getTextState()) {
                stringIds.add(R.string.collapse_text);
            }
        }
        if(MsgType.MSG_TYPE_GROUP==MessageUtils.getMsgType(message.getChatId())){
            if(MessageUtils.isManagerInGroup(message.getChatId())){
                stringIds.add(R.string.delete);
            }else{
                if(2==message.getState())
                stringIds.add(R.string.delete);
            }
        }else{
            stringIds.add(R.string.delete);
        }
        if(canWithdraw(message)){
            stringIds.add(R.string.withdrawn);
        }
        stringIds.add(R.string.multi_choice);
        return stringIds.toArray(new Integer[0]);
    }


    /**
     * Link menu: no copy entry. Save note, delete, withdraw and multi-choice follow the same rules
     * as the other builders.
     */
    public Integer[] getLinkMenu(BaseMessage message,boolean isSelected){
        List<Integer> stringIds = new ArrayList<>(4);
        if(0==message.getState()){
            stringIds.add(R.string.save_note);
        }
        if(MsgType.MSG_TYPE_GROUP==MessageUtils.getMsgType(message.getChatId())){
            if(MessageUtils.isManagerInGroup(message.getChatId())){
                stringIds.add(R.string.delete);
            }else{
                if(2==message.getState())
                stringIds.add(R.string.delete);
            }
        }else{
            stringIds.add(R.string.delete);
        }
        if(canWithdraw(message)){
            stringIds.add(R.string.withdrawn);
        }
        stringIds.add(R.string.multi_choice);
        return stringIds.toArray(new Integer[0]);
    }

    /**
     * Image menu: same entries and rules as the file menu, copy included.
     */
    public Integer[] getImageMenu(BaseMessage message,boolean isSelected){
        List<Integer> stringIds = new ArrayList<>(5);
        stringIds.add(R.string.copy);
        if(0==message.getState()){
            stringIds.add(R.string.save_note);
        }
        if(MsgType.MSG_TYPE_GROUP==MessageUtils.getMsgType(message.getChatId())){
            if(MessageUtils.isManagerInGroup(message.getChatId())){
                stringIds.add(R.string.delete);
            }else{
                if(2==message.getState())
                stringIds.add(R.string.delete);
            }
        }else{
            stringIds.add(R.string.delete);
        }
        if(canWithdraw(message)){
            stringIds.add(R.string.withdrawn);
        }
        stringIds.add(R.string.multi_choice);
        return stringIds.toArray(new Integer[0]);
    }

    /**
     * Card menu: copy and save note appear only for some card types, and a null card gets neither.
     * Delete, withdraw and multi-choice follow the common rules.
     */
    public Integer[] getCardMenu(BaseMessage message,boolean isSelected){
        List<Integer> stringIds = new ArrayList<>(5);
        if(null!=message.getCard()){
            int type = message.getCard().getType();
            int fromType = message.getCard().getFromType();
            // && binds tighter than ||, so this reads: type 13, or type 0 with fromType 3, or type
            // 12. Example: type 0 with fromType 1 fails all three and gets no copy or save note.
            if(13==type||0==type&&3==fromType||
                    12==type){
                stringIds.add(R.string.copy);
                if(0==message.getState()){
                    stringIds.add(R.string.save_note);
                }

            }
        }
        if(MsgType.MSG_TYPE_GROUP==MessageUtils.getMsgType(message.getChatId())){
            if(MessageUtils.isManagerInGroup(message.getChatId())){
                stringIds.add(R.string.delete);
            }else{
                if(2==message.getState())
                stringIds.add(R.string.delete);
            }
        }else{
            stringIds.add(R.string.delete);
        }
        if(canWithdraw(message)){
            stringIds.add(R.string.withdrawn);
        }
        stringIds.add(R.string.multi_choice);
        return stringIds.toArray(new Integer[0]);
    }


    /**
     * Runs the action for a menu id produced by the builders above. Nothing happens when no
     * ChatView is attached or when the id matches no case.
     */
    public void onMenuItemClick(BaseMessage message,int itemId){
        ChatView view = getPresenterAs();
        if (null != view) {
            switch (itemId) {
                case R.string.save_note:
                    saveToNote(message);
                    break;
                case R.string.copy:
                    // The copy text depends on the card. A type 4 card gets a map link plus title;
                    // a type 0 card with fromType 3 gets its url and title on two lines; other
                    // type 0 cards keep the empty string; any other card type copies the raw body.
                    // Messages without a card copy the body after MessageUtils.formatBracketTags.
                    String copy_content = "";
                    if (null != message.getCard()) {
                        MsgCard msgCard = message.getCard();
                        int type = msgCard.getType();

                        // 4: location card
                        if (4 == type) {
                            copy_content = buildLocationText(msgCard);
                        } else if (0 == type) {
                            if (3 == msgCard.getFromType()) {
                                copy_content = msgCard.getUrl() + "\n" +
                                        msgCard.getTitle();
                            }
                        } else {
                            copy_content = message.getBody();
                        }
                    } else {
                        copy_content = MessageUtils.formatBracketTags(message.getBody());
                    }
                    // Single-message copy skips the confirm dialog. On this path an empty string
                    // is copied as is, because only copyTextAfterConfirm checks for empty content.
                    copyText(copy_content,false,false);
                    break;
                case R.string.delete:
                    confirmDelete(message);
                    break;
                case R.string.multi_choice:
                    view.startMultiChoice(message);
                    break;
                case R.string.withdrawn:
                    // Withdrawal is handed to the view with the message's mid.
                    view.withdrawMessage(message.getMid());
                    break;
                case R.string.transfer_text:
                    view.convertVoiceToText(message);
                    break;
                case R.string.collapse_text:
                    view.collapseVoiceText(message);
                    break;
                case R.string.use_voice_speaker:
                    // The setting is saved before the view is notified, so the next getVoiceMenu
                    // call already offers the opposite mode.
                    SettingUtil.getInstance2().setSpeakerEnabled(true);
                    view.onSpeakerModeChanged(true);
                    break;
                case R.string.use_voice_earpiece:
                    SettingUtil.getInstance2().setSpeakerEnabled(false);
                    view.onSpeakerModeChanged(false);
                    break;
            }

        }
    }

    /**
     * Asks before deleting. Only the positive button leads to deleteMessage; cancel, back and
     * outside touches just close the dialog.
     */
    private void confirmDelete(BaseMessage message){
        AlertDialog dialog = new AlertDialog.Builder(getAppContext())
                .setMessage(R.string.tip_del_mul_msg)
                .setPositiveButton(R.string.delete, (dialog1, which) -> deleteMessage(message,dialog1,which )

                ).setNegativeButton(R.string.cancel, null)
                .show();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Deletes one message after confirmation. Online in a friend chat, a state 0 message is
     * deleted on the server and any other state is removed from the view; the local row is deleted
     * either way. Online in a group chat, a state 0 message is deleted on the server and locally
     * only by a manager; anyone else gets a no-permission toast and nothing is deleted. Other
     * states are removed from the view and the database.
     */
    private void deleteMessage(BaseMessage message,DialogInterface dialog1, int which){
        ChatView view = getPresenterAs();
        Context context = getAppContext();
        if (NetworkUtils.isNetworkAvailable(getAppContext())) {
            // The chat kind comes from contactId here, not from the message's chat id as in the
            // menu builders.
            if (MsgType.MSG_TYPE_FRIEND == MessageUtils.getMsgType(contactId)) {
                if(0==message.getState()){
                    model.deleteMessages(message.getChatId(),message.getMid());
                }else{
                    view.removeMessage(message.getPrimaryKeyId());
                }
                MessageDao.getInstance().deleteByPrimaryId(message.getPrimaryKeyId(),message.getChatId());

            }else {

                if(0==message.getState()){
                    if(MessageUtils.isManagerInGroup(contactId)){
                        model.deleteMessages(message.getChatId(),message.getMid());
                        MessageDao.getInstance().deleteByPrimaryId(message.getPrimaryKeyId(),message.getChatId());
                    }else{
                        ToastUtils.show(context, context.getString(R.string.no_permission),3);
                    }
                }else{
                    view.removeMessage(message.getPrimaryKeyId());
                    MessageDao.getInstance().deleteByPrimaryId(message.getPrimaryKeyId(),message.getChatId());
                }
            }
            // Runs after every online branch, including the no-permission one.
            model.syncContacts(contactId);
        } else {
            // Offline, only messages not in state 0 can be removed, and only locally. A state 0
            // message instead gets a network error toast.
            if (message.getState() != 0) {
                view.removeMessage(message.getPrimaryKeyId());
                MessageDao.getInstance().deleteByPrimaryId(message.getPrimaryKeyId(),message.getChatId());
            } else {
                ToastUtils.showNetworkError(context);
            }
        }
    }

    /**
     * True only for the user's own message that was sent (state 0) and has no notice yet (a
     * withdrawn message becomes a takeback notice).
     * Withdrawing is then offered at most once.
     */
    private  boolean canWithdraw(BaseMessage message) {
        if(message.isOwnMessage()&&0==message.getState()&&null==message.getNotice()){
            return true;
        }
        return false;
    }

    /**
     * ChatView.saveToNote takes a list, so the single message is wrapped in a new one-element
     * list.
     */
    private void saveToNote(BaseMessage message) {
        List<BaseMessage> list = new ArrayList<>();
        list.add(message);
        ChatView view = getPresenterAs();
        if(null != view){
            view.saveToNote(list);
        }
    }

    /**
     * Returns the last element, or null for an empty list. A null list throws NullPointerException
     * at size().
     */
    public BaseMessage getLastMessage(ArrayList<BaseMessage> list) {
        if (list.size() > 0) {
            return list.get(list.size() - 1);
        }
        return null;
    }


    /**
     * Builds the copy text for a location card: a map link, a newline, then title(desc). The card
     * url must split on commas into exactly two parts, read as longitude then latitude. Otherwise,
     * or for a null card or a card whose type is not 4, the result is an empty string. Example:
     * url "120.5,30.2", title "Park", desc "Gate" gives
     * ...latitude=30.2&longtitude=120.5&title=Park&desc=Gate, then a newline and Park(Gate).
     */
    public String buildLocationText(MsgCard msgCard) {
        String baiduMap = "https://location.example/location/?";
        StringBuilder stringBuilder = new StringBuilder();
        if (msgCard != null) {
            if (4 == msgCard.getType()) {

                try {
                    String[] coordinate = msgCard.getUrl().split(",");
                    if (coordinate.length == 2) {
                        stringBuilder.append(UrlUtils2.normalizeUrl(baiduMap));
                        // Title and description are URL-encoded only inside the link; the readable
                        // second line repeats them unencoded.
                        stringBuilder.append("latitude=").append(coordinate[1]).append("&longtitude=")
                                .append(coordinate[0]).append("&title=")
                                .append(URLEncoder.encode(msgCard.getTitle(), "UTF-8"))
                                .append("&desc=")
                                .append(URLEncoder.encode(msgCard.getDesc(), "UTF-8")).append("\n")
                                .append(msgCard.getTitle())
                                .append("(").append(msgCard.getDesc()).append(")");

                    }

                } catch (UnsupportedEncodingException e) {
                    // UTF-8 support is required on every Java platform, so this branch is not
                    // expected to run. If it did, the text appended so far would still be
                    // returned.
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Copies text to the clipboard. With isMultiSelect, a confirm dialog comes first and the copy
     * happens only on OK; otherwise the text is copied at once and a success toast is shown. On
     * both paths the keyboard is hidden afterwards when isKeyboardVisible is true and a view is
     * attached.
     */
    public void copyText(String content, boolean isMultiSelect, boolean isKeyboardVisible) {
        if (isMultiSelect) {
            AlertDialog dialog = new AlertDialog.Builder(Objects.requireNonNull(getAppContext()))
                    .setMessage(
                            getAppContext().getResources().getString(R.string.chat_multi_copy_error_in_type_msg))
                    .setPositiveButton(getAppContext().getString(R.string.ok),
                            (dialog1, which) -> copyTextAfterConfirm(content, isKeyboardVisible, dialog1, which))
                    .setNegativeButton(R.string.cancel,
                            (dialog1, which) -> dismissDialog(dialog1, which))
                    .setCancelable(false).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else {
            AppUtils.copyToClipboard(content, getAppContext());
            ToastUtils.show(getAppContext(), getAppContext().getString(R.string.copy_succ), 1);
            ChatView view = getPresenterAs();
            if (isKeyboardVisible && view != null) {
                view.hideKeyboard();
            }
        }
    }

    /**
     * OK handler of the multi-select dialog. Null or empty content shows an error toast instead of
     * being copied; the keyboard is hidden in both cases.
     */
    private void copyTextAfterConfirm(String content, boolean isKeyboardVisible, DialogInterface
            dialog, int which) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(getAppContext(), getAppContext().getString(R.string.copy_err),2);
        } else {
            AppUtils.copyToClipboard(content, getAppContext());
            ToastUtils.show(getAppContext(), getAppContext().getString(R.string.copy_succ), 1);
        }
        ChatView view = getPresenterAs();
        if (isKeyboardVisible && view != null) {
            view.hideKeyboard();
        }

    }

    /**
     * Cancel handler of the multi-select dialog; it only closes the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
