/*
 * Shows a circle's home page in a WebView inside a pull-to-refresh layout, with floating buttons
 * whose visibility depends on the viewer's membership and role. newInstance builds the page URL
 * from the circle's gid, and onActivityCreated takes the circle from that or from a restored
 * bundle, sets up the WebView, its client and the JS bridge, and picks the buttons. The bridge
 * hands back share data, refresh locking, category list launches and URLs to open, and each is
 * moved onto the UI thread before it touches views or activities. Refreshes come from swipes,
 * EventBus events and setPage, and all of them end in reloadWebView. Share, copy and
 * open-in-browser read the share fields the bridge stored and fall back to url and the page title.
 */
package com.main.world.circle.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.main.common.component.webview.BaseWebViewClient;
import com.main.common.component.webview.CustomWebView;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.common.view.circleimage.CircleImageView;
import com.main.world.circle.activity.CircleWebJsBridge;
import com.oblefen.androidclient.circle.activity.PostListByCategoryActivityV2;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.activity.ShareActionListener;
import com.main.world.circle.base.BaseCircleFragment;
import com.main.world.circle.event.CirclePageLoadedEvent;
import com.main.world.circle.event.ConfirmEvent;
import com.main.world.circle.event.FeatureSwitchEvent;
import com.main.world.circle.event.ItemHolderEvent;
import com.main.world.circle.event.LogoutEvent;
import com.main.world.circle.event.ResumeRefreshEvent;
import com.main.world.circle.event.SaveDraftEvent;
import com.main.world.circle.event.ScrollEvent;
import com.main.world.circle.event.TitledModelEvent;
import com.main.world.circle.model.Category;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.view.FloatingActionButtonMenu;
import com.main.world.circle.view.TwoStepListener;
import com.main.world.dynamic.activity.FriendCircleShareLinkActivity;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

public class CircleRecommendFragment extends BaseCircleFragment {

    @BindView(R.id.webview_startup)
    CustomWebView mWebView;

    @BindView(R.id.float_recommend_btn)
    com.main.world.circle.view.FloatingActionButton mFloatRecommendBtn;

    @BindView(R.id.float_post_text)
    TextView fabTextView;

    @BindView(R.id.float_post_layout)
    FrameLayout fabLayout;

    @BindView(R.id.floating_menu_button)
    FloatingActionButtonMenu mMenuLayout;

    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;

    @BindView(R.id.line_circle_title)
    View mTitleLayout;

    @BindView(R.id.iv_circle_icon)
    CircleImageView mCircleIcon;

    @BindView(R.id.tv_circle_title)
    TextView mTitleTv;

    @BindView(R.id.fab_act_btn)
    FloatingActionButton fab_act_btn;

    @BindView(R.id.fab_vote_btn)
    FloatingActionButton fab_vote_btn;

    @BindView(R.id.fab_post_btn)
    FloatingActionButton fab_post_btn;

    /**
     * Registered on the WebView as "JSInterface2Java", the same name the script in
     * injectShareCheck calls.
     */
    private CircleWebJsBridge jsInterface = new CircleWebJsBridge();
    /**
     * Page this fragment shows. newInstance or setPage sets it, or it comes back from a restored
     * bundle, and isPageHost compares link hosts against it.
     */
    private String url;
    /**
     * Filled by the bridge's share callback. While these are null or empty, share and copy fall
     * back to url and the WebView title.
     */
    String shareTitle = null;
    String shareIcon = null;
    String shareUrl = null;
    CircleModel circle;
    /**
     * When true, onActivityCreated fills and shows the title row and TitledModelEvent reloads its
     * icon; otherwise the row is hidden.
     */
    boolean showHeader = false;
    /**
     * Whether scrolling also hides and shows the recommend button. onActivityCreated sets it true
     * only for non-members, and hideFab clears it.
     */
    boolean floatRecommendShown = false;
    String gid;

    /**
     * Static, so every instance shares it, and each newInstance call overwrites it. setPage
     * formats with it, so it needs newInstance to have run first.
     */
    static String urlFormat;
    /**
     * Second format argument of the URL. It starts at "0" and survives a restore.
     */
    String page = "0";
    boolean hasModel = false;

