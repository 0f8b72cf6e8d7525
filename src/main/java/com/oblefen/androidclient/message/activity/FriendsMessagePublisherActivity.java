/*
 * Builds the compose-message screen: it gathers recipients, file attachments, one picked image and
 * text, and checks them with checkInput. Pickers are started with startActivityForResult, and
 * their results come back through onActivityResult, which either posts a Message to handler or
 * calls addPickedImage directly. Recipients are kept twice: as typed lists (userRecipients,
 * friendRecipients, shareContacts) and as recipientTokens, a flat tag-and-name list that
 * refreshRecipientText renders as underlined, semicolon-separated text. The static attachments
 * list holds the single picked image and is cleared in onDestroy. The shareToEmail Intent extra
 * switches the screen to an email-share mode that hides the attachment, emotion and image buttons.
 */
package com.oblefen.androidclient.message.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.CustomerDialog;
import com.oblefen.androidclient.domain.ContactInfo;
import com.oblefen.androidclient.domain.DiskFile;
import com.main.common.view.EmotionAdapter;
import com.oblefen.androidclient.message.adapter.MessageAttachmentAdapter;
import com.oblefen.androidclient.message.emotion.EmotionManager;
import com.oblefen.androidclient.message.logic.CardSharer;
import com.oblefen.androidclient.message.manager.MessageManager;
import com.oblefen.androidclient.message.model.AttachmentInfo;
import com.oblefen.androidclient.message.model.FriendItem;
import com.oblefen.androidclient.message.model.MessageAttachment;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.share.activity.ContactsShareListActivity;
import com.oblefen.androidclient.share.manager.ContactShareManager;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 发消息页面
 */
public class FriendsMessagePublisherActivity extends BaseMessageActivity
{
    
    private View.OnClickListener imageClickListener = new ImageSourceClickListener(this);
    
    private AdapterView.OnItemClickListener sourceItemClickListener = new SourceItemClickListener(this);
    
    private MessageAttachmentAdapter attachmentAdapter;
    
    private View.OnClickListener subUserClickListener = new SubUserClickListener(this);
    
    /**
     * Receives the Messages posted by onActivityResult; it is also given to the attachment adapter
     * in onCreate and to messageUploader on each resume.
     */
    Handler handler = new PublisherHandler(this);
    
    EditText recipientInput;
    
    EditText messageBody;
    
    String userId;
    
    Button emotionAddButton;
    
    GridView emotionGrid;
    
    private Button attachmentAddButton;
    
    private Button imageAddButton;
    
    private ContactShareManager contactsLoader;
    
    /**
     * Read from the launching Intent in onCreate; when true, checkInput validates shareContacts
     * instead of friendRecipients and supplies a mail subject.
     */
    boolean shareToEmail;
    
    private AdapterView.OnItemClickListener emotionItemClickListener = new EmotionItemClickListener(this);
    
    LinearLayout imageLayout;
    
    /**
     * Flat list of pairs: a type tag ("3", "4" or "11") followed by the display name, so names sit
     * at odd indexes and refreshRecipientText reads only those. Example: ["4", "Alex...", "4",
     * "Bob"].
     */
    List recipientTokens = new ArrayList();
    
    /**
     * 发送消息的附件列表
     */
    private ListView attachmentList;
    
    /**
     * Message text that checkInput tests; checkInput overwrites an empty subject with a default
     * when attachments are pending.
     */
    String subject;
    
    /**
     * 好友输入框下拉图标
     */
    ImageView subUserButton;
    
    ProgressDialog progressDialog;
    
    private ImageView addUserButton;
    
    private View.OnClickListener addUserClickListener = new AddUserClickListener(this);
    
    private View.OnClickListener emotionToggleListener = new EmotionToggleClickListener(this);
    
    private View.OnClickListener sendClickListener = new SendClickListener(this);
    
    private View.OnClickListener attachClickListener = new AttachClickListener(this);
    
    private com.main.world.circle.model.Attachment attachment;
    
    private RelativeLayout rightTitleBar;
    
    /**
     * 待发消息的附件
     */
    List pendingItems = new ArrayList();
    
    CardSharer messageUploader;
    
