/*
 * Shows a paged list of a circle's posts under a category header, with pull-to-refresh, a
 * load-more footer and floating buttons for starting new posts. Refreshes, lazy loading and bus
 * events all reach the list through loadPosts, which resets offset and asks the presenter for 20
 * posts. Results come back through listViewCallback, and onPostListLoaded fills the adapter and
 * sets the footer state. The fields offset, loadedCount, mode, categoryId, orderType and
 * filterType go into each loadPostList call. Bus handlers are registered in onActivityCreated only
 * when circle is set, and unregistered in onDestroyView.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.github.clans.fab.FloatingActionButton;
import com.common.log.Logger;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.FloatingActionListViewExtensionFooter;
import com.main.common.view.ListLoadState;
import com.main.common.view.YlmfHorizontalScrollView;
import com.main.world.circle.activity.AbsTopicGalleryActivity;
import com.main.world.circle.activity.PostDetailsActivity;
import com.oblefen.androidclient.circle.activity.PostListByCategoryActivity;
import com.oblefen.androidclient.circle.activity.PostListByCategoryActivityV2;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.adapter.CategoryHeaderAdapter;
import com.main.world.circle.adapter.CirclePostBaseAdapter;
import com.main.world.circle.base.BaseCircleFragment;
import com.main.world.circle.event.CircleInfoEvent2;
import com.main.world.circle.event.ConfirmEvent;
import com.main.world.circle.event.CountHolderEvent;
import com.main.world.circle.event.ExpandEvent;
import com.main.world.circle.event.FeatureSwitchEvent;
import com.main.world.circle.event.ItemHolderEvent;
import com.main.world.circle.event.PostDetailEvent;
import com.main.world.circle.event.PostUpdateEvent;
import com.main.world.circle.event.SaveDraftEvent;
import com.main.world.circle.event.ScrollEvent;
import com.main.world.circle.event.ShareEvent;
import com.main.world.circle.event.VisibilityEvent;
import com.main.world.circle.factory.CircleAdapterHolder;
import com.main.world.circle.factory.QiushiAdapterFactory;
import com.main.world.circle.factory.SecretAdapterFactory;
import com.main.world.circle.factory.TiebaAdapterFactory;
import com.main.world.circle.factory.TopicListAdapterFactory;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.Category;
import com.main.world.circle.model.PostDetailModel;
import com.main.world.circle.model.PostListResult;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.circle.mvp.CirclePresenter;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.main.world.circle.view.FloatingActionButtonMenu;
import com.main.world.circle.view.TwoStepListener;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

/**
 * 精华贴列表
 */
public class FeaturesFragment extends BaseCircleFragment {


    /**
     * Supplied by styleManager once a factory is set in setupListAdapter, and null until
     * onActivityCreated runs; the load, click and event handlers all read or change its items.
     */
    CirclePostBaseAdapter postAdapter;
    /**
     * Holds the current adapter factory; switchListStyle replaces the factory and getAdapter then
     * builds the adapter from it.
     */
    private CircleAdapterHolder styleManager;

    /**
     * Pulling down calls onRefresh(null); the spinner is stopped in showMediaUploadResult, in
     * onRefresh when offline, and in the FlagEvent handler.
     */
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;
    /**
     * The header sits at list position 0; the footer state (HIDE, LOADING, RESET) shows whether
     * another page can be requested.
     */
    @BindView(R.id.list_post)
    FloatingActionListViewExtensionFooter mListView;

    /**
     * Single button used for non-members; it is hidden when the host is one of the category list
     * activities.
     */
    @BindView(R.id.float_post_btn)
    com.main.world.circle.view.FloatingActionButton mFabBtn;


    /**
     * Assigned only by the callback's setView, which runs while CirclePresenter2 is being
     * constructed; loadPosts checks it for null before use.
     */
    CircleDetailView presenter;
    /**
     * Created only in the ShareEvent handler, when categories exist and showCategoryList is true;
     * scrollToCategory and showMediaUploadResult test it for null.
     */
    CategoryHeaderAdapter categoryAdapter;
    @BindView(R.id.floating_menu_button)
    FloatingActionButtonMenu mMenuLayout;

