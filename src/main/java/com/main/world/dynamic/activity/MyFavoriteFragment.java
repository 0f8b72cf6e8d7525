/*
 * Shows the user's favorites in one pull-to-refresh list that holds either feed entries
 * (FeedAdapter) or circle posts (PostListAdapter), and swaps adapters as results arrive. Feed
 * requests go out through CommentActionPresenter and post requests through CirclePrivacyPresenter.
 * Both report back as Messages on the shared handler, and handleResult dispatches them by
 * msg.what. Deleting a post favorite goes through the CircleInfoPresenter that binds itself via
 * presenterCallback. The loadingMore flag is set before a next-page request and cleared when its
 * result or error is handled; it decides whether an arriving page is appended or replaces the
 * list.
 */
package com.main.world.dynamic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ActivityHandler;
import com.main.common.component.base.BaseFragment;
import com.main.common.component.base.Refreshable;
import com.main.common.utils.ListViewUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListViewExtensionFooter;
import com.main.world.circle.activity.CircleAtmeActivity;
import com.main.world.circle.adapter.PostListAdapter;
import com.main.world.circle.controller.CirclePrivacyPresenter;
import com.main.world.circle.utils.CircleLinkUtils;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.circle.model.PostListModel;
import com.main.world.circle.model.PostListResult;
import com.main.world.circle.mvp.contract.CircleInfoPresenterContract;
import com.main.world.circle.mvp.contract.CircleInfoViewBase;
import com.main.world.circle.mvp.contract.CircleInfoViewCallback;
import com.main.world.circle.mvp.model.PostListView;
import com.main.world.circle.mvp.presenter.CircleInfoPresenter;
import com.main.world.dynamic.controller.CommentActionPresenter;
import com.main.world.dynamic.adapter.FeedAdapter;
import com.main.world.dynamic.model.DynamicModel;
import com.main.world.dynamic.model.DynamicPage;
import com.main.world.dynamic.model.DynamicResponse;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ActionBarBaseActivity;
import com.oblefen.androidclient.UI.MyFavoritesActivity;
import com.oblefen.androidclient.UI.SearchMyFavoriteActivity;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;

/**
 * Receives post-row actions from postAdapter through onPostAction.
 */
