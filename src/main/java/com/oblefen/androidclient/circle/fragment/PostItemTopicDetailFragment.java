package com.oblefen.androidclient.circle.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.component.map.activity.MapFindJobSearchActivity;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.main.common.utils.WebViewUtils;
import com.oblefen.androidclient.browser.component.BrowserWebViewClient;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.oblefen.androidclient.circle.activity.CircleAttachmentListActivity;
import com.oblefen.androidclient.circle.activity.CircleBaseAdapter;
import com.oblefen.androidclient.circle.activity.CircleUserCardActivity;
import com.oblefen.androidclient.circle.activity.CloudResumeH5Activity;
import com.oblefen.androidclient.circle.activity.JsBridge;
import com.oblefen.androidclient.circle.activity.LocalResumeActivity;
import com.main.world.circle.activity.PostDetailsActivity;
import com.oblefen.androidclient.circle.activity.PostListByCategoryActivityV2;
import com.main.world.circle.activity.PostMainActivity;
import com.oblefen.androidclient.circle.activity.PostReplyActivity;
import com.main.world.circle.activity.TopicPermissonBrowserActivity;
import com.oblefen.androidclient.circle.base.BaseCircleFragment;
import com.oblefen.androidclient.circle.request.CategoryTopicPresenter;
import com.oblefen.androidclient.circle.cache.TopicScrollCache;
import com.oblefen.androidclient.circle.event.CircleMemberChangedEvent2;
import com.main.world.legend.event.ListRefreshEvent;
import com.oblefen.androidclient.circle.event.PostAddEvent;
import com.oblefen.androidclient.circle.event.ReplyOpenEvent;
import com.oblefen.androidclient.circle.event.ReplySortEvent;
import com.oblefen.androidclient.circle.event.ReplyListUpdateEvent;
import com.oblefen.androidclient.circle.event.LocateReplyListEvent;
import com.main.world.circle.model.CircleMemberModel;
import com.oblefen.androidclient.circle.model.CircleMemberPermission;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.oblefen.androidclient.circle.model.CategoryItem2;
import com.oblefen.androidclient.circle.model.PostItemModel;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.message.event.NetworkStateEvent;
import com.oblefen.androidclient.message.model.MessageResult;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.ImagePreviewLauncher;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.main.common.view.BaseWebChromeClient;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.vip.activity.ExpandServiceActivity;

import java.util.List;

public class PostItemTopicDetailFragment extends BaseCircleFragment implements View.OnTouchListener {
    @BindView(R.id.content_view)
    CustomWebView contentView;
    @BindView(R.id.no_permissions_layout)
    LinearLayout noPermissionsLayout;
    @BindView(R.id.noconnect)
    TextView noconnect;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mRefreshLayout;

    private int floor = -1;
    CircleMemberPermission permission;
    private boolean isModerator = false;
    private boolean isLocked = false;
    private boolean showIcon = true;
    public PostItemModel topic;
    protected int replyCount;
    private int scrollPosition = 0;

    private String groupId;
    private String topicId;
    private PostModel postModel;
    private CircleModel circleModel;
    private String deliveryUrl;

    private FrameLayout loadingContainer;

    private CategoryTopicPresenter dataLoader;

    private PostItemModel topicDetail;

    private Handler handler = new TopicDetailHandler(this);
    private WebChromeClient webChromeClient;

