/*
 * Shows one home topic as a web page with a bottom reply bar, and gives its owner or a manager
 * actions on it. The launch helpers pack a topic id and options into intent extras. onCreate reads
 * them, or the saved state, builds the page address, sets up the web view and asks TopicPresenter
 * for the topic detail. The presenter answers through the TopicView callbacks, which store the
 * detail, rebuild the options menu and reload the page; while isReplyAction is set, an answer
 * opens a menu sheet for a reply instead. JsBridge callbacks from the page and EventBus events
 * from other screens feed replies, deletes, favors and gags back into the same fields.
 */
package com.oblefen.androidclient.yywHome.activity;

import com.main.common.component.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.component.map.activity.DynamicShowMapViewActivity;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.browser.utils.BrowserLauncher;
import com.oblefen.androidclient.browser.component.BrowserWebViewClient;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.oblefen.androidclient.circle.activity.CircleWebActivity;
import com.oblefen.androidclient.circle.adapter.MenuItemData;
import com.oblefen.androidclient.circle.helper.CircleLog;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.oblefen.androidclient.utils.ImagePreviewLauncher;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.BaseWebChromeClient;
import com.oblefen.androidclient.Base.MVP.BaseJsonModel;
import com.oblefen.androidclient.yywHome.event.StopRefreshEvent;
import com.oblefen.androidclient.yywHome.event.FavorEvent;
import com.oblefen.androidclient.yywHome.event.ItemUpdateEvent;
import com.oblefen.androidclient.yywHome.event.LikeEvent;
import com.oblefen.androidclient.yywHome.event.OpenReplyEvent;
import com.oblefen.androidclient.yywHome.event.ReplyChangedEvent;
import com.oblefen.androidclient.yywHome.event.ShieldEvent;
import com.oblefen.androidclient.yywHome.event.TopicTagEvent;
import com.oblefen.androidclient.yywHome.event.UserGaggedEvent;
import com.oblefen.androidclient.yywHome.event.TopicDeleteEvent;
import com.oblefen.androidclient.yywHome.event.HomeTopicEvent;
import com.oblefen.androidclient.yywHome.data.HomeDataLoader;
import com.oblefen.androidclient.yywHome.mvp.presenter.TopicPresenter;
import com.oblefen.androidclient.yywHome.mvp.view.TopicView;
import com.oblefen.androidclient.yywHome.view.ActionSheetDialog;
import com.oblefen.androidclient.yywHome.helper.HomeReplySender;
import com.oblefen.androidclient.yywHome.fragment.ReplyEditFragment;
import com.oblefen.androidclient.yywHome.model.ReportResult;
import com.oblefen.androidclient.yywHome.model.StarResult;
import com.oblefen.androidclient.yywHome.model.ReplyResult;
import com.oblefen.androidclient.yywHome.model.ReplyRequest;
import com.oblefen.androidclient.yywHome.model.BanResult;
import com.oblefen.androidclient.yywHome.model.ShieldResult;
import com.oblefen.androidclient.yywHome.model.SetTagsResult;
import com.oblefen.androidclient.yywHome.model.GagResult;
import com.oblefen.androidclient.yywHome.model.DeleteResult;
import com.oblefen.androidclient.yywHome.model.ItemSummary;
import com.oblefen.androidclient.yywHome.model.HomeFeedItem;
import com.oblefen.androidclient.yywHome.model.TopicDetail;
import com.oblefen.androidclient.yywHome.view.ConfirmDialog;
import com.oblefen.androidclient.yywHome.view.CustomReplyViewV2;
import com.oblefen.androidclient.yywHome.view.JsBridge;
import com.oblefen.androidclient.yywHome.view.TopicMenuDialog;
import com.melverel.diary.utils.DiaryUtils;
import com.melverel.tag.activity.TagActivityLauncher;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * TopicPresenter reports every request result through the TopicView methods below, and the bottom
 * reply bar forwards its reply, message, more, star and remark taps through ReplyActionListener.
 */
public class YYWHomeDetailActivityV3 extends BaseActivity implements TopicView, CustomReplyViewV2.ReplyActionListener {
    /**
     * Each key is used twice: as an intent extra written by the launch helpers, and as a Bundle
     * key in onSaveInstanceState, onCreate and onRestoreInstanceState.
     */
    public static final String DETAIL_ID = "detail_id";
    public static final String USER_ID = "user_id";
    public static final String SHOW_REPLY_EDITOR = "show_reply_editor";
    public static final String FLOOR_ID = "floor_id";
    public static final String REPLY_LIST = "reply_list";
    public static final String JUMP_TO_SECOND = "jump_to_second";
    /**
     * Holds an outside website address. When it is non-empty, buildUrl keeps it as the page to
     * load instead of building the topic page address.
     */
    public static final String JUMP_TO_ANOTHER_WEBSITE = "another_website";
    /**
     * onCreate reads this with a default of true, and none of the launch helpers here put it.
     * buildUrl sets the field to false whenever it builds the topic address, so it stays true only
     * while an outside website is shown.
     */
    public static final String IS_WEB_URL = "is_web_url";
    /**
     * launchForComment stores 1 or 0 here. buildUrl adds it as last_floor only when no positive
     * floor id was given.
     */
    public static final String LAST_FLOOR = "last_floor";
    public static final String IS_LEGEND_LIST = "is_legend_list";
    @BindView(R.id.crv_bottom_reply)
    CustomReplyViewV2 bottomReplyBar;
    @BindView(R.id.custom_webview)
    CustomWebView customWebView;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Null until the first onGetDetailsSuccess that runs with isReplyAction false. The menu,
     * dialog and favor handlers read it directly, so they assume the detail has loaded.
     */
    TopicDetail detail;

    /**
     * One bridge object for the screen's whole life. setBridgeFor adds it to, or removes it from,
     * the web view under the name JSInterface2Java, depending on the page address.
     */
    JsBridge jsBridge = new JsBridge();
    /**
     * Built again on each manager menu tap. onMenuItemPicked looks up menuItems by the popup row
     * position, so the list order must match the rows shown.
     */
    PopupWindow menuPopup;
    List<MenuItemData> menuItems;
    /**
     * sendReply replaces this with a new fragment on every reply, and the reply listener dismisses
     * it when the send succeeds or fails.
     */
    ReplyEditFragment replyEditFragment;
    private boolean isLegendList;
    private String topicId;
    private boolean showReplyEditor;
    private TopicPresenter presenter;
    private String userId;
    /**
     * Empty when the loaded detail is a top-level topic (parent id "0"); otherwise it holds the
     * detail's user name, and onReplyClick then replies to that user.
     */
    private String replyUserId;
    // 详情请求由回复的更多菜单发起时为 true
    private boolean isReplyAction;
    /**
     * Kept so onBackPressed can close the share and action sheet before it closes the screen.
     */
    private ActionSheetDialog moreDialog;
    /**
     * The menu item whose action view is the drop-down anchor for the manager popup in
     * onMenuClick.
     */
    private MenuItem manageItem;
    /**
     * -1 means no floor. buildUrl adds the floor only when the value is above 0, so the 0 that
     * launch(HomeFeedItem) stores for a non-original item adds nothing either.
     */
    private int floorId = -1;
    private boolean isReplyList = false;
    private boolean jumpToSecond = false;
    private String url;
    private boolean isWebUrl = false;
    private int lastFloor = 0;