public class MyFavoriteFragment extends BaseFragment implements Refreshable, PostListAdapter.PostActionListener {

    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.list_favorite)
    ListViewExtensionFooter mListView;

    /**
     * Inflated once in onCreate, then attached to the list's parent whenever the shown adapter
     * turns out empty.
     */
    private View emptyView;

    /**
     * Sends the feed-type favorite requests; its results come back as Messages on handler.
     */
    private CommentActionPresenter dynamicAdapter;

    /**
     * Whichever of feedAdapter or postAdapter the list shows now. Only switchAdapter changes it,
     * and the click listener and updateEmptyView read it.
     */
    private BaseAdapter currentAdapter;

    private FeedAdapter feedAdapter;
    private PostListAdapter postAdapter;
    /**
     * True from showFooterLoading until hideFooterLoading; while it is set, an arriving page is
     * appended instead of replacing the list.
     */
    private boolean loadingMore;

    /**
     * Last feed page received; its total, offset and limit drive feed paging. Stays null until the
     * first feed result.
     */
    private DynamicPage feedPage;
    /**
     * Last post page received; null until then, which updateFooterState checks before using it.
     */
    private PostListModel postPage;

    private int pageIndex = 0;
    /**
     * Stored by loadFavorites so that next-page requests and reload reuse it; loadFirstPage resets
     * it to empty.
     */
    private String keyword = "";
    /**
     * Defaults to feed. onCreate switches it to post inside CircleAtmeActivity, and loadFavorites
     * overwrites it on every request.
     */
    private MyFavoritesActivity.FavoriteType favoriteType = MyFavoritesActivity.FavoriteType.feed;

    /**
     * Shared by both request presenters; FavoriteMessageHandler forwards each Message to
     * handleResult.
     */
    public Handler handler = new FavoriteMessageHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dynamicAdapter = new CommentActionPresenter(getActivity(), handler);

        // Must run before onViewCreated, which picks the first adapter and the first request type
        // from favoriteType.
        if (getActivity() instanceof CircleAtmeActivity) {
            favoriteType = MyFavoritesActivity.FavoriteType.post;
        }

        initEmptyView();
    }

    protected void showFooterLoading() {
        loadingMore = true;
        mListView.setState(ListViewExtensionFooter.FooterState.LOADING);
    }

    protected void hideFooterLoading() {
        loadingMore = false;
        mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
    }

    /**
     * The footer stays in RESET (load more) only while fewer rows are shown than the page total.
     * For example, 20 of 35 keeps it, and 35 of 35 hides it.
     */
    private void updateFooterState() {
        if (favoriteType != MyFavoritesActivity.FavoriteType.post) {
            if (feedAdapter.getCount() < feedPage.getTotal()) {
                mListView.setState(ListViewExtensionFooter.FooterState.RESET);
            } else {
                mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
            }
        } else {
            if (postPage != null) {
                if (postAdapter.getCount() < postPage.getTotal()) {
                    mListView.setState(ListViewExtensionFooter.FooterState.RESET);
                } else {
                    mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
                }
            }
        }
    }

    void updateEmptyView() {
        // Acts only when the shown adapter is empty. Removing before adding keeps emptyView from
        // being added while it still has a parent, which addView rejects.
        if (currentAdapter.getCount() == 0) {
            ((ViewGroup) mListView.getParent()).removeView(emptyView);
            ((ViewGroup) mListView.getParent()).addView(emptyView);
            mListView.setEmptyView(emptyView);
        }
    }

    private void initEmptyView() {
        // Inflated with a null parent and attached later in updateEmptyView.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dynamic_empty_view, null);

        ImageView mEmptyImg = (ImageView) emptyView.findViewById(R.id.empty_Type);
        TextView emptyTxt = (TextView) emptyView.findViewById(R.id.emptyConfirmDescription);
        emptyView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        mEmptyImg.setVisibility(View.VISIBLE);
        mEmptyImg.setImageResource(R.drawable.ic_chat_empty);

        // Picks the text from the host activity type. The checks run in this order, so if one host
        // type extends another, the first match wins.
        if (getActivity() instanceof SearchMyFavoriteActivity) {
            emptyTxt.setText(getString(R.string.circle_fav_no_contact));
        } else if (getActivity() instanceof CircleAtmeActivity) {
            emptyTxt.setText(getString(R.string.circle_at_me_fav_tip1));
        } else if (getActivity() instanceof MyFavoritesActivity) {
            emptyTxt.setText(getString(R.string.circle_at_me_fav_tip3));
        } else {
            emptyTxt.setText(getString(R.string.circle_at_me_fav_tip2));
        }
        emptyTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered on the application context and unregistered in onDestroy. It reloads the
        // first topics page when the refresh broadcast arrives.
        refreshReceiver = new TopicsRefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.oblefen.androidclient.fav.topics_refresh");
        DiskApplication.getApp().registerReceiver(refreshReceiver, filter);

        // Pull-to-refresh reloads page 0 through onRefresh, passing a null view.
        mRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {

            @Override
            public void onRefreshStart(PtrFrameLayout ptrFrameLayout) {
                MyFavoriteFragment.this.onRefresh(null);
            }
        });
        // The footer starts hidden until the first result shows whether more pages exist.
        mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
    }

    /**
     * Keeps currentAdapter and the list's adapter in step, so adapters should be set only through
     * here.
     */
    private void switchAdapter(BaseAdapter adapter) {
        currentAdapter = adapter;
        mListView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorite_list;
    }

    /**
     * 主题接收刷新
     */
    TopicsRefreshReceiver refreshReceiver;

    class TopicsRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only in post mode; in feed mode the broadcast is ignored.
            if ("com.oblefen.androidclient.fav.topics_refresh".equals(intent.getAction())
                    && favoriteType == MyFavoritesActivity.FavoriteType.post) {
                topicsPresenter.loadTopics(0);
            }
        }
    }

    private CirclePrivacyPresenter topicsPresenter;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topicsPresenter = new CirclePrivacyPresenter(handler);
        // The instance is not kept here. It reaches the fragment through
        // presenterCallback.setPresenter or bindPresenter, which store it in presenter.
        new CircleInfoPresenter(presenterCallback, new PostListView(getContext()));

        // Both adapters start with empty models and are filled by setData or addData from
        // handleResult.
        feedAdapter = new FeedAdapter(new DynamicPage(), getActivity());
        postAdapter = new PostListAdapter(new PostListModel(), getActivity());
        postAdapter.setPostActionListener(this);


        // The initial adapter comes from favoriteType. When the first full page of either kind
        // arrives, handleResult switches to the matching adapter, so this choice lasts only until
        // then.
        if (favoriteType == MyFavoritesActivity.FavoriteType.feed) {
            switchAdapter(postAdapter);
        } else {
            switchAdapter(feedAdapter);
        }

        mListView.setOnItemClickListener((parent, view1, position, id) -> {
            if (currentAdapter == feedAdapter) {
                // The list has no header, so feed rows use the position unshifted like post rows;
                // only type 1 items open a detail screen.
                DynamicModel dynamicModel = feedAdapter.getDynamic(position);
                if (dynamicModel.getType() == 1) {
                    DynamicDetailActivity.launchFriendCircleDetail(getActivity(), false, dynamicModel.getUserId(), String.valueOf(dynamicModel.getFeedId()));
                }
            } else {
                // Post positions are used unshifted as well.
                PostModel model = postAdapter.getPost(position);
                CircleLinkUtils.openPost(getActivity(), model, true);
            }
        });

        // Scrolling to the footer asks for the next page; loadNextPage decides whether one exists.
        mListView.setOnListViewLoadMoreListener(() -> {
            loadNextPage();
        });

        // MyFavoritesActivity shows its own dialog, which handleResult dismisses. Any other host
        // gets the action bar progress, so it must be an ActionBarBaseActivity.
        if(!(getActivity() instanceof MyFavoritesActivity)) {
            ((ActionBarBaseActivity) getActivity()).showProgressLoading();
        }

        loadFirstPage();
    }

    /**
     * pageIndex is an offset string. Feed requests pass it on unchanged, while post requests parse
     * it to int, so a non-numeric value throws NumberFormatException there. Keyword and type are
     * stored first so that later next-page calls reuse them.
     */
    public void loadFavorites(String keyword, MyFavoritesActivity.FavoriteType type, String pageIndex) {
        this.keyword = keyword;
        favoriteType = type;
        if (favoriteType != MyFavoritesActivity.FavoriteType.post) {
            dynamicAdapter.requestFavorites(pageIndex, false, keyword, type);
        } else {
            topicsPresenter.loadTopics(Integer.parseInt(pageIndex));
        }
    }

    /**
     * Re-requests feed favorites with an empty page argument, keeping the stored keyword and type.
     */
    public void reload() {
        dynamicAdapter.requestFavorites("", false, keyword, favoriteType);
    }

    private void loadFirstPage() {
        // Uses offset "0" and an empty keyword, so any earlier search is cleared.
        loadFavorites("", favoriteType, "0");
    }

    private void loadNextPage() {
        // Feed paging follows the server's window: offset 20 with limit 20 requests "40". It stops
        // once the adapter holds total rows. Post paging uses the current row count as the offset
        // (15 rows gives "15") and does no total check here.
        if (favoriteType != MyFavoritesActivity.FavoriteType.post) {
            if (feedPage != null && feedAdapter.getCount() < feedPage.getTotal()) {
                showFooterLoading();
                loadFavorites(keyword, favoriteType, String.valueOf(feedPage.getOffset() + feedPage.getLimit()));
            }
        } else {
            showFooterLoading();
            loadFavorites(keyword, favoriteType, String.valueOf(postAdapter.getCount()));
        }
    }

    @Override
    public void backToTop() {
        ListViewUtils.scrollToTop(mListView);
    }

    /**
     * Static class that receives the fragment back from ActivityHandler as the second argument of
     * handleMessageProcess.
     */
    private static class FavoriteMessageHandler extends ActivityHandler {

        public FavoriteMessageHandler(MyFavoriteFragment context) {
            super(context);
        }

        @Override
        public void handleMessageProcess(Message msg, Object fragment) {
            process(msg, (MyFavoriteFragment) fragment);
        }

        public void process(Message msg, MyFavoriteFragment fragment) {
            fragment.handleResult(msg);
        }
    }


    /**
     * Runs for every presenter result. It returns early once the host is gone. Otherwise it ends
     * the progress indicator and pull-to-refresh first, then dispatches on msg.what.
     */
    private void handleResult(Message msg) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The host's dialog field is dismissed directly, so it must be set by the time any result
        // arrives.
        if(getActivity() instanceof MyFavoritesActivity) {
            ((MyFavoritesActivity) getActivity()).dialog.dismiss();
        } else {
            ((ActionBarBaseActivity) getActivity()).hideProgressLoading();
        }

        mRefreshLayout.refreshComplete();

        switch (msg.what) {
            // On a network failure, clearing loadingMore lets a later scroll retry the same page.
            case 2:
                ToastUtils.showMessage(getActivity(), getString(R.string.network_exception));
                hideFooterLoading();
                break;
            // Both codes carry a DynamicResponse whose data is removed from the feed list.
            case 13:
            case 46:
                DynamicResponse response = (DynamicResponse) msg.obj;
                feedAdapter.removeItem(response.getData());
                updateEmptyView();
                break;
            // Codes 48 and 47 differ only in the flag passed to updateItem. The list scrolls to
            // the top first, and the response message is shown whether or not the call succeeded.
            case 48:
                mListView.setSelection(0);
                DynamicResponse response48 = (DynamicResponse) msg.obj;
                if (response48.isSuccess()) {
                    feedAdapter.updateItem(response48.getData(), false);
                }
                ToastUtils.showMessage(getActivity(), response48.getMessage());
                break;
            case 47:
                mListView.setSelection(0);
                DynamicResponse response47 = (DynamicResponse) msg.obj;
                if (response47.isSuccess()) {
                    feedAdapter.updateItem(response47.getData(), true);
                }
                ToastUtils.showMessage(getActivity(), response47.getMessage());
                break;
            // Feed page: appended when a next-page load is pending. Otherwise it replaces the list
            // and switches to feedAdapter if posts were shown. A page whose list is null empties
            // the feed.
            case 7:
                feedPage = (DynamicPage) msg.obj;
                if (feedPage != null) {
                    if (feedPage.getList() != null) {
                        if (loadingMore) {
                            feedAdapter.addData(feedPage.getList());
                            hideFooterLoading();
                        } else {
                            if (currentAdapter != feedAdapter) {
                                switchAdapter(feedAdapter);
                            }
                            feedAdapter.setData(feedPage.getList());
                            mListView.setSelection(0);
                        }
                    } else {
                        if (currentAdapter != feedAdapter) {
                            switchAdapter(feedAdapter);
                        }
                        feedAdapter.setData(new ArrayList<DynamicModel>());
                    }
                    updateFooterState();
                    updateEmptyView();
                }
                break;
            // Drops postAdapter's current item and then rechecks the empty view.
            case 75:
                postAdapter.removeCurrentItem();
                updateEmptyView();
                break;
            // Both codes only show the text of msg.obj.
            case 76:
            case 77:
                ToastUtils.showMessage(getActivity(), msg.obj.toString());
                break;
            // Post page, handled the same way as the feed page in case 7 but with postAdapter.
            case 41332:
                postPage = (PostListModel) msg.obj;
                if (postPage != null) {
                    if (postPage.getList() != null) {
                        if (loadingMore) {
                            postAdapter.addData(postPage.getList());
                            hideFooterLoading();
                        } else {
                            if (currentAdapter != postAdapter) {
                                switchAdapter(postAdapter);
                            }
                            postAdapter.setData(postPage.getList());
                            mListView.setSelection(0);
                        }
                    } else {
                        if (currentAdapter != postAdapter) {
                            switchAdapter(postAdapter);
                        }
                        postAdapter.setData(new ArrayList<PostModel>());
                    }
                    updateFooterState();
                    updateEmptyView();
                }
                break;
            // Post request error: shows the text and ends any pending load-more.
            case 41333:
                ToastUtils.showMessage(getActivity(), msg.obj.toString());
                hideFooterLoading();
                break;
            default:
                break;
        }
    }

    /**
     * The view argument is ignored.
     */
    public void onRefresh(View view) {
        loadFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the presenter bound through presenterCallback; the receiver registered in
        // onActivityCreated is unregistered next.
        if (presenter != null) {
            presenter.destroy();
        }

        DiskApplication.getApp().unregisterReceiver(refreshReceiver);
    }

    /**
     * Set only by presenterCallback.bindPresenter; null until that is called.
     */
    private CircleInfoPresenterContract presenter;

    /**
     * Presenter callbacks. onFavoriteDeleted and onError check that the host is still alive before
     * touching the UI.
     */
    private CircleInfoViewCallback presenterCallback = new CircleInfoViewBase() {

        @Override
        public void setPresenter(Object presenter) {
            // Casts and forwards to bindPresenter, so either entry point stores the presenter.
            bindPresenter((CircleInfoPresenterContract) presenter);
        }

        @Override
        public void onFavoriteDeleted(PostListResult postListResult) {

            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // On success the post row is removed locally without reloading the page.
            if (postListResult.isSuccess()) {
                postAdapter.removeCurrentItem();
                updateEmptyView();
            } else {
                ToastUtils.showMessage(getActivity(), postListResult.getMessage());
            }
        }

        @Override
        public void onError(int action, String errorMessage) {
            super.onError(action, errorMessage);

            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            ToastUtils.showMessageWithType(getContext(), errorMessage, 2);
        }

        @Override
        public void bindPresenter(CircleInfoPresenterContract presenter) {
            super.bindPresenter(presenter);
            MyFavoriteFragment.this.presenter = presenter;
        }

        @Override
        public void setLoading(boolean isLoading) {
            // Forwards the loading state to the fragment's own showLoading and hideLoading.
            super.setLoading(isLoading);
            if (isLoading) {
                MyFavoriteFragment.this.showLoading();
            } else {
                MyFavoriteFragment.this.hideLoading();
            }
        }
    };

    @Override
    public void onPostAction(Object obj) {
        // Handles only PostModel actions: it deletes that post's favorite through presenter, which
        // must already be bound.
        if (obj instanceof PostModel) {
            PostModel model = (PostModel) obj;
            presenter.deleteFavorite(String.valueOf(model.getPostId()));
        }
    }
}
