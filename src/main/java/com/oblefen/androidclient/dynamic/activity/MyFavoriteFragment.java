/*
 * Shows a pull-to-refresh, load-more list of either favorited feed items or topic posts, choosing
 * the mode from the hosting activity. Loaders receive the fragment's handler, and their replies
 * arrive as Messages in handleResponse, which swaps in or fills the matching adapter, then updates
 * the footer and the empty view. The loadingMore flag is set before a next-page request and
 * cleared when a reply comes back, and it decides whether that reply appends rows or replaces
 * them. A broadcast receiver on the application context reloads topics in at-me mode and is
 * unregistered in onDestroy.
 */
package com.oblefen.androidclient.dynamic.activity;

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

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.Base.HandlerHost;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.UI.MyFavoritesActivity;
import com.oblefen.androidclient.UI.SearchMyFavoriteActivity;
import com.oblefen.androidclient.circle.a.BaseRepliesCallback;
import com.oblefen.androidclient.circle.a.CircleSearchLoader;
import com.oblefen.androidclient.circle.activity.CircleAtmeActivity;
import com.oblefen.androidclient.circle.adapter.PostAdapter;
import com.oblefen.androidclient.circle.d.CategoryTopicPresenter;
import com.oblefen.androidclient.circle.h.CircleNavigator;
import com.main.disk.video.model.OperationResult;
import com.main.world.circle.model.PostListResult;
import com.oblefen.androidclient.circle.model.PostModel;
import com.oblefen.androidclient.dynamic.a.DynamicDataLoader;
import com.oblefen.androidclient.dynamic.b.DynamicAdapter;
import com.oblefen.androidclient.dynamic.model.DynamicFeedList;
import com.oblefen.androidclient.dynamic.model.DynamicModel;
import com.oblefen.androidclient.dynamic.model.DynamicPublishResult;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;