    @OnClick(R.id.float_recommend_btn)
    public void attendClick() {
        // The click does something only when the host is PostMainActivity; under any other host it
        // is ignored.
        if (getActivity() instanceof PostMainActivity) {
            PostMainActivity act = (PostMainActivity) getActivity();
            act.onClickFab(1);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_startup;
    }

    public static CircleRecommendFragment newInstance(CircleModel circle) {
        CircleRecommendFragment fragment = new CircleRecommendFragment();
        fragment.circle = circle;
        // hasModel makes lazyLoad return early, so a fragment built here does not load url
        // through that path.
        fragment.hasModel = true;
        // SettingUtil picks the test or production base. The format's first argument is the gid
        // and its second is the cid.
        urlFormat = (SettingUtil.getInstance().isTestServer() ? "http://q.circle-test.example/mapp/" : "https://q.circle.example/mapp/") + "?c=home&m=index&gid=%1s&cid=%2s";
        // The first page always uses a cid of 0; setPage swaps in another value later.
        fragment.url = String.format(urlFormat, circle.gid, 0);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated can run more than once for the same instance, and registering the same
        // subscriber twice makes EventBus throw, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // On restore the circle model, url and page come back from the bundle. hasModel keeps
        // its field default of false.
        if (savedInstanceState != null) {
            circle = savedInstanceState.getParcelable("circle.model");
            url = savedInstanceState.getString("circle.url");
            page = savedInstanceState.getString("circle.page", page);
        }

        // Without a circle, the WebView, its client, the bridge listeners and the buttons all stay
        // unconfigured.
        if (circle == null) {
            return;
        }

        // Kept so setPage can rebuild the URL without going through the circle.
        gid = circle.gid;

        if (showHeader) {
            ImageLoader.loadFaceImage(getActivity(), circle.avatar, mCircleIcon);
            mTitleTv.setText(circle.name);
            mTitleLayout.setVisibility(View.VISIBLE);
        } else {
            mTitleLayout.setVisibility(View.GONE);
        }

        WebViewUtils.setupWebView(mWebView, false);
        mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        mWebView.addJavascriptInterface(jsInterface, "JSInterface2Java");
        mWebView.setOnLongClickListener(CircleRecommendFragment::onLongClick);
        mWebView.setOnScrollChangedListener(this::onScrollChanged);
        mWebView.setWebViewClient(new BaseWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                } else {
                    CommonUtils.openWebPageOptions(getActivity(), url, false, false);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Callbacks can arrive after the activity has started finishing, so views are
                // touched only while it is alive.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mPullToRefreshLayout.setRefreshing(true);
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (circle != null) {
                        // Posted sticky, so a subscriber that registers later still receives the
                        // gid of the last loaded page.
                        EventBus.getDefault().postSticky(new CirclePageLoadedEvent(circle.gid));
                    }
                    FeatureSwitchEvent.post(FragmentUtils.tagOf(CircleRecommendFragment.this), page);
                    super.onPageFinished(webView, url);
                }
            }
        });

        // Bridge callbacks may arrive off the UI thread, so this one and those below move onto it
        // through post or runOnUiThread before they touch views or start activities.
        jsInterface.setDisableRefssListener(this::postRefreshLocked);
        jsInterface.setOnShareActionListener(new ShareActionListener() {
            @Override
            public void onShareContent(final String title, final String shareSubject, final String iconOrContent, final String url) {
                getActivity().runOnUiThread(() -> this.applyShareInfo(title, iconOrContent, url));
            }

            private void applyShareInfo(String title, String iconOrContent, String url) {
                shareTitle = title;
                shareIcon = iconOrContent;
                shareUrl = url;
            }

            @Override
            public void onShareStart() {
            }
        });
        jsInterface.setOnShowCommendListListener(this::showCommendList);
        jsInterface.setOnShowDiscussListListener(this::showDiscussList);
        jsInterface.setOnOpenUrlListener(this::loadUrlOnUiThread);

        mPullToRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);
        initMenu();

        // Non-members get the recommend button instead of the menu. Its two-step listener shows
        // the text label on the first step and hides it on the second.
        if (!circle.isMember()) {
            mMenuLayout.setVisibility(View.GONE);
            fabLayout.setVisibility(View.VISIBLE);
            mFloatRecommendBtn.setImageDrawable(null);
            mFloatRecommendBtn.setFabTextListener(new TwoStepListener() {
                @Override
                public void onFirstStep() {
                    fabTextView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSecondStep() {
                    fabTextView.setVisibility(View.GONE);
                }
            });
            floatRecommendShown = true;
        } else {
            // Members see the menu only if they are a manager, owner or assistant.
            boolean hasAuth = circle.isManager() || circle.isOwner() || circle.isAssistant;
            mMenuLayout.setVisibility(hasAuth ? View.VISIBLE : View.GONE);
            fabLayout.setVisibility(View.GONE);
            floatRecommendShown = false;
        }

        // For non-managers a tap on the menu posts new content directly (type 0). Managers instead
        // get the three type buttons shown below.
        if (!circle.isManager()) {
            mMenuLayout.setOnMenuClickListener(this::onPostNewClick);
        }

        fab_act_btn.setVisibility(circle.isManager() ? View.VISIBLE : View.GONE);
        fab_post_btn.setVisibility(circle.isManager() ? View.VISIBLE : View.GONE);
        fab_vote_btn.setVisibility(circle.isManager() ? View.VISIBLE : View.GONE);
    }

    private void onScrollChanged(int transverse, int vertical) {
        // A positive vertical value hides the menu and, when it is active, the recommend button;
        // zero or a negative value shows them again.
        if (vertical > 0) {
            mMenuLayout.hideMenu();
            if (floatRecommendShown) {
                mFloatRecommendBtn.hideButton();
            }
        } else {
            mMenuLayout.showMenu();
            if (floatRecommendShown) {
                mFloatRecommendBtn.showButton();
            }
        }
    }

    private void postRefreshLocked(boolean disable) {
        mPullToRefreshLayout.post(() -> setRefreshLocked(disable));
    }

    private void setRefreshLocked(boolean disable) {
        mPullToRefreshLayout.setEnabled(!disable);
    }

    private void showCommendList(final String cid, final String title) {
        Category item = new Category();
        item.setType(1);
        // "15" gives 15. Null, "", "-3" or "1a" give 0, because isDigitsOnly rejects signs and
        // letters.
        item.setCategoryId(!TextUtils.isEmpty(cid) && TextUtils.isDigitsOnly(cid) ? Integer.parseInt(cid) : 0);
        item.setName(title);
        // The category's description carries the circle gid.
        item.setDescription(circle.gid);
        getActivity().runOnUiThread(() -> launchCommendList(item));
    }

    private void launchCommendList(Category category) {
        PostListByCategoryActivityV2.launch(getActivity(), category, circle);
    }

    private void showDiscussList(final String cid, final String title) {
        Category item = new Category();
        // Same as showCommendList except for type 0, which marks the discussion list.
        item.setType(0);
        item.setCategoryId(!TextUtils.isEmpty(cid) && TextUtils.isDigitsOnly(cid) ? Integer.parseInt(cid) : 0);
        item.setName(title);
        item.setDescription(circle.gid);
        getActivity().runOnUiThread(() -> launchDiscussList(item));
    }

    private void launchDiscussList(Category category) {
        PostListByCategoryActivityV2.launch(getActivity(), category, circle);
    }

    private void loadUrlOnUiThread(final String url) {
        getActivity().runOnUiThread(() -> loadUrl(url));
    }

    private void loadUrl(String url) {
        // Empty URLs and any scheme other than http or https, such as "tel:", are dropped.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        // A URL on the same host as url, compared case-insensitively, loads in this WebView; any
        // other host opens through openWebPageOptions.
        if (isPageHost(target)) {
            mWebView.loadUrl(url);
        } else {
            CommonUtils.openWebPageOptions(getActivity(), url, false, false);
        }
    }

    private boolean isPageHost(Uri target) {
        // With no url to compare against, every target counts as another host.
        if (TextUtils.isEmpty(this.url)) {
            return false;
        }
        String host = target.getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(this.url).getHost());
    }

    /**
     * Returning true consumes the long press, so the WebView's own long-press handling never
     * starts.
     */
    private static boolean onLongClick(View v) {
        return true;
    }

    private void onSwipeRefresh() {
        // Swipes and ItemHolderEvent both go through onRefresh; the view argument is not read.
        onRefresh(null);
    }

    private void onPostNewClick(View v) {
        if (getActivity() instanceof PostMainActivity) {
            ((PostMainActivity) getActivity()).postNew(0, true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onActivityCreated reads back on restore.
        outState.putParcelable("circle.model", circle);
        outState.putString("circle.url", url);
        outState.putString("circle.page", page);
    }

    public void onRefresh(View view) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            // Offline, the spinner started by the swipe gesture is stopped here, because no page
            // load will follow.
            mPullToRefreshLayout.setRefreshing(false);
            return;
        }

        reloadWebView();
    }

    public void onPageLoaded() {
        injectShareCheck();
        // Asks the page about its share action, then opens the share screen 100 ms later with
        // whatever share fields are set by then.
        mWebView.postDelayed(this::shareCurrentPage, 100);
    }

    private void shareCurrentPage() {
        // Prefers the bridge's shareUrl and shareTitle, falling back to url and the WebView's
        // current title.
        startShareActivity(TextUtils.isEmpty(shareUrl) ? url : shareUrl,
                shareIcon, TextUtils.isEmpty(shareTitle) ? mWebView.getTitle() : shareTitle);
    }

    void startShareActivity(String url, String ic, String title) {
        // An empty title falls back to the URL. For example, a page with no title shares with its
        // link as the title.
        if (TextUtils.isEmpty(title)) {
            title = url;
        }

        Intent intent = new Intent(getActivity(), FriendCircleShareLinkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("ic", ic);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initMenu() {
        mMenuLayout.setClosedOnTouchOutside(true);
        // Draws the menu with a software layer instead of the hardware layer.
        mMenuLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mMenuLayout.setOnBackgroundToggleListener(this::onMenuBackgroundToggled);
    }

    private void onMenuBackgroundToggled(boolean show) {
        if (getActivity() instanceof PostMainActivity) {
            ((PostMainActivity) getActivity()).setFabOpen(show);
        }
    }

    public FloatingActionButtonMenu getMenuLayout() {
        return mMenuLayout;
    }

    public void shareViaIntent() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        // This local url shadows the field and holds shareUrl when it is set, otherwise the page
        // url.
        String url = TextUtils.isEmpty(shareUrl) ? this.url : shareUrl;
        i.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(i, mWebView.getTitle()));
    }

    // Asks the page, through the JS bridge, whether its share action should be shown.
    private void injectShareCheck() {
        mWebView.loadUrl("javascript:window.JSInterface2Java.shouldShowShareAction(document.querySelector('meta[name=\"android-share\"]').getAttribute('content'));");
    }

    public void openInBrowser() {
        CommonUtils.openInBrowser(getActivity(), url);
    }

    public void copyLink() {
        CommonUtils.copyToClipboard(TextUtils.isEmpty(shareUrl) ? url : shareUrl, getActivity());
        ToastUtils.showResource(getActivity(), R.string.copy_link_success, Toast.LENGTH_LONG);
    }

    @OnClick({R.id.fab_act_btn, R.id.fab_vote_btn, R.id.fab_post_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_post_btn:
                if (getActivity() instanceof PostMainActivity) {
                    ((PostMainActivity) getActivity()).postNew(0, true);
                }
                mMenuLayout.closeMenu(false);
                break;
            case R.id.fab_vote_btn:
                if (getActivity() instanceof PostMainActivity) {
                    ((PostMainActivity) getActivity()).postNew(1, true);
                }
                mMenuLayout.closeMenu(false);
                break;
            case R.id.fab_act_btn:
                if (getActivity() instanceof PostMainActivity) {
                    ((PostMainActivity) getActivity()).postNew(2, true);
                }
                mMenuLayout.closeMenu(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not only this one.
        mWebView.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.pauseTimers();
    }

    public void reloadWebView() {
        // Also skips when url is null.
        if (getActivity() == null || getActivity().isFinishing() || url == null || mWebView == null) {
            return;
        }

        // If the WebView already shows url (case-insensitive), it reloads in place; otherwise it
        // navigates to url, as after setPage changes it.
        if (url.equalsIgnoreCase(mWebView.getUrl())) {
            mWebView.reload();
        } else {
            mWebView.loadUrl(url);
        }
    }

    public void setPage(String page) {
        this.page = page;
        // Needs urlFormat from newInstance and gid from onActivityCreated, or the formatted URL
        // holds "null" parts.
        url = String.format(urlFormat, gid, page);
        reloadWebView();
    }

    public void hideFab() {
        // Clearing the flag also stops later scrolls from showing the recommend button again.
        floatRecommendShown = false;
        if (fabLayout != null) {
            fabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void lazyLoad(View view) {
        // After a restore hasModel is false, so this path loads url and turns on the host's share
        // menu.
        if (hasModel) {
            return;
        }
        mWebView.loadUrl(url);
        if (getActivity() instanceof PostMainActivity) {
            ((PostMainActivity) getActivity()).setShareMenuVisible(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never bound.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(ItemHolderEvent event) {
        onRefresh(null);
    }

    public void onEventMainThread(SaveDraftEvent event) {
        hideFab();
    }

    public void onEventMainThread(ScrollEvent event) {
        scheduleRefresh();
    }

    public void onEventMainThread(ResumeRefreshEvent event) {
        scheduleRefresh();
    }

    public void onEventMainThread(LogoutEvent event) {
        scheduleRefresh();
    }

    public void scheduleRefresh() {
        scheduleReload(3000);
    }

    // The reload always runs after three seconds, whatever delay is passed.
    public void scheduleReload(int delayMillis) {
        new Handler().postDelayed(this::reloadNow, 3000);
    }

    private void reloadNow() {
        reloadWebView();
    }

    public void onEventMainThread(ConfirmEvent event) {
        // Scrolls the page back to its top.
        mWebView.scrollTo(0, 0);
    }

    public void onEventMainThread(TitledModelEvent event) {
        if (circle == null) {
            return;
        }

        // Applies only when the event title matches this circle's gid (case-insensitive) and the
        // header is shown. It then replaces the avatar if the event carries a model and reloads
        // the icon.
        if (event.getTitle().equalsIgnoreCase(circle.getGid()) && showHeader) {
            if (event.getModel() != null) {
                circle.avatar = event.getModel().getData();
            }
            ImageLoader.loadFaceImage(getActivity(), circle.avatar, mCircleIcon);
        }
    }
}
