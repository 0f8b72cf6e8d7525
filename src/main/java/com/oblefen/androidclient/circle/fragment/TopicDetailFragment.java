/*
 * Shows one circle post as a web page and links the page back to its hosting activity. The
 * activity loads the post details and hands them to showPostDetail, which builds the page address
 * from the group, topic and floor and loads it. Pull to refresh and the retry tap on the error
 * layout both go through requestDetails, which asks the activity to load again. The scroll offset
 * is saved on pause and restored after each full load. JavaScript alert and confirm prompts become
 * native dialogs.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.BaseWebChromeClient;
import com.main.world.circle.base.PostDetailsBaseActivity;
import com.main.world.circle.format.CircleLinkHandler;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.CirclePermissionModel;
import com.main.world.circle.model.PostDetailModel;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.oblefen.androidclient.circle.base.BaseCircleFragment;
import com.oblefen.androidclient.config.settings.AppSettings;

/**
 * The content of one circle post inside PostDetailsActivity: the post page in a web view, filled
 * once the activity has loaded the post's details (showPostDetail). Pull to refresh asks the
 * activity to load the details again. Views are bound by TopicDetailFragment_ViewBinding.
 */
public class TopicDetailFragment extends BaseCircleFragment {
    public CustomWebView contentView;
    /**
     * Doubles as the error layout: showPostDetail writes the failure message into it, and tapping
     * it retries through onClick.
     */
    LinearLayout noPermissionsLayout;
    TextView noconnect;
    public ProgressBar mProgressBar;
    SwipeRefreshLayout mRefreshLayout;

    public PostDetailModel postDetail;
    /**
     * The vertical scroll offset of the page, restored once the page has loaded again.
     */
    public int replyCount;
    /**
     * True once a link of the page was handed on, so the page's own progress is no longer shown.
     */
    public boolean urlOpened;

