/*
 * Shows one circle topic in a two-page ViewPager, with the comment fragment first and the detail
 * fragment second. Below the pager, a reply bar opens into a full input with an emotion panel, and
 * a "more" popup offers collect, manage, share, copy-link and browser actions. onCreate reads the
 * topic from intent extras, derives topicTid and topicGid from it and seeds the reply target ids
 * tempTid, tempGid and tempPid. sendReply reads those targets, sends the text through one of two
 * services and then calls resetReplyState to restore them. The static helpers act on the activity
 * passed in and rely on onCreate having bound the views; refreshMoreMenu also needs initMorePopup
 * to have assigned its menu fields.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.fragment.TopicCommentFragment;
import com.oblefen.androidclient.circle.fragment.TopicDetailFragment;
import com.oblefen.androidclient.circle.model.CircleTopicDetail;
import com.oblefen.androidclient.circle.model.TopicModel;
import com.oblefen.androidclient.circle.service.CircleCommentService;
import com.oblefen.androidclient.circle.service.CircleDataLoader;
import com.oblefen.androidclient.domain.ImageAndUrl;
import com.main.world.dynamic.activity.FriendCircleShareLinkActivity;
import com.oblefen.androidclient.message.model.UploadImageItem;
import com.oblefen.androidclient.moviestore.activity.BaseMovieStoreActivity;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.user.activity.FriendManagerActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.DynamicEditText;
import com.oblefen.androidclient.view.EmotionControl;
import com.oblefen.androidclient.view.LoadingDialog;
import com.oblefen.androidclient.wxapi.WechatShareHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements View.OnClickListener, but the views wired in onCreate and initMorePopup use the
 * separate clickListener field rather than this class's onClick.
 */
public class TopicActivity extends BaseMovieStoreActivity implements View.OnClickListener {
    ViewPager contentPager;
    private TopicPagerAdapter pagerAdapter;
    private Button backButton;//返回按钮
    TextView titleView;//标题
    /**
     * After onCreate this holds exactly two fragments: index 0 is the TopicCommentFragment, which
     * onKeyDown casts, and index 1 is the TopicDetailFragment. onDestroy empties it.
     */
    List fragments = new ArrayList();
    View replyNormalLayout;//普通回复框布局
    private TextView replyTextView;//回复条布局
    TextView readTextView;
    TextView replyCountView;//回复次数视图
    private View globalCommentLayout;//长回复框
    private LinearLayout commentLayout;//回复内容布局
    private ImageView emotionButton;//回复情感按钮
    DynamicEditText commentEdit;//回复输入框
    Button replyButton;//回复按钮(发布按钮)
    Button moreButton;//更多按钮
    EmotionControl emotionControl;
    /**
     * onCreate fills titles[0] with the topic title and titles[1] with the reply_detail string
     * resource.
     */
    String[] titles = new String[2];
    PopupWindow morePopup;//更多操作弹出框
    private View maskView;//蒙板
    View tipsLayout;
    private Button attentionButton;
    ImageView manageTopicImage;//管理话题的图标
    TextView manageTopicText;//管理话题的内容
    TextView collectTopicText;//管理收藏的内容

    private InputMethodManager inputMethodManager;

    // 输入框左侧布局（用于显示回复数）
    View replyCountLayout;
    View buttonLayout;
    /**
     * 当前话题ID
     */
    int topicTid;
    /**
     * 当前话题的所属分类ID
     */
    int topicGid;
    /**
     * topic的owner_id
     */
    private String userId;
    /**
     * toipc的回复pid
     */
    int tempPid;
    /**
     * resetReplyState copies this value back into tempPid. While it stays 0, the send after a
     * reset is a top-level comment rather than a reply to a comment.
     */
    int tempPidBackup;
    /**
     * The topic and category ids that the next reply targets; onCreate and resetReplyState both
     * set them back to topicTid and topicGid.
     */
    int tempTid;
    int tempGid;

    int replyToUserId;
    boolean keyboardShown = false;

    private int currentPos;//当前话题的索引值

    boolean isOwner;//判断当前用户是否为分类的管理员
    private ArrayList subList;
    TopicModel topicModel;//话题MODEL
    CircleTopicDetail shareInfo;//分享信息
    int topicType;
    // 是否已收藏
    int collectCount;

