/*
 * Lets the user pick friends or contacts and then, depending on the action id passed in the
 * launching intent, forward a message or share a card, link, picture, file list or gift bag, or
 * invite the checked friends into a talk. onCreate reads the intent extras, builds the title bar
 * and a finish button whose id is the action id, then runs initViews, initSenders and loadFriends
 * in that order. loadFriends either posts the in-memory group list to the handler or fetches or
 * loads it. The package-visible static helpers take the activity as their first argument and share
 * its mutable state: checkedFriends, selectedItems and existingMembers, chatMessage, selectedUser
 * and shareMode.
 */
package com.oblefen.androidclient.user.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.CustomerDialog;
import com.oblefen.androidclient.domain.DiskFile;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.lb.model.GiftBagInfo;
import com.oblefen.androidclient.message.adapter.FriendCheckedAdapter;
import com.oblefen.androidclient.message.api.CardSharer;
import com.oblefen.androidclient.message.api.FriendDataLoader;
import com.oblefen.androidclient.message.api.MessageSender;
import com.oblefen.androidclient.message.cache.FriendCacheHelper;
import com.oblefen.androidclient.message.helper.MessageBroadcastHelper;
import com.oblefen.androidclient.message.manager.MessageManager;
import com.main.world.message.model.ChatMessage;
import com.oblefen.androidclient.message.model.CheckState;
import com.oblefen.androidclient.message.model.ContactInfo;
import com.oblefen.androidclient.message.model.FriendItem;
import com.oblefen.androidclient.message.model.InviteResult;
import com.oblefen.androidclient.message.model.SharedCard;
import com.oblefen.androidclient.message.model.TalkResult;
import com.oblefen.androidclient.uidisk.task.DiskTaskHelper;
import com.oblefen.androidclient.user.adapter.FriendListAdapter2;
import com.main.common.utils.HashUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.main.common.view.YlmfHorizontalScrollView;
import com.melverel.configration.friend.model.FriendGroup;
import com.melverel.configration.friend.model.FriendGroupList;
import com.melverel.configration.friend.request.FriendListFetcher;