public class MyFavoriteFragment extends BaseFragment implements HandlerHost, PostAdapter.OnItemActionListener {
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.list_favorite)
    ListViewExtensionFooter mListView;
    private DynamicDataLoader dynamicLoader;
    private DynamicAdapter dynamicAdapter;
    private PostAdapter postAdapter;
    /**
     * The adapter the list currently shows; item clicks, empty-view checks and adapter swaps
     * compare against it, so change it only through setCurrentAdapter.
     */
    private BaseAdapter currentAdapter;
    private View emptyView;
    /**
     * True between showLoadingFooter and hideLoadingFooter; a list reply that arrives while it is
     * set is appended to the adapter instead of replacing its rows.
     */
    private boolean loadingMore;
    private int pageIndex = 0;
    private String keyword = "";
    /**
     * Last feed page received; its offset, limit and total count drive paging and the footer in
     * non-at-me modes. It stays null until the first feed reply.
     */
    private DynamicFeedList dynamicListResult;
    private PostListResult postListResult;
    /**
     * Defaults to feed; onCreate switches it to atme when the host is a CircleAtmeActivity, and
     * loadFavorites overwrites it on each call.
     */
    private MyFavoritesActivity.FavoriteType favoriteType = MyFavoritesActivity.FavoriteType.feed;
    private CategoryTopicPresenter favoritePresenter;
    /**
     * Created with the field so it exists before onCreate hands it to the feed loader.
     */
    public Handler handler = new FavoriteHandler(this);
    private CircleSearchLoader topicActionManager;
    TopicsRefreshReceiver refreshReceiver;

    /**
     * Receives the outcome of a cancel-favorite request started from onItemAction.
     */
    private BaseRepliesCallback favoriteListener = new BaseRepliesCallback() {

        @Override
        public void onResult(OperationResult operationResult) {
            // Callbacks can arrive after the host activity is gone, and toasts or adapter changes
            // would then act on a dead activity.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // On success the adapter drops the row it marked as operated on, and the empty view
            // appears if that was the last row.
            if (operationResult.isSuccess()) {
                postAdapter.removeOperatedItem();
                updateEmptyView();
            } else {
                ToastUtils.show(getActivity(), operationResult.getMessage());
            }
        }

        @Override
        public void onError(Exception exception) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // An IOException is treated as a network problem; any other failure gets the generic
            // request-failed message.
            if (exception instanceof IOException) {
                ToastUtils.showNetworkError(getActivity());
            } else {
                ToastUtils.showResource(getActivity(), R.string.request_data_fail, 0);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader is built here, before the view exists, so loadFirstPage in onViewCreated can
        // use it.
        dynamicLoader = new DynamicDataLoader(getActivity(), handler);
        if(getActivity() instanceof CircleAtmeActivity){
            favoriteType = MyFavoritesActivity.FavoriteType.atme;
        }
        // Inflated here because the text depends on the activity type, which is known once the
        // fragment is attached.
        initEmptyView();
    }


    protected void showLoadingFooter() {
        loadingMore = true;
        mListView.setState(ListViewExtensionFooter.FooterState.LOADING);
    }

    protected void hideLoadingFooter() {
        loadingMore = false;
        mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
    }

    /**
     * Shows the tappable footer (RESET) while fewer rows are loaded than the server total: 20 of
     * 35 rows gives RESET, and 35 of 35 gives HIDE. Non-at-me modes read the feed result, while
     * at-me mode reads the topic result and does nothing if none has arrived yet.
     */
    private void updateFooterState() {
        if(favoriteType != MyFavoritesActivity.FavoriteType.atme ){
            if (dynamicAdapter.getCount() < dynamicListResult.getTotalCount()) {
                mListView.setState(ListViewExtensionFooter.FooterState.RESET);
            } else {
                mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
            }
        }else if(postListResult != null){
            if (postAdapter.getCount() < postListResult.getTotalCount()) {
                mListView.setState(ListViewExtensionFooter.FooterState.RESET);
            } else {
                mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
            }
        }
    }

    /**
     * Acts only when the adapter is empty; ListView itself hides the empty view again once rows
     * exist.
     */
    void updateEmptyView() {
        if (currentAdapter.getCount() == 0) {
            ((ViewGroup) mListView.getParent()).removeView(emptyView);
            ((ViewGroup) mListView.getParent()).addView(emptyView);
            mListView.setEmptyView(emptyView);
        }
    }

    private void initEmptyView() {
        // Inflated without a parent; updateEmptyView later attaches it beside the list.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dynamic_empty_view, null);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.empty_Type);
        TextView emptyDescription = (TextView) emptyView.findViewById(R.id.emptyConfirmDescription);
        emptyView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        emptyImage.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(R.drawable.ic_chat_empty);

        // The first matching activity type picks the text, and the last branch covers any other
        // host.
        if (getActivity() instanceof SearchMyFavoriteActivity) {
            emptyDescription.setText(getString(R.string.circle_fav_no_contact));
        }else if(getActivity() instanceof CircleAtmeActivity){
            emptyDescription.setText(getString(R.string.circle_at_me_fav_tip1));
        }else if(getActivity() instanceof MyFavoritesActivity){
            emptyDescription.setText(getString(R.string.circle_at_me_fav_tip3));
        }else{
            emptyDescription.setText(getString(R.string.circle_at_me_fav_tip2));
        }
        emptyDescription.setVisibility(View.VISIBLE);
    }



    @Override
    public int getLayoutResId() {
        return R.layout.fragment_favorite_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered on the application context, so it stays registered beyond the activity until
        // onDestroy removes it.
        refreshReceiver = new TopicsRefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.oblefen.androidclient.fav.topics_refresh");
        DiskApplication.getInstance().registerReceiver(refreshReceiver, filter);
        mRefreshLayout.setOnRefreshHandler(new com.melverel.view.ptr.PtrRefreshHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull resets the list to page 0 through the same path as the first load.
                refreshList(null);
            }
        });
        mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
    }

    /**
     * Keeps currentAdapter and the list's adapter in step.
     */
    private void setCurrentAdapter(BaseAdapter adapter) {
        currentAdapter = adapter;
        mListView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        favoritePresenter = new CategoryTopicPresenter(handler);
        topicActionManager = new CircleSearchLoader(favoriteListener);
        dynamicAdapter = new DynamicAdapter(new DynamicFeedList(), getActivity());
        postAdapter = new PostAdapter(new PostListResult(), getActivity());
        postAdapter.setOnItemActionListener(this);

        // Feed mode starts on the post adapter and other modes on the feed adapter; the first list
        // reply switches to whichever adapter its data belongs to.
        if(favoriteType == MyFavoritesActivity.FavoriteType.feed){
          setCurrentAdapter(postAdapter);
        }else{
            setCurrentAdapter(dynamicAdapter);
        }

        mListView.setOnItemClickListener((parent, view1, position, id) -> {
            // Compares against the adapter being shown, not favoriteType, so a click matches the
            // row on screen.
            if (currentAdapter == dynamicAdapter) {
                // The list has no header, so feed rows use the position unshifted like topic rows.
                DynamicModel dynamic = dynamicAdapter.getDynamic(position);
                // Only type 1 feed items open a detail screen; a click on any other type does
                // nothing.
                if (dynamic.getType() == 1) {
                    DynamicDetailActivity.launchFriendCircleDetail(getActivity(), false, dynamic.getUserId(), String.valueOf(dynamic.getFeedId()));
                }
            } else {
                PostModel postModel = postAdapter.getPost(position);
                CircleNavigator.openPost(getActivity(), postModel, true);
            }
        });
        mListView.setOnListViewLoadMoreListener(() -> {
            loadNextPage();
        });
        // MyFavoritesActivity shows its own dialog, which handleResponse dismisses; other hosts,
        // cast to BaseActivity, get the shared progress indicator.
        if (!(getActivity() instanceof MyFavoritesActivity)) {
            ((BaseActivity) getActivity()).showProgressLoading();
        }
        loadFirstPage();
    }

    /**
     * pageInfo is a string offset; in at-me mode it must parse as an int, or Integer.parseInt
     * throws NumberFormatException. The keyword and type are stored so that later paging and
     * reloads reuse them.
     */
    public void loadFavorites(String keyword, MyFavoritesActivity.FavoriteType favoriteType, String pageInfo) {
        this.keyword = keyword;
        this.favoriteType = favoriteType;
        if(favoriteType != MyFavoritesActivity.FavoriteType.atme){
            dynamicLoader.load(pageInfo, false, keyword, favoriteType);
        }else {
            favoritePresenter.loadTopics(Integer.parseInt(pageInfo));
        }
    }
    /**
     * Always asks the feed loader with an empty page string, even in at-me mode.
     */
    public void reloadFavorites() {
        dynamicLoader.load("", false, keyword, favoriteType);
    }

    private void loadFirstPage() {
        loadFavorites("", favoriteType, "0");
    }

    /**
     * For feeds the next offset is the last reply's offset plus its limit, so offset 20 with limit
     * 20 requests "40". Nothing is requested before the first reply or once the total is reached.
     * At-me mode asks from the number of rows already shown, so 15 rows request "15", and it does
     * not check the total.
     */
    private void loadNextPage() {
        if(favoriteType != MyFavoritesActivity.FavoriteType.atme){
            if (dynamicListResult != null && dynamicAdapter.getCount() < dynamicListResult.getTotalCount()) {
                showLoadingFooter();
                loadFavorites(keyword, favoriteType, String.valueOf(dynamicListResult.getOffset() + dynamicListResult.getLimit()));
            }
        }else{
            showLoadingFooter();
            loadFavorites(keyword, favoriteType, String.valueOf(postAdapter.getCount()));
        }
    }


    @Override
    public void onScrollToTop() {
        ListViewUtils.scrollToTop(mListView);
    }

    private void handleResponse(Message msg) {
        // Messages can arrive while the activity is finishing, and everything below needs a live
        // activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Every message ends the loading indicator and the pull-to-refresh, whatever its outcome.
        if (getActivity() instanceof MyFavoritesActivity)
            ((MyFavoritesActivity) getActivity()).dialog.dismiss();
        else
            ((BaseActivity) getActivity()).hideProgressLoading();

        mRefreshLayout.refreshComplete();
        switch (msg.what) {
            // dynamic removed
            case 13:
            case 46:
                DynamicPublishResult responseDelete = (DynamicPublishResult) msg.obj;
                dynamicAdapter.removeItem(responseDelete.getFeedId());
                updateEmptyView();
                break;
            // dynamic favorited
            case 47:
                mListView.setSelection(0);
                DynamicPublishResult responseCollect = (DynamicPublishResult) msg.obj;
                if (responseCollect.isSuccess())
                    dynamicAdapter.setFavorite(responseCollect.getFeedId(), true);
                ToastUtils.show(getActivity(), responseCollect.getMessage());
                break;
            // dynamic unfavorited
            case 48:
                mListView.setSelection(0);
                DynamicPublishResult responseUnCollect = (DynamicPublishResult) msg.obj;
                if (responseUnCollect.isSuccess())
                    dynamicAdapter.setFavorite(responseUnCollect.getFeedId(), false);
                ToastUtils.show(getActivity(), responseUnCollect.getMessage());
                break;
            // dynamic list loaded
            case 7:
                dynamicListResult = (DynamicFeedList) msg.obj;
                if (dynamicListResult != null) {
                    if (dynamicListResult.getList() != null) {
                        // With loadingMore set the page is appended; otherwise it replaces the
                        // rows and the list scrolls to the top.
                        if (loadingMore) {
                            dynamicAdapter.addItems(dynamicListResult.getList());
                            hideLoadingFooter();
                        } else {
                            if (currentAdapter != dynamicAdapter) {
                                setCurrentAdapter(dynamicAdapter);
                            }
                            dynamicAdapter.setItems(dynamicListResult.getList());
                            mListView.setSelection(0);
                        }
                    } else {
                        // A reply with a null list still switches to the feed adapter and clears
                        // it, so the empty view appears.
                        if (currentAdapter != dynamicAdapter)
                            setCurrentAdapter(dynamicAdapter);
                        dynamicAdapter.setItems(new ArrayList<DynamicModel>());
                    }
                    updateFooterState();
                    updateEmptyView();
                }
                break;
            // request failed
            case 2:
                ToastUtils.show(getActivity(), getString(R.string.network_exception));
                // Clears loadingMore so the next reply replaces rows instead of appending to them.
                hideLoadingFooter();
                break;
            // topic list loaded
            case 41332:
                // Same flow as the feed case, applied to topic posts and the post adapter.
                postListResult = (PostListResult) msg.obj;
                if (postListResult != null) {
                    if (postListResult.getList() != null) {
                        if (loadingMore) {
                            postAdapter.addItems(postListResult.getList());
                            hideLoadingFooter();
                        } else {
                            if (currentAdapter != postAdapter) {
                                setCurrentAdapter(postAdapter);
                            }
                            postAdapter.setItems(postListResult.getList());
                            mListView.setSelection(0);
                        }
                    } else {
                        if (currentAdapter != postAdapter)
                            setCurrentAdapter(postAdapter);
                        postAdapter.setItems(new ArrayList<PostModel>());
                    }
                    updateFooterState();
                    updateEmptyView();
                }
                break;
            case 41333:
                ToastUtils.show(getActivity(), msg.obj.toString());
                hideLoadingFooter();
                break;
            // Same effect as a successful favoriteListener reply: the post adapter drops the row
            // it marked, and the empty view is refreshed.
            case 75:
                postAdapter.removeOperatedItem();
                updateEmptyView();
                break;
            case 76:
            case 77:
                ToastUtils.show(getActivity(), msg.obj.toString());
                break;
            default:
                break;
        }
    }

    public void refreshList(View view) {
        loadFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated; without it the receiver would stay
        // registered on the application context.
        DiskApplication.getInstance().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onItemAction(Object richData) {
        if(richData instanceof PostModel){
            PostModel postModel = (PostModel) richData;
            // The result comes back through favoriteListener, not through the handler.
            topicActionManager.cancelFavorite(String.valueOf(postModel.getSourceType()));
        }
    }

    class TopicsRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignored in other modes; it reloads topics from offset 0, which replaces the rows
            // unless loadingMore is set.
            if ("com.oblefen.androidclient.fav.topics_refresh".equals(intent.getAction()) && favoriteType == MyFavoritesActivity.FavoriteType.atme) {
                favoritePresenter.loadTopics(0);
            }
        }
    }





    /**
     * Static, so it holds no implicit reference to the fragment; the fragment reaches it through
     * the object BaseHandler passes to handleMessageProcess.
     */
    private static class FavoriteHandler extends BaseHandler{
        public FavoriteHandler(MyFavoriteFragment favoriteFragment) {
            super(favoriteFragment);
        }

        @Override
        public void handleMessageProcess(Message msg, Object object) {
            dispatchMessage(msg,(MyFavoriteFragment) object);
        }

        public void dispatchMessage(Message msg,MyFavoriteFragment favoriteFragment) {
            favoriteFragment.handleResponse(msg);
        }
    }

}