    ProgressDialog progressDialog;

    private LoadingDialog topicDialog;
    String extraText;
    boolean mediaReady = false;
    /**
     * Images attached to the pending reply. sendReply blocks while any item is not yet uploaded,
     * and only sendComment receives the list.
     */
    List uploadingImages = new ArrayList();
    CircleDataLoader replyService;//提交回复服务
    CircleCommentService commentService;//回复服务
    int pendingIndex;
    /**
     * sendReply never uses this; shareToWechat passes its URL to the image load whenever a picture
     * URL is available.
     */
    ImageAndUrl defaultShareImage = new ImageAndUrl("http://www.cloudstore.example", "Cloudstore互联我");
    String thumbImage;//缩略图路径

    /**
     * 客户端handler
     */
    Handler handler = new TopicHandler2(this);
    /**
     * One listener shared by every clickable view registered in onCreate and in initMorePopup.
     */
    View.OnClickListener clickListener = new TopicClickListener(this);

    /**
     * 根据管理权限和收藏状态刷新更多菜单
     */
    static void refreshMoreMenu(TopicActivity activity) {
        // The manageTopicImage, manageTopicText and collectTopicText fields are only assigned in
        // initMorePopup, so that method must run first. An owner gets the delete_topic image;
        // everyone else gets the select_report_bg variant.
        if (activity.isOwner) {
            activity.manageTopicImage.setImageResource(R.drawable.delete_topic);
            activity.manageTopicText.setText("\u5220\u9664\u8bdd\u9898");
        } else {
            activity.manageTopicText.setText("\u4e3e\u62a5\u8bdd\u9898");
            activity.manageTopicImage.setImageResource(R.drawable.select_report_bg);
        }
        // Any collectCount above zero counts as already collected and selects the other label.
        if (activity.collectCount > 0) {
            activity.collectTopicText.setText("\u53d6\u6d88\u6536\u85cf");
        } else {
            activity.collectTopicText.setText("\u6536\u85cf\u8bdd\u9898");
        }
    }

    /**
     * 复制话题链接
     */
    static void copyTopicLink(TopicActivity activity) {
        // Builds the same address as getTopicUrl from topicGid and topicTid, e.g. gid 3 and tid 15
        // give a path ending in t-3-15.html.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
        clipboard.setText("http://q.cloudstore.example/t-" + activity.topicGid + "-" + activity.topicTid + ".html");
        ToastUtils.show(activity, "\u590d\u5236\u6210\u529f");
    }

    /**
     * 分享到微信
     */
    static void shareToWechat(TopicActivity activity) {
        // Precondition: shareInfo has been set, since it is read here with no null check.
        CircleTopicDetail detail = activity.shareInfo;
        String picUrl;
        // Prefers the topic's own picture URL and falls back to thumbImage, which comes from the
        // intent or from the subList entry.
        if (!TextUtils.isEmpty(detail.getPicUrl())) {
            picUrl = detail.getPicUrl();
        } else {
            picUrl = activity.thumbImage;
        }
        // The dialog is built cancelable and handed to ShareImageLoadingListener; this method
        // never shows it.
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // With a picture, the share waits on an asynchronous image load. Without one, it shares at
        // once using a bundled drawable and the topic content text.
        if (picUrl != null && !picUrl.equals("")) {
            Log.i("TopicActivity", "Url >>> " + activity.defaultShareImage.getUrl());
            com.f.a.b.f.a().a(activity.defaultShareImage.getUrl(), new ImageView(activity),
                    new ShareImageLoadingListener(activity, dialog));
        } else {
            new WechatShareHelper(activity).share(activity.getTopicUrl(),
                    R.drawable.ic_friend_circle_sharelink, activity.topicModel.getContent().toString());
        }
    }

