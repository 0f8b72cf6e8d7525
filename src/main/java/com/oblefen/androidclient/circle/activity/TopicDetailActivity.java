/*
 * Displays one circle topic and handles the actions around it. onCreate reads the TopicModel
 * passed in the launching intent, builds the title bar and the WebView, and asks the service
 * objects to load data; they report back through the shared handler. renderTopicDetail then fills
 * the page from the loaded topicDetail, and most actions in onClick check that topicDetail exists
 * and succeeded before they do anything. Reply screens are started with request code 1, and their
 * results update replyCount. Leaving through back or finishWithResult returns the possibly updated
 * topicModel as RESULT_OK.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.model.TopicModel;
import com.main.world.dynamic.activity.FriendCircleShareLinkActivity;
import com.oblefen.androidclient.message.activity.BaseMessageActivity;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 *话题详情;
 */
public class TopicDetailActivity extends BaseMessageActivity implements  OnClickListener{
	ProgressDialog progressDialog;
    protected LinearLayout noPermissionsLayout;
    protected LinearLayout loadingLayout;
    Button commonsButton;
    /**
     * Every service object below is built with this handler, so their results come back on the
     * main thread through TopicDetailHandler.
     */
    protected Handler handler = new TopicDetailHandler(this);
    TextView titleText;
    protected com.oblefen.androidclient.circle.business.CircleTopicService topicService;
    protected com.oblefen.androidclient.circle.business.CircleDataLoader replyService;
    protected TextView attachmentInfoText;
    private TextView noPermissionText;
    com.oblefen.androidclient.lb.business.DynamicService dynamicService;


    WebView contentWebView;
    protected RelativeLayout attachmentInfoLayout;
    private Button attachmentInfoButton;


    /**
     * Rebuilds imageUrls from the img src attributes in the topic's HTML. The pattern has exactly
     * one capturing group, so groupCount() is 1 and the list is cleared or created on every call,
     * even when the content has no images.
     */
    private void collectImageUrls(com.oblefen.androidclient.circle.model.CircleTopicDetail topicDetail) {

        String contentString = topicDetail.getContent();
        String regex = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(contentString);

        if (matcher.groupCount() > 0) {
            if (imageUrls != null) {
                imageUrls.clear();
            } else {
                imageUrls = new ArrayList();
            }
            while (matcher.find()) {
            	// Removes "amp;" so an HTML-escaped query such as "a.jpg?x=1&amp;y=2" becomes
            	// "a.jpg?x=1&y=2".
            	String imagUrl = matcher.group(1).replaceAll("amp;", "");
            	if (imagUrl.contains("face.my.circle") || imagUrl.contains("{img}")) {
            		continue;
            	}
            	// A path relative to the site root is made absolute by swapping its first slash
            	// for the site's host prefix.
            	if (imagUrl.startsWith("/")) {
            		imagUrl = imagUrl.replaceFirst("/", "http://q.circle.example/");
            	}
            	// Compares the last four characters case-insensitively, so "pic.GIF" is dropped
            	// while "pic.png" is kept.
            	if (!String.valueOf(imagUrl.subSequence(imagUrl.length() - 4,imagUrl.length())).equalsIgnoreCase(".gif")) {
            		imageUrls.add(imagUrl);
            	}
            	
            	Log.i("TopicPublisherActivity", imagUrl);
            }

        }

    }
    
    /**
     * For example, 0 or a negative count gives the label alone, and 5 gives the label followed by
     * "(5)".
     */
    private static String buildReplyCountText(int count){
    	return "评论"+(count > 0 ? "("+count+")" : "");
    }
    
