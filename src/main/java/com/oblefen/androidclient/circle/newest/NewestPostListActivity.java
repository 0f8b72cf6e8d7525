/*
 * Shows the newest posts of one circle, identified by the gid extra, in a pull-to-refresh list,
 * and lets a non-member follow the circle from a floating button. The activity is the view side of
 * NewestPostContract: it asks NewestPostPresenter to load the list or follow the circle and
 * receives results through onGetNewestList, onFollowFinish, onError and the loading callbacks.
 * Between initViews and onDestroy it also listens on the default EventBus, hiding the follow
 * layout when a follow is reported and removing or reloading posts on refresh events.
 */
package com.oblefen.androidclient.circle.newest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.adapter.CircleTopicListAdapter;
import com.oblefen.androidclient.circle.event.CircleEventHelper;
import com.oblefen.androidclient.circle.event.CircleFollowChangedEvent;
import com.main.world.circle.event.CircleRefreshEvent;
import com.oblefen.androidclient.circle.h.CircleNavigator;
import com.main.disk.video.model.OperationResult;
import com.main.world.circle.model.PostListResult;
import com.oblefen.androidclient.circle.model.PostModel;
import com.oblefen.androidclient.circle.view.FloatingActionButton;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.FloatingActionListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.List;

/**
 * DESCRIBE:圈子最新帖子列表
 */
public class NewestPostListActivity extends BaseActivity implements NewestPostContract.View {


    String gid;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    @BindView(R.id.list_newest)
    FloatingActionListViewExtensionFooter mListView;

    CircleTopicListAdapter adapter;

    private int pageIndex = 1;

    @BindView(R.id.float_post_btn)
    FloatingActionButton mFabBtn;
    @BindView(R.id.float_post_text)
    TextView tv_float_post;
    @BindView(R.id.tv_empty_view)
    TextView mEmptyView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.float_layout)
    FrameLayout float_layout;

    NewestPostContract.Presenter presenter;

    /**
     * Defaults to true, so the follow layout stays hidden when the caller sends no isMember extra.
     */
    private boolean isMember = true;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_newest_post_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hideCloseButton = true;
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {

        if (getIntent() != null) {
            isMember = getIntent().getBooleanExtra("isMember", true);
            gid = getIntent().getStringExtra("gid");
        }

        adapter = new CircleTopicListAdapter(this, pageIndex);

        mRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {

            @Override
            public void onRefresh(PtrFrameLayout frame) {
                loadPosts();
            }
        });

        mListView.bindFab(mFabBtn);

        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener((adapterView, view, i, l) -> {
            onPostItemClick(adapterView, view, i, l);
        });

        // The follow layout is visible only to non-members; onFollowFinish and a
        // CircleFollowChangedEvent hide it again.
        float_layout.setVisibility(isMember ? View.GONE : View.VISIBLE);

        mFabBtn.setFabTextListener(new FloatingActionButton.VisibilityListener() {
            @Override
            public void onShow() {
                tv_float_post.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide() {
                tv_float_post.setVisibility(View.GONE);
            }
        });

        autoScrollBackLayout.setup();

        // The presenter must exist before loadPosts below and before the refresh handler or the
        // float button can fire.
        presenter = new NewestPostPresenter(this);

        loadPosts();

        // Registered last and unregistered in onDestroy; greenrobot EventBus delivers
        // onEventMainThread methods on the main thread.
        EventBus.getDefault().register(this);

    }

    private void loadPosts() {
        // Reloads the full list for gid; the first load, pull to refresh and a refresh event
        // without a post all come through here.
        presenter.loadNewestList(gid, true);
    }

    private void onPostItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The click position indexes the adapter's list directly; a null entry opens nothing.
        PostModel model = adapter.getList().get(i);
        if (model != null) {
            CircleNavigator.openPostDetail(this, model, true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onError(int code, String error) {
        hideProgressLoading();
        // Code 10056 closes the screen, with finish posted to the empty view's queue so it runs
        // after this callback returns. Any other error shows a toast, reveals the empty view only
        // if no posts are loaded, and stops the refresh spinner.
        if (code == 10056) {

            mEmptyView.post(() -> finish());
        } else {
            ToastUtils.show(this, error);
            mEmptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRequestLoading() {
        showProgressLoading();
    }

    @Override
    public void onRequestFinished() {
        hideProgressLoading();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetNewestList(PostListResult result) {
        // Replaces the whole list with the result rather than appending, then shows the empty view
        // if it holds no posts.
        adapter.setList((List<PostModel>) result.getPostList());
        mEmptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFollowFinish(OperationResult operationResult) {
        // After a successful follow, marks the user a member, hides the follow layout, notifies
        // through CircleEventHelper and shows the result's message.
        isMember = true;
        float_layout.setVisibility(View.GONE);
        CircleEventHelper.notifyCircleChanged();
        ToastUtils.show(this, operationResult.getMessage(), 1);
    }

    @OnClick(R.id.float_post_btn)
    public void onFloatPost() {
        // Follows the circle for gid; the outcome arrives in onFollowFinish or onError.
        presenter.followCircle(gid, true);
    }

    public void onEventMainThread(CircleFollowChangedEvent event) {
        isMember = true;
        float_layout.setVisibility(View.GONE);
        CircleEventHelper.notifyCircleChanged();
    }

    public void onEventMainThread(CircleRefreshEvent event) {
        // An event carrying a post removes just that post from the adapter; one without a post
        // reloads the list through loadPosts.
        if (event.post != null) {
            adapter.removeModel(event.post);
            mEmptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            loadPosts();
        }
    }


    @Override
    public void setPresenter(NewestPostContract.Presenter presenter) {
        // A null presenter is ignored, so the one created in initViews stays in use.
        if (presenter != null) {
            this.presenter = presenter;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter and unregisters from EventBus, balancing the register call in
        // initViews.
        presenter.detach();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sends no isMember extra, so the screen treats the user as a member and hides the follow
     * layout.
     */
    public static void launch(Context context, String gid) {
        Intent intent = new Intent(context, NewestPostListActivity.class);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }

    public static void launch(Boolean isMember, Context context, String gid) {
        Intent intent = new Intent(context, NewestPostListActivity.class);
        intent.putExtra("isMember", isMember);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }
}