    /**
     * 关闭提交进度框
     */
    static void dismissProgressDialog(TopicActivity activity) {
        // Does nothing if no reply has created the dialog yet or if it is already hidden, so any
        // result path can call it.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * 分享给好友
     */
    static void shareToFriends(TopicActivity activity, String message) {
        // Opens FriendManagerActivity in single-share mode. A null title becomes an empty string,
        // while a null picture URL is passed on unchanged.
        CircleTopicDetail detail = activity.shareInfo;
        Intent intent = new Intent(activity, FriendManagerActivity.class);
        intent.putExtra("share_message", message);
        intent.putExtra(FriendManagerActivity.EXTRA_SHARE_ID, R.id.share_url);
        intent.putExtra("title", "\u597d\u53cb\u5206\u4eab");
        intent.putExtra("share_single_model", true);
        intent.putExtra("share_content", detail.getTitle() != null ? detail.getTitle() : "");
        intent.putExtra("share_pic_url", detail.getPicUrl());
        activity.startActivity(intent);
    }

    /**
     * 分享到好友圈动态
     */
    static void shareToDynamic(TopicActivity activity, String url) {
        // Uses the same picture fallback as shareToWechat. The url comes from the caller and is
        // not computed here.
        CircleTopicDetail detail = activity.shareInfo;
        Intent intent = new Intent(activity, FriendCircleShareLinkActivity.class);
        Log.i("TopicActivity", "share2Dynamic");
        Bundle bundle = new Bundle();
        bundle.putString("title", detail.getTitle());
        bundle.putString("url", url);
        if (!TextUtils.isEmpty(detail.getPicUrl())) {
            bundle.putString("ic", detail.getPicUrl());
        } else {
            bundle.putString("ic", activity.thumbImage);
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 发送回复，链接转换为超链接
     */
    static void sendReply(TopicActivity activity) {
        // Rejects the send only when the trimmed text is empty and no image is attached, so a
        // reply with only images is allowed.
        String content = activity.commentEdit.getText().toString();
        if (content.trim().length() == 0 && activity.uploadingImages.size() == 0) {
            ToastUtils.show(activity, "\u56de\u590d\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        boolean uploading = false;
        // One image still uploading blocks the whole send; the loop stops at the first such image.
        Iterator iterator = activity.uploadingImages.iterator();
        while (iterator.hasNext()) {
            if (!((UploadImageItem) iterator.next()).uploaded) {
                uploading = true;
                break;
            }
        }
        if (uploading) {
            ToastUtils.show(activity,
                    "\u6709\u56fe\u7247\u6b63\u5728\u4e0a\u4f20\uff0c\u8bf7\u7a0d\u5019\u53d1\u9001...");
            return;
        }
        // One progress dialog is reused across sends: it is created non-cancelable on first use
        // and re-shown later, and dismissProgressDialog hides it.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage("\u56de\u590d\u4e2d\uff0c\u8bf7\u7a0d\u5019...");
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
        } else if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.setMessage("\u56de\u590d\u4e2d\uff0c\u8bf7\u7a0d\u5019...");
            activity.progressDialog.show();
        }
        try {
            Matcher matcher = Pattern.compile("((http:|https:)//?[&=?/\\.\\w-=]+)").matcher(content);
            StringBuffer sb = new StringBuffer();
            // Each link is wrapped once, at its own position, so a link that is a prefix of
            // another is not wrapped again inside it.
            while (matcher.find()) {
                String link = matcher.group(1);
                // quoteReplacement makes appendReplacement insert the built tag literally instead
                // of scanning it for group references.
                matcher.appendReplacement(sb, Matcher.quoteReplacement("<a href=\"" + link + "\">" + link + "</a>"));
            }
            // appendTail copies the text after the last link. content is overwritten only after
            // the whole pass finishes, so if an exception is thrown the unconverted text is sent.
            matcher.appendTail(sb);
            content = sb.toString();
        } catch (Exception e) {
        }
        Log.i("TopicActivity", "tempPid >>> " + activity.tempPid);
        Log.i("TopicActivity", "tempGid >>> " + activity.tempGid);
        Log.i("TopicActivity", "tempTid >>> " + activity.tempTid);
        // The mention is added after link conversion, so the "@id" prefix is never wrapped in a
        // link.
        if (activity.replyToUserId != 0) {
            content = "@" + activity.replyToUserId + " " + content;
        }
        // A non-zero tempPid sends a reply to that comment through replyService, with the ids
        // converted to strings. Otherwise a top-level comment with the attached images goes
        // through commentService, along with the handler.
        if (activity.tempPid != 0) {
            activity.replyService.replyComment(String.valueOf(activity.tempGid), String.valueOf(activity.tempTid),
                    String.valueOf(activity.tempPid), content);
        } else {
            activity.commentService.sendComment(activity.handler, activity.tempGid, activity.tempTid, content,
                    activity.uploadingImages);
        }
        // The reset runs right after the request is issued, before any result arrives, so the
        // text, targets and layout are cleared at once.
        activity.resetReplyState();
        com.flurry.android.FlurryAgent.logEvent("\u53d1\u8868\u5708\u5b50\u8bc4\u8bba");
    }

    /**
     * 初始化更多操作弹出框
     */
    static void initMorePopup(TopicActivity activity) {
        // Inflates the popup layout and assigns the three menu fields that refreshMoreMenu later
        // updates; every item, including cancel, reports to clickListener.
        View view = activity.getLayoutInflater().inflate(R.layout.layout_topic_more, null);
        View collectView = view.findViewById(R.id.collect_topic_imageview);
        activity.collectTopicText = (TextView) view.findViewById(R.id.collect_topic_textview);
        activity.manageTopicImage = (ImageView) view.findViewById(R.id.manage_topic_imageView);
        activity.manageTopicText = (TextView) view.findViewById(R.id.manage_topic_textView);
        View shareFriendsView = view.findViewById(R.id.share_to_friends_imageview);
        View shareFriendCircleView = view.findViewById(R.id.share_to_firend_circle_imageview);
        View shareWechatView = view.findViewById(R.id.share_to_wechat_circle);
        View shareMoreView = view.findViewById(R.id.share_to_more_imageview);
        View copyLinkView = view.findViewById(R.id.copy_link_imageview);
        View openBrowserView = view.findViewById(R.id.open_in_browser_imageview);
        View cancelView = view.findViewById(R.id.cancel_layout);
        collectView.setOnClickListener(activity.clickListener);
        activity.manageTopicImage.setOnClickListener(activity.clickListener);
        shareFriendsView.setOnClickListener(activity.clickListener);
        shareFriendCircleView.setOnClickListener(activity.clickListener);
        shareWechatView.setOnClickListener(activity.clickListener);
        shareMoreView.setOnClickListener(activity.clickListener);
        copyLinkView.setOnClickListener(activity.clickListener);
        openBrowserView.setOnClickListener(activity.clickListener);
        cancelView.setOnClickListener(activity.clickListener);
        activity.morePopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Setting a background drawable together with setOutsideTouchable lets a touch outside the
        // popup dismiss it.
        activity.morePopup.setBackgroundDrawable(new BitmapDrawable());
        activity.morePopup.setOutsideTouchable(true);
        activity.morePopup.setAnimationStyle(R.style.AnimBottom);
        activity.morePopup.update();
        activity.morePopup.setTouchable(true);
        activity.morePopup.setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        // Only forwards to NetworkUtils.onViewClicked.
        NetworkUtils.onViewClicked(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter transition is set before super.onCreate. The activity is added to
        // AppManager.activities here and removed in onDestroy.
        this.overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);
        AppManager.activities.add(this);
        super.onCreate(savedInstanceState);
        //初始化标题
        setContentView(R.layout.activity_topic);
        tipsLayout = findViewById(R.id.tips_layout);
        attentionButton = (Button) findViewById(R.id.attention_button);
        backButton = (Button) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        moreButton = (Button) findViewById(R.id.more);
        contentPager = (ViewPager) findViewById(R.id.content_viewpager);
        //顶部切换按钮相关初始化
        replyNormalLayout = findViewById(R.id.reply_normal_layout);
        readTextView = (TextView) findViewById(R.id.read_text_textview);
        replyTextView = (TextView) findViewById(R.id.reply_text_view);
        replyCountView = (TextView) findViewById(R.id.reply_count_textview);
        //评论相关初始化
        globalCommentLayout = findViewById(R.id.global_comment_layout);
        commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
        emotionButton = (ImageView) this.findViewById(R.id.reply_emotion_btn);
        commentEdit = (DynamicEditText) this.findViewById(R.id.postcomment);
        replyButton = (Button) this.findViewById(R.id.reply_btn);
        emotionControl = (EmotionControl) this.findViewById(R.id.emotion);
        maskView = findViewById(R.id.maskView);
        replyCountLayout = findViewById(R.id.reply_count_layout);
        buttonLayout = findViewById(R.id.button_layout);

        //获取传值
        currentPos = getIntent().getIntExtra("currentPos", 0);
        userId = getIntent().getStringExtra("userId");
        subList = (ArrayList) getIntent().getSerializableExtra("subList");

        thumbImage = getIntent().getStringExtra("thumb_image");
        if (subList == null) {
            //若ArrayList不存在，只将主题帖MODEL传过来
            topicModel = (TopicModel) getIntent().getSerializableExtra("extra_data");
        } else {
            topicModel = (TopicModel) subList.get(currentPos);//当前话题MODEL

            thumbImage = ((TopicModel) subList.get(currentPos)).getThumbImage();
        }
        titles[0] = topicModel.getTitle();//初始化title1
        titles[1] = this.getResources().getString(R.string.reply_detail);//初始化title2（回复详情）
        Log.i("TopicActivity", "0title >>> " + titles[0]);
        titleView.setText(topicModel.getTitle());
        // Integer.valueOf throws NumberFormatException if the model's tid or gid is not numeric.
        topicTid = Integer.valueOf(topicModel.getTid());
        topicGid = Integer.valueOf(topicModel.getGid());
        // Reply targets start at the topic itself with tempPid still 0, so the first send is a
        // top-level comment unless a comment target is chosen first.
        tempGid = topicGid;
        tempTid = topicTid;
        topicType = topicModel.getType();

        //加载Fragment相关初始化
        Bundle args = new Bundle();
        // Both fragments receive this one bundle, including subList even when it is null.
        args.putSerializable("extra_data", topicModel);
        args.putInt("currentPos", currentPos);
        args.putSerializable("subList", subList);

        pagerAdapter = new TopicPagerAdapter(this, getSupportFragmentManager());
        contentPager.b(2);

        //建立Fragement并与activity绑定
        TopicCommentFragment fragment = new TopicCommentFragment();
        fragment.setArguments(args);
        fragment.setHandler(handler);
        fragment.setActivity(this);

        TopicDetailFragment fragment2 = new TopicDetailFragment();
        fragment2.setArguments(args);
        fragment2.setHandler(handler);
        fragment2.setActivity(this);

        // The order matters, because onKeyDown treats index 0 as the comment fragment.
        fragments.add(fragment);
        fragments.add(fragment2);
        pagerAdapter.setFragments(fragments);
        contentPager.a(pagerAdapter);

        //获取util
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        //配置监听器
        commentEdit.setOnClickListener(clickListener);
        attentionButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        replyTextView.setOnClickListener(clickListener);
        readTextView.setOnClickListener(clickListener);
        emotionButton.setOnClickListener(clickListener);
        replyButton.setOnClickListener(clickListener);
        maskView.setOnClickListener(clickListener);
        replyCountLayout.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);
        contentPager.a(new PagePositionListener(TopicActivity.this));
        emotionControl.setEmotionListener(new EmotionPanelListener(TopicActivity.this));
        commentEdit.addTextChangedListener(new CommentTextWatcher(TopicActivity.this));

        // replyService handles comment replies, submits and deletes, and commentService handles
        // top-level comments; both are given the same handler.
        replyService = new CircleDataLoader(handler);
        commentService = new CircleCommentService();
        commentService.setHandler(handler);

        // collectCount seeds the collect label that refreshMoreMenu chooses.
        collectCount = topicModel.getCollectCount();

        topicDialog = new LoadingDialog(TopicActivity.this, false);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the activity and empties the fragment list, subList and the attached images.
        super.onDestroy();
        AppManager.activities.remove(this);
        fragments.clear();
        if (subList != null) {
            subList.clear();
        }
        uploadingImages.clear();
    }

    /**
     * 打开评论框
     */
    public final void showReplyInput() {
        // Swaps the short reply bar for the full input, focuses it, asks for the keyboard and
        // shows the mask view. ShowInputRunnable runs 150 ms later on a new Handler.
        replyNormalLayout.setVisibility(View.GONE);
        globalCommentLayout.setVisibility(View.VISIBLE);
        commentEdit.requestFocus();
        inputMethodManager.showSoftInput(TopicActivity.this.commentEdit, 0);
        maskView.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new ShowInputRunnable(this), 150L);
    }


    /**
     * 返回topic传回原有界面的数据
     */
    public final void returnTopicResult() {
        // Returns topicModel under the key topicModel with RESULT_OK, then finishes.
        Log.i("TopicActivity", "backTopic");
        Intent intent = new Intent();
        intent.putExtra("topicModel", topicModel);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void hideEmotionPanel() {
        // Collapses the panel by setting its height to 0, without hiding the keyboard or resetting
        // the hint the way toggleEmotionPanel does.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emotionControl.getLayoutParams();
        emotionButton.setImageResource(R.drawable.selector_of_msg_face);
        params.height = 0;
        emotionControl.setLayoutParams(params);
    }

    /**
     * 切换表情面板显示状态
     */
    public final void toggleEmotionPanel(boolean isReply) {
        // The keyboard is hidden first in every branch. A height of 0 marks the panel as closed:
        // when isReply is true, a closed panel is set to open toward 162 dp over 150 ms through
        // EmotionAnimationListener, while an open one is collapsed and the keyboard comes back.
        inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.emotionControl.getLayoutParams();
        if (isReply) {
            if (params.height == 0) {
                emotionButton.setImageResource(R.drawable.selector_of_msg_hide);
                com.e.a.am ha = com.e.a.am.b(new int[]{0, NetworkUtils.dpToPx(this, 162.0F)});
                ha.a(new EmotionAnimationListener(TopicActivity.this, params));
                ha.c(150L);
                ha.a();
            } else {
                emotionButton.setImageResource(R.drawable.selector_of_msg_face);
                params.height = 0;
                this.emotionControl.setLayoutParams(params);
                inputMethodManager.showSoftInput(TopicActivity.this.commentEdit, 0);
            }
        } else {
            // isReply false is the reset path: the panel closes, the hint is restored, and focus
            // and the tag are cleared.
            emotionButton.setImageResource(R.drawable.selector_of_msg_face);
            params.height = 0;
            this.emotionControl.setLayoutParams(params);
            commentEdit.setHint("评论...");
            commentEdit.clearFocus();
            commentEdit.setTag("");
        }
    }

    /**
     * 重置回复状态
     */
    final void resetReplyState() {
        // Puts the reply targets back to the topic, clears any @user target and the text, hides
        // the mask and returns to the short reply bar.
        tempGid = topicGid;
        tempPid = tempPidBackup;
        tempTid = topicTid;

        replyToUserId = 0;
        commentEdit.setText("");

        replyNormalLayout.setVisibility(View.VISIBLE);
        globalCommentLayout.setVisibility(View.GONE);

        maskView.setVisibility(View.GONE);

        // 隐藏表情面板
        toggleEmotionPanel(false);
    }

    /**
     * For example, gid 3 and tid 15 give a path ending in t-3-15.html; copyTopicLink builds the
     * same string inline.
     */
    final String getTopicUrl() {
        StringBuffer sbBf = new StringBuffer();
        sbBf.append("http://q.cloudstore.example/t-").append(topicGid).append("-")
                .append(topicTid).append(".html");
        return sbBf.toString();
    }

    /**
     * 提交回复内容
     *
     * @param tid 话题ID
     * @param str 回复内容
     */
    protected final void submitReply(String tid, String str) {
        // Delegates to replyService, which was built with this activity's handler.
        replyService.submitReply(tid, str);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 删除回复内容
     *
     * @param pid 回复ID
     */
    protected final void removeComment(String pid) {
        replyService.deleteReply(pid);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is first offered to the comment fragment at index 0 and Menu goes to onMenuKey;
        // super.onKeyDown still receives the event in both cases.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            ((TopicCommentFragment) fragments.get(0)).onBackKey();
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            onMenuKey();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the exit transition, pairing with the enter transition set at the start of
        // onCreate.
        this.overridePendingTransition(R.anim.hold, R.anim.pull_out_to_left);
    }

}
