/*
 * Shows one job's web page in a WebView, with a bottom bar for a share-style menu, favoriting and
 * applying. launch passes the url, group id and job id as extras, and onCreate reads them in
 * initData. initData then builds a JobPresenter2 whose callbacks come back through the
 * RecruitViewAdapter, storing the detail and favorite state that the click handlers and options
 * menu read. The JavaScript bridge stays attached while the WebView shows the job url or the apply
 * url, and is removed for pages on other sites.
 */
package com.main.world.job.fragment;

import com.jakewharton.rxbinding.view.RxView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.webview.BaseWebViewClient;
import com.main.common.component.webview.CustomWebView;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.world.circle.activity.CircleWebJsBridge;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.SimplePositionDetailBean;
import com.main.world.job.bean.StarModel;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.legend.menu.LegendMenuBuilder;
import com.main.world.legend.menu.PostMoreMenu;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.view.ptr.PullRefreshListener;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.concurrent.TimeUnit;

/**
 * This is an activity: it extends BaseActivity and is started by an Intent in launch.
 */
public class JobDetailFragment extends BaseActivity implements PullRefreshListener {

    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.web_view)
    CustomWebView mWebView;
    @BindView(R.id.toolbar_close)
    TextView toolbarClose;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_delivery)
    TextView tvDelivery;
    @BindView(R.id.linear_delivery_layout)
    LinearLayout linearDeliveryLayout;
    @BindView(R.id.iv_favor_resume)
    ImageView ivFavorResume;
    @BindView(R.id.linear_favor)
    FrameLayout linearFavor;
    @BindView(R.id.layout_bottom_more2)
    LinearLayout layoutBottomMore2;

    /**
     * The page shown and reloaded, taken from the url_tag extra; it is also one base for the
     * same-site check.
     */
    protected String url;
    /**
     * Both default to 0 when the extra is absent, and a jobGid of 0 makes openPostMain do nothing.
     */
    protected int jobGid, jobId;

    String favId;

    /**
     * Picked once per instance from the settings flag; the job id is appended at click time, so
     * jobId 42 ends the url with job_id=42.
     */
    private final String applyUrl = (SettingUtil.getInstance2().isFeatureDisabledTwo() ?
            "http://job.staging.example/" : "https://job.portal.example/") + "m/5/resume/apply?job_id=";
    protected CircleWebJsBridge jsInterface = new CircleWebJsBridge();
    RecruitPresenter recruitPresenter;
    SimplePositionDetailBean positionDetail;
    /**
     * Set from fav_id when the detail arrives, and flipped on each favor click.
     */
    boolean favored=false;
    private PostMoreMenu postMoreMenu;
    ImageView avatarIcon;

    /**
     * Callbacks the presenter uses to reach this screen; setPresenter and bindPresenter both end
     * by storing the presenter in recruitPresenter.
     */
    private JobView2 presenter = new RecruitViewAdapter() {

        @Override
        public void setPresenter(Object o) {
            bindPresenter((RecruitPresenter) o);
        }

        @Override
        public void showError(int code, String message) {
            ToastUtils.show(JobDetailFragment.this, message, 2);
        }

        @Override
        public void bindPresenter(RecruitPresenter boundPresenter) {
            recruitPresenter = boundPresenter;
        }

        @Override
        public void showFlag(boolean enable) {
            if (enable) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void showStar(StarModel s) {
            // Stores the returned fav_id but leaves favored as onFavorClick set it, so the icon
            // follows the local state.
            favId=String.valueOf(s.getData().getFav_id());
            ivFavorResume.setImageResource(favored ? R.mipmap.job_skill_star : R.mipmap.job_bar_star);
        }


        @Override
        public void showSimplePositionDetail(SimplePositionDetailBean data) {
            positionDetail=data;
            // A fav_id of 0 means not favored; any other value is the favorite's id, so 17 sets
            // favored to true and favId to "17".
            favored=positionDetail.getData().getFav_id()!=0;
            favId=String.valueOf(positionDetail.getData().getFav_id());
            ivFavorResume.setImageResource(favored ? R.mipmap.job_skill_star : R.mipmap.job_bar_star);
            // Rebuilds the options menu so onCreateOptionsMenu can load the group avatar now that
            // positionDetail is set.
            invalidateOptionsMenu();
        }
    };

    public static void launch(Context context, String url, int jobGid,int jobId) {
        Intent intent = new Intent(context, JobDetailFragment.class);
        intent.putExtra("url_tag", url);
        intent.putExtra("job_gid", jobGid);
        intent.putExtra("job_id",jobId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_job_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        initData();
        resetToolbarFocus();
    }

    /**
     * Runs after initData, so url is already set when the WebView loads it. The refresh layout
     * starts disabled, and onRefresh is also reached through FlagEvent.
     */
    private void resetToolbarFocus() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnabled(false);
        WebViewUtils.setupWebView(mWebView, false);
        mWebView.addJavascriptInterface(jsInterface, "JSInterface2Java");
        mWebView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isSameSiteUrl(url)) {
                    mWebView.addJavascriptInterface(jsInterface, "JSInterface2Java");
                } else {
                    mWebView.removeJavascriptInterface("JSInterface2Java");
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressLoading();
                // A hardware layer is used while the page draws and is reset in onPageFinished.
                if (view.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (view.getLayerType() == View.LAYER_TYPE_HARDWARE) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }
                hideProgressLoading();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(url);
        // throttleFirst passes the first click in each second and drops the rest, so a double tap
        // does not open two menus or send two favor requests.
        RxView.clicks(layoutBottomMore2).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> {onDeliverClick(aVoid);});
        RxView.clicks(linearFavor).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> {onFavorClick(aVoid);});
        RxView.clicks(linearDeliveryLayout).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> {onApplyClick(aVoid);});
    }

    /**
     * Builds a menu of style 7 from positionDetail, with the title falling back to url when the
     * job name is empty. positionDetail must already have arrived.
     */
    private void onDeliverClick(Void aVoid) {
        postMoreMenu=new LegendMenuBuilder(this,7)
                .setLeftText(positionDetail.getData().getDetail_url())
                .setMainTitle(TextUtils.isEmpty(positionDetail.getData().getJob_name())? url:positionDetail.getData().getJob_name())
                .setRightText(positionDetail.getData().getGroup_info().getAvatar())
                .setCanceledOnOutside(true)
                .setTransparent(true)
                .setNoTitle(true)
                .setFullScreen(true)
                .build();
        postMoreMenu.showMenu();
    }

    private void onFavorClick(Void aVoid) {
        // When favored, this sends favId to unset the favorite; otherwise it sends the job id to
        // set one. For example, favored false with jobId 42 calls setOnlineStatus(true, "42"). The
        // local flag flips without waiting for the reply.
        recruitPresenter.setOnlineStatus(!favored, favored?favId:String.valueOf(jobId));
        favored=!favored;

    }

    private void onApplyClick(Void aVoid) {
        // The bridge is added because the apply page counts as same-site.
        mWebView.addJavascriptInterface(jsInterface, "JSInterface2Java");
        mWebView.loadUrl(applyUrl + jobId);
    }

    /** The job's page and its apply page are the screen's own; a page on another site gets no bridge. */
    private boolean isSameSiteUrl(String target) {
        return WebViewUtils.isSameSite(url, target) || WebViewUtils.isSameSite(applyUrl, target);
    }

    private void initData() {
        JobApiDelegator deleDelegate = new JobApiDelegator(
                new JobApiImpl(this),
                new UnsupportedJobApi(this)
        );
        // The object is not kept here. recruitPresenter must be set through setPresenter or
        // bindPresenter during this constructor, since moveItem is called on it below.
        new JobPresenter2(presenter, deleDelegate);
        url = getIntent().getStringExtra("url_tag");
        jobGid=getIntent().getIntExtra("job_gid",0);
        jobId=getIntent().getIntExtra("job_id",0);
        // Must come after the intent reads so that both ids are filled.
        recruitPresenter.moveItem(jobGid, jobId);
    }

    /**
     * Event bus callback on the main thread; a FlagEvent whose flag is true reloads the page.
     */
    public void onEventMainThread(FlagEvent event) {
        if (event != null && event.getFlag()) {
            onRefresh();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_job_details, menu);
        MenuItem menuItem=menu.findItem(R.id.action_avatar);
        MenuItemCompat.setActionView(menuItem, R.layout.item_menu_icon_view);// your custom view
        MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The menu exists before the detail arrives, so the avatar is loaded only once
        // positionDetail is set.
        avatarIcon=menuItem.getActionView().findViewById(R.id.iv_icon);
        // the menu is made before the job's details come; they make it again (showSimplePositionDetail)
        if (positionDetail != null) ImageLoader.loadFaceDefault(this,positionDetail.getData().getGroup_info().getAvatar(),avatarIcon);
        // Tapping the avatar opens the group's post page through openPostMain.
        RxView.clicks(avatarIcon).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> {onCloseClicked(aVoid);});
        return super.onCreateOptionsMenu(menu);
    }

    private void onCloseClicked(Void view) {
        openPostMain();
    }

    private void openPostMain() {
        // A missing job_gid extra leaves 0, and then nothing opens.
        if (jobGid != 0) {
            PostMainActivity.launch(this, String.valueOf(jobGid));
        }
    }

    @Override
    public void onRefresh() {
        if (mWebView != null) {
            // url is same-site, so the bridge is attached again before the reload.
            mWebView.addJavascriptInterface(jsInterface, "JSInterface2Java");
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.pauseWebView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.resumeWebView();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed, the presenter released and the event bus registration undone,
        // all before super.onDestroy.
        if (mWebView != null) {
            mWebView.destroy();
        }
        if (recruitPresenter != null) {
            recruitPresenter.release();
        }
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();

    }
}