    @BindView(R.id.fab_post_btn)
    FloatingActionButton fab_post_btn;
    @BindView(R.id.fab_act_btn)
    FloatingActionButton fab_act_btn;
    @BindView(R.id.fab_vote_btn)
    FloatingActionButton fab_vote_btn;
    @BindView(R.id.float_post_text)
    TextView fabTextView;
    @BindView(R.id.float_layout)
    public FrameLayout fabLayout;

    /**
     * Start index of the next page; it is reset to 0 by loadPosts and setCategoryAndMode, raised
     * by 20 in loadMore, and lowered by 20 (never below 0) after a failed result.
     */
    private int offset = 0;
    /**
     * Sent with load-more requests and compared with the server's total to decide whether the
     * footer stays active.
     */
    private int loadedCount = 0;//已经加载的条目数
    /**
     * A value of 1 makes postNew and PostDetailsActivity receive true, picks the manager branch in
     * shouldShowFab, and lets ScrollEvent refresh; setCategoryAndMode and ExpandEvent set only 0
     * or 1, other setters copy a caller's type.
     */
    private int mode = 0;
    /**
     * Sort key sent with each request; only applyCategoryFilter changes it.
     */
    private String orderType = "all";
    /**
     * Filter value sent with each request; set from CountHolderEvent.
     */
    private int filterType = 0;
    /**
     * May be null, and then event registration and the FAB and menu setup in onActivityCreated are
     * skipped; it is kept across recreation through onSaveInstanceState.
     */
    CircleModel circle;
    String gid;
    public View containerLayout;
    public View categoryHeaderView;
    /**
     * True only when created by newInstance; lazyLoad then skips the first load, so the list stays
     * empty until a refresh or an event handler calls loadPosts.
     */
    boolean fromCircleModel = false;

    /**
     * Fields are set directly rather than through an arguments Bundle, so they survive recreation
     * only through onSaveInstanceState; a null model leaves circle null and gid empty.
     */
    public static FeaturesFragment newInstance(CircleModel model) {
        FeaturesFragment fragment = new FeaturesFragment();
        fragment.circle = model;
        fragment.fromCircleModel = true;
        String gid = model != null ? model.gid : "";
        fragment.gid = gid;
        return fragment;
    }

    /**
     * Leaves circle null, so onActivityCreated registers no bus handlers and skips FAB setup;
     * because fromCircleModel stays false, lazyLoad performs the first load.
     */
    public static FeaturesFragment newInstanceByCategory(String gid, String categoryId, int type) {
        FeaturesFragment fragment = new FeaturesFragment();
        fragment.gid = gid;
        fragment.categoryId = categoryId;
        fragment.mode = type;
        return fragment;

    }

    /**
     * Like newInstanceByCategory but with a circle, so FAB setup and event registration happen;
     * fromCircleModel stays false, so lazyLoad still loads.
     */
    public static FeaturesFragment newInstanceWithCircle(CircleModel circleModel, String gid, String categoryId, int type) {
        FeaturesFragment fragment = new FeaturesFragment();
        fragment.gid = gid;
        fragment.categoryId = categoryId;
        fragment.mode = type;
        fragment.circle = circleModel;
        return fragment;

    }

