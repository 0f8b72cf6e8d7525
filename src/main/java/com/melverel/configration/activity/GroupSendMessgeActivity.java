/*
 * Lets the user compose one message for several circle friends and send it through MessageSender.
 * Recipients arrive either in the launching Intent or from the friend picker's result, which is
 * posted to composeHandler and handled by handleSelectedFriends. Each new friend is added to
 * selectedFriends, and a (type, short name) pair goes into displayNames along with an id in
 * friendIds. refreshRecipients then rebuilds the recipient field from displayNames and underlines
 * each name. checkBeforeSend limits a send to between 1 and 10 recipients and needs either text or
 * an attachment, filling in a default text when only attachments exist.
 */
package com.melverel.configration.activity;

import android.app.Dialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.CustomDialog;
import com.oblefen.androidclient.circle.activity.CircleFriendActivity;
import com.oblefen.androidclient.circle.activity.CircleHomeActivity;
import com.oblefen.androidclient.circle.model.CircleFriend;
import com.oblefen.androidclient.circle.model.CircleInfo;
import com.oblefen.androidclient.message.activity.BaseMessageActivity;
import com.oblefen.androidclient.service.CommonsService;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.oblefen.androidclient.utils.ToastHelper;
import com.melverel.configration.api.MessageSender;
import com.melverel.configration.device.RecipientList;

import java.util.ArrayList;
import java.util.List;

public class GroupSendMessgeActivity extends BaseMessageActivity {

    private static final int ADD_USER_MODE = 3;
    /**
     * Only its size is read here: whether it is empty decides whether text is required and whether
     * a default text is used.
     */
    List attachments = new ArrayList();
    /**
     * Message content to send.
     */
    String pendingText;
    /**
     * Read from the static CircleHomeActivity.currentCircle when the activity is constructed, so
     * later changes to that static are not seen.
     */
    CircleInfo circleHome;
    MessageSender messageSender;
    EditText userListEdit;
    EditText messageBodyEdit;
    ArrayList<CircleFriend> friendsList;
    String messageType;
    RecipientList recipientAdapter;
    Dialog dialog;
    ProgressDialog progressDialog;
    private TextView dialogMessageView;
    String dialogText;
    private Button yesButton, noButton;
    ImageView subUserButton;
    private ImageView addUserButton;
    // true if the message is sent as a mail share
    boolean mailShare;
    ArrayList selectedFriends = new ArrayList();
    List pendingFriends = new ArrayList();
    List excludedFriends = new ArrayList();
    List displayNames = new ArrayList();
    List friendIds = new ArrayList();
    private static List unusedStaticList = new ArrayList();
    /**
     * Starts at ADD_USER_MODE (3); updateSendMode sets it to 4.
     */
    int sendMode = ADD_USER_MODE;
    private final int initialMode = 1;
    private View.OnClickListener sendClickListener;
    private View.OnClickListener userSelectListener;
    private View.OnClickListener unusedClickListener;
    private View.OnClickListener addUserListener;
    private View.OnClickListener dialogClickListener;
    private Handler composeHandler;
    private RelativeLayout rightTitleView;

    // Start and end offsets of each recipient name shown in userListEdit
    private List recipientSpans;

    /**
     * Each listener and the handler is given this activity, so they can call the static helpers
     * below with it.
     */
    public GroupSendMessgeActivity() {
        circleHome = CircleHomeActivity.currentCircle;
        sendClickListener = new SendButtonListener(this);
        userSelectListener = new SubUserListener(this);
        unusedClickListener = new ReceiverNameListener(this);
        addUserListener = new AddUserListener(this);
        composeHandler = new ComposeHandler(this);
        recipientSpans = new ArrayList();
        dialogClickListener = new DialogButtonListener(this);
    }

    /**
     * Fed by composeHandler with what 1 after the picker returns, so msg.obj must be an ArrayList
     * of CircleFriend. Friends already in selectedFriends, going by CircleFriend equality, are
     * skipped, so repeated picks add no duplicates. Names longer than 4 characters are cut:
     * "Alexander" becomes "Alex...". The field is rebuilt once, and only if at least one friend
     * was new.
     */
    static void handleSelectedFriends(GroupSendMessgeActivity activity, Message msg) {
        activity.friendsList = (ArrayList<CircleFriend>) msg.obj;
        int addedCount = 0;
        for (CircleFriend friend : activity.friendsList) {
            if (!activity.selectedFriends.contains(friend)) {
                activity.selectedFriends.add(friend);

                // Each friend adds two entries to displayNames, "4" and then the name, which is
                // the layout refreshRecipients depends on.
                String type = "4";
                activity.displayNames.add(type);

                String userName = friend.getUserName();
                String friendIdStr = String.valueOf(friend.getUserId());
                if (userName.length() > 4) {
                    userName = userName.substring(0, 4) + "...";
                }
                activity.displayNames.add(userName);
                activity.friendIds.add(friendIdStr);
                addedCount++;
            }
        }
        if (addedCount > 0) {
            activity.refreshRecipients();
        }
    }

