/*
 * Screen for writing a reply to a circle topic, built through the init* overrides of its base
 * class. initViews finds the text box, emotion grid and buttons, and initListeners wires them to
 * listener objects. initData reads the group, topic and post ids from the intent, and initServices
 * attaches a CircleCommentService to the shared handler. The camera, gallery and net-disk helpers
 * start pickers with separate request codes, and showProgress and dismissProgress reuse one
 * dialog. finishWithResult hands the ids and reply count back with result code 1; the back key
 * calls it directly when the text box is empty.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.controller.CircleCommentService;
import com.oblefen.androidclient.circle.controller.CircleDataLoader;
import com.oblefen.androidclient.circle.controller.ReplyFeedback;
import com.oblefen.androidclient.message.activity.AddAttachmentActivityWrap;
import com.main.common.view.EmotionAdapter;
import com.oblefen.androidclient.message.controller.MessageManager;
import com.oblefen.androidclient.message.helper.EmotionManager;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.partner.user.configration.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复消息
 *
 */
public class ReplyTopicActivity extends BaseActivity {
    private LinearLayout imageList;
    private TextView imageCount;
    private Button cameraButton;
    private Button localButton;
    private Button netHardButton;
    private Button emotionButton;
    GridView emotionGrid;
    EditText contentEdit;
    private Button cancelButton;
    private Button writeButton;

    private ReplyFeedback replyHelper;
    CircleCommentService replyService;
    ProgressDialog progressDialog;

    /**
     * Only hides a dialog that is showing; the object is kept so showProgress can reuse it.
     */
    static void dismissProgress(ReplyTopicActivity mainActivity) {
        if (mainActivity.progressDialog != null && mainActivity.progressDialog.isShowing())
            mainActivity.progressDialog.dismiss();
    }

    /**
     * The first call creates a non-cancelable dialog; later calls set the new message and show it
     * again only when it is hidden, so a dialog already on screen keeps its old text.
     */
    static void showProgress(ReplyTopicActivity mainActivity, String message) {
        if (mainActivity.progressDialog == null) {
            mainActivity.progressDialog = new ProgressDialog(mainActivity);
            mainActivity.progressDialog.setMessage(message);
            mainActivity.progressDialog.setCancelable(false);
            mainActivity.progressDialog.show();
        } else if (!mainActivity.progressDialog.isShowing()) {
            mainActivity.progressDialog.setMessage(message);
            mainActivity.progressDialog.show();
        }
    }

    int groupId;
    int topicId;
    int replyCount;
    /**
     * Sent back as "isrefresh"; it starts at 0.
     */
    int refreshFlag;

    final void finishWithResult() {
        Intent extra = new Intent();
        extra.putExtra("gid", groupId);
        extra.putExtra("tid", topicId);
        extra.putExtra("pid", postId);
        extra.putExtra("replyCount", replyCount);
        extra.putExtra("isrefresh", refreshFlag);
        // Result code 1; the extras repeat the ids read in initData along with the current
        // replyCount and refreshFlag.
        setResult(1, extra);
        finish();
    }

    static void openCamera(ReplyTopicActivity mainActivity) {
        // Each of the three pickers uses a distinct request code so returned results can be told
        // apart.
        NetworkUtils2.openCamera(mainActivity, 401222);
    }

    static void pickLocalImage(ReplyTopicActivity mainActivity) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        mainActivity.startActivityForResult(intent, 401224);
    }

    static void pickNetDiskFile(ReplyTopicActivity mainActivity) {
        Intent intent = new Intent(mainActivity, AddAttachmentActivityWrap.class);
        intent.putExtra("fromSendMsg", true);
        ActivityUtils.startForResult(mainActivity, intent, 401223);
    }

    @Override
    protected final void initViews() {

        imageList = (LinearLayout) findViewById(R.id.image_list);
        imageCount = (TextView) findViewById(R.id.image_count);
        cameraButton = (Button) findViewById(R.id.replyTopic_camera_btn);
        localButton = (Button) findViewById(R.id.replyTopic_local_btn);
        netHardButton = (Button) findViewById(R.id.replyTopic_nethard_btn);
        emotionButton = (Button) findViewById(R.id.replyTopic_emotion_btn);
        emotionGrid = (GridView) findViewById(R.id.replytopic_gridview_emotion);
        contentEdit = (EditText) findViewById(R.id.replyTopic_et);
        writeButton = (Button) findViewById(R.id.replyTopic_write);
        cancelButton = (Button) findViewById(R.id.replyTopic_cancel);
    }

    @Override
    protected final void initListeners() {
        // Seven controls share clickListener; only writeButton gets writeClickListener.
        cameraButton.setOnClickListener(clickListener);
        localButton.setOnClickListener(clickListener);
        netHardButton.setOnClickListener(clickListener);
        emotionButton.setOnClickListener(clickListener);
        contentEdit.setOnClickListener(clickListener);
        imageList.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        writeButton.setOnClickListener(writeClickListener);

        getSwipeBackLayout().a(new SwipeBackListener(this));
    }

    @Override
    protected final void initOthers() {

    }

    @Override
    protected final void initData() {
        Intent data = getIntent();
        // Missing ids default to 0; postId is read the same way below.
        groupId = data.getIntExtra("gid", 0);
        topicId = data.getIntExtra("tid", 0);
        System.out.println("========gid=222=========" + groupId);
        System.out.println("========tid=222=========" + topicId);
        replyCount = data.getIntExtra("replyCount", 0);
        postId = data.getIntExtra("pid", 0);

        // The same emotions list feeds the adapter and the click listener, so a clicked position
        // indexes the entry shown in the grid.
        List emotions = EmotionManager.getInstance(ReplyTopicActivity.this).emotions;
        emotionGrid.setAdapter(new EmotionAdapter(ReplyTopicActivity.this, emotions));

        // 添加表情事件监听
        emotionGrid.setOnItemClickListener(new EmotionItemClickListener(this, emotions));
    }

    @Override
    protected final void initServices() {
        replyHelper = MessageManager.getReplyFeedback();

        replyService = new CircleCommentService();
        // The handler field is set at construction, before this runs, so it is never null here.
        replyService.setHandler(ReplyTopicActivity.this.handler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.activities.add(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_reply_topic);
        // topicService is assigned before setupActivity, so it exists during the setup calls and
        // shares the handler used by replyService.
        topicService = new CircleDataLoader(handler);
        setupActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.activities.remove(this);
    }

    private Button.OnClickListener clickListener = new ReplyClickListener(this);

    Handler handler = new ReplyHandler(this);

    CircleDataLoader topicService;

    List images = new ArrayList();
    int postId = 0;

    View.OnClickListener writeClickListener = new WriteClickListener(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String tmpText = contentEdit.getText().toString();
            // The text is not trimmed, so whitespace-only text still asks for confirmation.
            if (!tmpText.equals("")) {
                // OK runs ConfirmDiscardListener; the neutral button has no listener and only
                // closes the dialog.
                new AlertDialog.Builder(this).setTitle("提示").setMessage("评论内容未发表，是否取消?").setPositiveButton(android.R.string.ok, new ConfirmDiscardListener(this)).setNeutralButton(android.R.string.cancel, null).show();
            } else {
                finishWithResult();
            }
            // Returning true consumes the back key so the default handling does not also finish
            // the activity.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Flurry session uses the key from string resources and is ended in onStop.
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }
}