    /**
     * Order matters here: saved state is restored first so later setup sees circle, styleManager
     * exists before setupListAdapter uses it, and the header is added before the adapter is set,
     * as older ListView versions require.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                onRefresh(null);
            }
        });

        if (savedInstanceState != null) {
            // circle is overwritten even when the bundle has no entry, and then becomes null; the
            // other keys fall back to their current values.
            circle = (CircleModel) savedInstanceState.getSerializable("circle");
            gid = savedInstanceState.getString("gid", gid);
            categoryId = savedInstanceState.getString("categoryId", categoryId);
            mode = savedInstanceState.getInt("mode", mode);
            fromCircleModel = savedInstanceState.getBoolean("fromCircleModel", fromCircleModel);
        }

        styleManager = new CircleAdapterHolder();
        categoryHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.category_fragment_container, null);
        containerLayout = categoryHeaderView.findViewById(R.id.container_layout);
        mListView.addHeaderView(categoryHeaderView);
        setupListAdapter();
        // The footer stays hidden until the first result decides whether more pages exist.
        mListView.setState(ListLoadState.HIDE);
        // Reaching the end of the list calls loadMore, which advances offset by one page.
        mListView.setOnListViewLoadMoreListener(() -> loadMore());

        // the presenter hands itself back through the callback's setPresenter
        new CirclePresenter2(listViewCallback, new CircleDataSourceImpl(getContext()));
        // Hides both buttons in category activities, though the circle branch below can make one
        // of them visible again.
        if (getActivity() instanceof PostListByCategoryActivity || getActivity() instanceof PostListByCategoryActivityV2) {
            mFabBtn.setVisibility(View.GONE);
            mMenuLayout.setVisibility(View.GONE);
        }
        // Non-members get the text FAB, which the list hides and shows while scrolling; members
        // get the menu, which is shown here only to owners and managers.
        if (circle != null) {
            if (!circle.isMember()) {
                fabTextView.setVisibility(View.VISIBLE);
                mFabBtn.setImageDrawable(null);
                // The two-step listener shows the label on the first step and hides it on the
                // second.
                mFabBtn.setFabTextListener(new TwoStepListener() {
                    @Override
                    public void onFirstStep() {
                        fabTextView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSecondStep() {
                        fabTextView.setVisibility(View.GONE);
                    }
                });
                mMenuLayout.setVisibility(View.GONE);
                mFabBtn.setVisibility(View.VISIBLE);
                mListView.setFloatingButton(mFabBtn);
            } else {
                mFabBtn.setVisibility(View.GONE);
                mListView.setMenu(mMenuLayout);
                if (circle != null && (circle.isOwner() || circle.isManager())) {
                    mMenuLayout.setVisibility(View.VISIBLE);
                }
            }
            // Sticky registration delivers events posted earlier at once; the ItemHolderEvent,
            // PostUpdateEvent and PostDetailEvent handlers remove theirs so they are not delivered
            // again.
            EventBus.getDefault().registerSticky(this);
        }
        // Runs after the state restore because the manager checks inside it read circle.
        setupFloatingMenu();
        autoScrollBackLayout.setup();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (circle != null) {
            outState.putSerializable("circle", circle);
        }
        outState.putString("gid", gid);
        outState.putString("categoryId", categoryId);
        outState.putInt("mode", mode);
        outState.putBoolean("fromCircleModel", fromCircleModel);
    }

    private void setupListAdapter() {
        // Style 0 is the only style applied in this code; getAdapter must come after the factory
        // is set.
        switchListStyle(0);
        postAdapter = styleManager.getAdapter();
        mListView.setAdapter(postAdapter);
    }

    /**
     * Managers get the three menu buttons; for non-managers the buttons are hidden and a tap on
     * the menu goes straight to postNew(0, false).
     */
    private void setupFloatingMenu() {
        mMenuLayout.setClosedOnTouchOutside(true);
        mMenuLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mMenuLayout.setOnBackgroundToggleListener(open -> notifyFabOpen(open));
        if (circle != null) {
            if (!circle.isManager()) {
                mMenuLayout.setOnMenuClickListener(view -> onPostNewClick(view));
            }
            fab_act_btn.setVisibility(circle.isManager() ? View.VISIBLE : View.GONE);
            fab_post_btn.setVisibility(circle.isManager() ? View.VISIBLE : View.GONE);
            fab_vote_btn.setVisibility(circle.isManager() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only PostMainActivity also gets a VisibilityEvent, which carries the opposite of open.
     */
    private void notifyFabOpen(boolean open) {
        if (getActivity() instanceof PostMainActivity) {
            EventBusUtils.post(new VisibilityEvent(!open));
            ((PostMainActivity) getActivity()).setFabOpen(open);
        }
        if (getActivity() instanceof PostListByCategoryActivityV2) {
            ((PostListByCategoryActivityV2) getActivity()).setFabOpen(open);
        }
    }

    /**
     * Forwards to whichever host type is present; other hosts ignore the click.
     */
    private void onPostNewClick(View view) {
        if (getActivity() instanceof PostMainActivity)
            ((PostMainActivity) getActivity()).postNew(0, false);
        if (getActivity() instanceof PostListByCategoryActivityV2)
            ((PostListByCategoryActivityV2) getActivity()).postNew(0, false);
    }

    public FloatingActionButtonMenu getMenuLayout() {
        return mMenuLayout;
    }

    /**
     * Sets the adapter factory and list colours for a style; cases 0 to 3 have no divider, and
     * only the default branch uses a 0.5dp divider.
     */
    private void switchListStyle(int style) {
        switch (style) {
            case 0:
                styleManager.setFactory(new TopicListAdapterFactory(getActivity()));
                mListView.setDividerHeight(0);
                mListView.setBackgroundResource(R.color.white);
                mListView.setFooterViewBackground(R.color.white);
                break;
            case 1:
                styleManager.setFactory(new TiebaAdapterFactory(getActivity()));
                mListView.setDividerHeight(0);
                mListView.setBackgroundResource(R.color.bg_color_in_tieba);
                mListView.setFooterViewBackground(R.color.bg_color_in_tieba);
                break;
            case 2:
                styleManager.setFactory(new QiushiAdapterFactory(getActivity()));
                mListView.setDividerHeight(0);
                mListView.setBackgroundResource(R.color.gray_color_in_qiushi);
                mListView.setFooterViewBackground(R.color.gray_color_in_qiushi);
                break;
            case 3:
                styleManager.setFactory(new SecretAdapterFactory(getActivity()));
                mListView.setDividerHeight(0);
                mListView.setBackgroundResource(R.color.white);
                mListView.setFooterViewBackground(R.color.white);
                break;
            default:
                styleManager.setFactory(new TopicListAdapterFactory(getActivity()));
                mListView.setDividerHeight(CommonUtils.dpToPx(getActivity(), 0.5f));
                mListView.setBackgroundResource(R.color.white);
                mListView.setFooterViewBackground(R.color.white);
                break;
        }
    }

    /**
     * Skipped when created from a circle model; otherwise requests the first page and shows
     * progress.
     */
    @Override
    protected void lazyLoad(View view) {
        if (fromCircleModel) return;

        loadPosts();
        showProgress();
    }

    //  加载列表
    public void loadPosts() {
        // offset is reset before the guard, so even a skipped load leaves the next loadMore asking
        // from index 20.
        this.offset = 0;
        // Before onActivityCreated, or once the activity is finishing or the fragment is detached,
        // no request is made.
        if (getActivity() == null || getActivity().isFinishing() || presenter == null ||
                isDetached()) {
            return;
        }

        // Requests 20 posts from index 0, with 0 already loaded; the result returns through
        // showMediaUploadResult.
        presenter.loadPostList(gid, categoryId, null, offset, 20, orderType, filterType, 0, mode);
    }

    /**
     * Maps the manager flag to mode 1 and reloads from index 0; presenter must already be set,
     * that is, onActivityCreated has run.
     */
    public void setCategoryAndMode(String cateId, boolean isManager) {
        offset = 0;
        mode = isManager ? 1 : 0;
        categoryId = cateId;
        presenter.loadPostList(gid, categoryId, null, offset, 20, orderType, filterType, 0, mode);
    }

    //  加载更多
    private void loadMore() {
        // For example, after the first page offset goes from 0 to 20 and the request asks for
        // posts 20 to 39 with loadedCount 20; a failed result moves offset back to 0.
        offset = offset + 20;
        presenter.loadPostList(gid, categoryId, null, offset, 20, orderType, filterType, loadedCount, mode);
        mListView.setState(ListLoadState.LOADING);
    }


    /**
     * Offline, it shows a toast and stops the spinner at once, since no result callback will
     * arrive to stop it.
     */
    public void onRefresh(View v) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            mPullToRefreshLayout.refreshComplete();
            return;
        }
        loadPosts();
    }


    /**
     * Category sent as a string with each request; it is overwritten by the factories, state
     * restore, applyCategoryFilter and ItemHolderEvent.
     */
    String categoryId = "0";


    /**
     * The system needs a public no-argument constructor to recreate the fragment; its state then
     * comes back through onSaveInstanceState.
     */
    public FeaturesFragment() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_features;
    }