    static void sendMessage(GroupSendMessgeActivity activity, String recipients, String content, String extra) {
        activity.messageSender.send(recipients, content, extra);
    }

    /**
     * Rebuilds the field from scratch, so it can be called again after every change to
     * displayNames.
     */
    final void refreshRecipients() {
        userListEdit.setText("");
        recipientSpans.clear();
        StringBuilder buf = new StringBuilder("");
        int start;
        int end;

        // displayNames holds (type, name) pairs, so the names sit at odd indices
        for (int i = 1; i < displayNames.size(); i++) {
            // start is read from the field's current text, which already holds every earlier name
            // plus its trailing space, so it matches the buffer length before the append.
            start = userListEdit.getText().toString().length();
            buf.append(((String) displayNames.get(i++))).append(";");
            // end is taken before the space is appended, so the underline covers the name and its
            // ";" but not the separator.
            end = buf.length();
            buf.append(" ");
            userListEdit.setText(buf.toString());
            recipientSpans.add(new int[]{start, end});
        }

        underlineRecipients();
    }

    /**
     * Spans are applied to a fresh copy of the plain text and set back in one go. The offsets in
     * recipientSpans must match that text.
     */
    private void underlineRecipients() {
        if (displayNames.size() > 0) {
            subUserButton.setVisibility(View.VISIBLE);
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(userListEdit.getText().toString());

        for (int i = 0; i < recipientSpans.size(); i++) {
            int[] indices = (int[]) recipientSpans.get(i);
            ssb.setSpan(new UnderlineSpan(),
                    indices[0], indices[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        userListEdit.setText(ssb);
    }

    /**
     * Checks run in a fixed order, and only the first failure is shown as a toast. pendingText
     * must not be null here, since its length is read whenever there is between 1 and 10
     * recipients.
     */
    static boolean checkBeforeSend(GroupSendMessgeActivity activity) {
        boolean canSend = false;
        List friends = activity.selectedFriends;
        if (friends.size() == 0) {
            ToastHelper.show(activity, "接收者人数不能为空", 3);
        } else if (friends.size() > 10) {
            ToastHelper.show(activity, "一次发送人数不能超过10人", 5);
        } else if (activity.attachments.size() == 0 && activity.pendingText.length() == 0) {
            ToastHelper.show(activity, "你还未添加附件或者消息内容为空", 4);
        } else if (activity.attachments.size() > 0 && activity.pendingText.length() == 0) {
            // Only attachments given: use a default content
            if (activity.mailShare) {
                activity.pendingText = "邮件分享";
            } else {
                activity.pendingText = "附件";
            }
            canSend = true;
        } else {
            canSend = true;
        }
        return canSend;
    }

    static void updateSendMode(GroupSendMessgeActivity activity) {
        activity.sendMode = 4;
    }

    /**
     * Passes the current selection to the picker with request code 6, then finishes this screen
     * right away.
     */
    static void openFriendPicker(GroupSendMessgeActivity activity) {
        Intent intent = new Intent(activity, CircleFriendActivity.class);
        intent.putExtra("isWriteMessage", true);
        intent.putExtra("isGoto", 2);
        intent.putExtra("circle_friend_list", activity.selectedFriends);
        activity.startActivityForResult(intent, 6);
        activity.finish();
    }

    static void dismissProgressDialog(GroupSendMessgeActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    protected final void setTitleText(String titleText) {
        // Puts the shared back button into leftTitleBar with its own title hidden, then adds a
        // white single-line title to titleBar. A long title is cut in the middle to stay within
        // 200 px.
        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout resourceView = (RelativeLayout) inflater.inflate(R.layout.commons_titlebar_text, null);
        Button backButton = (Button) resourceView.findViewById(R.id.titlebar_back_btn);
        resourceView.findViewById(R.id.titlebar_title).setVisibility(View.GONE);
        backButton.setOnClickListener(backClickListener);
        leftTitleBar.addView(resourceView);
        TextView titleView = new TextView(this);
        titleView.setTextSize(NetworkUtils2.pxToSp(this, getResources().getDimension(R.dimen.common_title_bar_text_size)));
        titleView.setSingleLine();
        titleView.setMaxWidth(200);
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(titleText);
        titleBar.addView(titleView);
    }

    @Override
    protected final void addSendButton() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View sendView = inflater.inflate(R.layout.right_titlebar2_view, null);
        View loadingBar = sendView.findViewById(R.id.loadingBar);
        loadingBar.setVisibility(View.GONE);
        Button sendButton = (Button) sendView.findViewById(R.id.titlebar_commons_btn);
        sendButton.setBackgroundResource(R.drawable.ic_commons_btn_bg5_selector);
        sendButton.setText(R.string.send_tip);
        sendButton.setOnClickListener(sendClickListener);
        rightTitleView.addView(sendView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than cancel is turned into a what 1 message, so the list is added
        // through composeHandler and not directly here.
        if (resultCode != RESULT_CANCELED) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = data.getSerializableExtra("friends");
            composeHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The activity is registered in the shared CommonsService.activities list and removed from
        // it in onDestroy.
        CommonsService.activities.add(this);

        super.onCreate(savedInstanceState);
        // The custom title feature has to be requested before setContentView, and setFeatureInt
        // after it, or Android rejects the title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.layout_of_manage_group_send);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_of_bossactivity);

        // The sender reports back through composeHandler, the same handler that receives picker
        // results.
        messageSender = new MessageSender(composeHandler);
        subUserButton = (ImageView) findViewById(R.id.sub_user_btn);
        leftTitleBar = (RelativeLayout) findViewById(R.id.bossTitleBar_leftView);
        titleBar = (RelativeLayout) findViewById(R.id.bossTitleBar_titleView);
        rightTitleView = (RelativeLayout) findViewById(R.id.bossTitleBar_rightView);
        userListEdit = (EditText) findViewById(R.id.user_list);
        addUserButton = (ImageView) findViewById(R.id.add_user_btn);
        messageBodyEdit = (EditText) findViewById(R.id.message_body);
        initTitle("写消息");
        // Created only once per activity, so it cannot be lost or made twice. It cannot be
        // cancelled by the user and must be closed in code, as dismissProgressDialog does.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请求中,请稍候...");
            progressDialog.setCancelable(false);
        }

        addUserButton.setOnClickListener(addUserListener);
        subUserButton.setOnClickListener(userSelectListener);

        Intent intent = getIntent();
        boolean isChooseFriend = intent.getBooleanExtra("friend_flag", false);
        // Same logic as handleSelectedFriends, except that refreshRecipients runs once for each
        // new friend and not once at the end.
        if (isChooseFriend) {
            List<CircleFriend> friendList = (List<CircleFriend>) intent.getSerializableExtra("friends");
            for (CircleFriend friend : friendList) {

                if (!selectedFriends.contains(friend)) {
                    selectedFriends.add(friend);

                    String type = "4";
                    displayNames.add(type);

                    String userName = friend.getUserName();
                    String friendIdStr = String.valueOf(friend.getUserId());
                    if (userName.length() > 4) {
                        userName = userName.substring(0, 4) + "...";
                    }
                    displayNames.add(userName);
                    friendIds.add(friendIdStr);
                    refreshRecipients();
                }
            }

        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {

            // The dialog reads dialogText when it is built. Both buttons share
            // dialogClickListener, which has to tell them apart by view.
            case 1:

                dialog = new CustomDialog(this);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.customer_dialog_of_manage_gsm, null);
                dialogMessageView = (TextView) dialogView.findViewById(R.id.manage_gsm_msg);
                yesButton = (Button) dialogView.findViewById(R.id.manage_gsm_dialog_yes);
                noButton = (Button) dialogView.findViewById(R.id.manage_gsm_dialog_no);
                dialogMessageView.setText(dialogText);
                yesButton.setOnClickListener(dialogClickListener);
                noButton.setOnClickListener(dialogClickListener);
                dialog.setContentView(dialogView);
                dialog.setCanceledOnTouchOutside(true);
                return dialog;
            default:
                return super.onCreateDialog(id);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        CommonsService.activities.remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each onStart opens an analytics session that the matching onStop ends.
        FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }


    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

}
