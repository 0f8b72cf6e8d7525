/*
 * Hosts a circle's home page in a WebView and connects the page to native screens. The page URL is
 * built from the circle's gid and a category id. JsBridge callbacks open category post lists, load
 * URLs and record share data, while the floating buttons start new posts through PostMainActivity.
 * onActivityCreated does the setup once views are bound, restoring model, URL and category after
 * recreation. reloadPage is the shared path for pull-to-refresh, category changes and EventBus
 * events, which arrive on the main thread through the onEventMainThread handlers.
 */
package com.oblefen.androidclient.circle.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.github.clans.fab.FloatingActionButton;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.main.common.utils.WebViewUtils;
import com.oblefen.androidclient.browser.component.BrowserWebViewClient;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.oblefen.androidclient.circle.activity.JsBridge;
import com.oblefen.androidclient.circle.activity.PostListByCategoryActivityV2;
import com.main.world.circle.activity.PostMainActivity;
import com.oblefen.androidclient.circle.base.BaseCircleFragment;
import com.oblefen.androidclient.circle.event.CategoryRefreshEvent;
import com.oblefen.androidclient.circle.event.CircleChangeEvent;
import com.oblefen.androidclient.circle.event.CircleEventHelper;
import com.oblefen.androidclient.circle.event.CircleIconChangeEvent;
import com.oblefen.androidclient.circle.event.CircleRefreshEvent4;
import com.oblefen.androidclient.circle.event.CircleReloadEvent;
import com.oblefen.androidclient.circle.event.ListScrollEvent;
import com.oblefen.androidclient.circle.event.LoginEvent;
import com.oblefen.androidclient.circle.event.ReloadEvent2;
import com.oblefen.androidclient.circle.model.CategoryItem2;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.oblefen.androidclient.circle.view.FloatingActionButtonMenu;
import com.main.world.dynamic.activity.FriendCircleShareLinkActivity;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.main.common.view.circleimage.CircleImageView;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CircleRecommendFragment extends BaseCircleFragment {

    @BindView(R.id.iv_circle_icon)
    CircleImageView mCircleIcon;

    @BindView(R.id.tv_circle_title)
    TextView mTitleTv;

    @BindView(R.id.line_circle_title)
    View mTitleLayout;

    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;

    @BindView(R.id.webview_startup)
    CustomWebView mWebView;

    @BindView(R.id.floating_menu_button)
    FloatingActionButtonMenu mMenuLayout;

    @BindView(R.id.float_post_layout)
    FrameLayout fabLayout;

    @BindView(R.id.float_recommend_btn)
    com.oblefen.androidclient.circle.view.FloatingActionButton mFloatRecommendBtn;

    @BindView(R.id.float_post_text)
    TextView fabTextView;

    @BindView(R.id.fab_vote_btn)
    com.github.clans.fab.FloatingActionButton fab_vote_btn;

    @BindView(R.id.fab_post_btn)
    com.github.clans.fab.FloatingActionButton fab_post_btn;

    @BindView(R.id.fab_act_btn)
    com.github.clans.fab.FloatingActionButton fab_act_btn;


    String groupId;
    private CircleModel circleModel;
    /**
     * One bridge per fragment, exposed to page scripts as JSInterface2Java; its listeners are
     * attached in onActivityCreated.
     */
    private JsBridge jsInterface = new JsBridge();

    private String url;
    /**
     * Static, so every instance shares it, and it holds whichever host newInstance picked last;
     * updateCategory depends on it having been set.
     */
    static String urlTemplate;

    /**
     * Share data reported by the page; when a value is empty, the image falls back to url and the
     * title to the WebView title.
     */
    private String shareTitle = null;
    private String shareUrl = null;
    private String shareIcon = null;
    private String shareImage = null;

    /**
     * When set, the header shows the circle's icon and name, and icon change events redraw it;
     * otherwise the header is hidden.
     */
    boolean hasCircleIcon = false;

    /**
     * True while the single recommend button is used instead of the menu; the scroll listener and
     * hideFabLayout consult it.
     */
    boolean fabVisible = false;

    /**
     * Category sent as cid in the page URL; it stays "0" until updateCategory changes it and is
     * saved under circle.page.
     */
    String categoryId = "0";

    /**
     * newInstance sets this, so loadContent skips its direct load for fragments built that way.
     */
    boolean skipInitialLoad = false;


    @OnClick(2131626044)
    public void attendClick() {
        // Forwards the click to the host only when it is a PostMainActivity; other hosts ignore
        // it.
        if (getActivity() instanceof PostMainActivity) {
            ((PostMainActivity) getActivity()).onClickFab(1);

        }
    }


    public static CircleRecommendFragment newInstance(CircleModel circleModel) {
        CircleRecommendFragment fragment = new CircleRecommendFragment();
        fragment.circleModel = circleModel;
        fragment.skipInitialLoad = true;

        // The host part depends on AppSettings.isTestServer(). The template takes the gid as its
        // first argument and the category id as its second, and the first URL uses category 0.
        urlTemplate = (AppSettings.getInstance().isTestServer() ? "http://q.circle-test.example/mapp/" : "http://q.circle.example/mapp/") + "?c=home&m=index&gid=%1s&cid=%2s";
        fragment.url = String.format(urlTemplate, circleModel.gid, 0);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_startup;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check avoids registering twice, which EventBus rejects, if onActivityCreated runs
        // again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (savedInstanceState != null) {
            // Restored values replace those from newInstance; categoryId keeps its current value
            // when the bundle has no saved page.
            circleModel = savedInstanceState.getParcelable("circle.model");
            url = savedInstanceState.getString("circle.url");
            categoryId = savedInstanceState.getString("circle.page", categoryId);
        }

        // With no model nothing below runs, leaving the WebView unconfigured and the buttons
        // without listeners.
        if (circleModel != null) {

            groupId = circleModel.gid;

            if (hasCircleIcon) {

                ImageLoader.getInstance().displayImage(circleModel.ownerName, mCircleIcon);
                mTitleTv.setText(circleModel.name);
                mTitleLayout.setVisibility(View.VISIBLE);
            } else {
                mTitleLayout.setVisibility(View.GONE);
            }


            WebViewUtils.setupWebView(mWebView, false);
            mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
            mWebView.addJavascriptInterface(jsInterface, "JSInterface2Java");
            // Consuming every long click keeps the WebView's default long-press handling from
            // running.
            mWebView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });


            // Any scroll away from the top hides the menu button, and returning to t = 0 shows it
            // again; the recommend button follows only while fabVisible is set.
            mWebView.setOnScrollChangedListener((l, t) -> {
                if (t > 0) {

                    mMenuLayout.hideMenuButton();

                    if (fabVisible) {
                        mFloatRecommendBtn.hide();
                    }

                } else {

                    mMenuLayout.showMenuButton();


                    if (fabVisible) {
                        mFloatRecommendBtn.show();

                    }
                }
            });
            mWebView.setWebViewClient(new BrowserWebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        ToastUtils.showNetworkError(getActivity());
                        return true;
                    }

                    if (!ClickUtils.isFastClick(1000)) {
                        WebViewUtils.openUrl(getActivity(), url, false, false);
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Callbacks can arrive after the fragment has lost its activity, so both hooks
                    // return before touching views.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // Starting a page load ends any pull-to-refresh spinner.
                    mPullToRefreshLayout.finishRefresh();
                    super.onPageStarted(view, url, favicon);

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }


                    if (circleModel != null) {
                        // Posted sticky, so subscribers that register later still receive the
                        // current circle id; the category event carries this fragment's tag and
                        // category.
                        EventBus.getDefault().postSticky(new CircleChangeEvent(circleModel.gid));
                    }

                    CategoryRefreshEvent.post(FragmentTagUtils.getTag(CircleRecommendFragment.this), categoryId);

                    super.onPageFinished(view, url);
                }

            });
            // The page can switch pull-to-refresh on and off; the change is posted to the layout
            // so it runs on the view's thread.
            jsInterface.setDisableRefssListener(disable -> mPullToRefreshLayout.post(() -> mPullToRefreshLayout.setEnabled(!disable)));
            // Share values are written on the UI thread, where share, shareText and copyLink later
            // read them.
            jsInterface.setOnShareActionListener((title, url, icon, image) -> getActivity().runOnUiThread(() -> {
                shareTitle = title;
                shareUrl = url;
                shareIcon = icon;
                shareImage = image;
            }));
            jsInterface.setOnShowCommendListListener((categoryId, title) -> {
                CategoryItem2 item2 = new CategoryItem2();
                item2.setType(1);
                // Non-digit ids fall back to 0, so "12" gives 12 and "abc" gives 0. This listener
                // sends type 1 and the discussion listener below sends type 0; otherwise they
                // build the same item.
                item2.setCategoryId(TextUtils.isDigitsOnly(categoryId) ? Integer.parseInt(categoryId) : 0);
                item2.setTitle(title);
                item2.setGid(circleModel.gid);
                getActivity().runOnUiThread(() -> PostListByCategoryActivityV2.launch(getActivity(), item2, circleModel));
            });
            jsInterface.setOnShowDiscussListListener((categoryId, title) -> {
                CategoryItem2 item2 = new CategoryItem2();
                item2.setType(0);
                item2.setCategoryId(TextUtils.isDigitsOnly(categoryId) ? Integer.parseInt(categoryId) : 0);
                item2.setTitle(title);
                item2.setGid(circleModel.gid);
                getActivity().runOnUiThread(() -> PostListByCategoryActivityV2.launch(getActivity(), item2, circleModel));
            });
            // Lets the page load a URL inside this WebView; loadUrl does not pass through
            // shouldOverrideUrlLoading.
            jsInterface.setOnOpenUrlListener(url -> getActivity().runOnUiThread(() -> mWebView.loadUrl(url)));

            mPullToRefreshLayout.setOnRefreshListener(() -> onRefresh(null));

            initFloatingMenu();


            // Unverified circles get the single recommend button, with its text label tied to its
            // visibility. Verified circles get the menu, shown only if the circle is closed,
            // allows posting or is marked visible.
            if (!circleModel.isVerified()) {
                mMenuLayout.setVisibility(View.GONE);
                fabLayout.setVisibility(View.VISIBLE);
                mFloatRecommendBtn.setImageDrawable(null);
                mFloatRecommendBtn.setFabTextListener(new com.oblefen.androidclient.circle.view.FloatingActionButton.VisibilityListener() {
                    @Override
                    public void onShow() {
                        fabTextView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onHide() {
                        fabTextView.setVisibility(View.GONE);

                    }
                });
                fabVisible = true;

            } else {

                boolean visible = (circleModel.isClosed() || circleModel.canPost() ||
                        circleModel.visible);
                mMenuLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                fabLayout.setVisibility(View.GONE);
                fabVisible = false;
            }


            // An open circle's menu button posts directly with type 0. A closed circle gets no
            // menu listener and instead shows the three sub-buttons, which is what the three
            // visibility lines below decide.
            if (!circleModel.isClosed()) {
                mMenuLayout.setOnMenuClickListener(v -> {
                    if (getActivity() instanceof PostMainActivity) {
                        ((PostMainActivity) getActivity()).postNew(0, true);
                    }
                });
            }
            fab_act_btn.setVisibility(circleModel.isClosed() ? View.VISIBLE : View.GONE);
            fab_post_btn.setVisibility(circleModel.isClosed() ? View.VISIBLE : View.GONE);
            fab_vote_btn.setVisibility(!circleModel.isClosed() ? View.GONE : View.VISIBLE);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same three keys are read back in onActivityCreated.
        outState.putParcelable("circle.model", circleModel);
        outState.putString("circle.url", url);
        outState.putString("circle.page", categoryId);
    }


    public void onRefresh(View view) {
        // Offline, the spinner is stopped here because no page load will start and end it through
        // onPageStarted.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            mPullToRefreshLayout.setRefreshing(false);
        } else {
            reloadPage();
        }
    }

    public void share() {
        // The injected script asks the page for its share data, and the 100 ms delay gives the
        // bridge time to report back before the fields are read. For example, with no share image
        // reported, the page url is what gets shared.
        injectShareQuery();
        mWebView.postDelayed(() -> {
            String mTitle = mWebView.getTitle();
            openShareLink(TextUtils.isEmpty(shareImage) ? url : shareImage, shareIcon,
                    TextUtils.isEmpty(shareTitle) ? mTitle : shareTitle);
        }, 100);
    }

    void openShareLink(String url, String topicIcon, String mTitle) {
        // An empty title falls back to the shared URL.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = url;
        }

        Intent intent = new Intent(getActivity(), FriendCircleShareLinkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", mTitle);
        bundle.putString("url", url);
        bundle.putString("ic", topicIcon);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initFloatingMenu() {
        mMenuLayout.setClosedOnTouchOutside(true);
        mMenuLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Reports whether the menu is open to a PostMainActivity host.
        mMenuLayout.setOnBackgroundToggleListener(isOpen -> {
            if (getActivity() instanceof PostMainActivity) {
                ((PostMainActivity) getActivity()).setFabOpen(isOpen);
            }

        });
    }

    public FloatingActionButtonMenu getMenuLayout() {
        return mMenuLayout;
    }

    public void shareText() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Uses the same fallback as share, shareImage when set and otherwise the page url; the
        // WebView title heads the chooser.
        intent.putExtra(android.content.Intent.EXTRA_TEXT, TextUtils.isEmpty(shareImage) ? url : shareImage);
        startActivity(Intent.createChooser(intent, mWebView.getTitle()));
    }

    private void injectShareQuery() {
        // Runs inside the page. Without a meta tag named android-share, the getAttribute call
        // fails in JavaScript and the bridge is not reached.
        String shareQuery = "javascript:window.JSInterface2Java.shouldShowShareAction(document.querySelector('meta[name=\"android-share\"]').getAttribute('content'));";
        mWebView.loadUrl(shareQuery);
    }

    public void saveLink() {
        // Saves the page url, not the share image.
        NetworkUtils3.saveLink(getActivity(), url);
    }

    public void copyLink() {
        NetworkUtils3.copyText(TextUtils.isEmpty(shareImage) ? url : shareImage, getActivity());
        ToastUtils.show(getActivity(), getString(R.string.copy_link_success));
    }


    @OnClick({R.id.fab_act_btn, R.id.fab_post_btn, R.id.fab_vote_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_act_btn:
                if (getActivity() instanceof PostMainActivity) {
                    ((PostMainActivity) getActivity()).postNew(2, true);
                }
                mMenuLayout.close(false);
                break;
            case R.id.fab_vote_btn:
                if (getActivity() instanceof PostMainActivity) {
                    ((PostMainActivity) getActivity()).postNew(1, true);
                }
                mMenuLayout.close(false);
                break;
            case R.id.fab_post_btn:
                if (getActivity() instanceof PostMainActivity) {
                    ((PostMainActivity) getActivity()).postNew(0, true);
                }
                mMenuLayout.close(false);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // WebView timers are process-wide, so pausing and resuming them here affects every WebView
        // in the app.
        mWebView.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.pauseTimers();
    }

    public void reloadPage() {
        // These guards skip the reload once the activity is gone, or when url or the WebView is
        // missing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (url == null || mWebView == null) {
            return;
        }

        // The same URL, compared ignoring case, reloads the current page; a new one, such as after
        // a category change, is loaded fresh.
        if (url.equalsIgnoreCase(mWebView.getUrl())) {
            mWebView.reload();
        } else {
            mWebView.loadUrl(url);
        }


    }


    public void updateCategory(String categoryId) {
        this.categoryId = categoryId;
        // Keeps the circle and swaps the category. groupId is assigned in onActivityCreated, so
        // this needs setup to have run.
        url = String.format(urlTemplate, groupId, categoryId);
        reloadPage();
    }

    public void hideFabLayout() {
        fabVisible = false;
        // fabLayout is null when views are not bound; fabVisible is cleared either way, so
        // scrolling stops showing the button again.
        if (fabLayout != null) {
            fabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadContent(View view) {
        // Loads url and shows the host's share menu only when skipInitialLoad is false.
        if (!skipInitialLoad) {

            mWebView.loadUrl(url);
            if (getActivity() instanceof PostMainActivity) {
                ((PostMainActivity) getActivity()).setShareMenuVisible(true);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mWebView != null) {
            // Releases the WebView's resources together with the fragment's view.
            mWebView.destroy();
        }

    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onActivityCreated; events are delivered up to this
        // point.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * These handlers are EventBus callbacks run on the main thread; refresh events go through
     * onRefresh's network check.
     */
    public void onEventMainThread(CircleRefreshEvent4 event) {
        onRefresh(null);
    }

    public void onEventMainThread(CircleEventHelper event) {

        hideFabLayout();
    }

    /**
     * Reload-type events wait 3000 ms before reloading.
     */
    public void onEventMainThread(ReloadEvent2 event) {
        scheduleReload();
    }

    public void onEventMainThread(LoginEvent event) {

        scheduleReload();
    }

    public void onEventMainThread(CircleReloadEvent event) {

        scheduleReload();
    }

    public void scheduleReload() {
        reloadAfter(3000);

    }

    public void reloadAfter(int millis) {
        // Posts reloadPage with a 3000 ms delay on a Handler for the calling thread's looper, the
        // main thread when called from the event handlers.
        new Handler().postDelayed(() -> reloadPage(), 3000);
    }

    public void onEventMainThread(ListScrollEvent event) {
        mWebView.scrollTo(0, 0);
    }

    public void onEventMainThread(CircleIconChangeEvent event) {
        // Circle ids are compared ignoring case; a null icon keeps the old image address but still
        // redraws it.
        if (circleModel != null && event.getGid().equalsIgnoreCase(circleModel.getGid()) && hasCircleIcon) {
            if (event.getIcon() != null) {
                circleModel.ownerName = event.getIcon().getUrl();
            }

            ImageLoader.getInstance().displayImage(circleModel.ownerName, mCircleIcon);

        }
    }
}
