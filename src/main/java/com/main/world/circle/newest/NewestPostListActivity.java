/*
 * Shows a group's newest posts in a pull-to-refresh list, with a join panel for non-members, and
 * keeps the list in step with EventBus events. Setup in onCreate reads the intent, wires the
 * adapter and listeners, creates NewestPresenterImpl and starts the first load. The presenter then
 * calls back through the NewestView methods to toggle progress, fill the adapter or report errors.
 * The floating button sends a follow request; a successful follow or a category-change event hides
 * the join panel. onDestroy detaches the presenter and unregisters from EventBus.
 */
package com.main.world.circle.newest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.common.view.FloatingActionListViewExtensionFooter;
import com.main.world.circle.adapter.CircleTopicListAdapter;
import com.main.world.circle.event.CircleCateChangedEvent;
import com.main.world.circle.event.PostEvent;
import com.main.world.circle.event.PostUpdateEvent;
import com.main.world.circle.event.SaveDraftEvent;
import com.main.world.circle.format.CircleLinkHandler;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.PostListResult;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.circle.view.FloatingActionButton;
import com.main.world.circle.view.TwoStepListener;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NewestPostListActivity extends BaseActivity implements NewestView {

    String groupId;
    NewestPresenter presenter;
    @BindView(R.id.list_newest)
    FloatingActionListViewExtensionFooter mListView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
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
    private int listMode = 1;
    private boolean isMember = true;//是否已加入，默认已加入
    CircleTopicListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is already in place while the base class does its own
        // setup.
        closeDisabled = true;
        super.onCreate(savedInstanceState);
        resetToolbarFocus();
    }

    /**
     * Does the whole screen setup, not only the toolbar, and uses the bound view fields, so it
     * runs after super.onCreate. Missing extras leave isMember true and groupId null.
     * launch(Context, String) never sets isMember, so that path hides the join panel.
     */
    private void resetToolbarFocus() {
        if (getIntent() != null) {
            isMember = getIntent().getBooleanExtra("isMember", true);
            groupId = getIntent().getStringExtra("gid");
        }
        adapter = new CircleTopicListAdapter(this, listMode);

        mRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadNewestList();
            }
        });
        mListView.setFloatingButton(mFabBtn);

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> openPostDetail(parent, view, position, id));
        //如果未加入
        float_layout.setVisibility(isMember ? View.GONE : View.VISIBLE);
        mFabBtn.setFabTextListener(new TwoStepListener() {
            @Override
            public void onFirstStep() {
                tv_float_post.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSecondStep() {
                tv_float_post.setVisibility(View.GONE);
            }
        });
        autoScrollBackLayout.init();
        // The presenter constructor also calls setPresenter(this), so the field ends up holding
        // the same instance either way.
        presenter = new NewestPresenterImpl(this);

        loadNewestList();

        EventBus.getDefault().register(this);
    }

    final void loadNewestList() {
        presenter.loadNewestList(groupId, true);
    }

    private void openPostDetail(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes straight into the adapter's items; a null entry is ignored.
        PostModel post = (PostModel) adapter.getItems().get(position);
        if (post != null) {
            CircleLinkHandler.openPost(this, post, true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onError(int code, String message) {
        hideProgressLoading();
        // Code 10056 closes the screen. The finish call is posted to the empty view's queue, so it
        // runs after the current callback returns.
        if (code == 10056) {
            mEmptyView.post(() -> finish());
        } else {
            ToastUtils.show(this, message);
            // Example: a failed first load leaves the adapter empty, so the empty view shows; a
            // failed refresh over existing posts keeps it hidden.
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
        // Each load replaces the whole list rather than appending to it.
        adapter.replaceItems(result.getPosts());
        mEmptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFollowFinish(BaseResponse response) {
        // Joining runs the same steps as a CircleCateChangedEvent, plus a toast with the server
        // message.
        isMember = true;
        float_layout.setVisibility(View.GONE);
        SaveDraftEvent.post();
        ToastUtils.show(this, response.getMessage(), 1);
    }


    @OnClick(R.id.float_post_btn)
    public void onFloatPost() {
        presenter.followGroup(groupId, true);
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread, so these handlers can touch
     * views directly.
     */
    public void onEventMainThread(CircleCateChangedEvent event) {
        isMember = true;
        float_layout.setVisibility(View.GONE);
        SaveDraftEvent.post();
    }

    public void onEventMainThread(PostEvent event) {
        // An event carrying a post removes that post locally; an event without one triggers a full
        // reload.
        if (event.post != null) {
            adapter.removePost(event.post);
            mEmptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            loadNewestList();
        }
    }

    public void onEventMainThread(PostUpdateEvent event) {
        if (event == null || event.post == null)
            return;
        PostModel post = event.post;

        adapter.updatePost(post);
        // Removing the sticky event keeps it from being delivered again to later subscribers.
        EventBus.getDefault().removeStickyEvent(event);
    }



    @Override
    public int getLayoutResource() {
        return R.layout.activity_newest_post_list;
    }

    @Override
    public void setPresenter(NewestPresenter presenter) {
        if (presenter != null)
            this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Detaching first drops the results of any request still in flight before the views go
        // away.
        presenter.detach();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static void launch(@NonNull Context context, @NonNull String gid) {
        Intent intent = new Intent(context, NewestPostListActivity.class);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }

    /**
     * This overload passes membership; the other one leaves isMember at its default of true.
     */
    public static void launch(@NonNull Boolean isMember, @NonNull Context context, @NonNull String gid) {
        Intent intent = new Intent(context, NewestPostListActivity.class);
        intent.putExtra("isMember", isMember);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
