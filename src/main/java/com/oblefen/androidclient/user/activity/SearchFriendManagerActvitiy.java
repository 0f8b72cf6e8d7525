/*
 * Drives a search screen over friends and contacts that either returns checked friends to its
 * caller or shares one prepared item with the single friend or contact the user picks. onCreate
 * reads the share kind (shareAction) and its payload from the intent. onFriendSelected or
 * onContactSelected then sets sendMode, records the target and opens a confirmation dialog whose
 * OK and cancel buttons get listener objects. handler is built in the constructor and handed to
 * messageSender, diskTaskHelper and the shareCard and uploadImage calls. The static helpers take
 * the activity as a parameter and work on the shared fields sendMode, selectedItems,
 * selectedContact, chatMessage and pendingText. In the checking path, the back key and
 * onFriendChecked both end in finishWithResult, which returns checkedFriends with RESULT_OK.
 */
package com.oblefen.androidclient.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.f.a.b.d_2;
import com.f.a.b.e_2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.CustomerDialog;
import com.oblefen.androidclient.adapter.AdapterBase;
import com.oblefen.androidclient.domain.DiskFile;
import com.main.common.component.upload.manager.task.UploadTask;
import com.oblefen.androidclient.lb.model.GiftBagInfo;
import com.oblefen.androidclient.message.core.MessageManager;
import com.oblefen.androidclient.message.model.CardInfo;
import com.main.world.message.model.ChatMessage;
import com.oblefen.androidclient.message.model.CheckState;
import com.oblefen.androidclient.message.model.ContactInfo;
import com.oblefen.androidclient.message.model.FriendItem;
import com.oblefen.androidclient.message.service.MessageSender;
import com.oblefen.androidclient.message.service.ShareService;
import com.main.partner.message.helper.MessageUtils;
import com.oblefen.androidclient.uidisk.helper.DiskTaskHelper;
import com.oblefen.androidclient.user.adapter.FriendListAdapter;
import com.main.common.utils.FileUtils;
import com.main.common.utils.HashUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.ScrollHelper;
import com.oblefen.androidclient.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the share payload read from the intent together with the state of the current send, so
 * that the dialog listeners and the static helpers can share one target and one message.
 */
public class SearchFriendManagerActvitiy extends BaseSearchActivity {

    //user data
    ArrayList friendList, groupList;

    ArrayList tempFriends = new ArrayList();

    //checked
    ArrayList<FriendItem> checkedFriends = new ArrayList<FriendItem>();

    /**
     * Holds the single friend picked in onFriendSelected, since each friend-side branch clears it
     * before adding. sendCardMessage passes it to shareCard, and shows a toast instead when it is
     * empty.
     */
    ArrayList<FriendItem> selectedItems = new ArrayList<FriendItem>();

    // 1 = sending to a contact, 2 = sharing with the selected friends
    int sendMode = 2;

    /**
     * Created in the constructor, before onCreate, so messageSender and diskTaskHelper receive a
     * non-null handler when onCreate builds them. It is also passed to shareCard and uploadImage.
     */
    Handler handler;

    boolean singleModel;

    /**
     * View id read from the intent's FriendManagerActivity.EXTRA_ID extra, defaulting to 0. It
     * picks the branch in onFriendSelected and onContactSelected, and an id that matches no case,
     * including 0, opens nothing.
     */
    int shareAction;

    /**
     * Files to forward or share. The forward, pic and file branches read element 0, and share_file
     * also shows the count when there is more than one.
     */
    ArrayList<DiskFile> attachments;

    String shareMessage;

    /**
     * Read from the share_lb_model extra and shown, with its name, size and code, in the share_lb
     * dialogs.
     */
    GiftBagInfo giftBag;

    /**
     * Built on handler in onCreate; every message to selectedContact in this class goes through
     * it.
     */
    MessageSender messageSender;

    /**
     * shareContent and picUrl come from the intent. pendingText is extra text that onMessageSent
     * sends once as a follow-up message and then clears.
     */
    String shareContent, picUrl, pendingText;

    com.f.a.b.f imageLoader;
    d_2 displayOptions;
    com.oblefen.androidclient.utils.ScrollHelper viewHelper = new ScrollHelper();

    /**
     * Set to the MessageManager singleton; used for the card share to selectedItems.
     */
    ShareService shareSender;

    DiskTaskHelper diskTaskHelper;

    /**
     * Non-null only while a card share is showing progress. sendCardMessage creates it only when
     * null, and dismissProgressDialog dismisses it and resets it to null so the next share can
     * show a fresh one.
     */
    ProgressDialog progressDialog;