    /**
     * Chooses the branch addRecipients takes: 3 adds contacts to userRecipients, 4 replaces
     * friendRecipients, 11 adds to shareContacts.
     */
    int recipientType = 3;
    
    /**
     * 当前待发送的图片附件,同时最多只能有1个
     */
    static List<AttachmentInfo> attachments = new ArrayList<AttachmentInfo>();
    
    /**
     * 好友
     */
    List friendRecipients = new ArrayList();
    
    /**
     * 联系人
     */
    List shareContacts = new ArrayList();
    
    /**
     * 用户输入框左侧引用图片后的文字提示
     */
    String imageSourceLabel = "";
    
    /**
     * 收件人
     */
    List userRecipients = new ArrayList();
    
    /**
     * Shows a list dialog of three image sources. The item order (local, net disk, camera) matches
     * cases 0, 1 and 2 of onImageSourceSelected, so reordering the adds means reordering those
     * cases. The dialog is kept in imageSourceDialog so that onImageSourceSelected can dismiss it.
     */
    protected final void showImageSourceDialog()
    {
        imageSourceDialog = new CustomerDialog(this);
        
        LayoutInflater inflater = LayoutInflater.from(this);
        
        View layout = inflater.inflate(R.layout.customer_dialog_commons_list, null);
        layout.findViewById(R.id.customer_dialog_title).setVisibility(View.GONE);
        dialogList = (ListView) layout.findViewById(R.id.commons_dialog_list);
        ArrayAdapter adapter =
                new ArrayAdapter(this, R.layout.customer_dialog_commons_text, R.id.text);
        adapter.add(getString(R.string.send_add_local_img));
        adapter.add(getString(R.string.send_add_remote_img));
        adapter.add(getString(R.string.send_add_make_img));
        dialogList.setAdapter(adapter);
        dialogList.setOnItemClickListener(sourceItemClickListener);
        
        imageSourceDialog.setContentView(layout);
        imageSourceDialog.setCanceledOnTouchOutside(true);
        imageSourceDialog.show();
        
    }
    
    CustomerDialog imageSourceDialog;
    
    private ListView dialogList;
    
    /**
     * 按选择的图片来源打开对应的界面
     */
    static void onImageSourceSelected(FriendsMessagePublisherActivity activity, int which)
    {
        activity.imageSourceDialog.dismiss();
        // Each branch first stores the label that showAttachmentView later shows beside the file
        // name, then starts a picker whose request code is matched in onActivityResult; any other
        // value only leaves the dialog closed.
        switch (which)
        {
            case 0:
            {
                activity.imageSourceLabel =
                        activity.getResources().getString(R.string.send_add_img_type_local);
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 401224 makes onActivityResult send the result to addPickedImage,
                // which starts an upload instead of reading the returned Intent.
                activity.startActivityForResult(intent, 401224);
                break;
            }
            case 1:
            {
                activity.imageSourceLabel =
                        activity.getResources().getString(R.string.send_add_img_type_netdisk);
                Intent intent = new Intent(activity, AddAttachmentActivityWrap.class);
                // Passes fromSendMsg=true to the picker; a DiskFile is expected back in the "data"
                // extra under request code 401223.
                intent.putExtra("fromSendMsg", true);
                ActivityUtils.startForResult(activity, intent, 401223);
                break;
            }
            case 2:
                activity.imageSourceLabel =
                        activity.getResources().getString(R.string.send_add_img_type_make);
                // Camera results use request code 401222, which onActivityResult handles even when
                // no data Intent comes back.
                NetworkUtils2.openCamera(activity, 401222);
                break;
            default:
                break;
        }
    }
    