    /**
     * Gates both building the category strip in the ShareEvent handler and scrollToCategory after
     * a result.
     */
    boolean showCategoryList = false;


    /**
     * ButterKnife binds these ids; the menu buttons pass post type 0, 2 or 1 to postNew, with a
     * second argument that is true only in mode 1.
     */
    @OnClick({R.id.iv_category_post_list_btn, R.id.float_post_btn,
            R.id.fab_post_btn, R.id.fab_act_btn, R.id.fab_vote_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_category_post_list_btn: {
                if (getActivity() instanceof PostMainActivity) {
                    ((PostMainActivity) getActivity()).showCategoryFragment();
                }
                break;
            }
            // Passes mode so the host can choose what the FAB does for this list.
            case R.id.float_post_btn: {
                if (getActivity() instanceof PostMainActivity)
                    ((PostMainActivity) getActivity()).onClickFab(mode);
                if (getActivity() instanceof PostListByCategoryActivityV2)
                    ((PostListByCategoryActivityV2) getActivity()).onClickFab(mode, "FeaturesFragment");
                break;
            }
            case R.id.fab_post_btn: {
                if (getActivity() instanceof PostMainActivity) {
                    ((PostMainActivity) getActivity()).postNew(0, mode == 1);
                    EventBusUtils.post(new VisibilityEvent(true));
                }
                if (getActivity() instanceof PostListByCategoryActivityV2) {
                    ((PostListByCategoryActivityV2) getActivity()).postNew(0, mode == 1);
                }
                // Closes the menu without animation once the host has been told to start a post.
                mMenuLayout.close(false);
                break;
            }
            case R.id.fab_act_btn: {
                if (getActivity() instanceof PostMainActivity) {
                    ((PostMainActivity) getActivity()).postNew(2, mode == 1);
                    EventBusUtils.post(new VisibilityEvent(true));
                }

                if (getActivity() instanceof PostListByCategoryActivityV2)
                    ((PostListByCategoryActivityV2) getActivity()).postNew(2, mode == 1);
                mMenuLayout.close(false);
                break;
            }
            case R.id.fab_vote_btn: {
                if (getActivity() instanceof PostMainActivity) {
                    ((PostMainActivity) getActivity()).postNew(1, mode == 1);
                    EventBusUtils.post(new VisibilityEvent(true));
                }

                if (getActivity() instanceof PostListByCategoryActivityV2)
                    ((PostListByCategoryActivityV2) getActivity()).postNew(1, mode == 1);
                mMenuLayout.close(false);
                break;
            }
        }

    }