    /**
     * Static helper that takes the activity as an argument; it dismisses only a dialog that exists
     * and is showing, so calling it twice does no harm.
     */
    static void dismissProgressDialog(TopicDetailActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
    
    // 跳转到评论列表
    static void openReplyList(TopicDetailActivity activity) {
        // Request code 1 is the code onActivityResult checks to read back the updated replyCount.
        Intent intent = new Intent(activity, TopicDetailReplyActivity.class);
        intent.putExtra("gid", activity.groupId);
        intent.putExtra("tid", activity.topicId);
        intent.putExtra("replyCount", activity.replyCount);
        activity.startActivityForResult(intent, 1);
    }

    private RelativeLayout replyLayout;
    private RelativeLayout favoriteLayout;
    int groupId;
    int topicId;
    /**
     * Null until the topic detail load finishes, which is why onClick and renderTopicDetail guard
     * against null before using it.
     */
    protected com.oblefen.androidclient.circle.model.CircleTopicDetail topicDetail;
    private Button moreButton;
    private RelativeLayout shareLayout;
    TextView favoriteTextView;
    private PopupWindow sharePopup;
    private PopupWindow morePopup;

    protected EditText rewardNumEdit;
    protected EditText rewardMsgEdit;
    protected int rewardTypeId;
    protected int rewardCategoryId;
    protected int rewardScore;
    protected int coinBalance;
    protected Dialog rewardDialog;
    /**
     * 0 means the topic is not a favorite. Any other value is treated as the favorite record's id
     * and is passed to removeFavorite.
     */
    int favoriteState;
    protected String topicSubject;
    private String topicCreatorId;


    protected String extraInfo;
    protected String authorName;
    protected String authorAvatar;

    
    
    /**
     * Called from onCreate while favoriteState is still 0, so the "not favorited" icon shows until
     * the state is changed.
     */
    final void updateFavoriteIcon() {


        /**
		 * 是否收藏过：0 未收藏，非 0 已收藏
		 */
        if (favoriteState!=0) {
            favoriteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dynamic_detail_favorite, 0, 0, 0);
        }else{
            favoriteTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_detail_topic_collect, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves the bottom bar, both popups and the reward dialog, which all
        // register this activity as their click listener.
        switch (v.getId()) {

            case R.id.circle_reply_btn:

                if (topicDetail == null) {
                    com.main.common.utils.ToastUtils.show(this, "数据加载中，请稍候再试！");
                    break;
                }
                if (topicDetail.isSuccess()) {
                    Intent intent = new Intent(TopicDetailActivity.this, com.oblefen.androidclient.circle.activity.ReplyTopicActivity.class);
                    intent.putExtra("gid", groupId);
                    intent.putExtra("tid", topicId);
                    intent.putExtra("replyCount", replyCount);
                    startActivityForResult(intent, 1);
                } else {
                	com.main.common.utils.ToastUtils.show(TopicDetailActivity.this, topicDetail.getMessage());
                }

                break;
            case R.id.circle_reward_add:

                // An empty field counts as 0, so the first tap on the add button gives 1. Text
                // that is not a number throws NumberFormatException.
                int rewardNum1 = TextUtils.isEmpty(rewardNumEdit.getText()) ? 0 : Integer.parseInt(rewardNumEdit.getText().toString());
                rewardNumEdit.setText("" + (rewardNum1 + 1));

                break;
            case R.id.circle_reward_delete:

                // An empty field counts as 1, and the count never goes below 1: 3 becomes 2, while
                // 1 stays 1.
                int rewardNum = TextUtils.isEmpty(rewardNumEdit.getText()) ? 1 : Integer.parseInt(rewardNumEdit.getText().toString());

                if (rewardNum > 1) {
                    rewardNum = rewardNum - 1;
                }

                rewardNumEdit.setText("" + rewardNum);
                break;
            case R.id.reward_dialog_no:
                rewardDialog.dismiss();

                break;
            case R.id.reward_dialog_yes:

                if (!TextUtils.isEmpty(rewardNumEdit.getText())) {
                    // The entered number is multiplied by 10 before it is compared with the
                    // balance: entering 5 costs 50, and with a balance of 40 the
                    // insufficient-balance toast is shown.
                    int rewardNum2 = Integer.parseInt(rewardNumEdit.getText().toString()) * 10;
                    String msg = rewardMsgEdit.getText().toString();
                    if (rewardNum2 <= coinBalance) {
                        String gid = String.valueOf(groupId);
                        String tid = String.valueOf(topicId);
                        String pid = topicDetail.getPid();

                        replyService.rewardTopic(gid, tid, pid, rewardNum2, msg, rewardCategoryId, rewardTypeId);

                    } else {
                        ToastUtils.show(TopicDetailActivity.this, "枫币余额不足");

                    }
                } else {
                    ToastUtils.show(TopicDetailActivity.this, "请输入打赏枫币数");
                }

                // The dialog is closed on every path, including a rejected amount, so the user
                // must reopen it to try again.
                rewardDialog.dismiss();
                break;
            case R.id.circle_reward_clear_img:
                rewardMsgEdit.setText("");
                break;

            case R.id.circle_favorite_btn:
                // The network check comes before the null check and returns without a break, so
                // when offline neither the loading toast nor the favorite request happens.
                if (!NetworkUtils2.isNetworkAvailable(TopicDetailActivity.this)) {
                    com.main.common.utils.ToastUtils.showWarning(this, this.getString(R.string.network_exception_message));
                    return;
                }
                if (topicDetail == null) {
                    com.main.common.utils.ToastUtils.show(this, "数据加载中，请稍候再试！");
                    break;
                }
                if (topicDetail.isSuccess()) {
                    // Toggles the favorite state: a nonzero favoriteState is sent back as the id
                    // to remove, otherwise group and topic ids are sent to add it.
                    if (favoriteState != 0) {
                        replyService.removeFavorite(String.valueOf(favoriteState));
                    } else {
                        replyService.addFavorite(String.valueOf(groupId), String.valueOf(topicId));
                    }
                } else {
                    com.main.common.utils.ToastUtils.show(this, topicDetail.getMessage());
                }
                break;

            case R.id.circle_share_btn:

                // The share popup is built lazily on the first tap and reused afterwards, so its
                // listeners are attached only once.
                if (sharePopup == null) {
                    View contentView = getLayoutInflater().inflate(R.layout.layout_of_share_popwindow, null);

                    TextView shareToDiskFriend = (TextView) contentView.findViewById(R.id.share_to_disk_friend);
                    shareToDiskFriend.setOnClickListener(this);

                    TextView shareToMyFriends = (TextView) contentView.findViewById(R.id.share_to_my_friends);
                    shareToMyFriends.setOnClickListener(this);

                    TextView share = (TextView) contentView.findViewById(R.id.share_to_other_app_share);
                    share.setOnClickListener(this);

                    TextView copy = (TextView) contentView.findViewById(R.id.share_to_copy);
                    copy.setOnClickListener(this);

                    TextView cancel = (TextView) contentView.findViewById(R.id.share_cancel);
                    cancel.setOnClickListener(this);

                    sharePopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // A background drawable is set so that setOutsideTouchable can dismiss the
                    // popup when the user taps outside it.
                    sharePopup.setBackgroundDrawable(new BitmapDrawable());
                    sharePopup.setOutsideTouchable(true);
                    sharePopup.setAnimationStyle(R.style.AnimBottom);
                    sharePopup.update();
                    sharePopup.setTouchable(true);
                    sharePopup.setFocusable(true);
                }
                sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER | Gravity.BOTTOM, 0, 0);
                break;
            case R.id.circle_more_btn:

                // Same lazy construction as the share popup. This layout is reused with copy and
                // home hidden and delete shown.
                if (morePopup == null) {
                    View contentView = getLayoutInflater().inflate(R.layout.layout_of_more_popwindow, null);

                    TextView copy = (TextView) contentView.findViewById(R.id.tv_copy);
                    copy.setVisibility(View.GONE);

                    TextView home = (TextView) contentView.findViewById(R.id.dynamic_detail_home);
                    home.setVisibility(View.GONE);

                    TextView delete = (TextView) contentView.findViewById(R.id.tv_delete);
                    delete.setVisibility(View.VISIBLE);
                    delete.setOnClickListener(this);

                    TextView cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
                    cancel.setOnClickListener(this);

                    morePopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    morePopup.setBackgroundDrawable(new BitmapDrawable());
                    morePopup.setOutsideTouchable(true);
                    morePopup.setAnimationStyle(R.style.AnimBottom);
                    morePopup.update();
                    morePopup.setTouchable(true);
                    morePopup.setFocusable(true);
                }
                morePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER | Gravity.BOTTOM, 0, 0);
                break;

            case R.id.tv_delete:
                // The popup is closed before the network check, so it also closes when the check
                // fails.
                morePopup.dismiss();
                if (!NetworkUtils2.isNetworkAvailable(TopicDetailActivity.this)) {
                    com.main.common.utils.ToastUtils.showWarning(this, this.getString(R.string.network_exception_message));
                    return;
                }
                // Deletion happens only after the user confirms in this dialog; the neutral button
                // closes it without doing anything.
                new AlertDialog.Builder(TopicDetailActivity.this).setTitle("删除提示").setMessage("确定删除这条话题吗？").setPositiveButton(
                        "删除", new DeleteConfirmListener(this)).setNeutralButton(android.R.string.cancel, null).show();
                break;

            case R.id.tv_cancel:
                morePopup.dismiss();
                break;
            case R.id.share_to_my_friends:
                int currentNetType1 = NetworkUtils.getNetworkType(TopicDetailActivity.this);
                // A network type of -1 is treated as offline: the error toast is shown and the
                // popup is closed.
                if (currentNetType1 == -1) {
                    ToastUtils.showNetworkError(TopicDetailActivity.this);
                    sharePopup.dismiss();
                    break;
                }

                if (topicDetail.isSuccess()) {

                    String content = topicModel.getSubject();
                    // The public topic page address is built from the group and topic ids; the
                    // same form is used by all three share branches below.
                    String currentUrl = "http://q.circle.example/t-" + groupId + "-" + topicId + ".html";

                    String description = topicModel.getSummary();

                    int desLength = description.length();

                    int totalLength = content.length() + currentUrl.length() + desLength;

                    if (totalLength > 150) {
                        int needDelete = totalLength - 150;
                        description = description.substring(0, Math.max(0, description.length() - needDelete - 4));
                        description += "...";
                    }

                    Intent intent2 = new Intent(TopicDetailActivity.this, FriendCircleShareLinkActivity.class);
                    Bundle extras = new Bundle();

                    // Only the title, the page URL and the topic picture are passed to the sharing
                    // screen.
                    extras.putString("title", topicDetail.getSubject());
                    extras.putString("url", currentUrl);
                    extras.putString("ic", topicDetail.getPicUrl());
                    intent2.putExtras(extras);
                    Log.d("MsgLogUtil", "topic.getDynamicPicUrl()="+topicDetail.getPicUrl());
                    startActivity(intent2);

                } else {
                	com.main.common.utils.ToastUtils.show(TopicDetailActivity.this, topicDetail.getMessage());
                }

                sharePopup.dismiss();
                break;

            case R.id.share_to_disk_friend:
                // The share text fills the string resource's format with subject, summary and page
                // URL, in that order.
                String shareContent = String.format(getString(R.string.circle_topic_share_format), topicModel.getSubject(), topicModel.getSummary(),
                        "http://q.circle.example/t-" + groupId + "-" + topicId + ".html");

                Intent intent = new Intent(this, com.oblefen.androidclient.user.activity.FriendManagerActivity.class);
                intent.putExtra("message", shareContent);
                intent.putExtra(com.oblefen.androidclient.user.activity.FriendManagerActivity.EXTRA_ID, R.id.share_url);
                intent.putExtra("title", "好友分享");
                intent.putExtra("share_single_model", true);
                // A null subject becomes an empty string, so the receiving screen never gets a
                // null share_content.
                intent.putExtra("share_content", topicDetail.getSubject()!=null?topicDetail.getSubject():"");
                intent.putExtra("share_pic_url", topicDetail.getPicUrl());
                Log.d("MsgLogUtil", "topic.getDynamicPicUrl()="+topicDetail.getPicUrl());
                startActivity(intent);
                sharePopup.dismiss();
                break;

            case R.id.share_to_other_app_share:
                // Sends plain text to any app that accepts ACTION_SEND. The popup is closed before
                // the system chooser, titled with this activity's title, opens.
                Intent intent2 = new Intent(Intent.ACTION_SEND);
                intent2.setType("text/plain"); // 纯文本
                intent2.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent2.putExtra("stid", topicModel.getTid());
                intent2.putExtra("sgid", topicModel.getGid());
                intent2.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.circle_topic_share_format), topicModel.getSubject(), topicModel.getSummary(),
                        "http://q.circle.example/t-" + groupId + "-" + topicId + ".html"));
                sharePopup.dismiss();
                startActivity(Intent.createChooser(intent2, getTitle()));

                break;
            case R.id.share_to_copy:

                sharePopup.dismiss();
                // The copied text puts the subject in brackets on the first line, the summary on
                // the second and the page URL on the third.
                NetworkUtils2.copyToClipboard("【" + topicModel.getSubject() + "】\n" + topicModel.getSummary() + "\n" + ("http://q.circle.example/t-" + groupId + "-" + topicId + ".html"), this);
                com.main.common.utils.ToastUtils.show(TopicDetailActivity.this, "复制成功");

                break;

            case R.id.share_cancel:
                sharePopup.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        // Registers this activity in the shared list before anything else; onDestroy removes it
        // again.
        com.oblefen.androidclient.service.AppManager.activities.add(this);
        super.onCreate(paramBundle);


        if (topicDetail != null) {
            Log.d("MsgLogUtil", "topic.getDynamicPicUrl()="+topicDetail.getPicUrl());
        }
        setContentView(R.layout.circle_topic_content_layout);
        topicService = new com.oblefen.androidclient.circle.business.CircleTopicService(handler);
        replyService = new com.oblefen.androidclient.circle.business.CircleDataLoader(handler);
        dynamicService = new com.oblefen.androidclient.lb.business.DynamicService(handler);
        // The caller must pass a TopicModel under "extra_data". Its gid and tid must be numeric,
        // or Integer.valueOf throws and the screen fails to start.
        topicModel = (com.oblefen.androidclient.circle.model.TopicModel) getIntent().getSerializableExtra("extra_data");
        groupId = Integer.valueOf(topicModel.getGid());
        topicId = Integer.valueOf(topicModel.getTid());
        // replyCount is set here, before setupTitleBar, so initRightTitleBar can show the starting
        // count from the list the user came from.
        replyCount = topicModel.getReplyCount();

        // These requests start before the views are looked up. Their results arrive later through
        // the handler, so at this point they only depend on the ids.
        replyService.loadTopicId(topicModel.getGid(), topicModel.getTid());

        TopicModel topicInfo = topicModel;
        topicInfo.getExtraInfo();
        // The group name is the first title; renderTopicDetail later replaces it with the group
        // name from the loaded detail.
        topicSubject = topicInfo.getGroupName();

        replyService.loadCircleInfo(String.valueOf(groupId));


        customViewContainer = (FrameLayout) findViewById(R.id.customViewContainer);

       
        attachmentInfoText = (TextView) this.findViewById(R.id.topic_content_attachment_info);
        attachmentInfoButton = (Button) this.findViewById(R.id.topic_content_attachment_info_btn);
        contentWebView = (WebView) findViewById(R.id.content_view);
        attachmentInfoLayout = (RelativeLayout) findViewById(R.id.topic_content_attachment_info_layout);
        titleBarLeftView = (RelativeLayout) findViewById(R.id.bossTitleBar_leftView);
        rightTitleBarView = (RelativeLayout) findViewById(R.id.bossTitleBar_rightView);
        titleBarCenterView = (RelativeLayout) findViewById(R.id.bossTitleBar_titleView);

        loadingLayout = (LinearLayout) findViewById(R.id.loading_data);
        noPermissionsLayout = (LinearLayout) findViewById(R.id.no_permissions_layout);
        noPermissionText = (TextView) findViewById(R.id.no_permission_text);


        replyLayout = (RelativeLayout) findViewById(R.id.circle_reply_btn);
        replyLayout.setOnClickListener(this);

        favoriteLayout = (RelativeLayout) findViewById(R.id.circle_favorite_btn);
        shareLayout = (RelativeLayout) findViewById(R.id.circle_share_btn);

        favoriteTextView = (TextView) findViewById(R.id.fav_textview);
        updateFavoriteIcon();

        moreButton = (Button) findViewById(R.id.circle_more_btn);

        favoriteLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

        // setupTitleBar comes from the base class. In this class only initTitleBar assigns
        // titleText, so the listener set below needs the title bar to be built first.
        setupTitleBar(topicSubject);
        attachmentInfoButton.setEnabled(false);
        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        contentWebView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(1);
        webSettings.setSaveFormData(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        // This call comes after setCacheMode(1), so LOAD_NO_CACHE is the cache mode in effect.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Network images start blocked. The same settings object is handed to TopicWebViewClient
        // below.
        webSettings.setBlockNetworkImage(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        chromeClient = new TopicChromeClient(this);
        contentWebView.setWebChromeClient(chromeClient);

        contentWebView.setWebViewClient(new TopicWebViewClient(this, webSettings));


        titleText.setOnClickListener(new TitleClickListener(this));

        getSwipeBackLayout().a(new SwipeBackListener(this));

        attachmentInfoButton.setOnClickListener(new AttachmentClickListener(this));
        


        
        // The main detail request is sent last, after the WebView and the listeners that render
        // its result are ready.
        loadTopicDetail();

        String userid = DiskApplication.getInstance().getAccount().getUserId();
        // Clears any notification for this topic for the signed-in user, since the user is now
        // viewing it.
        NetworkUtils2.clearNotification(this, String.valueOf(topicId), userid);
    }
    
    
    
    ArrayList imageUrls;
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;
    FrameLayout customViewContainer;
    boolean isAuthor;
    protected int replyCount;
    boolean isManager;
	com.oblefen.androidclient.circle.model.TopicModel topicModel;
	String topic_description;
    private TopicChromeClient chromeClient;
    
    
    
    
    
    /**
     * Builds the left back button and the centred title. The title is given about 1/2.3 of the
     * screen width, for example 469 px on a 1080 px screen, and is cut off with an ellipsis on a
     * single line.
     */
    @Override
    protected final void initTitleBar(String defaultTitle) {

        Button button = (Button) LayoutInflater.from(this).inflate(R.layout.button_back, null);
        button.setOnClickListener(new BackClickListener(this));
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams.setMargins(com.oblefen.androidclient.utils.NetworkUtils2.dpToPx(this, 10.0F), 0, 0, 0);
        titleBarLeftView.addView(button, localLayoutParams);
        int barWidth = (int) com.oblefen.androidclient.utils.ScreenUtils.getScreenWidth(this);
        titleText = new TextView(this);
        titleText.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams((int) (barWidth / 2.3), -2);
        localLayoutParams2.rightMargin = com.oblefen.androidclient.utils.NetworkUtils2.pxToDip(this, 5.0F);
        titleText.setSingleLine(true);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(com.oblefen.androidclient.utils.NetworkUtils2.pxToDip(this, getResources().getDimension(R.dimen.common_title_bar_text_size)));
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setText(defaultTitle);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        titleBarCenterView.addView(titleText, localLayoutParams2);
    }
    
    
    protected RelativeLayout rightTitleBarView;
    /**
     * Fills the screen from topicDetail once it has loaded. On success it copies subject, creator
     * and update time into topicModel, which finishWithResult returns to the caller. On failure it
     * shows the no-permission message and hides the right title bar.
     */
    protected final void renderTopicDetail() {
    	Log.i("TopicPublisherActivity", "renderTopicDetail");
        if (topicDetail == null) {
            com.main.common.utils.ToastUtils.show(this, "数据加载中，请稍候再试！");
            return;
        }

        if (topicDetail.isSuccess()) {

            topicModel.setSubject(topicDetail.getSubject());

            topicModel.setCreatorId(topicDetail.getCreatorId() + "");


            topicModel.setUpdateTime(topicDetail.getUpdateTime());
            topicCreatorId = String.valueOf(topicDetail.getCreatorId());

            // The images must be collected before the content is loaded so imageUrls matches the
            // HTML being shown.
            collectImageUrls(topicDetail);

            replyCount = topicDetail.getReplyCount();

            commonsButton.setText(buildReplyCountText(replyCount));
            titleText.setText(topicDetail.getGroupName());

            
            boolean canManage = isManager || isAuthor;
            
            Log.i("TopicPublisherActivity", "updateManagerView");
            Log.i("TopicPublisherActivity", "canManage >>> "+canManage);
            Log.i("TopicPublisherActivity", "isEmpty >>> "+TextUtils.isEmpty(topicModel.getCreatorId()));
            Log.i("TopicPublisherActivity", "createId >>> "+topicDetail.getCreatorId());

            // The more button, which leads to delete, is shown only when the creator id equals the
            // signed-in user's id or canManage is true. Otherwise it keeps its layout visibility.
            if (!TextUtils.isEmpty(topicDetail.getCreatorId() + "") && ((topicDetail.getCreatorId() + "").equals(DiskApplication.getInstance().getAccount().getUserId()) || canManage )) {
                moreButton.setVisibility(View.VISIBLE);
                moreButton.setOnClickListener(this);
            }

            Log.i("TopicPublisherActivity", "contentWebView >>> "+contentWebView);
            if (contentWebView != null) {
            	 Log.i("TopicPublisherActivity", "contentWebView >>> "+contentWebView);
            	 contentWebView.clearView();
            	
                 // Loading with the site host as base URL lets relative links and images in the
                 // topic HTML resolve against that host.
                 contentWebView.loadDataWithBaseURL("http://q.circle.example", topicDetail.getContent().trim(), "text/html", "UTF-8",null);
            }
           
        } else {
            noPermissionsLayout.setVisibility(View.VISIBLE);
            rightTitleBarView.setVisibility(View.GONE);
            noPermissionText.setText(topicDetail.getMessage());
        }
    }

    /**
     * Stores the balance and reward ids that the reward dialog and its confirm button use, then
     * opens dialog 0 through onCreateDialog.
     */
    protected final void setRewardInfo(com.oblefen.androidclient.circle.model.RewardInfo rewardInfo) {

        coinBalance = rewardInfo.getCoinBalance();
        rewardScore = rewardInfo.getScore();
        rewardCategoryId = rewardInfo.getCategoryId();
        rewardTypeId = rewardInfo.getTypeId();
        showDialog(0);
    }

    
    
    
    @Override
    protected final void initRightTitleBar() {
        View rightTitleBarButtonsView = LayoutInflater.from(this).inflate(R.layout.right_titlebar2_view, null);
        commonsButton = (Button) rightTitleBarButtonsView.findViewById(R.id.titlebar_commons_btn);
        // Uses the replyCount set in onCreate. renderTopicDetail and onActivityResult update this
        // label later.
        commonsButton.setText(buildReplyCountText(replyCount));

        rightTitleBarButtonsView.findViewById(R.id.loadingBar).setVisibility(View.GONE);
        // clickListener is a field initializer, so it already exists when onCreate builds the
        // title bar.
        commonsButton.setOnClickListener(clickListener);
        rightTitleBarView.addView(rightTitleBarButtonsView);

    }

    /**
     * Plain pass-through to the data loader; the result comes back through the handler.
     */
    protected final void requestCircleData(String cid) {

        replyService.loadCircleData(cid);

    }
    protected final void requestTopicAction(String cid, String tid) {
        replyService.doTopicAction(cid, tid);
    }
    
    
    /**
     * The WebView is destroyed and the field is set to null here; onPause checks for null because
     * of this.
     */
    @Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("TopicPublisherActivity", "onDestroy1");
		contentWebView.clearView();
		contentWebView.destroy();
		contentWebView = null;
		Log.i("TopicPublisherActivity", "onDestroy2");
		com.oblefen.androidclient.service.AppManager.activities.remove(this);
	}
    
    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Back returns the updated topicModel through finishWithResult. super is still called
        // afterwards.
        if (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }
    
    
    /**
     * Starts an analytics session; onStop ends it, so the two stay paired with the visible
     * lifetime of the activity.
     */
    @Override
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}
    
    View.OnClickListener clickListener = new ReplyClickListener(this);

    
    /**
     * -1 is RESULT_OK. The caller gets topicModel with any subject, creator, update time and reply
     * count changes made here.
     */
    final void finishWithResult() {
        Intent localIntent = new Intent();
        localIntent.putExtra("topicModel", this.topicModel);
        setResult(-1, localIntent);
        finish();
    }
    
    
    /**
     * Builds the reward dialog and wires its buttons to onClick. Activity-managed dialogs are
     * created once per id, so the balance in the title is the one known the first time the dialog
     * opens.
     */
    @Override
    protected Dialog onCreateDialog(int paramInt) {
        rewardDialog = new com.oblefen.androidclient.UI.CustomerDialog(this);

        View contentView = LayoutInflater.from(TopicDetailActivity.this).inflate(R.layout.customer_dialog_reward, null);

        Button yes = (Button) contentView.findViewById(R.id.reward_dialog_yes);
        Button no = (Button) contentView.findViewById(R.id.reward_dialog_no);
        rewardNumEdit = (EditText) contentView.findViewById(R.id.circle_reward_num_et1);
        rewardMsgEdit = (EditText) contentView.findViewById(R.id.circle_reward_msg_et);
        ImageView clearRewardMsgImg = (ImageView) contentView.findViewById(R.id.circle_reward_clear_img);

        ImageView add = (ImageView) contentView.findViewById(R.id.circle_reward_add);
        ImageView delete = (ImageView) contentView.findViewById(R.id.circle_reward_delete);

        TextView title = (TextView) contentView.findViewById(R.id.circle_reward_title);
        title.setText(String.format(getResources().getString(R.string.circle_reward_title), coinBalance));
        add.setOnClickListener(this);
        delete.setOnClickListener(this);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        clearRewardMsgImg.setOnClickListener(this);
        rewardDialog.setContentView(contentView);
        rewardDialog.setCanceledOnTouchOutside(true);

        return rewardDialog;
    }



    @Override
    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        // Handles results from the reply and reply-list screens, which both use request code 1. A
        // missing replyCount becomes -1, and the label then shows no count.
        if ((paramInt1 == 1) && (paramIntent != null)) {
            replyCount = paramIntent.getIntExtra("replyCount", -1);
            topicModel.setReplyCount(replyCount);
            ((Button) rightTitleBarView.findViewById(R.id.titlebar_commons_btn)).setText(buildReplyCountText(topicModel.getReplyCount()));
            // The reply screen sets isrefresh to 1 to ask for the topic detail to be loaded again.
            if (paramIntent.getIntExtra("isrefresh", 0) == 1)
                loadTopicDetail();
        }
    }

    /**
     * Sends the detail request; its result comes back through the handler.
     */
    protected final void loadTopicDetail() {

        topicService.loadTopicDetail(String.valueOf(groupId), String.valueOf(topicId));
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (contentWebView != null) {
            // 通过反射暂停 WebView
            try {
                Object[] args = null;
                // WebView.onPause is called by reflection with no arguments. Each reflection
                // failure is only logged, so pausing the activity goes on.
                WebView.class.getMethod("onPause").invoke(contentWebView, args);
            } catch (NoSuchMethodException e) {
                Log.i("No such method: ".concat("onPause"), e.toString());
            } catch (IllegalAccessException e) {
                Log.i("Illegal Access: ".concat("onPause"), e.toString());
            } catch (InvocationTargetException e) {
                Log.d("Invocation Target Exception: onPause", e.toString());
            }
        }
    }
    

}