    /**
     * 把选中的收件人加入发送队列
     */
    static void addRecipients(FriendsMessagePublisherActivity activity, Message msg)
    {
        // added counts the entries actually appended and decides whether the text is rebuilt;
        // exists records whether any contact or friend was skipped, so one toast covers the whole
        // batch.
        int added = 0;
        boolean exists = false;
        if (activity.recipientType == 3)
        {
            // msg.obj must be a List of ContactInfo; duplicates are found with contains, so
            // equality follows ContactInfo.equals.
            for (ContactInfo contact : (List<ContactInfo>) msg.obj)
            {
                if (activity.userRecipients.contains(contact))
                {
                    exists = true;
                    continue;
                }
                activity.userRecipients.add(contact);
                activity.recipientTokens.add("3");
                activity.recipientTokens.add(contact.getName());
                added++;
            }
        }
        else if (activity.recipientType == 4)
        {
            // Friend selections replace the earlier ones: the friend list, every token (including
            // tokens of other types) and the input text are cleared first, so a duplicate can only
            // come from within msg.obj itself.
            activity.friendRecipients.clear();
            activity.recipientTokens.clear();
            activity.recipientInput.setText("");
            added = 0;
            for (FriendItem friend : (List<FriendItem>) msg.obj)
            {
                if (activity.friendRecipients.contains(friend))
                {
                    exists = true;
                    continue;
                }
                activity.friendRecipients.add(friend);
                activity.recipientTokens.add("4");
                String showName = friend.getName();
                // Names longer than four characters are cut for display, e.g. "Alexander" becomes
                // "Alex..."; friendRecipients still holds the full FriendItem.
                if (showName.length() > 4)
                {
                    showName = showName.substring(0, 4) + "...";
                }
                activity.recipientTokens.add(showName);
                added++;
            }
        }
        else if (activity.recipientType == 11)
        {
            for (ContactInfo contact : (List<ContactInfo>) msg.obj)
            {
                if (activity.shareContacts.contains(contact))
                {
                    // Unlike the other two branches, share contacts get one toast per duplicate
                    // and do not set exists.
                    ToastUtils.show(activity, contact.getName() + "已存在");
                    continue;
                }
                activity.shareContacts.add(contact);
                activity.recipientTokens.add("11");
                activity.recipientTokens.add(contact.getName());
                added++;
            }
        }
        // When nothing was added the text is not rebuilt; in the friend branch it has already been
        // emptied above.
        if (added > 0)
        {
            activity.refreshRecipientText();
        }
        if (exists)
        {
            ToastUtils.show(activity, "你的好友已存在发送队列！");
        }
    }
    
    /**
     * msg.obj must be a List of MessageAttachment, which addMessageItems iterates.
     */
    static void handleAttachmentMessage(FriendsMessagePublisherActivity activity, Message msg)
    {
        activity.addMessageItems(msg);
    }
    