    /**
     * Ignores taps when the adapter is missing or empty and taps on the header; special activity
     * posts open the gallery, while others open post details with their gid and tid.
     */
    @OnItemClick(R.id.list_post)
    public void onItemClick(View view, int position) {
        if (postAdapter == null || postAdapter.isEmpty() || position < 1) {
            return;
        }
        // The list has a header view at index 0, so adapter positions are one less than list
        // positions; taps on the header itself (position 0) are ignored above.
        PostModel item = (PostModel) postAdapter.getItem(position - 1);
        // Drops a tap that follows another too quickly, so the detail screen is not opened twice.
        if (AppUtils.isRapidRepeat()) {
            return;
        }
        if (item.isSpecialActivity()) {
            AbsTopicGalleryActivity.startTopicGalleryActivity(getActivity(), item, false);
        } else {
            PostDetailsActivity.launch(getActivity(), item.getGid(), item.getTid(), 0, false, mode == 1, circle);
        }
    }

    /**
     * Receives the presenter and its results; setPresenter forwards to setView, which stores the
     * presenter in the fragment.
     */
    private CirclePresenter listViewCallback = new CirclePresenterProxy() {
        @Override
        public void setPresenter(CircleDetailView presenter) {
            setView(presenter);
        }

        @Override
        public void showMediaUploadResult(PostListResult result) {
            // Results that arrive after the activity is gone are dropped.
            if (getActivity() == null || getActivity().isFinishing()) return;
            // On success the list is filled and a sticky CircleInfoEvent2 for gid is posted, so
            // subscribers that register later still receive it.
            if (result.getState()) {
                onPostListLoaded(result);
                EventBus.getDefault().postSticky(new CircleInfoEvent2(gid));

            } else {
                ToastUtils.show(getActivity(), result.getMessage());
                // A failure carrying this code also empties the list, so stale posts are not left
                // showing under the error.
                if (result.getCode2() == 40601004) {
                    postAdapter.clearItems();
                }
                // For example, if loadMore moved offset from 20 to 40 and the page failed, offset
                // returns to 20 and the next loadMore asks for index 40 again; on a first page it
                // stays at 0.
                offset = Math.max(0, offset - 20);

                mListView.setState(ListLoadState.RESET);
            }

            // The menu visibility is recomputed after every result; the gid check below then hides
            // it for that one group regardless.
            mMenuLayout.setVisibility(shouldShowFab() ? View.VISIBLE : View.GONE);
            updateEmptyState();
            if ("115115".equals(gid)) {
                mMenuLayout.setVisibility(View.GONE);
            }
            mPullToRefreshLayout.refreshComplete();
            // Scrolls the category strip to the current category, if the strip was built.
            if (showCategoryList && categoryAdapter != null) {
                scrollToCategory(categoryId);
            }
            // Announces this fragment's tag and its current category.
            FeatureSwitchEvent.post(FragmentUtils.getFragmentTag(FeaturesFragment.this), categoryId);
        }

        // Shows the message as a toast; updateEmptyState also hides the progress indicator.
        @Override
        public void showError(int what, String message) {
            super.showError(what, message);
            ToastUtils.show(getContext(), message, 2);
            updateEmptyState();
        }

        @Override
        public void setView(CircleDetailView circlePresenter) {
            super.setView(circlePresenter);
            presenter = circlePresenter;

        }

        // Maps the presenter's loading flag onto the fragment's progress indicator.
        @Override
        public void setLoading(boolean status) {
            super.setLoading(status);
            if (status) {
                showProgress();
            } else {
                hideProgress();
            }
        }
    };