import common.text.util.TextChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendManagerActivity extends BaseFriendActivity
{

    /**
     * Intent extra key with two uses: the launching intent carries a string list of
     * already-checked friend ids under it (read in initViews), and the result for request code 436
     * carries a FriendItem list under it (read in onActivityResult).
     */
    public static String CHECKED_FRIEND = "checked_friend";

    /**
     * Extra key of the ChatMessage that onCreate stores in chatMessage; the single-contact send
     * paths overwrite that message's content before each send.
     */
    public static String GROUP_MESSAGE_DETAIL = "group_message_detail";

    /**
     * Extra key of the action id. onCreate stores it in actionType and also uses it as the finish
     * button's view id.
     */
    public static String EXTRA_ID = "id";

    /**
     * Built in initViews and added as the list header; its header item is visible only in single
     * mode.
     */
    protected FriendHeaderView headerView;
    /**
     * Ids from the launching intent. initViews locks each id it finds in the friend cache as an
     * existing, uncheckable member.
     */
    private List checkedIds;
    /**
     * Strip that holds the checked friends. It is shown whenever checkedFriends has entries and
     * hidden when a toggle empties it.
     */
    LinearLayout checkLayout;
    YlmfHorizontalScrollView checkedFriendGrid;
    FriendCheckedAdapter checkedAdapter;
    Button finishButton;
    View titleBar;
    MessageSender messageSender;
    /**
     * Called from onFriendsLoaded with the handler and the single-mode flag.
     */
    private FriendDataLoader dataLoader;
    CardSharer cardSharer;
    /**
     * DiskFile list from the "share_attachment" extra. The picture paths and the file-dialog paths
     * read element 0, so for share_pic and share_file it must be non-null and non-empty, or get(0)
     * throws.
     */
    ArrayList attachments;
    GiftBagInfo lbModel;
    /**
     * When true, the finish button container is hidden, the header item is shown, and
     * onActivityResult skips merging the returned checked list.
     */
    boolean singleModel;
    String shareMessage;
    String title;
    String shareContent;
    String albumCover;
    LoadingDialog loadingDialog;
    /**
     * Picks the branch in onFriendClicked and onContactClicked. It is 0 when the extra is absent,
     * which matches no case, so a click then opens no dialog.
     */
    int actionType;
    CardSharer messageManager;
    /**
     * Null whenever no dialog is open. showProgress creates one only in that state, and
     * dismissProgress resets the field to null.
     */
    private ProgressDialog progressDialog;
    DiskTaskHelper diskUploadHelper;
    /**
     * Comes from the intent. onCardCreated replaces it with a fresh message for single-contact
     * card shares, and sendGiftBagCopy and onMessageSent overwrite its content before sending.
     */
    ChatMessage chatMessage;
    private boolean isCircleShare = false;
    /**
     * Talk id from the "tid" extra; passed to the invite request and to the members-added
     * broadcast.
     */
    String targetTid, sharePicUrl;
    ImageLoader imageLoader;
    /**
     * Rounded-corner options built in initViews and reused for every thumbnail the share dialogs
     * show.
     */
    DisplayImageOptions imageOptions;

    /**
     * Receiver of the single-contact sends. sendGiftBagCopy, onCardCreated (in mode 1) and
     * onMessageSent dereference it, so they need it set beforehand.
     */
    ContactInfo selectedUser;

    // Text sent to the selected contact once the previous message went out
    String pendingText;

    /* shareMode: 1 when sharing to a single contact, 2 when sharing to selected friends */
    int shareMode = 2;

    /**
     * One handler instance is passed to every sender built in initSenders and to the upload in
     * uploadCachedImage.
     */
    Handler handler = new FriendHandler(this);

    private View.OnClickListener clickListener = new FriendClickListener(this);

    protected ExpandableListView.OnChildClickListener childClickListener = new FriendChildClickListener(this);

    /**
     * Everything shown in the checked strip, including existing members that initViews locked as
     * CAN_NOT_CHECK.
     */
    ArrayList checkedFriends = new ArrayList();
    /**
     * Friends already in the talk. toggleFriendCheck ignores them, and onFriendsInvited appends
     * the newly invited ones before returning the whole list.
     */
    ArrayList existingMembers = new ArrayList();
    /**
     * Newly chosen friends. buildFriendsJson reads this list and onCardCreated shares to it. The
     * single-friend dialogs reset it to just the clicked friend, and toggleFriendCheck adds or
     * removes one entry per toggle.
     */
    ArrayList selectedItems = new ArrayList();

    /**
     * Confirm dialog for sending one disk file to a single friend. selectedItems is first reset to
     * hold only that friend, so anything that later reads it sees exactly one target. With showCbx
     * true the checkbox is shown; otherwise the image is centred. The checkbox, file and
     * postscript field go to the OK listener. Touching outside does not close the dialog, but the
     * back key does.
     */
    @SuppressLint("InflateParams")
    private void showFriendFileDialog(final FriendItem friendItem, String title, final DiskFile diskFile, boolean showCbx) {
        selectedItems.clear();
        selectedItems.add(friendItem);
        View content = LayoutInflater.from(FriendManagerActivity.this).inflate(R.layout.customer_dialog_content_edt, null);
        final CustomerDialog customDialog = new CustomerDialog(FriendManagerActivity.this);
        TextView titleView = (TextView) content.findViewById(R.id.title);
        TextView contentView = (TextView) content.findViewById(R.id.content);
        ImageView imageView = (ImageView) content.findViewById(R.id.img);
        final CheckBox copyCheckCbx = (CheckBox) content.findViewById(R.id.chk);
        final EditText postscriptEdit = (EditText) content.findViewById(R.id.postscript);
        titleView.setText(title);
        contentView.setVisibility(View.GONE);
        if (showCbx) {
            copyCheckCbx.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageView.setLayoutParams(layoutParams);
        }

        // Thumbnail loads through ImageLoader with the shared rounded options; the image view
        // shows whatever the loader delivers.
        imageLoader.displayImage(diskFile.getThumbUrl(), imageView, imageOptions);

        content.findViewById(R.id.ok_btn).setOnClickListener(new FriendFileOkListener(this, copyCheckCbx, diskFile, postscriptEdit, customDialog));
        content.findViewById(R.id.cancel_btn).setOnClickListener(new FriendFileCancelListener(this, customDialog));
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setContentView(content);
        customDialog.setCancelable(true);
        customDialog.show();
    }


    /**
     * Link confirm dialog for one friend, again narrowing selectedItems to that friend. picUrl has
     * three cases: null shows the built-in link icon, "" hides the image, and anything else is
     * loaded. For example, forward_msg passes "" so no image appears, while share_url passes
     * sharePicUrl, which is null when the extra is missing and then gives the default icon.
     */
    @SuppressLint("InflateParams")
    private void showFriendLinkDialog(final FriendItem friendItem, String title, final String abstraction, final String shareText, final String picUrl) {
        selectedItems.clear();
        selectedItems.add(friendItem);
        View content = LayoutInflater.from(FriendManagerActivity.this).inflate(R.layout.customer_dialog_content_edt, null);
        final CustomerDialog customDialog = new CustomerDialog(FriendManagerActivity.this);
        TextView titleView = (TextView) content.findViewById(R.id.title);
        TextView contentView = (TextView) content.findViewById(R.id.content);
        ImageView imageView = (ImageView) content.findViewById(R.id.img);
        final EditText postscriptEdit = (EditText) content.findViewById(R.id.postscript);
        titleView.setText(title);
        contentView.setText(abstraction);
        // The null check must come before equals(""), or a null picUrl would throw.
        if (picUrl != null) {
            if (picUrl.equals("")) {
                imageView.setVisibility(View.GONE);
            } else {
                imageLoader.displayImage(picUrl, imageView, imageOptions);
            }
        } else {
            imageView.setImageResource(R.drawable.ic_friend_circle_sharelink);
        }

        content.findViewById(R.id.ok_btn).setOnClickListener(new FriendLinkOkListener(this, shareText, postscriptEdit, customDialog));
        content.findViewById(R.id.cancel_btn).setOnClickListener(new FriendLinkCancelListener(this, customDialog));
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setContentView(content);
        customDialog.setCancelable(true);
        customDialog.show();
    }

    /**
     * Same link dialog for a contact. It leaves selectedItems untouched and passes the ContactInfo
     * straight to the OK listener instead.
     */
    @SuppressLint("InflateParams")
    private void showContactLinkDialog(final ContactInfo contactInfo, String title, final String abstraction, final String shareText, final String picUrl) {
        View content = LayoutInflater.from(FriendManagerActivity.this).inflate(R.layout.customer_dialog_content_edt, null);
        final CustomerDialog customDialog = new CustomerDialog(FriendManagerActivity.this);
        TextView titleView = (TextView) content.findViewById(R.id.title);
        TextView contentView = (TextView) content.findViewById(R.id.content);
        ImageView imageView = (ImageView) content.findViewById(R.id.img);
        final EditText postscriptEdit = (EditText) content.findViewById(R.id.postscript);
        titleView.setText(title);
        contentView.setText(abstraction);

        if (picUrl != null) {
            if (picUrl.equals("")) {
                imageView.setVisibility(View.GONE);
            } else {
                imageLoader.displayImage(picUrl, imageView, imageOptions);
            }
        } else {
            imageView.setImageResource(R.drawable.ic_friend_circle_sharelink);
        }
        content.findViewById(R.id.ok_btn).setOnClickListener(new ContactLinkOkListener(this, contactInfo, shareText, postscriptEdit, customDialog));
        content.findViewById(R.id.cancel_btn).setOnClickListener(new ContactLinkCancelListener(this, customDialog));
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setContentView(content);
        customDialog.setCancelable(true);
        customDialog.show();
    }

    /**
     * Handles the talk-creation reply. The progress dialog is dismissed first, so both outcomes
     * clear it. On success, tid, name and message are returned as RESULT_OK extras after the
     * talk-created broadcast. On failure, a toast shows the error code and message and the
     * activity stays open.
     */
    static void onTalkCreated(FriendManagerActivity activity, Message message) {
        activity.dismissProgress();
        TalkResult result = (TalkResult) message.obj;
        if (result.isSuccess()) {
            Intent intent = new Intent();
            intent.putExtra("tid", result.getTid());
            intent.putExtra("name", result.getName());
            intent.putExtra("message", result.getMessage());
            MessageBroadcastHelper.notifyTalkCreated(activity, result.getTid());
            activity.setResult(RESULT_OK, intent);
            // The checked FriendItem objects can be the same instances kept in the application's
            // friend cache (initViews takes them from findFriend), so their states are reset
            // before the screen closes.
            activity.uncheckAll();
            activity.finish();
        } else {
            ToastUtils.showCodeError(result.getErrorCode(), activity, result.getMessage());
        }
    }

    /**
     * Formats the gift-bag copy string from its url, name and code into chatMessage and sends it
     * to selectedUser; chatMessage and selectedUser must both be set. The contact type is turned
     * into a string for the sender.
     */
    static void sendGiftBagCopy(FriendManagerActivity activity, GiftBagInfo giftBag) {
        activity.chatMessage.setContent(activity.getString(R.string.disk_lb_copy, giftBag.getUrl(), giftBag.getName(), giftBag.getCode()));
        activity.messageSender.sendMessage(activity.chatMessage, activity.selectedUser.getName(), activity.selectedUser.getFace(),
                new StringBuilder(String.valueOf(activity.selectedUser.getType())).toString(), new ArrayList(), new ArrayList(), 1);
    }

    /**
     * Handles a tap on a friend. It sets shareMode to 2 and opens the confirm dialog that matches
     * actionType. Each dialog's OK listener gets the data it needs; cancelling only closes the
     * dialog.
     */
    static void onFriendClicked(FriendManagerActivity activity, FriendItem friendItem) {
        activity.shareMode = 2;
        switch (activity.actionType) {
            // With attachments present, the first one is offered as a file with the checkbox
            // hidden. Otherwise shareMessage serves as both the shown abstract and the sent text,
            // with the image hidden. The break inside the if keeps the text path from also
            // running.
            case R.id.forward_msg:
                if (activity.attachments != null) {
                    activity.showFriendFileDialog(friendItem, activity.getString(R.string.forward_2, friendItem.getName()),
                            (DiskFile) activity.attachments.get(0), false);
                    break;
                }
                activity.showFriendLinkDialog(friendItem, activity.getString(R.string.forward_2, friendItem.getName()), activity.shareMessage,
                        activity.shareMessage, "");
                break;
            // Card dialog built inline. The title uses the remark when it is non-null and
            // non-empty, otherwise the name; a remark of "" therefore falls back to the name.
            case R.id.share_vcard_2_freind:
                {
                    String picUrl = activity.sharePicUrl;
                    activity.selectedItems.clear();
                    activity.selectedItems.add(friendItem);
                    View content = LayoutInflater.from(activity).inflate(R.layout.customer_dialog_content_edt, null);
                    CustomerDialog customDialog = new CustomerDialog(activity);
                    TextView titleView = (TextView) content.findViewById(R.id.title);
                    TextView contentView = (TextView) content.findViewById(R.id.content);
                    ImageView imageView = (ImageView) content.findViewById(R.id.img);
                    EditText postscriptEdit = (EditText) content.findViewById(R.id.postscript);
                    titleView.setText(activity.getString(R.string.say_2,
                            friendItem.getRemark() != null && !friendItem.getRemark().equals("") ? friendItem.getRemark() : friendItem.getName()));
                    contentView.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    imageView.setLayoutParams(layoutParams);
                    activity.imageLoader.displayImage(picUrl, imageView, activity.imageOptions);
                    content.findViewById(R.id.ok_btn).setOnClickListener(new FriendCardOkListener(activity, postscriptEdit, picUrl, customDialog));
                    content.findViewById(R.id.cancel_btn).setOnClickListener(new FriendCardCancelListener(activity, customDialog));
                    customDialog.setCanceledOnTouchOutside(false);
                    customDialog.setContentView(content);
                    customDialog.setCancelable(true);
                    customDialog.show();
                    break;
                }
            // shareContent is the abstract shown, while shareMessage is the text handed to the OK
            // listener.
            case R.id.share_url:
                activity.showFriendLinkDialog(friendItem, "\u5206\u4eab\u94fe\u63a5", activity.shareContent, activity.shareMessage, activity.sharePicUrl);
                break;
            // Picture share shows the checkbox and uses the same remark-or-name title rule as the
            // card branch.
            case R.id.share_pic:
                activity.showFriendFileDialog(friendItem,
                        activity.getString(R.string.say_2,
                        friendItem.getRemark() != null && !friendItem.getRemark().equals("") ? friendItem.getRemark() : friendItem.getName()),
                        (DiskFile) activity.attachments.get(0), true);
                break;
            // File-list dialog. With more than one entry it shows a summary: the multi-file icon,
            // the first entry's folder or file name, and the count in the size line. For example,
            // three entries whose first is a folder show the folder name and a count of 3.
            case R.id.share_file:
                {
                    ArrayList files = activity.attachments;
                    activity.selectedItems.clear();
                    activity.selectedItems.add(friendItem);
                    View content = LayoutInflater.from(activity).inflate(R.layout.customer_dialog_share_file, null);
                    CustomerDialog customDialog = new CustomerDialog(activity);
                    TextView titleView = (TextView) content.findViewById(R.id.title);
                    ImageView iconView = (ImageView) content.findViewById(R.id.file_icon);
                    TextView sizeView = (TextView) content.findViewById(R.id.file_size);
                    TextView nameView = (TextView) content.findViewById(R.id.file_name);
                    EditText postscriptEdit = (EditText) content.findViewById(R.id.postscript);
                    DiskFile firstFile = (DiskFile) files.get(0);
                    if (files.size() > 1) {
                        iconView.setImageResource(R.drawable.disk_file_share_more);
                        if (firstFile.getFileCategory() == 0) {
                            nameView.setText(firstFile.getFolderName());
                        } else {
                            nameView.setText(firstFile.getFileName());
                        }
                        titleView.setText("\u5206\u4eab\u6587\u4ef6");
                        sizeView.setText("\uff08\u7b49" + files.size() + "\u4e2a\u6587\u4ef6\uff09");
                        // Every folder entry (category 0) is rewritten with icon type "folder", id
                        // "0" and size "0". The rewrite happens on the attachment objects
                        // themselves when the dialog opens, so it stays even if the user cancels.
                        for (DiskFile file : (ArrayList<DiskFile>) files) {
                            if (file.getFileCategory() == 0) {
                                file.setIconType("folder");
                                file.setFileId("0");
                                file.setFileSize("0");
                            }
                        }
                    } else {
                        iconView.setImageResource(NetworkUtils2.getFileIcon(firstFile.getFileCategory(), firstFile.getExtension(), 2));
                        if (firstFile.getFileCategory() == 0) {
                            nameView.setText(firstFile.getFolderName());
                            sizeView.setVisibility(View.GONE);
                            firstFile.setIconType("folder");
                            firstFile.setFileId("0");
                            firstFile.setFileSize("0");
                            titleView.setText("\u5206\u4eab\u6587\u4ef6\u5939");
                        } else {
                            titleView.setText("\u5206\u4eab\u6587\u4ef6");
                            nameView.setText(firstFile.getFileName());
                            sizeView.setText("\u5927\u5c0f\uff1a  " + NetworkUtils2.formatFileSize(firstFile.getFileSize()));
                        }
                    }
                    content.findViewById(R.id.ok_btn).setOnClickListener(new FriendShareFileOkListener(activity, files, postscriptEdit, customDialog));
                    content.findViewById(R.id.cancel_btn).setOnClickListener(new FriendShareFileCancelListener(activity, customDialog));
                    customDialog.setCanceledOnTouchOutside(false);
                    customDialog.setContentView(content);
                    customDialog.setCancelable(true);
                    customDialog.show();
                    break;
                }
            // Gift-bag dialog, which needs lbModel set. The icon loads from albumCover with its
            // own RGB_565 options and the gift drawable as fallback, and the code line is made
            // visible only here.
            case R.id.share_lb:
                {
                    GiftBagInfo giftBag = activity.lbModel;
                    activity.selectedItems.clear();
                    activity.selectedItems.add(friendItem);
                    View content = LayoutInflater.from(activity).inflate(R.layout.customer_dialog_share_file, null);
                    CustomerDialog customDialog = new CustomerDialog(activity);
                    TextView titleView = (TextView) content.findViewById(R.id.title);
                    ImageView iconView = (ImageView) content.findViewById(R.id.file_icon);
                    TextView sizeView = (TextView) content.findViewById(R.id.file_size);
                    TextView nameView = (TextView) content.findViewById(R.id.file_name);
                    TextView codeView = (TextView) content.findViewById(R.id.file_code);
                    codeView.setVisibility(View.VISIBLE);
                    EditText postscriptEdit = (EditText) content.findViewById(R.id.postscript);
                    titleView.setText(R.string.share_libao);
                    DisplayImageOptions giftOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).a()
                            .a(R.drawable.ic_friend_circle_sharelb)
                            .b(R.drawable.ic_friend_circle_sharelb)
                            .c(R.drawable.ic_friend_circle_sharelb).build();
                    ImageLoader.getInstance().displayImage(activity.albumCover, iconView, giftOptions);
                    nameView.setText(giftBag.getName());
                    // An empty size leaves the size row INVISIBLE, which keeps its space, unlike
                    // the GONE used for folder sizes.
                    if (TextChecker.isEmpty(giftBag.getSize())) {
                        sizeView.setVisibility(View.INVISIBLE);
                    } else {
                        sizeView.setVisibility(View.VISIBLE);
                        sizeView.setText("\u5927\u5c0f\uff1a  " + giftBag.getSize());
                    }
                    codeView.setText("\u793c\u5305\u7801\uff1a  " + giftBag.getCode());
                    content.findViewById(R.id.ok_btn).setOnClickListener(new FriendGiftOkListener(activity, giftBag, postscriptEdit, customDialog));
                    content.findViewById(R.id.cancel_btn).setOnClickListener(new FriendGiftCancelListener(activity, customDialog));
                    customDialog.setCanceledOnTouchOutside(false);
                    customDialog.setContentView(content);
                    customDialog.setCancelable(true);
                    customDialog.show();
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Toggles one friend in multi-select mode and does nothing for existing members (matched by
     * contains, so by equals). The box is toggled first and its new state drives the model.
     * CHECKED adds the friend to both checkedFriends and selectedItems, and UNCHECKED removes it
     * from both. The strip and the finish count are then rebuilt; for example, going from 2 to 3
     * checked makes the button show 3.
     */
    static void toggleFriendCheck(FriendManagerActivity activity, FriendItem friendItem, CheckBox checkBox) {
        if (!activity.existingMembers.contains(friendItem)) {
            checkBox.toggle();
            if (checkBox.isChecked()) {
                friendItem.setCheckState(CheckState.CHECKED);
                activity.checkedFriends.add(friendItem);
                activity.selectedItems.add(friendItem);
            } else {
                friendItem.setCheckState(CheckState.UNCHECKED);
                activity.checkedFriends.remove(friendItem);
                activity.selectedItems.remove(friendItem);
            }
            // Resetting the adapter and refreshing the strip on every toggle keeps it in step with
            // checkedFriends.
            activity.checkedAdapter.setFriends(activity.checkedFriends);
            activity.checkedFriendGrid.setAdapter(activity.checkedAdapter);
            activity.checkedFriendGrid.refreshItems();
            if (activity.checkedFriends.size() > 0) {
                activity.checkLayout.setVisibility(View.VISIBLE);
            } else {
                activity.checkLayout.setVisibility(View.GONE);
            }
            activity.finishButton.setText(String.format(activity.getString(R.string.friend_manager_btn_finish),
                    activity.checkedFriends.size()));
        }
    }

    /**
     * Contact counterpart of onFriendClicked. It sets shareMode to 1 and opens dialogs that pass
     * the ContactInfo to their listeners without touching selectedItems.
     */
    static void onContactClicked(FriendManagerActivity activity, ContactInfo contactInfo) {
        activity.shareMode = 1;
        switch (activity.actionType) {
            case R.id.forward_msg:
                if (activity.attachments != null) {
                    activity.showContactFileDialog(activity.getString(R.string.forward_2, contactInfo.getName()), contactInfo,
                            (DiskFile) activity.attachments.get(0), false);
                    break;
                }
                activity.showContactLinkDialog(contactInfo, activity.getString(R.string.forward_2, contactInfo.getName()), activity.shareMessage,
                        activity.shareMessage, "");
                break;
            case R.id.share_vcard_2_freind:
                {
                    View content = LayoutInflater.from(activity).inflate(R.layout.customer_dialog_content_edt, null);
                    CustomerDialog customDialog = new CustomerDialog(activity);
                    TextView titleView = (TextView) content.findViewById(R.id.title);
                    TextView contentView = (TextView) content.findViewById(R.id.content);
                    ImageView imageView = (ImageView) content.findViewById(R.id.img);
                    EditText postscriptEdit = (EditText) content.findViewById(R.id.postscript);
                    // Contacts have no remark here, so the title always uses the contact name.
                    titleView.setText(activity.getString(R.string.say_2, contactInfo.getName()));
                    contentView.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    imageView.setLayoutParams(layoutParams);
                    activity.imageLoader.displayImage(activity.sharePicUrl, imageView, activity.imageOptions);
                    content.findViewById(R.id.ok_btn).setOnClickListener(new ContactCardOkListener(activity, contactInfo, postscriptEdit, customDialog));
                    content.findViewById(R.id.cancel_btn).setOnClickListener(new ContactCardCancelListener(activity, customDialog));
                    customDialog.setCanceledOnTouchOutside(false);
                    customDialog.setContentView(content);
                    customDialog.setCancelable(true);
                    customDialog.show();
                    break;
                }
            case R.id.share_url:
                activity.showContactLinkDialog(contactInfo, "\u5206\u4eab\u94fe\u63a5", activity.shareContent, activity.shareMessage, activity.sharePicUrl);
                break;
            case R.id.share_pic:
                // This branch uses a fixed title and shows the checkbox; attachments must be
                // non-empty.
                activity.showContactFileDialog("\u5206\u4eab\u56fe\u7247", contactInfo, (DiskFile) activity.attachments.get(0), true);
                break;
            case R.id.share_file:
                {
                    ArrayList files = activity.attachments;
                    View content = LayoutInflater.from(activity).inflate(R.layout.customer_dialog_share_file, null);
                    CustomerDialog customDialog = new CustomerDialog(activity);
                    TextView titleView = (TextView) content.findViewById(R.id.title);
                    ImageView iconView = (ImageView) content.findViewById(R.id.file_icon);
                    TextView sizeView = (TextView) content.findViewById(R.id.file_size);
                    TextView nameView = (TextView) content.findViewById(R.id.file_name);
                    EditText postscriptEdit = (EditText) content.findViewById(R.id.postscript);
                    DiskFile firstFile = (DiskFile) files.get(0);
                    // In this multi-file path the folder entries keep their own icon type, id and
                    // size. Only the single-folder case below rewrites them.
                    if (files.size() > 1) {
                        iconView.setImageResource(R.drawable.disk_file_share_more);
                        if (firstFile.getFileCategory() == 0) {
                            nameView.setText(firstFile.getFolderName());
                        } else {
                            nameView.setText(firstFile.getFileName());
                        }
                        titleView.setText(R.string.share_file);
                        sizeView.setText("\uff08\u7b49" + files.size() + "\u4e2a\u6587\u4ef6\uff09");
                    } else {
                        iconView.setImageResource(NetworkUtils2.getFileIcon(firstFile.getFileCategory(), firstFile.getExtension(), 2));
                        if (firstFile.getFileCategory() == 0) {
                            nameView.setText(firstFile.getFolderName());
                            sizeView.setVisibility(View.GONE);
                            firstFile.setIconType("folder");
                            firstFile.setFileId("0");
                            firstFile.setFileSize("0");
                            titleView.setText(R.string.share_folder);
                        } else {
                            titleView.setText(R.string.share_file);
                            nameView.setText(firstFile.getFileName());
                            sizeView.setText("\u5927\u5c0f\uff1a  " + NetworkUtils2.formatFileSize(firstFile.getFileSize()));
                        }
                    }
                    content.findViewById(R.id.ok_btn).setOnClickListener(new ContactShareFileOkListener(activity, contactInfo, files, postscriptEdit, customDialog));
                    content.findViewById(R.id.cancel_btn).setOnClickListener(new ContactShareFileCancelListener(activity, customDialog));
                    customDialog.setCanceledOnTouchOutside(false);
                    customDialog.setContentView(content);
                    customDialog.setCancelable(true);
                    customDialog.show();
                    break;
                }
            case R.id.share_lb:
                {
                    GiftBagInfo giftBag = activity.lbModel;
                    View content = LayoutInflater.from(activity).inflate(R.layout.customer_dialog_share_file, null);
                    CustomerDialog customDialog = new CustomerDialog(activity);
                    TextView titleView = (TextView) content.findViewById(R.id.title);
                    ImageView iconView = (ImageView) content.findViewById(R.id.file_icon);
                    TextView sizeView = (TextView) content.findViewById(R.id.file_size);
                    TextView nameView = (TextView) content.findViewById(R.id.file_name);
                    TextView codeView = (TextView) content.findViewById(R.id.file_code);
                    codeView.setVisibility(View.VISIBLE);
                    EditText postscriptEdit = (EditText) content.findViewById(R.id.postscript);
                    titleView.setText(R.string.share_libao);
                    DisplayImageOptions giftOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).a()
                            .a(R.drawable.ic_friend_circle_sharelb)
                            .b(R.drawable.ic_friend_circle_sharelb)
                            .c(R.drawable.ic_friend_circle_sharelb).build();
                    ImageLoader.getInstance().displayImage(activity.albumCover, iconView, giftOptions);
                    nameView.setText(giftBag.getName());
                    if (TextChecker.isEmpty(giftBag.getSize())) {
                        sizeView.setVisibility(View.INVISIBLE);
                    } else {
                        sizeView.setVisibility(View.VISIBLE);
                        sizeView.setText("\u5927\u5c0f\uff1a  " + giftBag.getSize());
                    }
                    codeView.setText("\u793c\u5305\u7801\uff1a  " + giftBag.getCode());
                    content.findViewById(R.id.ok_btn).setOnClickListener(new ContactGiftOkListener(activity, contactInfo, giftBag, postscriptEdit, customDialog));
                    content.findViewById(R.id.cancel_btn).setOnClickListener(new ContactGiftCancelListener(activity, customDialog));
                    customDialog.setCanceledOnTouchOutside(false);
                    customDialog.setContentView(content);
                    customDialog.setCancelable(true);
                    customDialog.show();
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Creates and shows a dialog only when none is open. While one is showing, a second call keeps
     * the first text. The dialog is not cancelable, so it stays up until dismissProgress runs.
     */
    private void showProgress(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(text);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Contact version of showFriendFileDialog, with the title as the first parameter. The checkbox
     * rule and centring are the same, but selectedItems is left alone.
     */
    @SuppressLint("InflateParams")
    private void showContactFileDialog(String title, final ContactInfo contactInfo, final DiskFile diskFile, boolean showCbx) {
        View content = LayoutInflater.from(FriendManagerActivity.this).inflate(R.layout.customer_dialog_content_edt, null);
        final CustomerDialog customDialog = new CustomerDialog(FriendManagerActivity.this);
        TextView titleView = (TextView) content.findViewById(R.id.title);
        TextView contentView = (TextView) content.findViewById(R.id.content);
        ImageView imageView = (ImageView) content.findViewById(R.id.img);
        final CheckBox copyCheckCbx = (CheckBox) content.findViewById(R.id.chk);
        final EditText postscriptEdit = (EditText) content.findViewById(R.id.postscript);
        titleView.setText(title);
        contentView.setVisibility(View.GONE);
        if (showCbx) {
            copyCheckCbx.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageView.setLayoutParams(layoutParams);
        }
        imageLoader.displayImage(diskFile.getThumbUrl(), imageView, imageOptions);
        content.findViewById(R.id.ok_btn).setOnClickListener(new ContactFileOkListener(this, postscriptEdit, contactInfo, copyCheckCbx, diskFile, customDialog));
        content.findViewById(R.id.cancel_btn).setOnClickListener(new ContactFileCancelListener(this, customDialog));
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setContentView(content);
        customDialog.setCancelable(true);
        customDialog.show();
    }

    /**
     * Handles the invite reply. On success, existingMembers gains the newly selected friends, so
     * the "gMembers" extra holds both old and new members. The broadcast carries only the new
     * ones, the result code is 201, and the activity closes. On failure, a toast shows the message
     * and the screen stays.
     */
    static void onFriendsInvited(FriendManagerActivity activity, Message message) {
        activity.dismissProgress();
        InviteResult result = (InviteResult) message.obj;
        if (result.isSuccess()) {
            ToastUtils.show(activity, result.getMessage());
            Intent intent = new Intent();
            activity.existingMembers.addAll(activity.selectedItems);
            MessageBroadcastHelper.notifyMembersAdded(activity, activity.targetTid, activity.selectedItems);
            intent.putExtra("gMembers", activity.existingMembers);
            activity.setResult(201, intent);
            activity.uncheckAll();
            activity.finish();
        } else {
            ToastUtils.showError(activity, result.getMessage());
        }
    }

    // Lets the listener classes of this package open the progress dialog
    static void showProgressFor(FriendManagerActivity activity, String text) {
        activity.showProgress(text);
    }

    /**
     * Handles the add-group reply. The group is inserted at index 0 whether or not it succeeded.
     * On success the adapter gets the updated list and group 0 is expanded. On failure the refresh
     * view switches to the empty view.
     */
    static void onGroupAdded(FriendManagerActivity activity, Message message) {
        activity.loadingDialog.dismiss();
        activity.refreshView.onRefreshComplete();
        FriendGroup group = (FriendGroup) message.obj;
        activity.friendGroups.add(0, group);
        if (group.isSuccess()) {
            activity.friendAdapter.setGroups(activity.friendGroups);
            ((ExpandableListView) activity.refreshView.getListView()).expandGroup(0);
        } else {
            activity.refreshView.setEmptyView(activity.emptyView);
        }
    }

    /**
     * Uploads an image that ImageLoader already holds in its disc cache for url; a cache miss does
     * nothing. The id hashes the path plus "/" plus the current millis, so the same file uploaded
     * twice gets different ids; for example, path "/x/a.jpg" at 12345 ms hashes "/x/a.jpg/12345".
     */
    static void uploadCachedImage(FriendManagerActivity activity, String url) {
        File file = ImageLoader.getInstance().getDiscCache().get(url);
        if (file != null) {
            UploadFile uploadFile = new UploadFile("3", "-1", file.getAbsolutePath(), file.getAbsolutePath());
            uploadFile.setModule("msg");
            uploadFile.setId(HashUtils.hash(new StringBuilder(String.valueOf(uploadFile.getPath())).append("/")
                    .append(new Date().getTime()).toString()));
            MessageManager.getInstance().upload(activity.handler, uploadFile, activity.chatMessage, 0);
        }
    }

    /**
     * Handles a created card, wrapped as a one-item list. In friend mode (2) the card is shared to
     * all selectedItems with the cached list's token and a progress dialog opens; with no
     * selection a toast asks for friends. In contact mode (1) a fresh message of type 3 with empty
     * content goes to selectedUser with the card attached. The friend path needs the cached group
     * list to be non-null.
     */
    static void onCardCreated(FriendManagerActivity activity, Message message) {
        SharedCard card = (SharedCard) message.obj;
        List list = new ArrayList<>();
        list.add(card);
        if (activity.shareMode != 1) {
            if (activity.selectedItems.size() > 0) {
                activity.cardSharer.shareCards(activity.handler, "", DiskApplication.getInstance().getFriendCache().getFriendGroupList().getToken(),
                        activity.selectedItems, list, null);
                activity.showProgress("\u6b63\u5728\u5206\u4eab\u4e91\u540d\u7247\uff0c\u8bf7\u7a0d\u540e...");
            } else {
                ToastUtils.show(activity, "\u8bf7\u9009\u62e9\u597d\u53cb", 96385);
            }
        } else {
            activity.chatMessage = new ChatMessage();
            activity.chatMessage.setReceiverId(activity.selectedUser.getId());
            activity.chatMessage.setSenderId(DiskApplication.getInstance().getAccount().getUserId());
            activity.chatMessage.setMessageType(3);
            activity.chatMessage.setContent("");
            activity.messageSender.sendMessage(activity.chatMessage, activity.selectedUser.getName(), activity.selectedUser.getFace(),
                    new StringBuilder(String.valueOf(activity.selectedUser.getType())).toString(), new ArrayList(), list, 1);
        }
    }

    /**
     * Runs after a send succeeds. If pendingText is set and selectedUser exists, the text is sent
     * as a second message and pendingText is cleared, so the next success takes the other branch.
     * That branch shows a toast, broadcasts with the receiver id, and finishes. For example, a
     * card plus postscript gives two callbacks: the first sends the text and the second closes the
     * screen.
     */
    static void onMessageSent(FriendManagerActivity activity, Message message) {
        if (activity.pendingText != null) {
            if (activity.selectedUser != null) {
                activity.chatMessage.setContent(activity.pendingText);
                activity.messageSender.sendMessage(activity.chatMessage, activity.selectedUser.getName(), activity.selectedUser.getFace(),
                        new StringBuilder(String.valueOf(activity.selectedUser.getType())).toString(), new ArrayList(), new ArrayList(),
                        1);
                activity.pendingText = null;
            }
        } else {
            ToastUtils.show(activity, "\u53d1\u9001\u6210\u529f", message.what);
            MessageBroadcastHelper.notifyMessageSent(activity, activity.selectedUser.getId());
            activity.finish();
        }
    }

    /**
     * A network type of -1 shows the network error string. Otherwise message.obj is used as the
     * text, so it must be a String or null; null or "" falls back to a fixed message.
     */
    static void showSendFailure(FriendManagerActivity activity, Message message) {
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
        ToastUtils.show(applicationContext, text);
    }

    /**
     * Shows the loaded groups when the cached list has at least one friend, otherwise the empty
     * view; the cached list must be non-null here.
     */
    static void onFriendListReady(FriendManagerActivity activity) {
        activity.loadingDialog.dismiss();
        activity.refreshView.onRefreshComplete();
        if (DiskApplication.getInstance().getFriendCache().getFriendGroupList().getFriendCount() > 0) {
            activity.friendAdapter.setGroups(activity.friendGroups);
        } else {
            activity.refreshView.setEmptyView(activity.emptyView);
        }
    }

    /**
     * Opens the progress dialog before sending. The invite carries the talk id, the JSON of
     * selectedItems, and the cached list's token.
     */
    static void inviteFriends(FriendManagerActivity activity) {
        activity.showProgress("\u9080\u8bf7\u597d\u53cb\u4e2d\uff0c\u8bf7\u7a0d\u5019");
        activity.messageSender.inviteFriends(activity.targetTid, activity.buildFriendsJson(),
                DiskApplication.getInstance().getFriendCache().getFriendGroupList().getToken());
    }

    /**
     * Paired with showTitleBar, which onResume and the request-436 result call to bring the bar
     * back.
     */
    static void hideTitleBar(FriendManagerActivity activity) {
        activity.titleBar.setVisibility(View.GONE);
    }

    /**
     * Refills the existing friendGroups list in place rather than replacing it. It also stores the
     * list in the application cache, so later loadFriends calls post that copy without a fetch.
     * Finally it starts dataLoader with the handler and single-mode flag.
     */
    @Override
    protected final void onFriendsLoaded(FriendGroupList friendGroupList) {
        friendGroups.clear();
        friendGroups.addAll(friendGroupList.getGroups());
        DiskApplication.getInstance().getFriendCache().setFriendGroupList(friendGroupList);
        boolean single = singleModel;
        dataLoader.load(handler, single);
    }

    /**
     * Every sender gets the same handler, so their replies arrive in one place. This must run
     * before loadFriends, which may call friendListFetcher.fetch().
     */
    @Override
    protected final void initSenders() {
        super.initSenders();
        messageSender = new MessageSender(handler);
        dataLoader = new FriendDataLoader();
        cardSharer = new CardSharer();
        diskUploadHelper = new DiskTaskHelper(handler);
        friendListFetcher = new FriendListFetcher(handler);
    }

    /**
     * titleBar found here is what hideTitleBar and showTitleBar toggle; checkLayout and
     * checkedFriendGrid must exist before initViews uses them.
     */
    @Override
    protected final void findViews() {
        super.findViews();
        checkLayout = (LinearLayout) findViewById(R.id.check_layout);
        checkedFriendGrid = (YlmfHorizontalScrollView) findViewById(R.id.checked_friend_grid);
        titleBar = (View) findViewById(R.id.bossActivity_titleBar);
    }

    /**
     * Three sources, tried in order. First, an in-memory list is posted to the handler as what 1.
     * Second, with no stored update time (-1) the list is fetched. Third, a stored time older than
     * cacheTimeout leads to a fetch, and a newer one to the disk loader. For example, with a
     * 600000 ms timeout and a 700000 ms age, the list is fetched.
     */
    @Override
    protected final void loadFriends() {

        if (DiskApplication.getInstance().getFriendCache().getFriendGroupList() != null) {
            FriendGroupList friendGroupList = DiskApplication.getInstance().getFriendCache().getFriendGroupList();
            Message message = new Message();
            message.what = 1;
            message.obj = friendGroupList;
            handler.sendMessage(message);
        } else {
            FriendCacheHelper.getInstance();
            long lastTime = FriendCacheHelper.getLastUpdateTime(FriendManagerActivity.this);

            if (lastTime != -1) {
                if (System.currentTimeMillis() - lastTime > cacheTimeout) {
                    DiskApplication.getInstance().getAccount().getUserId();
                    friendListFetcher.fetch();
                } else {
                    new FriendCacheLoader(this).start();
                }
            } else {
                DiskApplication.getInstance().getAccount().getUserId();
                friendListFetcher.fetch();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 436 returns the full checked list. Anything not already checked is added to
        // selectedItems; the earlier checked list is kept aside before checkedFriends is cleared.
        if (resultCode == RESULT_OK && requestCode == 436) {
            showTitleBar();
            if (!singleModel) {
                ArrayList previousChecked = new ArrayList(checkedFriends);
                checkedFriends.clear();
                if (data != null) {
                    ArrayList friends = (ArrayList) data.getSerializableExtra(CHECKED_FRIEND);
                    // Each returned friend not checked before this call joins selectedItems. With
                    // an earlier [A, B] and a returned [A, B, C], only C is added. The returned
                    // list then replaces checkedFriends and rebuilds the strip and count.
                    for (Iterator iterator = friends.iterator(); iterator.hasNext(); ) {
                        FriendItem item = (FriendItem) iterator.next();
                        if (!previousChecked.contains(item)) {
                            selectedItems.add(item);
                        }
                    }
                    checkedFriends = friends;
                    checkedAdapter.setFriends(checkedFriends);
                    checkedFriendGrid.setAdapter(checkedAdapter);
                    checkedFriendGrid.refreshItems();
                    finishButton.setText(String.format(getString(R.string.friend_manager_btn_finish), checkedFriends.size()));
                    if (checkedFriends.size() > 0) {
                        checkLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // The superclass handler runs for every result, including request 436 after the merge
        // above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Order matters. Extras are read first, findViews locates the views, and the title and finish
     * button are built before initViews, which writes to finishButton. initSenders must precede
     * loadFriends, and loadingDialog (created in initViews) is shown just before loading starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_friend);
        actionType = getIntent().getIntExtra(EXTRA_ID, 0);
        title = getIntent().getStringExtra("title");
        targetTid = getIntent().getStringExtra("tid");
        chatMessage = (ChatMessage) getIntent().getSerializableExtra(GROUP_MESSAGE_DETAIL);
        attachments = (ArrayList) getIntent().getSerializableExtra("share_attachment");
        singleModel = getIntent().getBooleanExtra("share_single_model", false);
        lbModel = (GiftBagInfo) getIntent().getSerializableExtra("share_lb_model");
        shareMessage = getIntent().getStringExtra("share_message");
        sharePicUrl = getIntent().getStringExtra("share_pic_url");
        shareContent = getIntent().getStringExtra("share_content");
        albumCover = getIntent().getStringExtra("share_album_cover");
        isCircleShare = getIntent().getBooleanExtra("isShareCircle", false);
        findViews();
        Button backButton = (Button) findViewById(R.id.back_btn);
        backButton.setOnClickListener(clickListener);
        backButton.setText(R.string.back);

        // The title slot is replaced by a one-line TextView, ellipsized in the middle, that uses
        // the same click listener as the buttons.
        titleContainer.removeAllViews();
        TextView textView = new TextView(this);
        textView.setId(R.id.title);
        textView.setTextSize(19);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setTextColor(getResources().getColor(R.color.title_bar_title_text));
        textView.setText(title);
        titleContainer.addView(textView);
        textView.setOnClickListener(clickListener);

        rightContainer.removeAllViews();
        finishButton = new Button(this);
        finishButton.setText(getString(R.string.finish));
        finishButton.setTextColor(getResources().getColor(R.drawable.disk_common_btn_text_color));
        finishButton.setTextSize(16);
        finishButton.setPadding(0, 0, NetworkUtils2.dipToPx(this, 10), 0);
        // Using the action id as the view id means the shared click listener receives it through
        // the clicked view.
        finishButton.setId(actionType);
        finishButton.setBackgroundDrawable(null);
        finishButton.setOnClickListener(clickListener);
        rightContainer.addView(finishButton);
        // Single mode acts on one tap, so the finish button container is hidden.
        if (singleModel) {
            rightContainer.setVisibility(View.GONE);
        } else {
            rightContainer.setVisibility(View.VISIBLE);
        }
        ((ExpandableListView) refreshView.getListView()).setOnChildClickListener(childClickListener);

        initViews();
        initSenders();
        loadingDialog.show();
        loadFriends();
    }

    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back resets the check states of the checked friends before the default handling closes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            uncheckAll();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings the title bar back each time the activity returns to the foreground.
        showTitleBar();
    }

    /**
     * Sets up the list, header, checked strip, empty views, dialogs and image options. The header
     * is added before setAdapter, which older ListView versions require.
     */
    private void initViews() {
        ((ExpandableListView) refreshView.getListView()).setGroupIndicator(getResources().getDrawable(R.drawable.expander_floder));
        refreshView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        ((ExpandableListView) refreshView.getListView()).setHeaderDividersEnabled(false);
        friendAdapter = new FriendListAdapter2(this);
        ((FriendListAdapter2) friendAdapter).setSingleModel(singleModel);
        friendAdapter.setGroups(friendGroups);
        headerView = new FriendHeaderView(this, FriendManagerActivity.this, clickListener);
        ((ExpandableListView) refreshView.getListView()).addHeaderView(headerView.getView());
        // In multi-select mode the header stays but its single-mode item is hidden.
        if (!singleModel) {
            headerView.getHeaderItem().setVisibility(View.GONE);
        }

        ((ExpandableListView) refreshView.getListView()).setAdapter(friendAdapter);

        checkedIds = getIntent().getStringArrayListExtra(CHECKED_FRIEND);
        if (checkedIds != null && checkedIds.size() > 0) {
            // Each id found in the friend cache is checked, recorded as an existing member, and
            // locked as CAN_NOT_CHECK; missing ids are skipped. The strip and count are set
            // whenever ids were passed, so ids [u1, u2] with u2 missing show a count of 1.
            for (String id : (List<String>) checkedIds) {

                FriendItem friendModel = DiskApplication.getInstance().getFriendCache().findFriend(id);
                if (friendModel != null) {
                    checkedFriends.add(friendModel);
                    existingMembers.add(friendModel);
                    friendModel.setCheckState(CheckState.CAN_NOT_CHECK);
                }
            }
            checkLayout.setVisibility(View.VISIBLE);
            finishButton.setText(String.format(getString(R.string.friend_manager_btn_finish), checkedFriends.size()));
        }
        // Created after the loop, so the strip starts with the preselected members.
        checkedAdapter = new FriendCheckedAdapter(this);
        checkedAdapter.setFriends(checkedFriends);
        checkedFriendGrid.setAdapter(checkedAdapter);
        checkedFriendGrid.showItems();

        // Inflated without a parent; the refresh view attaches it through setEmptyView when no
        // friends load.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_view_has_button, null);
        emptyImageView = (ImageView) emptyView.findViewById(R.id.img);
        emptyTextView = (TextView) emptyView.findViewById(R.id.text);
        emptyImageView.setImageResource(R.drawable.ic_myfriend_empty);
        emptyTextView.setText(R.string.my_friend_empty_msg);
        emptyTextView.setGravity(Gravity.CENTER);

        Button emptyButton = (Button) emptyView.findViewById(R.id.button);
        emptyButton.setText(R.string.friend_search_btn_add);

        emptyButton.setOnClickListener(new AddFriendClickListener(this));

        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        emptyLayoutImageView = (ImageView) emptyLayout.findViewById(R.id.img);
        emptyLayoutTextView = (TextView) emptyLayout.findViewById(R.id.text);
        emptyLayoutImageView.setImageResource(R.drawable.ic_dynamic_empty_my);
        emptyLayoutTextView.setText(R.string.friend_search_no_msg);

        // Must exist before onCreate calls loadingDialog.show().
        loadingDialog = new LoadingDialog(this, false);
        messageManager = MessageManager.getInstance();
        imageLoader = ImageLoader.getInstance();
        // EXACTLY scaling with a corner radius of 5 for rounded thumbnails. RGB_565 stores 2 bytes
        // per pixel instead of ARGB_8888's 4.
        imageOptions = new DisplayImageOptions.Builder()
                .a(true).a(R.drawable.face_default)
                .b().a()
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(5))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The bottom view is hidden for this screen.
        bottomView.setVisibility(View.GONE);
    }

    /**
     * Sets every entry of checkedFriends to UNCHECKED, including locked existing members, but
     * leaves the lists themselves intact.
     */
    final void uncheckAll() {
        for (Iterator iterator = checkedFriends.iterator(); iterator.hasNext(); ) {
            FriendItem f = (FriendItem) iterator.next();
            f.setCheckState(CheckState.UNCHECKED);
        }
    }

    /**
     * Safe to call with no dialog open. Clearing the field lets the next showProgress create a new
     * dialog.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Builds an object mapping each selected friend's user id to their user name, for example
     * {"u1":"nameA"}. A repeated id keeps the later name, a failing put is logged and skipped, and
     * an empty selection gives "{}".
     */
    final String buildFriendsJson() {
        JSONObject jsonObject = new JSONObject();
        for (Iterator iterator = selectedItems.iterator(); iterator.hasNext(); ) {
            FriendItem item = (FriendItem) iterator.next();
            try {
                jsonObject.put(item.getUserId(), item.getUserName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    private void showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
    }

}