    private String groupId;
    private String topicId;
    /**
     * Floor placed in the page address; the -1 default is formatted as the text "-1".
     */
    private int floor = -1;
    private CircleModel circleModel;
    private boolean showShortcut = true;
    private CirclePermissionModel manageInfo;

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_topic_detail_fragment;
    }

    /**
     * The arguments are kept in fields, not in a Bundle, so onSaveInstanceState carries only gid,
     * tid and floor across recreation; postDetail then starts null and the page waits for the
     * activity's next showPostDetail call.
     */
    public static TopicDetailFragment newInstance(String gid, String tid, int floor, CircleModel circleModel,
                                                  boolean showShortcut, PostDetailModel postDetail) {
        TopicDetailFragment fragment = new TopicDetailFragment();
        fragment.groupId = gid;
        fragment.topicId = tid;
        fragment.floor = floor;
        fragment.circleModel = circleModel;
        fragment.showShortcut = showShortcut;
        fragment.postDetail = postDetail;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved values take precedence over those set by newInstance.
        if (savedInstanceState != null) {
            groupId = savedInstanceState.getString("gid");
            topicId = savedInstanceState.getString("tid");
            floor = savedInstanceState.getInt("floor");
        }
        contentView.setWebChromeClient(new TopicChromeClient());
        contentView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Progress and refresh views are touched only while the activity is still alive.
                if (getActivity() == null || getActivity().isFinishing()) return;
                mProgressBar.setVisibility(View.GONE);
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always returns true, so the web view never navigates on its own; a link is
                // passed to CircleLinkHandler only when the network is up, otherwise the
                // no-connection text is shown.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    urlOpened = true;
                    CircleLinkHandler.openUrl(getActivity(), url);
                } else {
                    noconnect.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        mRefreshLayout.setOnRefreshListener(this::requestDetails);
        // Details that arrived before the view existed are shown now.
        if (postDetail != null) {
            showPostDetail(postDetail);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("gid", groupId);
        outState.putString("tid", topicId);
        outState.putInt("floor", floor);
    }

    public void setManageInfo(CirclePermissionModel manageInfo) {
        this.manageInfo = manageInfo;
    }

    /**
     * The activity may call this before the view is bound, hence the null check.
     */
    public void setRefreshingState(boolean refreshing) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(refreshing);
        }
    }

    public void toggleLocateReplyList() {
        if (contentView != null) {
            contentView.toggleLocateReplyList();
        }
    }

    /**
     * Shows the loaded post: its page is opened in the web view, or the error layout when the
     * request failed.
     */
    public void showPostDetail(PostDetailModel detail) {
        postDetail = detail;
        // The detail is stored before the guard, so a call that comes before view creation is
        // replayed by onViewCreated.
        if (contentView == null || getActivity() == null || getActivity().isFinishing()) return;
        setRefreshingState(false);
        // A failed request shows its message instead of loading a page.
        if (!detail.getState()) {
            TextView errorInfo = (TextView) noPermissionsLayout.findViewById(R.id.tv_error_info);
            errorInfo.setText(detail.getMessage());
            noPermissionsLayout.setVisibility(View.VISIBLE);
            return;
        }
        noPermissionsLayout.setVisibility(View.GONE);
        // Resetting this lets the new page's progress drive the bar and the scroll restore again.
        urlOpened = false;
        String url;
        if (!AppSettings.getInstance().isTestServer()) {
            url = "http://q.community.example/mapp/?c=topics&gid=%1s&m=get_content&format=html&tid=%2s" +
                    "&floor=%3s&ver=6.0&wifi=%4s";
        } else {
            url = "http://q.community-staging.example/mapp/?c=topics&gid=%1s&m=get_content&format=html&tid=%2s" +
                    "&floor=%3s&ver=6.0&wifi=%4s";
        }
        // Each %Ns is a plain %s with minimum width N, so the arguments fill in order; for example
        // gid "12", tid "345", floor -1 on Wi-Fi gives gid=12, tid=345, floor=-1 and wifi=1.
        url = String.format(url, groupId, topicId, String.valueOf(floor),
                String.valueOf(NetworkUtils.isWifi(getActivity()) ? 1 : 0));
        // Posts opened from a search result get one extra query parameter.
        if (getActivity() instanceof PostDetailsBaseActivity && ((PostDetailsBaseActivity) getActivity()).isSearchResult()) {
            url = url + "&jianlintype=1";
        }
        mProgressBar.setVisibility(View.VISIBLE);
        contentView.loadUrl(url);
    }

    private void requestDetails() {
        if (getActivity() instanceof PostDetailsBaseActivity) {
            // Clearing the offset makes the reloaded page start at the top instead of the old
            // position.
            replyCount = 0;
            ((PostDetailsBaseActivity) getActivity()).requestDetails();
        } else {
            // No activity can load the details, so the spinner is simply stopped.
            setRefreshingState(false);
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.no_permissions_layout) {
            // Without a network the error layout stays up and only a toast is shown.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.show(getActivity(), getString(R.string.network_exception_message));
            } else {
                noPermissionsLayout.setVisibility(View.GONE);
                requestDetails();
            }
        }
    }

    /**
     * Each way the dialog can close settles the JsResult: cancel button, back key and a touch
     * outside all cancel, and OK confirms.
     */
    public void showConfirmDialog(String message, final JsResult result) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNegativeButton(R.string.cancel, (dialogInterface, which) -> result.cancel())
                .setPositiveButton(R.string.ok, (dialogInterface, which) -> result.confirm())
                .setOnCancelListener(dialogInterface -> result.cancel())
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Only an OK button; any dismissal counts as cancel, so the JsResult is settled on every path.
     */
    public void showAlertDialog(String message, final JsResult result) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialogInterface, which) -> result.confirm())
                .setOnCancelListener(dialogInterface -> result.cancel())
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        contentView.resumeWebView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The offset is taken before pausing, so onProgressChanged can scroll back to it after the
        // next full load.
        replyCount = contentView.getScrollY();
        contentView.pauseWebView();
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed here, while the view is still attached, before the base class
        // tears the view down.
        contentView.destroy();
        super.onDestroyView();
    }

    private class TopicChromeClient extends BaseWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (getActivity() == null || getActivity().isFinishing()) return;
            super.onProgressChanged(view, progress);
            // After a link has been handed on, progress events no longer move the bar or the
            // scroll position.
            if (!urlOpened) {
                if (progress == 100) {
                    // The scroll runs 50 ms after progress reaches 100, giving the page time to
                    // lay out; the null check covers a view torn down in the meantime.
                    contentView.postDelayed(() -> {
                        if (contentView != null) {
                            contentView.scrollTo(0, replyCount);
                        }
                    }, 50L);
                }
                mProgressBar.setProgress(progress);
            }
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Returning true means the web view shows no dialog of its own; the dialog shown here
            // settles the result instead.
            showConfirmDialog(message, result);
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            showAlertDialog(message, result);
            return true;
        }
    }
}