    /**
     * 图片上传结束后关闭进度框,上传失败时提示
     */
    static void onUploadFinished(FriendsMessagePublisherActivity activity, int code)
    {
        // The null check lets this run when no upload dialog is open; nulling the field afterwards
        // stops a later call from dismissing the same dialog again.
        if (activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // 921 is the only code that shows the upload-failed toast; every other code just closes
        // the dialog.
        if (code == 921)
        {
            ToastUtils.show(activity, activity.getString(R.string.send_add_img_uplost));
        }
    }
    
    static void doNothing()
    {
    }
    
    /**
     * 发送前检查收件人和消息内容
     */
    static boolean checkInput(FriendsMessagePublisherActivity activity)
    {
        // Email-share mode validates shareContacts; otherwise only friendRecipients are counted,
        // so entries in userRecipients do not pass this check.
        List recipients = activity.friendRecipients;
        if (activity.shareToEmail)
        {
            recipients = activity.shareContacts;
        }
        boolean valid;
        // Checks run in order and the first failure wins: no recipients, more than 14 (15 fails,
        // 14 passes), then no attachments together with empty text.
        if (recipients.size() == 0)
        {
            ToastUtils.show(activity, "接收者人数不能为空", 3);
            valid = false;
        }
        else if (recipients.size() > 14)
        {
            ToastUtils.show(activity, "一次发送人数不能超过14人", 5);
            valid = false;
        }
        else if (activity.pendingItems.size() == 0 && activity.subject.length() == 0)
        {
            ToastUtils.show(activity, "请输入消息内容或者文件或者表情", 4);
            valid = false;
        }
        else if (activity.pendingItems.size() > 0 && activity.subject.length() == 0)
        {
            if (activity.shareToEmail)
            {
                activity.subject = "邮件分享";
            }
            else
            {
                activity.subject = "附件";
            }
            valid = true;
        }
        else
        {
            valid = true;
        }
        return valid;
    }
    
    static void dismissProgressDialog(FriendsMessagePublisherActivity activity)
    {
        // isShowing keeps this from dismissing a dialog that was created but never shown, such as
        // the one built in onCreate.
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
        {
            activity.progressDialog.dismiss();
        }
    }
    
    static void openLocalContactsSelector(FriendsMessagePublisherActivity activity)
    {
        // Request code 3 is matched in onActivityResult, which reads the "select_contacts" extra
        // that LocalContactsSelectorActivity puts in its result.
        activity.startActivityForResult(new Intent(activity, LocalContactsSelectorActivity.class), 3);
    }
    
    /**
     * 左侧标题栏显示文本
     * 
     * @param title 标题
     */
    @Override
    protected final void setTitleText(String title)
    {
        // Builds the left side from a back-button layout with its own title hidden, and shows the
        // title in a separate TextView in titleContainer; leftTitleBar and titleContainer must
        // already be assigned, as onCreate does before initTitleBar.
        RelativeLayout titleBar =
                (RelativeLayout) LayoutInflater.from(this).inflate(
                        R.layout.commons_titlebar_text, null);
        Button backButton = (Button) titleBar.findViewById(R.id.titlebar_back_btn);
        titleBar.findViewById(R.id.titlebar_title).setVisibility(View.GONE);
        backButton.setOnClickListener(backClickListener);
        leftTitleBar.addView(titleBar);
        
        TextView titleTextView = new TextView(this);
        // setTextSize(float) takes sp, so the pixel dimension is converted first.
        titleTextView.setTextSize(NetworkUtils2.pxToSp(this, getResources().getDimension(
                R.dimen.common_title_bar_text_size)));
        titleTextView.setSingleLine();
        // Caps the title at 200 pixels and elides the middle, so both ends of a long title stay
        // visible.
        titleTextView.setMaxWidth(200);
        titleTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setText(title);
        titleContainer.addView(titleTextView);
        
    }
    
    /**
     * 初始化顶部按钮
     */
    @Override
    protected final void initRightTitleBar()
    {
        // Adds the send button to rightTitleBar, so that field must be set before this runs;
        // clicks go to sendClickListener.
        View rightTitleBarView =
                LayoutInflater.from(this).inflate(com.oblefen.androidclient.R.layout.right_titlebar2_view, null);
        rightTitleBarView.findViewById(R.id.loadingBar).setVisibility(View.GONE);
        Button sendButton = (Button) rightTitleBarView.findViewById(R.id.titlebar_commons_btn);
        sendButton.setBackgroundResource(com.oblefen.androidclient.R.drawable.ic_commons_btn_bg5_selector);
        sendButton.setText(R.string.send_tip);
        
        sendButton.setOnClickListener(sendClickListener);
        rightTitleBar.addView(rightTitleBarView);
    }
    
    protected final void openContactsShare()
    {
        // 转到联系人选择界面
        Intent intent = new Intent(this, ContactsShareListActivity.class);
        // Forwards shareToEmail to the contact list; its selection comes back under request code
        // 10 in the "contactFriends" extra.
        intent.putExtra("shareToEmail", shareToEmail);
        startActivityForResult(intent, 10);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The camera code is tested before the null-data check, so a camera result with no data
        // Intent is still handled when resultCode is RESULT_OK.
        if (requestCode == 401222)
        {
            if (resultCode == RESULT_OK)
            {
                addPickedImage(requestCode, data);
            }
        }
        else
        {
            // Every other request needs a data Intent; a picker closed without one, such as the
            // local contacts selector on Back, ends here.
            if (data == null)
            {
                return;
            }
            // Request 3 does not check resultCode, because LocalContactsSelectorActivity returns
            // result code 3 rather than RESULT_OK.
            if (requestCode == 3) // 从本地联系人过来的用户列表
            {
                Bundle bundle = data.getExtras();
                
                Message message = new Message();
                // what 1 carries a recipient list and is posted for requests 3, 6 and 10; request
                // 5 posts what 2 with the "data" extra instead.
                message.what = 1;
                message.obj = bundle.getSerializable("select_contacts");
                handler.sendMessage(message);
            }
            else if (requestCode == 5)
            {
                Message message = new Message();
                message.what = 2;
                message.obj = data.getExtras().getSerializable("data");
                handler.sendMessage(message);
            }
            else if (requestCode == 6)
            {
                if (resultCode == RESULT_OK)
                {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = data.getSerializableExtra("friends");
                    handler.sendMessage(message);
                }
            }
            else if (requestCode == 10)
            {
                // 联系人列表
                Message message = new Message();
                message.what = 1;
                message.obj = data.getSerializableExtra("contactFriends");
                handler.sendMessage(message);
            }
            else if (requestCode == 401223)
            {
                if (resultCode == RESULT_OK)
                {
                    addPickedImage(requestCode, data);
                }
            }
            else if (requestCode == 401224)
            {
                if (resultCode == RESULT_OK)
                {
                    addPickedImage(requestCode, data);
                }
            }
        }
    }
    
    private void addPickedImage(int requestCode, Intent data)
    {
        // Camera and gallery results do not read the data Intent: a non-cancelable progress dialog
        // replaces the earlier one in the field, and messageUploader is started with handler;
        // onUploadFinished is what dismisses that dialog and clears the field.
        if (requestCode == 401222 || requestCode == 401224)
        {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在上传图片,请稍候...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            messageUploader.upload(handler, null, null, 2);
            return;
        }
        
        // Net-disk results carry a DiskFile in the "data" extra; a thumbnail URL is preferred over
        // the generic icon URL.
        DiskFile diskfile = (DiskFile) data.getSerializableExtra("data");
        AttachmentInfo fileAttachment = new AttachmentInfo(diskfile.getFileId(), diskfile.getPickCode());
        if (diskfile.getThumbUrl() != null)
        {
            fileAttachment.setIconUrl(diskfile.getThumbUrl());
        }
        else
        {
            fileAttachment.setIconUrl(diskfile.getIconUrl());
        }
        fileAttachment.setFileSize(diskfile.getFileSize());
        fileAttachment.setFileName(diskfile.getFileName());
        // setAttachment replaces any earlier image, then showAttachmentView displays the new one.
        FriendsMessagePublisherActivity.setAttachment(fileAttachment);
        showAttachmentView();
    }
    
    /**
     * 添加要发送的附件
     * 
     * @param msg
     */
    private void addMessageItems(Message msg)
    {
        // Adds each MessageAttachment not already in pendingItems (by equals) and toasts the file
        // name of each duplicate; the adapter, built with pendingItems, is notified only when
        // something was added.
        boolean addSuccess = false;
        List list = (List) msg.obj;
        for (Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            MessageAttachment ma = (MessageAttachment) iterator.next();
            
            if (!this.pendingItems.contains(ma))
            {
                this.pendingItems.add(ma);
                addSuccess = true;
            }
            else
            {
                ToastUtils.show(FriendsMessagePublisherActivity.this, ma.getFileName() + "已存在");
            }
            
        }
        if (addSuccess)
        {
            attachmentAdapter.notifyDataSetChanged();
        }
        // The list is made visible even when every item was a duplicate.
        if (View.GONE == attachmentList.getVisibility())
        {
            attachmentList.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Clearing before adding keeps the static list at exactly one element, the count that
     * showAttachmentView requires.
     */
    public static void setAttachment(AttachmentInfo ai)
    {
        attachments.clear();
        attachments.add(ai);
    }
    
    /**
     * 显示正在附件的层
     * 
     */
    final void showAttachmentView()
    {
        // Acts only while the image layout is hidden and exactly one image is held: it shows the
        // layout, fills in the source label set by onImageSourceSelected and the file name, and
        // wires the delete icon.
        if (imageLayout.getVisibility() == View.GONE && attachments.size() == 1)
        {
            imageLayout.setVisibility(View.VISIBLE);
            TextView sourceLabel =
                    (TextView) imageLayout.findViewById(R.id.message_producer_attachment_index);
            TextView fileNameLabel =
                    (TextView) imageLayout.findViewById(R.id.message_producer_attachment_name);
            
            ImageView del =
                    (ImageView) findViewById(R.id.message_producer_attachment_del);
            del.setOnClickListener(new RemoveAttachmentClickListener(FriendsMessagePublisherActivity.this));
            sourceLabel.setText(imageSourceLabel);
            fileNameLabel.setText(attachments.get(0).getFileName());
        }
    }
    
    /**
     * Start and end offsets, one pair per displayed name, that applyUnderlineSpans turns into
     * underlines; cleared and rebuilt on every refresh.
     */
    private List spanRanges = new ArrayList();
    
    /**
     * 只更新'收件人'输入框的文本内容(带下划线和分号的),请勿操作'收件人'Token对象内部数据(List).
     * 内容包括:名字和结束索引
     * 
     */
    final void refreshRecipientText()
    {
        recipientInput.setText("");
        spanRanges.clear();
        StringBuilder sb = new StringBuilder("");
        int i = 1;
        // 更新输入框文本
        for (; i < recipientTokens.size(); i += 1 + 1)
        {
            // start is read from the EditText, which already holds the previous sb text, so it
            // equals sb's length before this name. With names "Alex..." and "Bob" the text becomes
            // "Alex...; Bob; " and the ranges are [0,8] and [9,13], covering each name and its
            // semicolon but not the trailing space.
            int start = recipientInput.getText().toString().length();
            sb.append((String) recipientTokens.get(i)).append(";");
            int end = sb.length();
            sb.append(" ");
            recipientInput.setText(sb.toString());
            spanRanges.add(new int[] {start, end});
        }
        applyUnderlineSpans();
    }
    
    /**
     * 为收件人输入框里的字符串加下划线
     */
    private void applyUnderlineSpans()
    {
        // The drop-down button is shown once any token exists; nothing here hides it again.
        if (recipientTokens.size() > 0)
        {
            subUserButton.setVisibility(View.VISIBLE);
        }
        
        // setText in the loop produced plain text, so the spans are applied to a fresh copy of the
        // current text and set back in one call.
        SpannableStringBuilder ssb =
                new SpannableStringBuilder(recipientInput.getText().toString());
        for (int loc[] : (List<int[]>) spanRanges)
        {
            ssb.setSpan(new UnderlineSpan(), loc[0], loc[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        recipientInput.setText(ssb);
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Registered in AppManager.activities here and removed in onDestroy.
        AppManager.activities.add(this);
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature must come before setContentView, and setFeatureInt for the custom
        // title must come after it.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.user_message_publisher);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_of_bossactivity);
        
        // Read before the views are set up, because it decides the title, the hidden buttons and
        // the adapter mode.
        shareToEmail = this.getIntent().getBooleanExtra("shareToEmail", false);
        
        userId = DiskApplication.getInstance().getAccountManager().getUser().getUserId();
        
        messageUploader = MessageManager.getUploader();
        contactsLoader = new ContactShareManager();
        messageUploader = new CardSharer();
        
        subUserButton = (ImageView) findViewById(R.id.sub_user_btn);
        
        leftTitleBar = (RelativeLayout) findViewById(R.id.bossTitleBar_leftView);
        titleContainer = (RelativeLayout) findViewById(R.id.bossTitleBar_titleView);
        rightTitleBar = (RelativeLayout) this.findViewById(R.id.bossTitleBar_rightView);
        
        recipientInput = (EditText) findViewById(R.id.user_list);
        addUserButton = (ImageView) findViewById(R.id.add_user_btn);
        attachmentList = (ListView) findViewById(R.id.user_message_attachment_list);
        messageBody = (EditText) findViewById(R.id.message_body);
        attachmentAddButton = (Button) findViewById(R.id.attachment_add_btn);
        
        emotionAddButton = (Button) findViewById(R.id.emtion_add_btn);
        // The adapter gets pendingItems and handler; addMessageItems notifies it after changing
        // that list.
        attachmentAdapter = new MessageAttachmentAdapter(this, pendingItems, shareToEmail);
        attachmentAdapter.setHandler(handler);
        emotionGrid = (GridView) findViewById(R.id.sendpage_gridview_emotion);
        imageAddButton = (Button) findViewById(R.id.img_add_btn);
        imageLayout = (LinearLayout) findViewById(R.id.sendpage_img_layout);
        
        // Email sharing hides the attachment, emotion and image buttons, leaving recipients, text
        // and any attachment passed in.
        if (shareToEmail)
        {
            initTitleBar("邮件分享");
            attachmentAddButton.setVisibility(View.GONE);
            emotionAddButton.setVisibility(View.GONE);
            imageAddButton.setVisibility(View.GONE);
        }
        else
        {
            initTitleBar("写消息");
        }
        
        attachmentList.setAdapter(attachmentAdapter);
        
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("发送中,请稍候...");
            progressDialog.setCancelable(false);
        }
        
        attachmentAddButton.setOnClickListener(attachClickListener);
        addUserButton.setOnClickListener(addUserClickListener);
        subUserButton.setOnClickListener(subUserClickListener);
        emotionAddButton.setOnClickListener(emotionToggleListener);
        imageAddButton.setOnClickListener(imageClickListener);
        messageBody.setOnFocusChangeListener(new MessageFocusChangeListener(this));
        
        // The same emotion list backs both the grid adapter and its click listener, so grid
        // positions refer to the same entries.
        List emotionList = EmotionManager.getInstance(this).emotions;
        
        emotionGrid.setAdapter(new EmotionAdapter(this, emotionList));
        emotionGrid.setOnItemClickListener(new EmotionGridItemClickListener(this, emotionList));
        // An attachment passed in the launching Intent is converted to a MessageAttachment and fed
        // through addMessageItems, which reuses its duplicate check and list display.
        // Long.parseLong throws NumberFormatException if the size string is not a whole decimal
        // number.
        attachment = (com.main.world.circle.model.Attachment) getIntent().getSerializableExtra("attachment");
        if (attachment != null)
        {
            com.main.world.circle.model.Attachment Attachment = attachment;
            MessageAttachment attachment = new MessageAttachment();
            attachment.setFileId(Attachment.getFileId());
            attachment.setPickCode(Attachment.getPickCode());
            attachment.setFileName(Attachment.getFileName());
            attachment.setFileSize(Long.parseLong(Attachment.getFileSize()));
            attachment.setSha1(Attachment.getSha1());
            attachment.setFileType(Attachment.getFileType());
            attachment.setIcon(Attachment.getIcon());
            List list = new ArrayList();
            list.add(attachment);
            Message m = new Message();
            m.obj = list;
            addMessageItems(m);
        }
        
        // With friend_flag set, the "friends" extra must hold a List of FriendItem; each new
        // friend is added as a type "4" token with the same four-character cut as addRecipients,
        // and the text is rebuilt after each one.
        if (getIntent().getBooleanExtra("friend_flag", false))
        {
            List list = (List) getIntent().getSerializableExtra("friends");
            for (Iterator iterator = list.iterator(); iterator.hasNext();)
            {
                FriendItem friend = (FriendItem) iterator.next();
                
                if (this.friendRecipients.contains(friend))
                {
                    ToastUtils.show(FriendsMessagePublisherActivity.this, friend.getName() + "已存在");
                }
                else
                {
                    friendRecipients.add(friend);
                    this.recipientTokens.add("4");
                    String showName = friend.getName();
                    if (showName.length() > 4)
                    {
                        showName = showName.substring(0, 4) + "...";
                    }
                    this.recipientTokens.add(showName);
                    refreshRecipientText();
                }
            }
            
        }
        
        // Shows an image already held in the static attachments list, if it holds exactly one.
        showAttachmentView();
        
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // attachments is static, so it is cleared here to keep a picked image from appearing in
        // the next publisher screen.
        attachments.clear();
        AppManager.activities.remove(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;
        
        // Back while the emotion grid is open only hides the grid and sets RESULT_CANCELED;
        // super.onKeyDown is skipped for that press.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (emotionGrid.getVisibility() == View.VISIBLE)
            {
                emotionGrid.setVisibility(View.GONE);
                setResult(Activity.RESULT_CANCELED);
                return false;
            }
        }
        
        result = super.onKeyDown(keyCode, event);
        
        return result;
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // messageUploader is given handler again on every resume, not only once in onCreate.
        messageUploader.setHandler(handler);
    }
    
    /**
     * A Flurry session is opened here and closed in onStop, so each session covers one visible
     * period.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        
        // start Flurry Agent
        FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        // stop Flurry Agent
        FlurryAgent.onEndSession(this);
    }
}