    private JsBridge jsInterface = new JsBridge();
    private float startDistance = 0;
    private int pinchOffset = 0;

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_topic_detail_fragment;
    }

    public static PostItemTopicDetailFragment newInstance(String gid, String tid, int floor,
                                                  CircleModel circleModel, boolean showIcon, PostItemModel topic) {
        PostItemTopicDetailFragment fragment = new PostItemTopicDetailFragment();
        fragment.groupId = gid;
        fragment.topicId = tid;
        fragment.floor = floor;
        fragment.postModel = new PostModel();
        fragment.postModel.tid = tid;
        fragment.postModel.gid = gid;
        fragment.circleModel = circleModel;
        fragment.showIcon = showIcon;
        fragment.topic = topic;
        return fragment;
    }

    @Override
    protected void onInitViews(View view) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContentView();
        initWebView();
        initRefreshListener();
        initDataLoader();
    }

    private void initDataLoader() {
        dataLoader = new CategoryTopicPresenter(handler);
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
        mRefreshLayout.setRefreshing(false);
    }

    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 41264:
                MessageResult result = (MessageResult) msg.obj;
                if (result.isSuccess()) {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    if (result.getData() != null) {
                        hideLoading();
                        CircleMemberModel.CircleMember user = (CircleMemberModel.CircleMember) result.getData();
                        Intent intent = new Intent(getActivity(), CircleUserCardActivity.class);
                        if (user.getRole().equals("1") || user.getRole().equals("2")) {
                            user.setManager(true);
                        }
                        intent.putExtra("member_detail", user);
                        intent.putExtra("isShowIcon", showIcon);
                        startActivity(intent);
                    }
                } else {
                    showError(result.getMessage());
                }
                break;
            case 41265:
                showError(msg.obj + "");
                hideLoading();
                break;
        }
        de.greenrobot.event.EventBus.getDefault().post(new CircleMemberChangedEvent2());
    }

    private void showError(String error) {
        hideLoading();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);
        restoreState(savedInstanceState);
        loadTopic(true);
        NetworkUtils3.recordTopicView(getActivity(), String.valueOf(topicId), DiskApplication.getInstance().getAccount().getUserId());
        getActivity().registerReceiver(safePwdReceiver, new IntentFilter("com.oblefen.androidclient.set_safe_pwd"));
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            groupId = savedInstanceState.getString("gid");
            topicId = savedInstanceState.getString("tid");
            floor = savedInstanceState.getInt("floor");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveScrollPosition();
        outState.putString("gid", groupId);
        outState.putString("tid", topicId);
        outState.putInt("floor", floor);
    }

    public void initContentView() {
        contentView.setOnTouchListener(this);

        loadingContainer = new FrameLayout(getActivity());
        loadingContainer.setVisibility(View.GONE);
        getActivity().addContentView(loadingContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showLoading();
    }

    @SuppressLint("NewApi")
    public void initRefreshListener() {
        mRefreshLayout.setOnRefreshListener(() -> reloadTopic(null));
    }

    public void locateReplyList() {
        contentView.loadUrl("javascript:toggle_locate_reply_list(1)");
    }

    public void loadTopic(boolean showLoading) {

        scrollPosition = TopicScrollCache.getInstance().getScrollPosition(
                DiskApplication.getInstance(), String.valueOf(groupId), String.valueOf(topicId));
        if (showLoading) {
            showLoading();
        }
    }

    private void initWebView() {
        WebViewUtils.setupWebView(contentView, false);

        contentView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        webChromeClient = new TopicWebChromeClient();
        mRefreshLayout.setEnabled(!ClickUtils.isRefreshDisabled());
        contentView.setWebChromeClient(webChromeClient);

        contentView.addJavascriptInterface(jsInterface, "JSInterface2Java");

        contentView.setWebViewClient(new BrowserWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (getActivity() == null || getActivity().isFinishing()) return;

                //禁止硬件加速
                if (contentView.getLayerType() == View.LAYER_TYPE_HARDWARE)
                    contentView.setLayerType(View.LAYER_TYPE_NONE, null);

                view.getSettings().setBlockNetworkImage(false);
                mProgressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (getActivity() == null || getActivity().isFinishing()) return;

                if (contentView.getLayerType() != View.LAYER_TYPE_HARDWARE)
                    contentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                view.getSettings().setBlockNetworkImage(true);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    WebViewUtils.openUrl(getActivity(), url, showIcon, true);
                } else {
                    noconnect.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        boolean ret = false;
        if (event.getPointerCount() == 2) {

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    pinchOffset = 0;
                    startDistance = getPinchDistance(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    ret = true;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                    startDistance = 0;
                    pinchOffset = 0;
                    ret = true;
                    break;
            }
        }
        return ret;
    }

    private float getPinchDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }


    private void renderTopic() {

        if (getActivity() == null || getActivity().isFinishing()) return;
        mRefreshLayout.refreshComplete();
        if (topicDetail == null) {
            ToastUtils.show(getActivity(), getString(R.string.data_loading_try_later_tip));
            return;
        }

        if (topicDetail.isSuccess()) {

            if (topicDetail.circleType == 70 || ClickUtils.isRefreshDisabled()) {
                mRefreshLayout.setEnabled(false);
            }

            de.greenrobot.event.EventBus.getDefault().postSticky(new PostAddEvent(postModel));
            postModel.setTitle(topicDetail.getTitle());
            postModel.setCreatorId(topicDetail.getUserId());
            postModel.setContent(topicDetail.getContent());
            replyCount = topicDetail.getReplyCount();

            boolean canEdit = isModerator || isLocked;
            checkEditPermission(canEdit);

            if (null != contentView) {

                jsInterface.setTopicDetailClick(detailId -> {
                    if (!detailId.equals("7007") && !topicClickPending) {
                        showLoading();
                        topicClickPending = true;
                        dataLoader.fetchUserInfo(groupId, detailId);
                    }
                });
                jsInterface.setShowTopicUserClick((user_id, avatar) -> {
                    System.out.println("JSInterFace=" + user_id + "," + avatar);
                    Intent intent = new Intent();
                    intent.putExtra("gid", user_id);
                    intent.putExtra("tid", avatar);
                    intent.setClass(getActivity(), TopicPermissonBrowserActivity.class);
                    getActivity().startActivity(intent);
                });
                jsInterface.setReSubjectContentClickListener((gid, content) -> {
                    loadTopic(true);
                    if (getActivity() instanceof PostDetailsActivity) {
                        ((PostDetailsActivity) getActivity()).requestDetails();
                    }
                });
                jsInterface.setThrowFlowerListener(content -> {
                    if (!NetworkUtils3.isNetworkAvailable(getActivity())) {
                        getString(R.string.network_exception_message);
                    }
                });
                jsInterface.setShowCategory(categroy_id -> {
                    PostMainActivity.launch(getActivity(), groupId, categroy_id);
                    getActivity().finish();
                });
                jsInterface.setShowImageClick((images, position) -> ImagePreviewLauncher.launch(getActivity(), images, position, true));

                jsInterface.setShowTopicAttachment(arg1 -> CircleAttachmentListActivity.startTopicAttachmentListActivity(getActivity(),
                        postModel.gid, postModel.tid, topicDetail.attachments));

                jsInterface.setOnShareWithTypeListener(share_type -> getActivity().runOnUiThread(() ->
                        CircleBaseAdapter.share(getActivity(), share_type, topicDetail)));

                jsInterface.setOnReplyCommentListener(extend -> {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() ->
                                PostReplyActivity.launch(getActivity(), extend.getGroupId(),
                                        extend.getTopicId(), extend.getReplyId(), extend.getReplyContent()));
                    }
                });

                jsInterface.setOnShowCommendListListener((item_id, item_title) -> {
                    CategoryItem2 categoryItem = new CategoryItem2();
                    categoryItem.setType(1);
                    categoryItem.setId(TextUtils.isDigitsOnly(item_id) ? Integer.parseInt(item_id) : 0);
                    categoryItem.setName(Html.fromHtml(item_title).toString());
                    categoryItem.setGid(groupId);
                    getActivity().runOnUiThread(() -> PostListByCategoryActivityV2.launch(getActivity(),
                            categoryItem, circleModel));
                });
                jsInterface.setOnShowDiscussListListener((item_id, item_title) -> {
                    CategoryItem2 categoryItem = new CategoryItem2();
                    categoryItem.setType(0);
                    categoryItem.setId(TextUtils.isDigitsOnly(item_id) ? Integer.parseInt(item_id) : 0);
                    categoryItem.setName(Html.fromHtml(item_title).toString());
                    categoryItem.setGid(groupId);
                    getActivity().runOnUiThread(() -> PostListByCategoryActivityV2.launch(getActivity(),
                            categoryItem, circleModel));
                });

                jsInterface.setOnDeliveryUrlListener(url -> deliveryUrl = url);

                jsInterface.setSearchWorkPlaceListener(place ->
                        getActivity().runOnUiThread(() -> MapFindJobSearchActivity.launch(getActivity(), place)));

                jsInterface.setOnRefreshDetailListener(() -> reloadTopic(contentView));


                String url;
                boolean is_ol = NetworkUtils.isWifi(getActivity());
                if (!AppSettings.getInstance().isTestServer()) {
                    url = "http://q.community.example/mapp/?c=topics&gid=%1s&m=get_content&format=html&tid=%2s" +
                            "&floor=%3s&ver=6.0&wifi=%4s";
                } else {
                    url = "http://q.community-staging.example/mapp/?c=topics&gid=%1s&m=get_content&format=html&tid=%2s" +
                            "&floor=%3s&ver=6.0&wifi=%4s";
                }

                url = String.format(url, topicDetail.gid, topicDetail.tid,
                        String.valueOf(floor), String.valueOf(is_ol ? 1 : 0));
                if (getActivity() instanceof PostDetailsActivity) {
                    if (((PostDetailsActivity) getActivity()).isSearchResult()) {
                        url = new StringBuilder(url).append("&jianlintype=1").toString();
                    }
                    if (getActivity().getIntent().getBooleanExtra("is_reply_list", false)) {
                        url = url + "&reply_image=1";
                    }
                }

                jsInterface.setOnReplyListCountListener((count,gId) -> {
                    if(groupId!=null&&groupId.equalsIgnoreCase(gId)&&(getActivity() instanceof PostDetailsActivity)) {
                        ((PostDetailsActivity) getActivity()).showReplyCount(count);
                    }
                });
                LogUtils.log(url);
                contentView.loadUrl(url);
            }
        } else {
            hideLoading();
            TextView errorInfo = (TextView) noPermissionsLayout.findViewById(R.id.tv_error_info);
            errorInfo.setText(topicDetail.getErrorMessage());
            if (topicDetail.getErrorCode() == 10021) {
                errorInfo.setText(R.string.circle_is_delete);
            }
            noPermissionsLayout.setVisibility(View.VISIBLE);
        }
    }

    void showConfirmDialog(String message, final JsResult result) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(message);
        alertDialog.setNegativeButton(R.string.cancel, (arg0, arg1) -> result.cancel());
        alertDialog.setPositiveButton(R.string.ok, (arg0, arg1) -> result.confirm());
        alertDialog.setOnCancelListener(arg0 -> result.cancel());
        AlertDialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    void showAlertDialog(String message, final JsResult result) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(R.string.ok, (arg0, arg1) -> result.confirm());
        alertDialog.setOnCancelListener(arg0 -> result.cancel());
        AlertDialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    //检查本人主题权限，及管理员权限
    private void checkEditPermission(boolean canEdit) {
        if (!TextUtils.isEmpty(topicDetail.getUserId()) && !topicDetail.getUserId().
                equals(DiskApplication.getInstance().getAccount().getUserId()) && canEdit) {
        }
    }

    public void saveScrollPosition() {
        TopicScrollCache.getInstance().saveScrollPosition(DiskApplication.getInstance(), String.valueOf(groupId),
                String.valueOf(topicId), contentView.getScrollY());
    }

    public void resetScrollPosition() {
        TopicScrollCache.getInstance().saveScrollPosition(DiskApplication.getInstance(), String.valueOf(groupId),
                String.valueOf(topicId), 0);
        scrollPosition = 0;
    }

    public void onDeliverResume() {
        showResumeOptions(deliveryUrl);
    }

    public void showResumeOptions(final String deliveryUrl) {
        String[] optionsArr = {getString(R.string.resmue_yun_post), getString(R.string.resume_local_post)};
        if (TextUtils.isEmpty(deliveryUrl)) {
            optionsArr = new String[]{getString(R.string.resume_local_post)};
        }
        final String[] itemsCopy = optionsArr;
        new AlertDialog.Builder(getActivity()).setItems(optionsArr, (dialog, which) -> {
            switch (which) {
                case 0:
                    if (itemsCopy.length == 1) {
                        LocalResumeActivity.launch(getActivity(), topic);
                    } else {
                        CloudResumeH5Activity.launch(getActivity(), deliveryUrl);
                    }
                    break;
                case 1:
                    LocalResumeActivity.launch(getActivity(), topic);
                    break;
                default:
                    break;
            }
        }).setCancelable(true).show().setCanceledOnTouchOutside(true);
    }

    public void reloadTopic(View v) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        resetScrollPosition();
        if (getActivity() instanceof PostDetailsActivity) {
            ((PostDetailsActivity) getActivity()).requestDetails();
        }
    }

    @Override
    public void onDetach() {
        if (getActivity() != null) {
            getActivity().unregisterReceiver(safePwdReceiver);
        }
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideLoading();
        topicClickPending = false;

        contentView.resumeWebView();
    }

    @Override
    public void onPause() {
        super.onPause();
        saveScrollPosition();
        contentView.pauseWebView();
    }

    @Override
    public void onDestroyView() {

        de.greenrobot.event.EventBus.getDefault().unregister(this);
        contentView.destroy();
        super.onDestroyView();
    }

    @OnClick({R.id.no_permissions_layout})
    public void onClick(View v) {
        if (!isVisible()) return;
        if (v.getId() == R.id.no_permissions_layout) {
            if (getActivity() != null && !NetworkUtils3.isNetworkAvailable(getActivity())) {
                ToastUtils.show(getActivity(), getActivity().getString(R.string.network_exception_message));

            } else {
                if (null != contentView) {
                    if (getActivity() instanceof PostDetailsActivity) {
                        ((PostDetailsActivity) getActivity()).requestDetails();
                    }
                    noPermissionsLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setTopicDetail(PostItemModel topicDetail) {
        this.topicDetail = topicDetail;
        renderTopic();
    }

    public void setPermission(CircleMemberPermission permission) {
        this.permission = permission;
        if (this.permission != null) {
            isModerator = this.permission.getManageFlag() == 1 ? true : false;
            isLocked = this.permission.getLockFlag() == 1 ? true : false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onEventMainThread(LocateReplyListEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        contentView.loadUrl("javascript:toggle_locate_reply_list()");
    }

    public void onEventMainThread(ReplySortEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        int desc = event.isDesc() ? 1 : 0;
        contentView.loadUrl("javascript:sort_reply_list(" + desc + ")");
    }

    public void onEventMainThread(ReplyListUpdateEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if(event.getReply()!=null) {
            contentView.loadUrl("javascript:refresh_reply_list(" + event.getReply().pid + ")");
        }
    }

    public void onEventMainThread(ReplyOpenEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (event.reply != null) {
            contentView.loadUrl("javascript:refresh_reply_list(" + event.reply.replyId + ")");
        }
    }

    public void onEventMainThread(ListRefreshEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (event != null && event.type == 4) {
            reloadTopic(contentView);
        }
    }

    public void onEventMainThread(NetworkStateEvent event) {
        if (event.isConnected()) {
            reloadTopic(contentView);
        } else {
            contentView.showOfflineView(null);
        }
    }

    /**
     * 安全密码
     */
    BroadcastReceiver safePwdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if ("com.oblefen.androidclient.set_safe_pwd".equals(intentAction)) {
                String safePWD = intent.getStringExtra("data");
                ExpandServiceActivity.goVipTickets(getActivity(), safePWD);
            }
        }
    };

    private boolean topicClickPending = false;

    class TopicWebChromeClient extends BaseWebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (getActivity() == null || getActivity().isFinishing()) return;

            super.onProgressChanged(view, progress);
            if (progress == 100) {
                contentView.postDelayed(() -> {
                    if (null != contentView) {
                        contentView.scrollTo(0, scrollPosition);
                    }
                }, 50);
            }
            mProgressBar.setProgress(progress);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url,
                                   String message, final JsResult result) {
            showConfirmDialog(message, result);
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            showAlertDialog(message, result);
            return true;
        }
    }

    private static class TopicDetailHandler extends BaseHandler {
        @Override
        public void handleMessageProcess(Message msg, Object obj) {
            dispatchMessage(msg, (PostItemTopicDetailFragment) obj);
        }

        public TopicDetailHandler(PostItemTopicDetailFragment circleTopicListFragment) {
            super(circleTopicListFragment);
        }

        public void dispatchMessage(Message msg, PostItemTopicDetailFragment circleTopicListFragment) {
            circleTopicListFragment.handleMessage(msg);
        }
    }

    float zoomScale = 1f;
}
