/*
 * Shows resume history snapshots in the web view inherited from WebBrowserActivity, in two modes
 * chosen by the is_details extra. List mode loads the history page for a resume id, supports
 * pull-to-refresh and opens tapped snapshot links as new detail instances of this activity; detail
 * mode disables refresh and shows the close button. A RecruitPresenter, bound through
 * SnapshotCallback, fetches notice data for the resume when the web view is set up and on each
 * refresh. SnapshotCallback sets needReload when the returned resume id is 0, and JobFavoriteEvent
 * reloads the list page unless that flag is set.
 */
package com.main.world.job.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.main.common.component.webview.BaseWebViewClient;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.event.JobFavoriteEvent;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.WebBrowserActivity;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 *   历史简历快照页面
 */

public class ResumeHistorySnapshotActivity extends WebBrowserActivity {

    /**
     * Chosen once when the class loads from a SettingUtil flag, so a later change of that flag
     * takes effect only in a new process.
     */
    private static final String baseUrl = SettingUtil.getInstance2().isFeatureDisabledTwo() ? "http://job.115rc.com/" : "https://job.115.com/";
    /**
     * launch(Context, String) appends the resume id to this to form the list page address.
     */
    private static final String snapshotUrl = baseUrl + "m/user_resume/user_resume_history?resume_id=";

    /**
     * True for a single snapshot page, false for the history list.
     */
    boolean isDetails;
    /**
     * Skip-once flag set by SnapshotCallback and cleared by onEventMainThread.
     */
    boolean needReload;
    String resumeId;

    RecruitPresenter presenter;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    JobView2 presenterCallback = new SnapshotCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that overridden hooks such as setupWebView already see
        // them if the parent runs them during creation.
        isDetails = getIntent().getBooleanExtra("is_details", false);
        resumeId = getIntent().getStringExtra("resume_id");
        super.onCreate(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        initViews();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_resume_history_snapshot;
    }

    /**
     * Only detail pages show the close button; the null check covers a layout without it.
     */
    private void initViews() {
        if (toolbarClose != null) {
            if (isDetails) {
                toolbarClose.setVisibility(View.VISIBLE);
            } else {
                toolbarClose.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The empty body keeps the parent's version from running for this screen.
     */
    @Override
    protected void initActionBar() {
    }

    @Override
    protected void setupWebView() {
        super.setupWebView();
        // Detail pages cannot be pulled to refresh; on the list, a pull reloads the page and
        // fetches notice data again.
        if (isDetails) {
            mRefreshLayout.setEnabled(false);
        } else {
            mRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                    webView.reload();
                    presenter.showNotice(resumeId);
                }
            });
        }

        // The presenter reaches the presenter field through SnapshotCallback, which must happen
        // before the next line uses it.
        new JobPresenter2(presenterCallback, new JobApiDelegator(new JobApiImpl(this), new UnsupportedJobApi(this)));

        presenter.showNotice(resumeId);

        webView.setWebViewClient(new BaseWebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the pull-to-refresh animation once the reloaded page finishes; loads that
                // were not started by a pull leave it untouched.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.refreshComplete();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Without a network connection every navigation is blocked and reported.
                if (!NetworkUtils.isNetworkAvailable(ResumeHistorySnapshotActivity.this)) {
                    ToastUtils.showNetworkError(ResumeHistorySnapshotActivity.this);
                    return true;
                }

                // In list mode a link of the snapshot form (optional http or https scheme, either
                // job host, and resume_id, snap_resume_id and user_snap values, each possibly
                // empty) opens a new detail instance instead of loading in place; other links and
                // all links in detail mode follow the parent's handling.
                if (!isDetails && (url.matches("([Hh]+[Tt]+[Pp]+([Ss])?://)?job\\.115(rc)?\\.com/m/user_resume/own_resume\\?resume_id=([0-9]+)?&snap_resume_id=([0-9]+)?&user_snap=([0-9]+)?"))) {
                    // When AppUtils.isWithinThrottleWindow(500L) is true the link is consumed
                    // without opening anything.
                    if (AppUtils.isWithinThrottleWindow(500L)) return true;
                    launch(ResumeHistorySnapshotActivity.this, resumeId, url, true);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    protected void onClickCloseTitle() {
        // Hands this activity class to AppManager.finishMatching rather than finishing only this
        // instance.
        AppManager.finishMatching(ResumeHistorySnapshotActivity.class);
    }

    /**
     * Detail mode never reloads. In list mode needReload skips one reload: if SnapshotCallback set
     * it, this event only clears it, so the next event reloads again.
     */
    public void onEventMainThread(JobFavoriteEvent event) {
        if (!isDetails) {
            if (!needReload) {
                webView.reload();
            }
        }
        needReload = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * The page address travels as the Intent data. FLAG_ACTIVITY_NEW_TASK is needed when starting
     * from a context that is not an Activity.
     */
    public static void launch(Context context, String resumeId, String url, boolean isDetails) {
        Intent intent = new Intent(context, ResumeHistorySnapshotActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("resume_id", resumeId);
        intent.putExtra("show_share", false);
        intent.putExtra("title", context.getString(R.string.resume_historical_snapshot));
        intent.putExtra("is_details", isDetails);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the history list for a resume id in list mode.
     */
    public static void launch(Context context, String resumeId) {
        launch(context, resumeId, snapshotUrl + resumeId, false);
    }
}