    /**
     * REPLY_LIST makes buildUrl append reply_image=1 to the page address. FLAG_ACTIVITY_NEW_TASK
     * lets each helper here start the screen from a non-activity Context.
     */
    public static void launchOnlyReplyList(Context context, String detailId) {
        Intent intent = new Intent(context, YYWHomeDetailActivityV3.class);
        intent.putExtra(DETAIL_ID, detailId);
        intent.putExtra(REPLY_LIST, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launch(Context context, String detailId) {
        Intent intent = new Intent(context, YYWHomeDetailActivityV3.class);
        intent.putExtra(DETAIL_ID, detailId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launch(Context context, String detailId, boolean showReplyEditor) {
        Intent intent = new Intent(context, YYWHomeDetailActivityV3.class);
        intent.putExtra(DETAIL_ID, detailId);
        intent.putExtra(SHOW_REPLY_EDITOR, showReplyEditor);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the original topic at its original floor when the item has a non-empty original id
     * other than "0"; otherwise it opens the item's own tid with floor 0. For example, an original
     * id of "0" falls through to getTid. An original id that is not numeric makes Integer.valueOf
     * throw before the intent is sent.
     */
    public static void launch(Context context, HomeFeedItem item, boolean showReplyEditor) {
        Intent intent = new Intent(context, YYWHomeDetailActivityV3.class);
        String detailId;
        int floorId = 0;
        if (!TextUtils.isEmpty(item.getOriginalTid()) && Integer.valueOf(item.getOriginalTid()) != 0) {
            detailId = item.getOriginalTid();
            floorId = item.getOriginalFloor();
        } else {
            detailId = item.getTid();
        }
        intent.putExtra(DETAIL_ID, detailId);
        intent.putExtra(FLOOR_ID, floorId);
        intent.putExtra(SHOW_REPLY_EDITOR, showReplyEditor);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Only the chosen id is passed on: listenerId when useListener is true, topicId otherwise.
     */
    public static void launch(Context context, boolean useListener, String topicId, String listenerId) {
        Intent intent = new Intent(context, YYWHomeDetailActivityV3.class);
        intent.putExtra(DETAIL_ID, useListener ? listenerId : topicId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launch(Context context, String detailId, int floorId) {
        Intent intent = new Intent(context, YYWHomeDetailActivityV3.class);
        intent.putExtra(DETAIL_ID, detailId);
        intent.putExtra(FLOOR_ID, floorId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Takes the original tid when the item has one. The editor stays closed, and with no floor
     * extra, buildUrl falls back to the last_floor parameter.
     */
    public static void launchForComment(Context context, HomeFeedItem item, boolean isLastFloor) {
        Intent intent = new Intent(context, YYWHomeDetailActivityV3.class);
        intent.putExtra(DETAIL_ID, item.hasOriginal() ? item.getOriginalTid() : item.getTid());
        intent.putExtra(LAST_FLOOR, isLastFloor ? 1 : 0);
        intent.putExtra(SHOW_REPLY_EDITOR, false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the topic that the summary belongs to at the summary's floor, so buildUrl adds that
     * floor to the address.
     */
    public static void launchForReply(Context context, ItemSummary item, boolean showReplyEditor) {
        Intent intent = new Intent(context, YYWHomeDetailActivityV3.class);
        intent.putExtra(DETAIL_ID, item.getTopicId());
        intent.putExtra(FLOOR_ID, item.getFloor());
        intent.putExtra(SHOW_REPLY_EDITOR, showReplyEditor);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The three helpers below all delegate to the five-argument launch. An empty website keeps
     * buildUrl on the topic page address.
     */
    public static void launch(Context context, String detailId, String ownerUid) {
        launch(context, detailId, ownerUid, "", false);
    }

    public static void launch(Context context, String detailId, String ownerUid, String website) {
        launch(context, detailId, ownerUid, website, false);
    }

    public static void launchForJump(Context context, String detailId, String ownerUid, boolean jumpToSecond) {
        launch(context, detailId, ownerUid, "", jumpToSecond);
    }

    public static void launch(Context context, String detailId, String website, boolean isLegendList) {
        Intent intent = new Intent(context, YYWHomeDetailActivityV3.class);
        intent.putExtra(DETAIL_ID, detailId);
        if (!TextUtils.isEmpty(website) && !URLUtil.isNetworkUrl(website) && !BrowserLauncher.isAppSchemeUrl(website)) {
            website = "http://" + website;
        }
        intent.putExtra(IS_LEGEND_LIST, isLegendList);
        intent.putExtra(JUMP_TO_ANOTHER_WEBSITE, website);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * @param ownerUid 主题建立者
     */
    public static void launch(Context context, String detailId, String ownerUid, String website, boolean jumpToSecond) {
        Intent intent = new Intent(context, YYWHomeDetailActivityV3.class);
        intent.putExtra(DETAIL_ID, detailId);
        intent.putExtra(USER_ID, ownerUid);
        intent.putExtra(JUMP_TO_SECOND, jumpToSecond);
        if (!TextUtils.isEmpty(website) && !URLUtil.isNetworkUrl(website) && !BrowserLauncher.isAppSchemeUrl(website)) {
            website = "http://" + website;
        }
        intent.putExtra(JUMP_TO_ANOTHER_WEBSITE, website);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_home_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy. The onEventMainThread methods below only
        // receive events between those two calls.
        EventBus.getDefault().register(this);
        com.melverel.YywModule.init(getApplication());
        // On a fresh start every field comes from the intent; after recreation it comes from the
        // bundle. The defaults differ for isWebUrl: true from the intent, false from the bundle.
        // The restored url is the address already built, so buildUrl leaves it as it is.
        if (savedInstanceState == null) {
            topicId = getIntent().getStringExtra(DETAIL_ID);
            floorId = getIntent().getIntExtra(FLOOR_ID, -1);
            isReplyList = getIntent().getBooleanExtra(REPLY_LIST, false);
            showReplyEditor = getIntent().getBooleanExtra(SHOW_REPLY_EDITOR, false);
            userId = getIntent().getStringExtra(USER_ID);
            jumpToSecond = getIntent().getBooleanExtra(JUMP_TO_SECOND, false);
            url = getIntent().getStringExtra(JUMP_TO_ANOTHER_WEBSITE);
            isWebUrl = getIntent().getBooleanExtra(IS_WEB_URL, true);
            lastFloor = getIntent().getIntExtra(LAST_FLOOR, 0);
            isLegendList = getIntent().getBooleanExtra(IS_LEGEND_LIST, false);
        } else {
            topicId = savedInstanceState.getString(DETAIL_ID);
            floorId = savedInstanceState.getInt(FLOOR_ID, -1);
            isReplyList = savedInstanceState.getBoolean(REPLY_LIST, false);
            showReplyEditor = savedInstanceState.getBoolean(SHOW_REPLY_EDITOR);
            userId = savedInstanceState.getString(USER_ID);
            jumpToSecond = savedInstanceState.getBoolean(JUMP_TO_SECOND, false);
            url = savedInstanceState.getString(JUMP_TO_ANOTHER_WEBSITE);
            isWebUrl = savedInstanceState.getBoolean(IS_WEB_URL);
            lastFloor = savedInstanceState.getInt(LAST_FLOOR, 0);
            isLegendList = savedInstanceState.getBoolean(IS_LEGEND_LIST, false);
        }
        // The order matters. presenter must exist before loadDetail. buildUrl must fill url before
        // setupWebView loads it. The detail answer later calls loadUrl again with the same url.
        presenter = new TopicPresenter(this);
        // On a fresh start this runs before buildUrl, so url still holds only a website passed in,
        // and the bar is hidden just for that case.
        updateBottomBar();
        buildUrl();
        setupWebView();
        loadDetail();
        bottomReplyBar.setOnReplyClickListener(this);
        // A pull always forces a page reload as well as a new detail request.
        swipeRefreshLayout.setOnRefreshListener(() -> refresh(true));
        // Tapping the toolbar scrolls the page back to its top.
        toolbar.setOnClickListener(v -> customWebView.scrollTo(0, 0));
    }

    /**
     * The reply bar is hidden while an outside website is shown, except for legend lists, where
     * the web view client later switches it per link.
     */
    private void updateBottomBar() {
        if (!isLegendList && !TextUtils.isEmpty(url)) {
            bottomReplyBar.setVisibility(View.GONE);
        } else {
            bottomReplyBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the topic page address only when no website was given. On the test server the host
     * changes to the rc host. For example, topic "123" on Wi-Fi with floorId 5 gives
     * ".../topic/detail?tid=123&wifi=1&floor=5". With floorId -1 and lastFloor 1 the end is
     * "&last_floor=1" instead. A positive floor always wins over last_floor.
     */
    private void buildUrl() {
        if (TextUtils.isEmpty(url)) {
            int wifi = NetworkUtils.isWifi(this) ? 1 : 0;
            if (AppSettings.getInstance().isTestServer()) {
                url = "http://home.cloudhub.example/topic/detail?tid="
                        .replace("cloudhub.example", "cloudhubrc.example") + topicId + "&wifi=" + wifi;
            } else {
                url = "http://home.cloudhub.example/topic/detail?tid=" + topicId + "&wifi=" + wifi;
            }
            if (floorId > 0) {
                url += "&floor=" + floorId;
            } else if (lastFloor > 0) {
                url += "&last_floor=" + lastFloor;
            }
            if (isReplyList) {
                url += "&reply_image=1";
            }
            // With this false, onMessageClick toggles the in-page reply list instead of opening a
            // separate reply-list screen.
            isWebUrl = false;
        }
    }

    void loadDetail() {
        // Cleared before the request because onGetDetailsSuccess uses this flag to decide whether
        // the answer is this topic's detail or a reply's menu data.
        isReplyAction = false;
        presenter.getDetail(topicId);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.refreshComplete();
        }
        // This second check runs after refreshComplete. So a progress dialog appears unless the
        // layout still reports that it is refreshing.
        if (!swipeRefreshLayout.isRefreshing()) {
            showProgressLoading();
        }
    }

    private void setupWebView() {
        BrowserLauncher.setupWebView(customWebView, false);
        // Decides whether the first page gets the JavaScript bridge before any page loads.
        setBridgeFor(url);
        customWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        showProgressLoading();
        // Pull-to-refresh is turned on unless ClickUtils reports that refresh is disabled.
        swipeRefreshLayout.setEnabled(!ClickUtils.isRefreshDisabled());
        customWebView.setWebViewClient(new BrowserWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True means the web view does not load the link itself. Only the in-place
                // branches below set it to false, so a link with any other scheme that no branch
                // handles is dropped.
                boolean shouldOverride = true;
                if (BrowserLauncher.isContactUrl(url)) {
                    // For a "tel:" link, the first four characters are cut off and the rest is
                    // dialed; for example "tel:12345" dials "12345".
                    if (url.startsWith("tel:")) {
                        NetworkUtils2.dial(url.substring(4), getActivityContext());
                    } else {
                        NetworkUtils2.openContactUrl(getActivityContext(), url);
                    }
                } else if (BrowserLauncher.isExternalAppUrl(url)) {
                    NetworkUtils3.openExternalApp(YYWHomeDetailActivityV3.this, url);
                } else if (BrowserLauncher.isAppSchemeUrl(url)) {
                    NetworkUtils3.openAppScheme(getActivityContext(), url);
                } else if (BrowserLauncher.handleInnerUrl(getActivityContext(), url, true)
                        || BrowserLauncher.handleHomeUrl(YYWHomeDetailActivityV3.this, url)) {
                    // 链接已在应用内处理
                } else {
                    // For legend lists, the bar follows the target: it is hidden for links on the
                    // go host and shown for any other link that reaches this point.
                    if (isLegendList) {
                        if (url.matches("https?://go\\.cloudhub\\.example(.*?)")) {
                            bottomReplyBar.setVisibility(View.GONE);
                        } else {
                            bottomReplyBar.setVisibility(View.VISIBLE);
                        }
                    }
                    if (URLUtil.isNetworkUrl(url) || BrowserLauncher.isAppSchemeUrl(url)) {
                        WebView.HitTestResult hitTestResult = view.getHitTestResult();
                        // Any hit type above 0 means the web view found an element under the touch
                        // (UNKNOWN_TYPE is 0). Such links open through BrowserLauncher, and legend
                        // lists also load them in place. Navigations with no hit target load in
                        // place, except go-host links, which take the same open path as tapped
                        // ones.
                        if (hitTestResult != null && hitTestResult.getType() > 0) {
                            BrowserLauncher.openUrl(getActivityContext(), !isLegendList, url);
                            if (isLegendList) {
                                shouldOverride = false;
                            }
                        } else if (url.matches("https?://go\\.cloudhub\\.example(.*?)")) {
                            BrowserLauncher.openUrl(getActivityContext(), !isLegendList, url);
                            if (isLegendList) {
                                shouldOverride = false;
                            }
                        } else {
                            shouldOverride = false;
                        }
                    }
                }
                // Whenever the page navigates in place, the bridge is set again for the new
                // address. A page outside the home host therefore loses JSInterface2Java.
                if (!shouldOverride) {
                    setBridgeFor(url);
                }
                return shouldOverride;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The isFinishing checks keep page callbacks that arrive while the screen is
                // closing from touching its views.
                if (!isFinishing()) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    BrowserLauncher.prepareWebView(customWebView);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isFinishing()) {
                    mProgressBar.setVisibility(View.GONE);
                    hideProgressLoading();

                    // A one-shot request from the launch: the reply editor opens after the first
                    // page finishes, and the flag is cleared so later reloads do not open it
                    // again.
                    if (showReplyEditor) {
                        startReply(true);
                        showReplyEditor = false;
                    }
                }
            }

        });

        // Passes load progress to the progress bar that onPageStarted shows and onPageFinished
        // hides.
        customWebView.setWebChromeClient(new BaseWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (!isFinishing()) {
                    mProgressBar.setProgress(newProgress);
                }
            }
        });

        // The bridge listeners are set before the first loadUrl, so callbacks from the first page
        // already find them.
        setupJsListeners();
        customWebView.loadUrl(url);
    }

    /**
     * Only the home site's topic pages get the JavaScript bridge; a website taken from a post, or
     * a page another one navigates to, loads without it.
     */
    private void setBridgeFor(String target) {
        Uri uri = Uri.parse(target);
        String scheme = uri.getScheme();
        if (("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                && uri.getHost() != null && uri.getHost().matches("(?i)home\\.cloudhub(rc)?\\.example")) {
            customWebView.addJavascriptInterface(jsBridge, "JSInterface2Java");
        } else {
            customWebView.removeJavascriptInterface("JSInterface2Java");
        }
    }

    /**
     * Connects each page event from JsBridge to a screen, dialog or EventBus post. Some callbacks
     * move to the UI thread with runOnUiThread or customWebView.post before they touch views.
     */
    private void setupJsListeners() {
        // A reply button in the page goes through the server reply-state check first, carrying the
        // ids and floor that the page sent.
        jsBridge.setOnOpenReplyListener((fileId, name, shareId, urlPc, floor) -> runOnUiThread(() -> checkAndReply(fileId, name, shareId, urlPc, floor)));

        jsBridge.setShowImageClick((list, position) -> ImagePreviewLauncher.launch(YYWHomeDetailActivityV3.this, list, position));

        jsBridge.setOnShowMapListener(info -> DynamicShowMapViewActivity.launch(YYWHomeDetailActivityV3.this, "", info.getAddress(), info.getLatitude(), info.getLongitude(), info.getName()));

        // Closes the open instances of this screen that AppManager matches, then opens tag search.
        jsBridge.setOnClickTagListener(tag -> {
            AppManager.finishMatching(YYWHomeDetailActivityV3.class);
            HomeSearchActivity.launch(YYWHomeDetailActivityV3.this, tag, true);
        });

        jsBridge.setOnClickUserListener(uid -> HomePersonWebActivity.launch(getActivityContext(), uid));

        jsBridge.setOnShowCardLinkListener(url -> {
            if (!BrowserLauncher.handleCardLink(YYWHomeDetailActivityV3.this, url)) {
                NetworkUtils3.openWebUrl(YYWHomeDetailActivityV3.this, url, true);
            }
        });

        // A tapped topic that has image ids opens the image-set screen with the id count and this
        // screen's floorId; one without ids opens another detail screen. parentPage set also
        // closes this screen.
        jsBridge.setOnShowDetailTidListener((tid, ids, parentPage, detail) -> {
            if (ids != null && !ids.isEmpty()) {
                HomeImageSetsActivity.launch(getActivityContext(), 2, tid, detail.getImage(), detail.getContent(), ids.size(), 0, floorId, ids);
            } else {
                launch(getActivityContext(), tid);
            }
            if (parentPage) {
                finish();
            }
        });

        // Posted to the web view's queue and skipped if the screen is already finishing by then.
        jsBridge.setOnTagClickListener((tagId, tagName) -> customWebView.post(() -> {
            if (!isFinishing()) {
                HomeSubjectInfoListActivity.launch(YYWHomeDetailActivityV3.this, "", tagName);
            }
        }));

        // A follow change in the page is passed on as a FavorEvent that carries only the user id.
        jsBridge.setOnFocusUserListener((uid, isFollow) -> {
            StarResult starResult = new StarResult();
            starResult.setUserId(uid);
            FavorEvent event = new FavorEvent(isFollow, starResult, false);
            EventBus.getDefault().post(event);
        });

        // A legend deleted in the page is sent as a TopicDeleteEvent with an empty reply id. The
        // null check skips the post once onDestroy has cleared the web view.
        jsBridge.setOnLegendDeletedListener(tid -> {
            if (customWebView != null) {
                customWebView.post(() -> {
                    DeleteResult deleteResult = new DeleteResult();
                    deleteResult.setTopicId(tid);
                    deleteResult.setReplyId("");
                    TopicDeleteEvent.post(deleteResult);
                });
            }
        });

        // Marks the next detail answer as belonging to a reply's more menu. onGetDetailsSuccess
        // then shows TopicMenuDialog for that tid and leaves detail unchanged.
        jsBridge.setOnShowReplyMoreDialogClickListener(tid -> {
            isReplyAction = true;
            presenter.getDetail(tid);
        });

        jsBridge.setLoadingListener(new CircleWebActivity.LoadingListener() {
            @Override
            public void showLoading(String msg) {
                showProgressLoading(msg);
            }

            @Override
            public void hideLoading() {
                YYWHomeDetailActivityV3.this.hideProgressLoading();
            }
        });

        // Sends 1 for a like and 0 for an unlike.
        jsBridge.setLikeSuccessListener((tid, like) -> {
            LikeEvent.post(tid, like ? 1 : 0);
        });
    }

    /**
     * Always asks for a new detail. The page reloads only when force is true; otherwise the detail
     * answer loads the same url again.
     */
    void refresh(boolean force) {
        loadDetail();
        if (force) {
            customWebView.reload();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        customWebView.resumeWebView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        customWebView.pauseWebView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // url is saved as the address in use, either the built topic address or the website, so a
        // recreated screen loads the same page.
        super.onSaveInstanceState(outState);
        outState.putString(DETAIL_ID, topicId);
        outState.putInt(FLOOR_ID, floorId);
        outState.putBoolean(REPLY_LIST, isReplyList);
        outState.putBoolean(SHOW_REPLY_EDITOR, showReplyEditor);
        outState.putString(USER_ID, userId);
        outState.putBoolean(JUMP_TO_SECOND, jumpToSecond);
        outState.putString(JUMP_TO_ANOTHER_WEBSITE, url);
        outState.putBoolean(IS_WEB_URL, isWebUrl);
        outState.putInt(LAST_FLOOR, lastFloor);
        outState.putBoolean(IS_LEGEND_LIST, isLegendList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onStart, so it sets again the fields that onCreate already read
        // from the same bundle; the setup onCreate did with them is not repeated.
        super.onRestoreInstanceState(savedInstanceState);
        topicId = savedInstanceState.getString(DETAIL_ID);
        floorId = savedInstanceState.getInt(FLOOR_ID, -1);
        isReplyList = savedInstanceState.getBoolean(REPLY_LIST, false);
        showReplyEditor = savedInstanceState.getBoolean(SHOW_REPLY_EDITOR);
        userId = savedInstanceState.getString(USER_ID);
        jumpToSecond = savedInstanceState.getBoolean(JUMP_TO_SECOND);
        url = savedInstanceState.getString(JUMP_TO_ANOTHER_WEBSITE);
        isWebUrl = savedInstanceState.getBoolean(IS_WEB_URL);
        lastFloor = savedInstanceState.getInt(LAST_FLOOR, 0);
        isLegendList = savedInstanceState.getBoolean(IS_LEGEND_LIST, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Called again after each supportInvalidateOptionsMenu in the detail callbacks. Before the
        // detail loads, both role checks are false, so no manage item is added.
        View more = View.inflate(this, R.layout.menu_image_more_layout, null);
        TextView txtMore = (TextView) more.findViewById(R.id.menu_more);
        txtMore.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // The compound drawables are removed so the action view shows only the text label.
        txtMore.setCompoundDrawables(null, null, null, null);

        // The manager check comes first, so an owner who is also a manager gets "manage" and not
        // "delete".
        if (isTopicManager()) {
            manageItem = menu.add(0, 0, 0, R.string.manage);
            MenuItemCompat.setShowAsAction(manageItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
            txtMore.setText(R.string.manage);
            manageItem.setActionView(txtMore);
        } else if (isTopicOwner()) {
            manageItem = menu.add(0, 0, 0, R.string.delete);
            MenuItemCompat.setShowAsAction(manageItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
            txtMore.setText(R.string.delete);
            manageItem.setActionView(txtMore);
        } else {
            if (manageItem != null) {
                manageItem.setVisible(false);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The popup rows depend on the detail. For a deleted topic only the channel row (when moving
     * is allowed) and the gag row remain; with moving not allowed, the gag row is the only one, at
     * position 0, and onMenuItemPicked still maps it to the gag action through its stored id.
     */
    public void onMenuClick(View view) {
        if (isTopicManager()) {
            if (menuPopup != null) menuItems.clear();
            menuItems = new ArrayList<>();
            if (!detail.isDeleted())
                menuItems.add(new MenuItemData(R.id.action_setting_tag, R.mipmap.menu_lable, getResources().getString(R.string.menu_setting_tag), 0));
            if (detail.canMoveToChannel()) {
                menuItems.add(new MenuItemData(R.id.action_channel, R.mipmap.menu_service, getResources().getString(R.string.service_channel), 1));
            }
            if (!detail.isDeleted())
                menuItems.add(new MenuItemData(R.id.action_shield_post, R.mipmap.menu_shield, detail.isShielded() ? getResources().getString(R.string.menu_unshield_post) :
                        getResources().getString(R.string.menu_shield_post), 2));
            if (!detail.isDeleted())
                menuItems.add(new MenuItemData(R.id.action_delete_post, R.mipmap.menu_delete_new, getResources().getString(R.string.menu_delete_post), 3));
            menuItems.add(new MenuItemData(R.id.action_gag_user, R.mipmap.menu_silenced, detail.isUserGagged() ? getResources().getString(R.string.dialog_cancel_gag) :
                    getResources().getString(R.string.dialog_gag), 4));
            // A touch outside the popup closes it and uses up the event; other touches go on to
            // performClick.
            menuPopup = DiaryUtils.showPopupMenu(this, menuItems, (parent, view1, position, id) -> onMenuItemPicked(position), (v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    menuPopup.dismiss();
                    return true;
                }
                v.performClick();
                return false;
            });
            if (menuItems.size() > 0) {
                menuPopup.showAsDropDown(manageItem.getActionView());
            }
        } else {
            // An owner who is not a manager goes straight to the delete confirmation and gets no
            // popup.
            if (isTopicOwner() && !isTopicManager()) {
                if (isTopicOwner()) {
                    showDeleteDialog(getResources().getString(R.string.dialog_delete_title), 0, detail.getUserId(), detail.getTopicId(), detail.getParentId());
                }
            }

        }
    }

    private void onMenuItemPicked(int position) {
        // When DiaryUtils.canOperate returns false, nothing is run and the popup stays open.
        if (DiaryUtils.canOperate((Context) this)) {
            // Actions are picked by the row's stored menu id, not by its position, because which
            // rows exist depends on the detail.
            switch (menuItems.get(position).getId()) {
                case R.id.action_setting_tag:
                    openTagSetting();
                    break;
                case R.id.action_channel:
                    postToChannel();
                    break;
                case R.id.action_shield_post:
                    showShieldDialog(!detail.isShielded(), detail.getTopicId());
                    break;
                case R.id.action_delete_post:
                    showDeleteDialog(getResources().getString(R.string.dialog_delete_title), 0, detail.getUserId(), detail.getTopicId(), detail.getParentId());
                    break;
                case R.id.action_gag_user:
                    if (detail.isUserGagged()) {
                        showCancelGagDialog();
                    } else {
                        showGagDialog(detail.getUserId(), detail.getTopicId());
                    }
                    break;
            }
            menuPopup.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // For action_more, an owner who is not a manager gets the delete confirmation, and the
            // item is still passed to the superclass.
            case R.id.action_more:
                if (isTopicOwner() && !isTopicManager()) {
                    showDeleteDialog(getResources().getString(R.string.dialog_delete_title), 0, detail.getUserId(), detail.getTopicId(), detail.getParentId());
                }
                handled = super.onOptionsItemSelected(item);
                break;
            case R.id.action_setting_tag:
                openTagSetting();
                break;
            case R.id.action_channel:
                postToChannel();
                break;
            case R.id.action_shield_post:
                showShieldDialog(!detail.isShielded(), detail.getTopicId());
                break;
            case R.id.action_delete_post:
                showDeleteDialog(getResources().getString(R.string.dialog_delete_title), 0, detail.getUserId(), detail.getTopicId(), detail.getParentId());
                break;
            // Block and unblock act on the userId field, which onGetDetailsSuccess sets to the
            // detail's user id.
            case R.id.action_block_user:
                if (detail.isUserBlocked()) {
                    showUnblockDialog();
                } else {
                    showBlockDialog();
                }
                break;
            // This path passes the screen's topicId to the gag dialog, where the popup path passes
            // the detail's topic id.
            case R.id.action_gag_user:
                if (detail.isUserGagged()) {
                    showCancelGagDialog();
                } else {
                    showGagDialog(detail.getUserId(), topicId);
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * False until the detail loads; after that the detail's permission decides.
     */
    private boolean isTopicManager() {
        return detail != null && detail.getPermission().isManager();
    }

    /**
     * True only when a detail is loaded, an account is signed in, and the detail's user id equals
     * the account's user id.
     */
    private boolean isTopicOwner() {
        boolean isTopicOwner = false;
        if (detail != null) {
            Account2 account = DiskApplication.getInstance().getAccount();
            if (account != null && detail.getUserId().equals(account.getUserId())) {
                isTopicOwner = true;
            }
        }
        return isTopicOwner;
    }

    private void openTagSetting() {
        TagActivityLauncher.launch(this, detail.getTags());
    }

    /**
     * shield true asks to shield the post and false to unshield it. Only the OK button sends the
     * request, and the answer comes back in onShieldSuccess or onShieldError.
     */
    private void showShieldDialog(boolean shield, String topicId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(shield ? R.string.dialog_shield_title : R.string.dialog_unshield_title);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            presenter.shieldTopic(topicId, shield);
            showProgressLoading();
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Every caller here passes a user id as postId, a topic id, and a parent id as subject, with
     * type 0, so the last argument to deleteTopic is false for all of them. Managers see a fixed
     * message instead of the given title.
     */
    private void showDeleteDialog(String title, int type, String postId, String topicId, String subject) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (isTopicManager()) {
            builder.setMessage(getString(R.string.confirm_delete_topic_by_manager));
        } else {
            builder.setMessage(title);
        }
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            showProgressLoading();
            presenter.deleteTopic(postId, topicId, subject, false, type == 1);
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Managers get a title plus a custom message view, others a single message line. The request
     * uses the userId field.
     */
    private void showUnblockDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (isTopicManager()) {
            builder.setTitle(R.string.dialog_unblock_title);
        } else {
            builder.setMessage(R.string.dialog_unblock_title);
        }
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            presenter.unblockUser(userId);
            showProgressLoading();
        });
        AlertDialog alertDialog = builder.create();
        if (isTopicManager()) {
            View view = View.inflate(this, R.layout.layout_of_alertdialog_content, null);
            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(R.string.dialog_unblock_message);
            alertDialog.setView(view);
        }
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Laid out like the unblock dialog; OK sends blockUser for the userId field and shows progress
     * until onBlockUserSuccess or onBlockUserError.
     */
    private void showBlockDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (isTopicManager()) {
            builder.setTitle(R.string.dialog_block_title);
        } else {
            builder.setMessage(R.string.dialog_block_title);
        }
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            presenter.blockUser(userId);
            showProgressLoading();
        });
        AlertDialog alertDialog = builder.create();
        if (isTopicManager()) {
            View view = View.inflate(this, R.layout.layout_of_alertdialog_content, null);
            TextView textView = (TextView) view.findViewById(R.id.message);
            textView.setText(R.string.dialog_block_message);
            alertDialog.setView(view);
        }
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    @Override
    public void onDetachedFromWindow() {
        if (customWebView != null) {
            customWebView.destroy();
        }
        super.onDetachedFromWindow();
    }

    /**
     * The web view is destroyed and set to null before super.onDestroy, so the null checks in
     * later callbacks skip it. EventBus is unregistered and the presenter detached afterwards.
     */
    @Override
    protected void onDestroy() {
        if (customWebView != null) {
            customWebView.destroy();
            customWebView = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.detach();
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void onReplyClick() {
        // HomeReplySender can refuse the reply for this topic before any editor opens. When the
        // loaded detail is itself a reply, replyUserId is non-empty and the reply goes to that
        // user.
        if (!HomeReplySender.isReplyForbidden(this, topicId)) {
            if (!TextUtils.isEmpty(replyUserId)) {
                replyTo(true, replyUserId);
            } else {
                startReply(true);
            }
        }
    }

    /**
     * The screen closes after a successful delete only when the delete was for this topic and not
     * one started from a reply's menu. The progress dialog is hidden first.
     */
    @Override
    public void onDeleteTopicSuccess(DeleteResult result) {
        hideProgressLoading();
        if (result.isSuccess()) {
            if (!isReplyAction) finish();
            ToastUtils.show(this, result.getMessage());
        } else {
            ToastUtils.show(this, result.getMessage());
        }
    }

    @Override
    public void onDeleteTopicError(BaseJsonModel result) {
        hideProgressLoading();
        ToastUtils.show(this, result.getMessage());
    }

    @Override
    public void onSettingCategorySuccess(BanResult result) {
        hideProgressLoading();
        ToastUtils.show(getActivityContext(), getActivityContext().getString(R.string.setting_finish));
        customWebView.reload();
    }

    @Override
    public void onSettingCategoryError(BanResult result) {
        hideProgressLoading();
        ToastUtils.show(getActivityContext(), result.getMessage());
    }

    @Override
    public void onSetTagsSuccess(SetTagsResult result) {
        hideProgressLoading();
        ToastUtils.show(getActivityContext(), getActivityContext().getString(R.string.setting_finish));
        // The new tags are copied into the detail, so the next tag setting starts from them.
        detail.setTags((ArrayList) result.getTags());
        customWebView.reload();
    }

    @Override
    public void onSetTagsError(SetTagsResult result) {
        hideProgressLoading();
        ToastUtils.show(getActivityContext(), result.getMessage());
    }

    @Override
    public void onGetDetailsSuccess(TopicDetail result) {
        hideProgressLoading();
        // Two modes. For this topic, the answer replaces detail, sets the user ids, rebuilds the
        // menu, updates the bar and loads the page again. For a reply's more menu, only a
        // TopicMenuDialog is built from it.
        if (result != null) {
            if (!isReplyAction) {
                detail = result;
                // For example, parent id "0" gives an empty replyUserId, so onReplyClick opens a
                // plain reply. Any other parent id stores the detail's user name, and onReplyClick
                // replies to that user.
                replyUserId = detail.getParentId().equals("0") ? "" : detail.getUserName();
                userId = detail.getUserId();
                supportInvalidateOptionsMenu();
                bottomReplyBar.setFavorStart(detail.isFavored());
                bottomReplyBar.setMessageCount(detail.getReplyCount());
                setBridgeFor(url);
                customWebView.loadUrl(url);
            } else {
                // The sheet takes every flag from the reply's detail, except the manager flag,
                // which comes from this screen's topic.
                TopicMenuDialog.Builder builder = new TopicMenuDialog.Builder();
                TopicMenuDialog sheetDialog = builder.setContext(this)
                        .setFollowing(result.isUserGagged())
                        .setFavored(result.isFavored())
                        .setManager(isTopicManager())
                        .setFollowing(result.isFollowing())
                        .setReply(result.isReply())
                        .setUserId(result.getUserId())
                        .setUserName(result.getUserName())
                        .setGagged(result.isUserGagged())
                        .setOnMenuClickListener(menu -> handleMenuSelection(menu, result))
                        .build();
                sheetDialog.show();
            }
        }
        // Stops the refresh spinner in both modes, and also when the result is null.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Matches the picked label against string resources, so the sheet's labels must equal these
     * strings exactly. The follow labels include the user's name. Both follow labels call follow,
     * which toggles based on isFollowing. A label that matches nothing does nothing.
     */
    private void handleMenuSelection(CharSequence menu, TopicDetail result) {
        if (menu.equals(getString(R.string.share_legend))) {
            showActionSheet(result);
        } else if (menu.equals(getString(R.string.forward_legend))) {
            CircleLog.forward((Context) this, result.getTopicId(), result.getContent(), result.getImage());
        } else if (menu.equals(getString(R.string.stared, result.getUserName()))) {
            follow(result);
        } else if (menu.equals(getString(R.string.cancel_stared, result.getUserName()))) {
            follow(result);
        } else if (menu.equals(getString(R.string.favorite))) {
            setFavorite(result.getTopicId(), 1);
        } else if (menu.equals(getString(R.string.home_star_categoty_user_unstar))) {
            setFavorite(result.getTopicId(), 0);
        } else if (menu.equals(getString(R.string.report))) {
            HomeReportActivity.launch(YYWHomeDetailActivityV3.this, result.getUserId(), result.isReply() ? result.getParentId() : result.getTopicId());
        } else if (menu.equals(getString(R.string.delete))) {
            showDeleteDialog(getResources().getString(R.string.dialog_delete_title), 0, result.getUserId(), result.getTopicId(), result.getParentId());
        } else if (menu.equals(getString(R.string.menu_shield_post))) {
            showShieldDialog(!result.isShielded(), result.getTopicId());
        } else if (menu.equals(getString(R.string.dialog_gag))) {
            showGagDialog(result.getUserId(), result.getTopicId());
        }
    }

    /**
     * favorite is 1 to add the topic to favorites and 0 to remove it. The answer arrives in
     * onStarSuccess or onStarFail.
     */
    private void setFavorite(String tid, int favorite) {
        presenter.favorTopic(tid, favorite);
    }

    /**
     * Sends 0 to unfollow a user who is already followed and 1 to follow otherwise.
     */
    public void follow(TopicDetail result) {
        presenter.followUser(result.isFollowing() ? 0 : 1, result.getUserId());
    }

    @Override
    public void onGetDetailsError(TopicDetail result) {
        hideProgressLoading();
        // Only this error code shows the post_not_exist message and closes the screen. finish is
        // posted to the layout's queue so it runs after this callback returns. Any other error
        // only stops the spinner.
        if (result.getCode() == 42201027) {
            ToastUtils.showResource(getActivityContext(), R.string.post_not_exist, 0);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.post(this::finish);
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onBlockUserSuccess(BanResult result) {
        hideProgressLoading();
        ToastUtils.showResource(getApplicationContext(), R.string.opt_success, 0);
        // The stored flag, the page and the menu are all updated, so the next block tap offers
        // unblock.
        detail.setUserBlocked(true);
        customWebView.reload();
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onBlockUserError(BanResult result) {
        hideProgressLoading();
        ToastUtils.show(getActivityContext(), result.getMessage());
    }

    @Override
    public void onUnBlockUserSuccess(BanResult result) {
        hideProgressLoading();
        ToastUtils.showResource(getApplicationContext(), R.string.opt_success, 0);
        detail.setUserBlocked(false);
        customWebView.reload();
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onUnBlockUserError(BanResult result) {
        hideProgressLoading();
        ToastUtils.show(getActivityContext(), result.getMessage());
    }

    @Override
    public void onReportTopicSuccess(ReportResult result) {
        hideProgressLoading();
        // An empty server message falls back to the app's default report success text; the error
        // path below does the same with the failure text.
        ToastUtils.show(this, TextUtils.isEmpty(result.getMessage()) ? getString(R.string.home_report_user_success) : result.getMessage());
    }

    @Override
    public void onReportTopicError(ReportResult result) {
        hideProgressLoading();
        ToastUtils.show(this, TextUtils.isEmpty(result.getMessage()) ? getString(R.string.home_report_user_fail) : result.getMessage());
    }

    @Override
    public void onShieldSuccess(ShieldResult result) {
        hideProgressLoading();
        // In reply mode the change is announced with ReplyChangedEvent. For this topic, the toast,
        // the shielded and visible flags (always opposite) and the menu are updated.
        if (isReplyAction) {
            ReplyChangedEvent.post();
        } else {
            ToastUtils.show(this, getResources().getString(result.shielded ? R.string.post_is_shield : R.string.post_ancel_shield), 1);
            detail.setShielded(result.shielded);
            detail.setVisible(!result.shielded);
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onShieldError(ShieldResult result) {
        hideProgressLoading();
        ToastUtils.show(this, result.getMessage());
    }

    @Override
    public void channelPostSucess(BanResult result) {
        hideProgressLoading();
        ToastUtils.show(this, getResources().getString(R.string.transferred_to_channel), 1);
        // After a move to a channel, both the detail and the page are loaded again.
        refresh(true);
    }

    @Override
    public void channelPostFail(BanResult result) {
        hideProgressLoading();
        ToastUtils.show(this, result.getMessage());
    }

    @Override
    public void onStarSuccess(StarResult result) {
        // Only a favor for this topic flips the stored flag and posts a FavorEvent. For example,
        // favored false becomes true and posts state 1, which this screen's own FavorEvent handler
        // uses to light the star.
        if (!isReplyAction) {
            detail.setFavored(!detail.isFavored());
            StarResult event = new StarResult();
            event.setTopicId(topicId);
            FavorEvent.post(event, detail.isFavored() ? 1 : 0);
        }
    }

    @Override
    public void onStarFail() {
        if (!isReplyAction) {
            // After 200 ms the bar's star is set back to the stored favored state.
            new Handler().postDelayed(() -> bottomReplyBar.setFavorStart(detail.isFavored()), 200);
        }
    }

    @Override
    public void onGagUserSuccess(GagResult result) {
        hideProgressLoading();
        // isDone false shows only the tip. In topic mode a successful gag also posts a delete
        // event for this topic and a UserGaggedEvent, then closes the screen.
        if (result.isDone()) {
            if (isReplyAction) {
                ReplyChangedEvent.post();
            } else {
                DeleteResult event = new DeleteResult();
                event.setTopicId(topicId);
                event.setReplyId("");
                TopicDeleteEvent.post(event);
                EventBus.getDefault().post(new UserGaggedEvent());
                ToastUtils.show(this, result.getTip());
                finish();
            }
        } else {
            ToastUtils.show(this, result.getTip());
        }
    }

    @Override
    public void onCancelGagUserSuccess(GagResult result) {
        hideProgressLoading();
        // This screen also receives its own UserGaggedEvent, which forces a refresh along with the
        // loadDetail call here.
        if (result.isDone()) {
            EventBus.getDefault().post(new UserGaggedEvent());
            ToastUtils.show(this, result.getTip());
            loadDetail();
        } else {
            ToastUtils.show(this, result.getTip());
        }
    }

    @Override
    public void onGagUserFail(GagResult result) {
        hideProgressLoading();
        ToastUtils.show(this, result.getTip());
    }

    @Override
    public void onMessageClick() {
        // While an outside website is shown, the message button opens a reply-only screen, and
        // only if the topic has replies. On the topic page it toggles the in-page reply list.
        if (isWebUrl) {
            if (detail != null && detail.getReplyCount() > 0) launchOnlyReplyList(this, topicId);
        } else customWebView.toggleLocateReplyList();
    }

    @Override
    public void onMoreClick() {
        showActionSheet(detail);
    }

    private void showActionSheet(TopicDetail detail) {
        if (detail != null) {
            // The share summary uses the title, then the content, then the url. For example, an
            // empty title with content "hi" gives "hi".
            String remark = !TextUtils.isEmpty(detail.getTitle()) ? detail.getTitle() : !TextUtils.isEmpty(detail.getContent()) ? detail.getContent() : detail.getUrl();
            // Sharing is turned off for private topics, and reporting is turned off for the
            // viewer's own topic. A null detail shows nothing.
            moreDialog = new ActionSheetDialog.Builder(this, 4)
                    .setShareEnabled(!detail.isPrivate())
                    .setForwardEnabled(true)
                    .setReportEnabled(!isTopicOwner())
                    .setFavoriteEnabled(true)
                    .setTitle(detail.getTitle())
                    .setUrl(detail.getUrl())
                    .setImage(detail.getImage())
                    .setUserId(detail.getUserId())
                    .setTopicId(detail.getTopicId())
                    .setSummary(remark)
                    .build();
            moreDialog.show();
        }
    }

    @Override
    public void onStartClick() {
        // Without a network only an error toast is shown. Otherwise isReplyAction is cleared so
        // onStarSuccess treats the answer as this topic's favor.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else {
            isReplyAction = false;
            if (bottomReplyBar != null && detail != null) {
                setFavorite(topicId, !detail.isFavored() ? 1 : 0);
            }
        }
    }

    @Override
    public void onRemarkClick() {

    }

    /**
     * With checkReply and a loaded detail, the editor opens at once, and the reply is sent with
     * anonymous set to the opposite of isPrivate. Otherwise, the server reply state is checked first.
     */
    void startReply(boolean checkReply) {
        if (checkReply && detail != null) {
            sendReply(topicId, null, null, null, -1, !detail.isPrivate(), true);
        } else {
            // Both sendReply calls inside checkAndReply pass anonymous as false, unlike the direct
            // path above.
            checkAndReply(topicId, null, null, null, -1);
        }
    }

    /**
     * Reads detail without a null check. onReplyClick only gets here once replyUserId is set,
     * which happens after the detail loads.
     */
    void replyTo(boolean checkReply, String replyUserId) {
        sendReply(topicId, null, replyUserId, null, -1, !detail.isPrivate(), checkReply);
    }

    /**
     * Each call builds a new editor, whose listener holds detailId and checkReply. On success, the
     * page's reply list is refreshed by reply id and an ItemUpdateEvent is posted. On failure,
     * HomeReplySender handles the error only when checkReply is true. dismissAllowingStateLoss
     * lets the editor close even after state was saved.
     */
    void sendReply(final String detailId, final String replyId, String replyUserId, String replyName, final int floorId, boolean anonymous, final boolean checkReply) {
        if (replyEditFragment != null) {
            replyEditFragment = null;
        }
        replyEditFragment = new ReplyEditFragment();
        replyEditFragment.setReplyListener(new ReplyEditFragment.ReplyListener() {
            @Override
            public void onStart(String message) {
                showProgressLoading();
            }

            @Override
            public void onSuccess(ReplyResult result) {
                ToastUtils.show(YYWHomeDetailActivityV3.this, getString(R.string.reply_success));
                customWebView.loadUrl("javascript:refresh_reply_list('" + result.getReplyId() + "')");
                hideProgressLoading();
                EventBus.getDefault().post(new ItemUpdateEvent(result.getReplyJson(), detailId));
                replyEditFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onFail(ReplyRequest result) {
                if (checkReply) {
                    HomeReplySender.handleReplyError(getActivityContext(), result);
                }
                replyEditFragment.dismissAllowingStateLoss();
                hideProgressLoading();
            }

            @Override
            public void onFinish() {
                hideProgressLoading();
            }
        });
        // startReply, replyTo and the direct reply paths pass -1 here. The page's open-reply
        // callback passes its own floor.
        replyEditFragment.setFloor(floorId);
        replyEditFragment.setCheckReply(checkReply);
        replyEditFragment.show(getSupportFragmentManager(), "edit_reply", detailId, replyId, replyUserId, replyName, anonymous);
    }

    public void onEventMainThread(StopRefreshEvent event) {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.refreshComplete();
        }
    }

    /**
     * For a delete in this topic the reply count goes down by one, for example from 3 to 2. Any
     * change that is not a delete, for any topic, forces a full refresh.
     */
    public void onEventMainThread(ReplyChangedEvent event) {
        if (event.isDeleted()) {
            if (event.getTopicId().equals(topicId)) {
                detail.setReplyCount(detail.getReplyCount() - 1);
                bottomReplyBar.setMessageCount(detail.getReplyCount());
            }
        } else {
            refresh(true);
        }
    }

    public void onEventMainThread(TopicDeleteEvent event) {
        if (event != null) {
            if (detail != null) {
                // The reply count goes down only for a delete in this topic. Unless this topic
                // itself is deleted, the page is asked to remove the item with the event's delete
                // id.
                if (topicId.equals(event.getResult().getTopicId())) {
                    detail.setReplyCount(detail.getReplyCount() - 1);
                    bottomReplyBar.setMessageCount(detail.getReplyCount());
                }
                if (!detail.isDeleted()) {
                    customWebView.executeJavascript("appDelTopic(" + event.getResult().getDeleteId() + ")");
                }
            }
        }
    }

    /**
     * A gag or ungag anywhere reloads both the detail and the page, so the gag state shown stays
     * current.
     */
    public void onEventMainThread(UserGaggedEvent event) {
        refresh(true);
    }

    public void onEventMainThread(OpenReplyEvent event) {
        // Only events whose tag equals this activity's tag from FragmentTagUtils are handled. The
        // 250 ms delay runs the reply through the web view's message queue.
        if (FragmentTagUtils.getTag(this).equals(event.getTag())) {
            customWebView.postDelayed(() -> startReply(true), 250);
        }
    }

    public void onEventMainThread(ShieldEvent event) {
        // Same tag filter; after 200 ms the shield request is sent for this topic and progress is
        // shown.
        if (FragmentTagUtils.getTag(this).equals(event.getTag())) {
            customWebView.postDelayed(() -> {
                presenter.shieldTopic(topicId, event.isShield());
                showProgressLoading();
            }, 200);
        }
    }

    public void onEventMainThread(TopicTagEvent event) {
        // Same tag filter and delay; the answer comes back in onSetTagsSuccess or onSetTagsError.
        if (FragmentTagUtils.getTag(this).equals(event.getTag())) {
            customWebView.postDelayed(() -> {
                presenter.setTopicTags(topicId, event.getTags());
                showProgressLoading();
            }, 200);
        }
    }

    /**
     * For this topic, once its detail has loaded, raises the count by one and hands the reply JSON
     * to the page. JSON that does not parse is passed to the error handler and not shown.
     */
    public void onEventMainThread(ItemUpdateEvent event) {
        if (event != null) {
            if (topicId.equals(event.getTopicId()) && detail != null) {
                detail.setReplyCount(detail.getReplyCount() + 1);
                bottomReplyBar.setMessageCount(detail.getReplyCount());
                try {
                    // Parsing and serialising again means only text that parses as a JSON object
                    // is placed into the script call.
                    JSONObject result = new JSONObject(event.getReplyJson());
                    customWebView.executeJavascript("refresh_reply_list(" + result.toString() + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onEventMainThread(HomeTopicEvent event) {

    }

    public void onEventMainThread(FavorEvent event) {
        if (event != null) {
            // Any event that carries a non-empty topic id sets the star: state 1 turns it on,
            // anything else turns it off.
            if (!TextUtils.isEmpty(event.getStarResult().getTopicId())) {
                bottomReplyBar.setFavorStart(event.getFavorState() == 1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open action sheet; only a later press closes the screen.
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
            moreDialog = null;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Holds the owner id from the launch until a detail loads, then the detail's user id.
     */
    public String getUserID() {
        return userId;
    }

    private void showGagDialog(final String userId, final String topicId) {
        // The two arrays are matched by index. The first four labels show the day count, and the
        // last shows the year text paired with 365 days. For example, choice 2 passes its label
        // and 30 to confirmGag.
        final int[] days = new int[]{5, 15, 30, 180, 365};
        final String[] daysStr = new String[]{getResources().getString(R.string.dialog_gag_user_day, days[0]), getResources().getString(R.string.dialog_gag_user_day, days[1]),
                getResources().getString(R.string.dialog_gag_user_day, days[2]), getResources().getString(R.string.dialog_gag_user_day, days[3]),
                getResources().getString(R.string.dialog_gag_user_year)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(daysStr, (dialog, which) -> confirmGag(daysStr[which], days[which], userId, topicId));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * The question is the chosen label plus "?". OK sends the gag with an empty reason and the
     * chosen day count.
     */
    private void confirmGag(String dayStr, int day, String userId, String topicId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(dayStr + "?");
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            showProgressLoading();
            presenter.gagUser(userId, topicId, "", day);
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Moves the loaded topic to a channel; the answer comes back in channelPostSucess or
     * channelPostFail.
     */
    private void postToChannel() {
        showProgressLoading();
        presenter.moveToChannel(detail.getTopicId());
    }

    /**
     * The message includes the detail's gag info. Confirming cancels the gag for the detail's
     * author.
     */
    private void showCancelGagDialog() {
        new ConfirmDialog.Builder()
                .setMessage(getString(R.string.dialog_cancel_gag_message, detail.getGagInfo()))
                .setTitle(getResources().getString(R.string.dialog_cancel_user_gag) + "?")
                .setContext(this)
                .setOnConfirmListener(() -> {
                    showProgressLoading();
                    presenter.cancelGagUser(detail.getUserId());
                })
                .build()
                .show();
    }

    /**
     * Asks the server whether replying is allowed. On a failed state, HomeReplySender.verifyReply
     * runs first, and the editor opens only if it succeeds, with checkReply false. On success the
     * editor opens at once with checkReply true. A null result does nothing, and stream errors are
     * only printed.
     */
    private void checkAndReply(String detailId, String replyId, String replyUserId, String replyName, int floorId) {
        new HomeDataLoader(this).checkReplyState().subscribe(result -> {
            if (result != null) {
                if (!result.isSuccess()) {
                    ReplyRequest request = new ReplyRequest(result.isSuccess(), result.getCode(), result.getMessage());
                    request.setData(result.getData());
                    HomeReplySender.verifyReply(this, request, resultData -> {
                        if (resultData.isSuccess()) {
                            sendReply(detailId, replyId, replyUserId, replyName, floorId, false, false);
                        }
                    });
                } else {
                    sendReply(detailId, replyId, replyUserId, replyName, floorId, false, true);
                }
            }
        }, Throwable::printStackTrace);
    }

}