    /**
     * The index is lowered by one when it is above 0, so the strip scrolls to the page before the
     * selected category; for example, index 3 scrolls to page 2 and index 0 stays at 0.
     */
    private void scrollToCategory(String cateId) {
        if (categoryAdapter == null) {
            return;
        }
        int index = categoryAdapter.indexOfId(cateId);
        mCategoryListView.populateItems();
        if (index > 0) {
            index--;
        }
        mCategoryListView.scrollToPage(index);
    }

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.iv_category_post_list_btn)
    ImageView mCategoryBtn;

    @BindView(R.id.empty)
    TextView mEmptyTextView;
    @BindView(R.id.category_post_list)
    View mCategoryView;
    @BindView(R.id.list_category_list_horizontal)
    YlmfHorizontalScrollView mCategoryListView;


    /**
     * The empty text shows when there is no adapter or it has no items; in
     * PostListByCategoryActivityV2 the menu is also shown when shouldShowFab allows it.
     */
    final void updateEmptyState() {
        mEmptyTextView.setVisibility(postAdapter == null || postAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        if (getActivity() instanceof PostListByCategoryActivityV2 && shouldShowFab()) {
            mMenuLayout.setVisibility(View.VISIBLE);
        }
        hideProgress();
    }

    /**
     * True in mode 1 for a manager of a circle with hasCommend, and true in mode 0 for a member; a
     * null circle always gives false.
     */
    final boolean shouldShowFab() {
        return (mode == 1 && circle != null && circle.isManager() && circle.hasCommend) || (mode == 0 && circle != null && circle.isMember());
    }


    /**
     * An offset of 0 marks a fresh first page, so the count and items are cleared and the scroll
     * to the top is posted to run after the list updates.
     */
    private void onPostListLoaded(PostListResult result) {
        if (result == null || !result.getState() || result.getPosts() == null)
            return;
        if (offset == 0) {
            loadedCount = 0;
            postAdapter.clearItems();
            mListView.post(() -> scrollToTop());
        }
        postAdapter.appendItems(result.getPosts());
        int count = result.getTotalCount();
        loadedCount = loadedCount + result.getPosts().size();
        // For example, with a total of 45, pages of 20, 20 and 5 bring loadedCount to 45, so the
        // footer is hidden after the third page.
        if (loadedCount < count) {
            mListView.setState(ListLoadState.RESET);
        } else {
            mListView.setState(ListLoadState.HIDE);
        }
    }

    private void scrollToTop() {
        mListView.setSelection(0);
    }

    /**
     * When the menu is allowed, it replaces the single FAB and takes over list-driven hiding; a
     * non-manager in mode 1 gets no button at all.
     */
    public void updateFabVisibility() {
        if (circle != null) {
            if (shouldShowFab()) {
                mFabBtn.setVisibility(View.GONE);
                fabLayout.setVisibility(View.GONE);
                mMenuLayout.setVisibility(View.VISIBLE);
                mListView.setMenu(mMenuLayout);
                autoScrollBackLayout.setup();
            } else if (!circle.isManager() && mode == 1) {
                mFabBtn.setVisibility(View.GONE);
                fabLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only mode 1 lists reload on this event.
     */
    public void onEventMainThread(ScrollEvent s) {
        if (mode == 1)
            onRefresh(null);
    }


    /**
     * This handler is registered only when circle was set in onActivityCreated; it loads only if
     * the list is empty and the circle has topics, and otherwise just stops the refresh and
     * progress indicators.
     */
    public void onEventMainThread(FlagEvent flagEvent) {
        if (flagEvent.getFlag()) {
            if (postAdapter.isEmpty() && circle.hasTopic) {
                loadPosts();
                showProgress();
            } else {
                mPullToRefreshLayout.refreshComplete();
                hideProgress();
            }
        }

    }

    /**
     * Switches mode from the expanded state and reloads after 500 ms, once the view has had time
     * to settle.
     */
    public void onEventMainThread(ExpandEvent event) {
        mode = event.isExpanded() ? 1 : 0;

        mListView.postDelayed(() -> reloadPosts(), 500);
    }

    private void reloadPosts() {
        loadPosts();
    }

    /**
     * Acts only on events whose title matches the host activity's tag, ignoring case; the category
     * view is always hidden, and the strip is built only when categories exist and
     * showCategoryList is true.
     */
    public void onEventMainThread(ShareEvent event) {
        if (!event.getTitle().equalsIgnoreCase(FragmentUtils.getActivityTag(getActivity()))) {
            return;
        }
        boolean hasCategories = event.model != null && event.model.getCategories() != null && !event.model.getCategories().isEmpty() && showCategoryList;
        mCategoryView.setVisibility(View.GONE);
        if (hasCategories) {
            categoryAdapter = new CategoryHeaderAdapter(getActivity());
            categoryAdapter.replaceItems(event.model.getCategories());
            mCategoryListView.setAdapter(categoryAdapter);
            // Posted so it runs after layout; the button shows only when the strip can still
            // scroll to the right.
            mCategoryListView.post(() -> updateCategoryButton());
            mCategoryListView.setOnItemClick((adapter, position, view) -> onCategoryItemClick(adapter, position, view));
        }
    }

    private void updateCategoryButton() {

        if (getActivity() == null || getActivity().isFinishing())
            return;
        // canScrollHorizontally(1) checks for content beyond the right edge.
        mCategoryBtn.setVisibility(mCategoryListView.canScrollHorizontally(1) ? View.VISIBLE : View.GONE);
    }

    /**
     * Skipped when offline or while a refresh is running; passing null as the first argument keeps
     * the current orderType.
     */
    private void onCategoryItemClick(BaseAdapter baseAdapter, int i, View view) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        if (mPullToRefreshLayout.isRefreshing()) {
            Logger.b("list is refreshing!");
            return;
        }
        applyCategoryFilter(null, categoryAdapter.getItem(i));
        categoryAdapter.setSelectedPosition(i);
    }

    /**
     * Brings the list back to the top.
     */
    public void onEventMainThread(ConfirmEvent event) {
        ListScrollUtils.scrollListToTop(mListView);
    }

    /**
     * Stores the new filter value, reloads from index 0 and jumps to the first row.
     */
    public void onEventMainThread(CountHolderEvent countEvent) {
        filterType = countEvent.getCount();
        loadPosts();
        mListView.setSelection(0);
    }

    /**
     * The first category's id picks the sort key, and ids outside 0 to 4 keep the previous
     * orderType; a null item keeps categoryId; for example, an id of 2 gives "best".
     */
    public void applyCategoryFilter(Category cate, Category item) {
        int type = 0;
        if (cate != null) {
            type = cate.getCategoryId();
            switch (type) {
                case 0:
                    orderType = "all";
                    break;
                case 1:
                    orderType = "vote";
                    break;
                case 2:
                    orderType = "best";
                    break;
                case 3:
                    orderType = "auth";
                    break;
                case 4:
                    orderType = "lock";
                    break;
                default:
                    break;
            }

        }
        categoryId = item != null ? String.valueOf(item.getCategoryId()) : categoryId;
        loadPosts();
    }

    /**
     * If removePost returns false, the whole list is reloaded from index 0.
     */
    public void onPostChanged(PostModel event) {
        if (event == null) {
            return;
        }
        updateEmptyState();
        if (!postAdapter.removePost(event)) {
            loadPosts();
        }
    }

    /**
     * In PostListByCategoryActivityV2 it only reloads; elsewhere the category changes only while
     * the strip is visible and mode comes from the item's type, and the sticky event is then
     * removed.
     */
    public void onEventMainThread(ItemHolderEvent event) {
        if (getActivity() instanceof PostListByCategoryActivityV2) {
            loadPosts();
        } else {
            if (mCategoryListView.getVisibility() == View.VISIBLE) {
                categoryId = event.item != null ? String.valueOf(event.item.getCategoryId()) : categoryId;
            }
            if (event.item != null) {
                mode = event.item.getType();
            }
            loadPosts();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Marks the matching post as read and removes the sticky event, so registering again does not
     * repeat it.
     */
    public void onEventMainThread(PostUpdateEvent event) {
        if (event == null || event.post == null) {
            return;
        }
        PostModel post = event.post;
        postAdapter.markRead(post);
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Applies the detail model to the row at the event's position; the sticky event is removed
     * only when a detail is present.
     */
    public void onEventMainThread(PostDetailEvent event) {
        if (event != null && event.detail != null) {
            PostDetailModel model = event.detail;
            if (postAdapter != null) {
                postAdapter.updateFromDetail(model, event.position);
            }
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * Registration happens only when circle was set, so circle is set here; marking it a member
     * switches the buttons through updateFabVisibility.
     */
    public void onEventMainThread(SaveDraftEvent event) {
        circle.setMember(true);
        updateFabVisibility();
    }

    /**
     * The presenter is released and bus handlers are removed before the views go, so no result or
     * event reaches views that are gone.
     */
    @Override
    public void onDestroyView() {

        if (presenter != null)
            presenter.release();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


}