    /**
     * Message to the selected contact. It is created in sendCardMessage's contact branch and
     * reused by sendGiftBag, onMessageSent and uploadCachedImage, which need it to be set first.
     */
    ChatMessage chatMessage;

    /**
     * Contact target when sendMode is 1; its id, name, face and type fill each message sent
     * through messageSender here.
     */
    ContactInfo selectedContact;


    public SearchFriendManagerActvitiy() {
        super();
        // Built here rather than in onCreate, so the handler exists before any sender is created
        // from it.
        handler = new ShareHandler(this);

    }


    /**
     * Loads friends and groups, reads the share mode and payload from the intent, and sets up the
     * senders on the shared handler. It then wires the title bar's right button and the list
     * listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache lookups may return null; the empty-list fallback keeps friendList and
        // groupList non-null afterwards.
        if (DiskApplication.getInstance().getFriendCache().getFriendData() != null) {
            friendList = (ArrayList) DiskApplication.getInstance().getFriendCache().getFriendData().getFriends();
        } else {
            friendList = new ArrayList();
        }

        if (DiskApplication.getInstance().getGroupCache().getGroups() != null) {
            groupList = (ArrayList) DiskApplication.getInstance().getGroupCache().getGroups();
        } else {
            groupList = new ArrayList();
        }

        // Defaults to false when the caller did not pass share_single_model.
        singleModel = getIntent().getBooleanExtra("share_single_model",
                false);
        shareAction = getIntent().getIntExtra(
                FriendManagerActivity.EXTRA_ID, 0);

        // Any of these extras may be absent and come back null; each dialog branch reads the ones
        // that match its shareAction.
        picUrl = getIntent().getStringExtra("share_pic_url");
        attachments = (ArrayList<DiskFile>) getIntent()
                .getSerializableExtra("share_attachment");
        shareMessage = getIntent().getStringExtra("share_message");
        giftBag = (GiftBagInfo) getIntent().getSerializableExtra("share_lb_model");

        shareContent = getIntent().getStringExtra("share_content");

        imageLoader = com.f.a.b.f.a();
        displayOptions = new e_2()
                .a(true)
                .a(R.drawable.face_default)
                .b()
                .a()
                .a(com.f.a.b.a.e.EXACTLY)
                .a(new com.f.a.b.c.d(5)).a(Bitmap.Config.RGB_565)
                .c();

        // shareSender is the MessageManager singleton, while messageSender and diskTaskHelper both
        // post to this activity's handler.
        shareSender = MessageManager.getInstance();
        messageSender = new MessageSender(handler);
        diskTaskHelper = new DiskTaskHelper(handler);

        // Replaces the initial empty list with the list the caller passed, which finishWithResult
        // later returns unchanged apart from any additions.
        checkedFriends = (ArrayList<FriendItem>) getIntent().getSerializableExtra(FriendManagerActivity.CHECKED_FRIEND);

        // The right title button is relabelled as cancel and given GuidListFooterClickListener.
        titleBar.getRightButton().setOnClickListener(new GuidListFooterClickListener(this));
        titleBar.getRightButton().setText(R.string.cancel);

        setListAdapterListener(new GuidListAdapterListener(this));
        setAdapterCallback(new CircleLikeAdapter(this));
    }

    @Override
    protected final AdapterBase createAdapter() {
        return new FriendListAdapter(this);
    }

    /**
     * Hides the soft keyboard when a view is given and the input method is active, then returns
     * checkedFriends under CHECKED_FRIEND with RESULT_OK and closes. onFriendChecked passes null,
     * so it skips the keyboard step.
     */
    private void finishWithResult(View view) {
        if (view != null && SearchFriendManagerActvitiy.this.inputMethodManager.isActive()) {
            SearchFriendManagerActvitiy.this.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        Intent intent = new Intent();
        intent.putExtra(FriendManagerActivity.CHECKED_FRIEND, checkedFriends);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Back is turned into a normal result. The right button only supplies a window token for
     * hiding the keyboard, and returning true stops the default back handling, which would finish
     * without a result intent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(titleBar.getRightButton());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Nulling the field after dismissing lets sendCardMessage create a new dialog for the next
     * share.
     */
    static void dismissProgressDialog(SearchFriendManagerActvitiy activity) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }

    /**
     * Expects message.obj to be a CardInfo and wraps it in a one-element list, because both
     * senders take a list of cards. Any sendMode other than 1 shares to selectedItems via
     * shareSender and shows a non-cancelable progress dialog. sendMode 1 builds a fresh
     * chatMessage for selectedContact and sends the card through messageSender.
     */
    static void sendCardMessage(SearchFriendManagerActvitiy activity, Message message) {
        CardInfo card = (CardInfo) message.obj;
        List cards = new ArrayList();
        cards.add(card);
        if (activity.sendMode != 1) {
            // With no friend selected nothing is sent, and a toast is shown instead.
            if (activity.selectedItems.size() > 0) {
                activity.shareSender.shareCard(activity.handler, "",
                        DiskApplication.getInstance().getFriendCache().getFriendData().getOwnerId(),
                        activity.selectedItems, cards, null);
                // Only one progress dialog is created, even if a second card share starts before
                // dismissProgressDialog runs.
                if (activity.progressDialog == null) {
                    activity.progressDialog = new ProgressDialog(activity);
                    activity.progressDialog.setMessage("\u6b63\u5728\u5206\u4eab\u4e91\u540d\u7247\uff0c\u8bf7\u7a0d\u540e...");
                    activity.progressDialog.setCancelable(false);
                    activity.progressDialog.show();
                }
            } else {
                ToastUtil.showToast(activity, "\u8bf7\u9009\u62e9\u597d\u53cb", 96385);
            }
        } else {
            // A new chatMessage replaces any earlier one, so sendGiftBag, onMessageSent and
            // uploadCachedImage afterwards act on this card message.
            activity.chatMessage = new ChatMessage();
            activity.chatMessage.setTargetId(activity.selectedContact.getId());
            activity.chatMessage.setSenderId(DiskApplication.getInstance().getAccountInfo().getUserId());
            activity.chatMessage.setType(3);
            activity.chatMessage.setContent("");
            activity.messageSender.sendMessage(activity.chatMessage, activity.selectedContact.getName(),
                    activity.selectedContact.getFace(), String.valueOf(activity.selectedContact.getType()),
                    new ArrayList(), cards, 1);
        }
    }

    static void finishSearch(SearchFriendManagerActvitiy activity, View view) {
        activity.finishWithResult(view);
    }

    /**
     * Reuses chatMessage and selectedContact from an earlier send, so both must already be set.
     * The content is the disk_lb_copy string filled with the bag's link, name and code in that
     * order, and the card list passed is empty.
     */
    static void sendGiftBag(SearchFriendManagerActvitiy activity, GiftBagInfo bag) {
        activity.chatMessage.setContent(activity.getString(R.string.disk_lb_copy, bag.getLink(), bag.getName(), bag.getCode()));
        activity.messageSender.sendMessage(activity.chatMessage, activity.selectedContact.getName(),
                activity.selectedContact.getFace(), String.valueOf(activity.selectedContact.getType()),
                new ArrayList(), new ArrayList(), 1);
    }

    /**
     * Sets sendMode to 2 and opens the dialog for the current shareAction with the tapped friend.
     * Each non-default branch leaves that friend alone in selectedItems, either directly or
     * through showCheckedShareDialog or showFriendShareDialog.
     */
    static void onFriendSelected(SearchFriendManagerActvitiy activity, FriendItem item) {
        activity.sendMode = 2;
        switch (activity.shareAction) {
            case R.id.forward_msg:
                // With attachments, the forward shows the first file's thumbnail without the
                // checkbox. Otherwise shareMessage is shown as text and also passed as the url,
                // and the empty image url hides the image.
                if (activity.attachments != null) {
                    activity.getString(R.string.forward_2, item.getName());
                    activity.showCheckedShareDialog(item, activity.attachments.get(0), false);
                    break;
                }
                activity.showFriendShareDialog(item, activity.getString(R.string.forward_2, item.getName()),
                        activity.shareMessage, activity.shareMessage, "");
                break;
            case R.id.share_vcard_2_freind: {
                activity.selectedItems.clear();
                activity.selectedItems.add(item);

                View viewDialog = LayoutInflater.from(activity).inflate(R.layout.customer_dialog_content_edt,
                        null);
                CustomerDialog dialog = new CustomerDialog(activity);

                TextView tvTitle = (TextView) viewDialog.findViewById(R.id.title);
                TextView tvContent = (TextView) viewDialog.findViewById(R.id.content);
                ImageView imgView = (ImageView) viewDialog.findViewById(R.id.img);
                EditText extraText = (EditText) viewDialog.findViewById(R.id.postscript);
                // The remark wins over the name unless it is null or empty; for example, a remark
                // of "" falls back to getName().
                String name = (item.getRemark() == null || item.getRemark().equals("")) ? item.getName() : item.getRemark();
                tvTitle.setText(activity.getString(R.string.say_2, name));
                tvContent.setVisibility(View.GONE);
                // The image is centred horizontally in its RelativeLayout parent, as in the
                // no-checkbox case of showCheckedShareDialog.
                RelativeLayout.LayoutParams imgParam = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
                imgParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imgView.setLayoutParams(imgParam);
                activity.imageLoader.a(activity.picUrl, imgView, activity.displayOptions);

                viewDialog.findViewById(R.id.ok_btn).setOnClickListener(
                        new VcardShareOkListener(activity, extraText, dialog));
                viewDialog.findViewById(R.id.cancel_btn).setOnClickListener(
                        new VcardShareCancelListener(activity, dialog));
                // Outside touches do not dismiss the dialog, but back still cancels it because it
                // is cancelable.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(viewDialog);
                dialog.setCancelable(true);
                dialog.show();
                break;
            }
            case R.id.share_url:
                activity.showFriendShareDialog(item, "\u5206\u4eab\u94fe\u63a5", activity.shareContent,
                        activity.shareMessage, activity.picUrl);
                break;
            case R.id.share_pic: {
                activity.getString(R.string.say_2,
                        (item.getRemark() == null || item.getRemark().equals("")) ? item.getName() : item.getRemark());
                // The picture share shows the checkbox. attachments must be non-empty here, since
                // element 0 is read.
                activity.showCheckedShareDialog(item, activity.attachments.get(0), true);
                break;
            }
            case R.id.share_file: {
                ArrayList<DiskFile> files = activity.attachments;
                activity.selectedItems.clear();
                activity.selectedItems.add(item);

                View viewDialog = LayoutInflater.from(activity).inflate(R.layout.customer_dialog_share_file,
                        null);
                CustomerDialog dialog = new CustomerDialog(activity);

                TextView tvTitle = (TextView) viewDialog.findViewById(R.id.title);
                ImageView fileIcon = (ImageView) viewDialog.findViewById(R.id.file_icon);
                TextView tvSize = (TextView) viewDialog.findViewById(R.id.file_size);
                TextView tvName = (TextView) viewDialog.findViewById(R.id.file_name);
                EditText extraText = (EditText) viewDialog.findViewById(R.id.postscript);
                // Only the first file's name and icon are shown. For several files the count is
                // added, so three files show the first name plus a text containing 3.
                DiskFile file = files.get(0);
                if (files.size() > 1) {
                    fileIcon.setImageResource(R.drawable.disk_file_share_more);
                    // Category 0 is handled as a folder, so the folder name is shown instead of a
                    // file name.
                    if (file.getFileCategory() == 0) {
                        tvName.setText(file.getFolderName());
                    } else {
                        tvName.setText(file.getFileName());
                    }
                    tvTitle.setText(R.string.share_file);
                    tvSize.setText("\uff08\u7b49" + files.size() + "\u4e2a\u6587\u4ef6\uff09");
                } else {
                    fileIcon.setImageResource(FileUtils.getFileIcon(file.getFileCategory(), file.getFileExt(), 2));
                    if (file.getFileCategory() == 0) {
                        tvName.setText(file.getFolderName());
                        tvSize.setVisibility(View.GONE);
                        // For a single folder the DiskFile itself is rewritten (icon "folder", id
                        // "0", size "0"). That same object inside attachments is what
                        // FileShareOkListener receives, so the change carries into the share.
                        file.setFileIcon("folder");
                        file.setFileId("0");
                        file.setFileSize("0");
                        tvTitle.setText(R.string.share_folder);
                    } else {
                        tvTitle.setText(R.string.share_file);
                        tvName.setText(file.getFileName());
                        // The raw size string is passed through FileUtils.formatSize for display.
                        tvSize.setText("\u5927\u5c0f\uff1a  " + FileUtils.formatSize(file.getFileSize()));
                    }
                }

                viewDialog.findViewById(R.id.ok_btn).setOnClickListener(
                        new FileShareOkListener(activity, files, extraText, dialog));
                viewDialog.findViewById(R.id.cancel_btn).setOnClickListener(
                        new FileShareCancelListener(activity, dialog));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(viewDialog);
                dialog.setCancelable(true);
                dialog.show();
                break;
            }
            case R.id.share_lb: {
                GiftBagInfo bag = activity.giftBag;
                activity.selectedItems.clear();
                activity.selectedItems.add(item);

                View viewDialog = LayoutInflater.from(activity).inflate(R.layout.customer_dialog_share_file,
                        null);
                CustomerDialog dialog = new CustomerDialog(activity);

                TextView tvTitle = (TextView) viewDialog.findViewById(R.id.title);
                ImageView fileIcon = (ImageView) viewDialog.findViewById(R.id.file_icon);
                TextView tvSize = (TextView) viewDialog.findViewById(R.id.file_size);
                TextView tvName = (TextView) viewDialog.findViewById(R.id.file_name);
                TextView tvCode = (TextView) viewDialog.findViewById(R.id.file_code);
                tvCode.setVisibility(View.VISIBLE);
                EditText extraText = (EditText) viewDialog.findViewById(R.id.postscript);
                tvTitle.setText(R.string.share_libao);
                fileIcon.setImageResource(R.drawable.ic_friend_circle_sharelb);
                tvName.setText(bag.getName());
                // When the check on the size string returns true, the size row becomes INVISIBLE
                // and still keeps its space. Otherwise it is shown with the size text.
                if (a.a.c.a_2.a(bag.getSize())) {
                    tvSize.setVisibility(View.INVISIBLE);
                } else {
                    tvSize.setVisibility(View.VISIBLE);
                    tvSize.setText("\u5927\u5c0f\uff1a  " + bag.getSize());
                }
                // The code row is always shown in this dialog, because tvCode was made visible
                // above.
                tvCode.setText("\u793c\u5305\u7801\uff1a  " + bag.getCode());

                viewDialog.findViewById(R.id.ok_btn).setOnClickListener(
                        new GiftBagShareOkListener(activity, bag, extraText, dialog));
                viewDialog.findViewById(R.id.cancel_btn).setOnClickListener(
                        new GiftBagShareCancelListener(activity, dialog));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(viewDialog);
                dialog.setCancelable(true);
                dialog.show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Adds the tapped friend to checkedFriends and returns straight to the caller. The exception
     * is when 14 friends are already checked and the box is unchecked: it then shows a toast built
     * from friend_manager_over_count_msg with 14 and keeps the screen open.
     */
    static void onFriendChecked(SearchFriendManagerActvitiy activity, FriendItem item, CheckBox chk) {
        if (activity.checkedFriends.size() == 14 && !chk.isChecked()) {
            String text = String.format(activity.getString(R.string.friend_manager_over_count_msg), Integer.valueOf(14));
            ToastUtil.showToast(activity.getApplicationContext(), text, 11523);
        } else {
            Log.d("MsgLogUtil", "handlerCheckedFriendClick");
            item.setCheckState(CheckState.CHECKED);
            // contains guards against duplicates, so re-checking a friend already in the list
            // leaves its size unchanged before returning.
            if (!activity.checkedFriends.contains(item)) {
                activity.checkedFriends.add(item);
            }
            activity.finishWithResult(null);
        }
    }

    /**
     * Contact counterpart of onFriendSelected: it sets sendMode to 1 and leaves selectedItems as
     * it is, passing the contact to the OK listeners instead.
     */
    static void onContactSelected(SearchFriendManagerActvitiy activity, ContactInfo contactInfo) {
        activity.sendMode = 1;
        switch (activity.shareAction) {
            case R.id.forward_msg:
                if (activity.attachments != null) {
                    // A forward with attachments uses the picture dialog, titled with forward_2
                    // and the contact's name, with the checkbox flag false.
                    activity.showPicShareDialog(activity.getString(R.string.forward_2, contactInfo.getName()), contactInfo,
                            activity.attachments.get(0), false);
                    break;
                }
                activity.showContactShareDialog(contactInfo, activity.getString(R.string.forward_2, contactInfo.getName()),
                        activity.shareMessage, activity.shareMessage, "");
                break;
            case R.id.share_vcard_2_freind: {
                View viewDialog = LayoutInflater.from(activity).inflate(R.layout.customer_dialog_content_edt,
                        null);
                CustomerDialog dialog = new CustomerDialog(activity);

                TextView tvTitle = (TextView) viewDialog.findViewById(R.id.title);
                TextView tvContent = (TextView) viewDialog.findViewById(R.id.content);
                ImageView imgView = (ImageView) viewDialog.findViewById(R.id.img);
                EditText extraText = (EditText) viewDialog.findViewById(R.id.postscript);
                tvTitle.setText(activity.getString(R.string.say_2, contactInfo.getName()));
                tvContent.setVisibility(View.GONE);
                RelativeLayout.LayoutParams imgParam = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
                imgParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imgView.setLayoutParams(imgParam);
                activity.imageLoader.a(activity.picUrl, imgView, activity.displayOptions);

                viewDialog.findViewById(R.id.ok_btn).setOnClickListener(
                        new ContactVcardShareOkListener(activity, contactInfo, extraText, dialog));
                viewDialog.findViewById(R.id.cancel_btn).setOnClickListener(
                        new ContactVcardShareCancelListener(activity, dialog));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(viewDialog);
                dialog.setCancelable(true);
                dialog.show();
                break;
            }
            case R.id.share_url:
                activity.showContactShareDialog(contactInfo, "\u5206\u4eab\u94fe\u63a5", activity.shareContent,
                        activity.shareMessage, activity.picUrl);
                break;
            case R.id.share_pic:
                // The picture share here uses a fixed title string and passes true for the
                // checkbox flag.
                activity.showPicShareDialog("\u5206\u4eab\u56fe\u7247", contactInfo, activity.attachments.get(0), true);
                break;
            case R.id.share_file: {
                ArrayList<DiskFile> files = activity.attachments;
                View viewDialog = LayoutInflater.from(activity).inflate(R.layout.customer_dialog_share_file,
                        null);
                CustomerDialog dialog = new CustomerDialog(activity);

                TextView tvTitle = (TextView) viewDialog.findViewById(R.id.title);
                ImageView fileIcon = (ImageView) viewDialog.findViewById(R.id.file_icon);
                TextView tvSize = (TextView) viewDialog.findViewById(R.id.file_size);
                TextView tvName = (TextView) viewDialog.findViewById(R.id.file_name);
                EditText extraText = (EditText) viewDialog.findViewById(R.id.postscript);
                // Same layout as the friend branch, but here tvTitle receives the file or folder
                // name and tvName the share_file or share_folder string. The single-folder rewrite
                // of the DiskFile applies as well.
                DiskFile file = files.get(0);
                if (files.size() > 1) {
                    fileIcon.setImageResource(R.drawable.disk_file_share_more);
                    if (file.getFileCategory() == 0) {
                        tvTitle.setText(file.getFolderName());
                    } else {
                        tvTitle.setText(file.getFileName());
                    }
                    tvName.setText(R.string.share_file);
                    tvSize.setText("\uff08\u7b49" + files.size() + "\u4e2a\u6587\u4ef6\uff09");
                } else {
                    fileIcon.setImageResource(FileUtils.getFileIcon(file.getFileCategory(), file.getFileExt(), 2));
                    if (file.getFileCategory() == 0) {
                        tvTitle.setText(file.getFolderName());
                        tvSize.setVisibility(View.GONE);
                        file.setFileIcon("folder");
                        file.setFileId("0");
                        file.setFileSize("0");
                        tvName.setText(R.string.share_folder);
                    } else {
                        tvName.setText(R.string.share_file);
                        tvTitle.setText(file.getFileName());
                        tvSize.setText("\u5927\u5c0f\uff1a  " + FileUtils.formatSize(file.getFileSize()));
                    }
                }

                viewDialog.findViewById(R.id.ok_btn).setOnClickListener(
                        new ContactFileShareOkListener(activity, contactInfo, files, extraText, dialog));
                viewDialog.findViewById(R.id.cancel_btn).setOnClickListener(
                        new ContactFileShareCancelListener(activity, dialog));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(viewDialog);
                dialog.setCancelable(true);
                dialog.show();
                break;
            }
            case R.id.share_lb: {
                GiftBagInfo bag = activity.giftBag;
                View viewDialog = LayoutInflater.from(activity).inflate(R.layout.customer_dialog_share_file,
                        null);
                CustomerDialog dialog = new CustomerDialog(activity);

                TextView tvTitle = (TextView) viewDialog.findViewById(R.id.title);
                ImageView fileIcon = (ImageView) viewDialog.findViewById(R.id.file_icon);
                TextView tvSize = (TextView) viewDialog.findViewById(R.id.file_size);
                TextView tvName = (TextView) viewDialog.findViewById(R.id.file_name);
                TextView tvCode = (TextView) viewDialog.findViewById(R.id.file_code);
                tvCode.setVisibility(View.VISIBLE);
                EditText extraText = (EditText) viewDialog.findViewById(R.id.postscript);
                tvTitle.setText(R.string.share_libao);
                fileIcon.setImageResource(R.drawable.ic_friend_circle_sharelb);
                tvName.setText(bag.getName());
                // As on the friend side, a true size check hides the size row while keeping its
                // space.
                if (a.a.c.a_2.a(bag.getSize())) {
                    tvSize.setVisibility(View.INVISIBLE);
                } else {
                    tvSize.setVisibility(View.VISIBLE);
                    tvSize.setText("\u5927\u5c0f\uff1a  " + bag.getSize());
                }
                tvCode.setText("\u793c\u5305\u7801\uff1a  " + bag.getCode());

                viewDialog.findViewById(R.id.ok_btn).setOnClickListener(
                        new ContactGiftBagShareOkListener(activity, contactInfo, bag, extraText, dialog));
                viewDialog.findViewById(R.id.cancel_btn).setOnClickListener(
                        new ContactGiftBagShareCancelListener(activity, dialog));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(viewDialog);
                dialog.setCancelable(true);
                dialog.show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Handles a completed send. If pendingText and selectedContact are both set, the postscript
     * goes out and pendingText is cleared, so the next call takes the else branch: a toast using
     * message.what, a MessageUtils notice for the contact, then finish. Trace: pendingText "ok"
     * leads to a second send and pendingText null, and the following call closes the screen. With
     * pendingText set but no contact, nothing happens and pendingText stays.
     */
    static void onMessageSent(SearchFriendManagerActvitiy activity, Message message) {
        if (activity.pendingText != null) {
            if (activity.selectedContact != null) {
                // the postscript goes out as a second message
                activity.chatMessage.setContent(activity.pendingText);
                activity.messageSender.sendMessage(activity.chatMessage, activity.selectedContact.getName(),
                        activity.selectedContact.getFace(), String.valueOf(activity.selectedContact.getType()),
                        new ArrayList(), new ArrayList(), 1);
                activity.pendingText = null;
            }
        } else {
            ToastUtil.showToast(activity, "\u53d1\u9001\u6210\u529f", message.what);
            // This branch reads selectedContact's id, so a contact must have been selected before
            // the send completed.
            MessageUtils.notifySent(activity, activity.selectedContact.getId());
            activity.finish();
        }
    }

    /**
     * Looks up a local file for imageUrl through com.f.a.b.f.a().c(). When one is found, it
     * uploads that file for chatMessage via MessageManager with handler; a null lookup does
     * nothing.
     */
    static void uploadCachedImage(SearchFriendManagerActvitiy activity, String imageUrl) {
        File file = com.f.a.b.f.a().c().a(imageUrl);
        if (file != null) {
            // The same absolute path is passed for both path arguments.
            UploadTask task = new UploadTask("3", "-1", file.getAbsolutePath(),
                    file.getAbsolutePath());
            task.setTarget("msg");
            // The file key hashes the local path plus the current time in milliseconds, so
            // uploading the same file twice gives different keys.
            task.setFileKey(HashUtils.hash(task.getLocalPath() + "/" + new Date().getTime()));
            MessageManager.getInstance().uploadImage(activity.handler, task, activity.chatMessage, 0);
        }
    }

    /**
     * A network type of -1 selects the network_exception_message text. Otherwise message.obj is
     * taken as the error text, falling back to a fixed text when it is null or empty.
     */
    static void showSendError(SearchFriendManagerActvitiy activity, Message message) {
        Context applicationContext;
        String text;
        if (NetworkUtils.getNetworkType(activity.getApplicationContext()) == -1) {
            applicationContext = activity.getApplicationContext();
            text = activity.getString(R.string.network_exception_message);
        } else {
            text = (String) message.obj;
            applicationContext = activity.getApplicationContext();
            if (text == null || text.equals("")) {
                text = "\u53d1\u9001\u5931\u8d25";
            }
        }
        ToastUtil.showMessage(applicationContext, text);
    }

    /**
     * Makes item the only entry in selectedItems, titles the dialog with say_2 and the remark or
     * name, and shows mFile's thumbnail. With showCheckBox the checkbox becomes visible; otherwise
     * the image is centred. The OK listener receives the checkbox, the file, the postscript field
     * and the dialog.
     */
    final void showCheckedShareDialog(FriendItem item, final DiskFile mFile, boolean showCheckBox) {
        selectedItems.clear();
        selectedItems.add(item);

        LayoutInflater inflater = LayoutInflater.from(this);
        View viewDialog = inflater.inflate(R.layout.customer_dialog_content_edt,
                null);
        final CustomerDialog dialog = new CustomerDialog(this);

        TextView tvTitle = (TextView) viewDialog.findViewById(R.id.title);
        TextView tvContent = (TextView) viewDialog.findViewById(R.id.content);
        ImageView imgView = (ImageView) viewDialog.findViewById(R.id.img);
        final EditText extraText = (EditText) viewDialog.findViewById(R.id.postscript);
        final CheckBox chk = (CheckBox) viewDialog.findViewById(R.id.chk);
        String name = (item.getRemark() == null || item.getRemark().equals("")) ? item.getName() : item.getRemark();
        tvTitle.setText(getString(R.string.say_2, name));
        tvContent.setVisibility(View.GONE);
        if (showCheckBox) {
            chk.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams imgParam = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
            imgParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imgView.setLayoutParams(imgParam);
        }

        imageLoader.a(mFile.getThumbUrl(), imgView,
                displayOptions);

        viewDialog.findViewById(R.id.ok_btn).setOnClickListener(
                new GuidSearchClickListener(this, chk, mFile, extraText, dialog));

        viewDialog.findViewById(R.id.cancel_btn).setOnClickListener(
                new CheckedShareCancelListener(this, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(viewDialog);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * imgUrl is three-way: null shows the fixed share-link drawable, an empty string hides the
     * image, and any other value goes to imageLoader. For example, share_url passes picUrl, which
     * is null when the intent had no share_pic_url, so the link drawable appears. url is not
     * displayed and only reaches FriendShareOkListener.
     */
    private void showFriendShareDialog(FriendItem item, String title, String content, String url, String imgUrl) {
        selectedItems.clear();
        selectedItems.add(item);

        LayoutInflater inflater = LayoutInflater.from(this);
        View viewDialog = inflater.inflate(R.layout.customer_dialog_content_edt,
                null);
        final CustomerDialog dialog = new CustomerDialog(this);

        TextView tvTitle = (TextView) viewDialog.findViewById(R.id.title);
        TextView tvContent = (TextView) viewDialog.findViewById(R.id.content);
        ImageView imgView = (ImageView) viewDialog.findViewById(R.id.img);
        final EditText extraText = (EditText) viewDialog.findViewById(R.id.postscript);

        tvTitle.setText(title);
        tvContent.setText(content);

        if (imgUrl != null) {
            if (imgUrl.equals("")) {
                imgView.setVisibility(View.GONE);
            } else {
                imageLoader.a(imgUrl, imgView,
                        displayOptions);
            }
        } else {
            imgView.setImageResource(R.drawable.ic_friend_circle_sharelink);
        }

        viewDialog.findViewById(R.id.ok_btn).setOnClickListener(
                new FriendShareOkListener(this, url, extraText, dialog));

        viewDialog.findViewById(R.id.cancel_btn).setOnClickListener(
                new FriendShareCancelListener(this, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(viewDialog);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Same as showFriendShareDialog, including the three-way imgUrl handling, but it leaves
     * selectedItems untouched and passes contactInfo and url to the OK listener.
     */
    private void showContactShareDialog(ContactInfo contactInfo, String title, String content, String url, String imgUrl) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewDialog = inflater.inflate(R.layout.customer_dialog_content_edt,
                null);
        final CustomerDialog dialog = new CustomerDialog(this);

        TextView tvTitle = (TextView) viewDialog.findViewById(R.id.title);
        TextView tvContent = (TextView) viewDialog.findViewById(R.id.content);
        ImageView imgView = (ImageView) viewDialog.findViewById(R.id.img);
        final EditText extraText = (EditText) viewDialog.findViewById(R.id.postscript);

        tvTitle.setText(title);
        tvContent.setText(content);

        if (imgUrl != null) {
            if (imgUrl.equals("")) {
                imgView.setVisibility(View.GONE);
            } else {
                imageLoader.a(imgUrl, imgView,
                        displayOptions);
            }
        } else {
            imgView.setImageResource(R.drawable.ic_friend_circle_sharelink);
        }

        viewDialog.findViewById(R.id.ok_btn).setOnClickListener(
                new GuidButtonCancelListener(this, contactInfo, url, extraText, dialog));

        viewDialog.findViewById(R.id.cancel_btn).setOnClickListener(
                new SearchTextWatcher(this, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(viewDialog);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Contact-side picture dialog: form's thumbnail is shown with the checkbox visible, and when
     * showCheckBox is false the image is also centred. The OK listener receives the postscript
     * field, the contact, the checkbox, the file and the dialog.
     */
    final void showPicShareDialog(String title, ContactInfo item, final DiskFile form, boolean showCheckBox) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewDialog = inflater.inflate(R.layout.customer_dialog_content_edt,
                null);
        final CustomerDialog dialog = new CustomerDialog(this);

        TextView tvTitle = (TextView) viewDialog.findViewById(R.id.title);
        TextView tvContent = (TextView) viewDialog.findViewById(R.id.content);
        ImageView imgView = (ImageView) viewDialog.findViewById(R.id.img);
        final EditText extraText = (EditText) viewDialog.findViewById(R.id.postscript);
        final CheckBox chk = (CheckBox) viewDialog.findViewById(R.id.chk);
        tvTitle.setText(title);

        tvContent.setVisibility(View.GONE);
        chk.setVisibility(View.VISIBLE);
        if (showCheckBox) {
            chk.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams imgParam = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
            imgParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imgView.setLayoutParams(imgParam);
        }

        imageLoader.a(form.getThumbUrl(), imgView,
                displayOptions);

        viewDialog.findViewById(R.id.ok_btn).setOnClickListener(
                new FileListAdapter(this, extraText, item, chk, form, dialog));

        viewDialog.findViewById(R.id.cancel_btn).setOnClickListener(
                new GuidHandler(this, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(viewDialog);
        dialog.setCancelable(true);
        dialog.show();
    }
}
