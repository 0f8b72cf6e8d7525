/*
 * Shows one circle's posts as a paged list with pull-to-refresh, a horizontal category strip and
 * either a single floating post button or a floating menu. Pages of 20 are requested through
 * PostListPresenter2 using the current circle id, filter, order, group and list mode. Results come
 * back through the PostListView callbacks, where appendPostList replaces or extends the adapter
 * and sets the load-more footer. The offset, loadedCount, filterId, orderType, groupType and
 * listMode fields are shared by every load path. When the fragment has a circle, it registers for
 * sticky EventBus events whose handlers reload, patch or restyle the list. Which floating control
 * shows depends on the host activity and on whether the circle is verified or closed.
 */
package com.oblefen.androidclient.circle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.github.clans.fab.FloatingActionButton;
import com.oblefen.androidclient.R;
import com.main.world.circle.activity.PostDetailsActivity;
import com.oblefen.androidclient.circle.activity.PostListByCategoryActivity;
import com.oblefen.androidclient.circle.activity.PostListByCategoryActivityV2;
import com.main.world.circle.activity.PostMainActivity;
import com.oblefen.androidclient.circle.activity.TopicGalleryActivity;
import com.oblefen.androidclient.circle.adapter.CircleBaseAdapter;
import com.oblefen.androidclient.circle.adapter.CategoryAdapter;
import com.oblefen.androidclient.circle.base.BaseCircleFragment;
import com.oblefen.androidclient.circle.event.CategoryChangeEvent;
import com.oblefen.androidclient.circle.event.CategoryVisibilityEvent;
import com.main.world.legend.event.ListRefreshEvent;
import com.oblefen.androidclient.circle.event.PostAddEvent;
import com.oblefen.androidclient.circle.event.CategoryRefreshEvent;
import com.oblefen.androidclient.circle.event.CategorySelectEvent;
import com.oblefen.androidclient.circle.event.CircleEventHelper;
import com.oblefen.androidclient.circle.event.CircleRefreshEvent4;
import com.oblefen.androidclient.circle.event.ReloadEvent2;
import com.oblefen.androidclient.circle.event.ListScrollEvent;
import com.oblefen.androidclient.circle.event.PageChangeEvent;
import com.oblefen.androidclient.circle.event.CircleRefreshEvent5;
import com.oblefen.androidclient.circle.event.CircleChangeEvent;
import com.oblefen.androidclient.circle.style.CircleListStyle;
import com.oblefen.androidclient.circle.style.DefaultListStyle;
import com.oblefen.androidclient.circle.style.QiushiListStyle;
import com.oblefen.androidclient.circle.style.SimpleListStyle;
import com.oblefen.androidclient.circle.style.TiebaListStyle;
import com.oblefen.androidclient.circle.style.ListStyleManager;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.oblefen.androidclient.circle.model.PostModel;
import com.oblefen.androidclient.circle.model.PostItemModel;
import com.main.world.circle.model.PostListResult;
import com.oblefen.androidclient.circle.model.CategoryItem2;
import com.oblefen.androidclient.circle.mvp.presenter.impl.PostListPresenterImpl;
import com.oblefen.androidclient.circle.mvp.presenter.PostListPresenter2;
import com.oblefen.androidclient.circle.mvp.view.PostListView;
import com.oblefen.androidclient.circle.view.FloatingActionButtonMenu;
import com.main.world.message.event.NetworkStateEvent;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.view.FloatingActionListViewExtensionFooter;
import com.oblefen.androidclient.view.ListViewExtensionFooter.FooterState;
import com.main.common.view.YlmfHorizontalScrollView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class FeaturesFragment extends BaseCircleFragment implements PostListView {
    @BindView(R.id.floating_menu_button)
    FloatingActionButtonMenu mMenuLayout;
    @BindView(R.id.float_post_btn)
    com.oblefen.androidclient.circle.view.FloatingActionButton mFabBtn;
    @BindView(R.id.fab_act_btn)
    FloatingActionButton fab_act_btn;
    @BindView(R.id.fab_post_btn)
    FloatingActionButton fab_post_btn;
    @BindView(R.id.fab_vote_btn)
    FloatingActionButton fab_vote_btn;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.float_post_text)
    TextView fabTextView;
    @BindView(R.id.float_layout)
    public FrameLayout fabLayout;
    @BindView(R.id.category_post_list)
    View mCategoryView;
    @BindView(R.id.list_post)
    FloatingActionListViewExtensionFooter mListView;
    @BindView(R.id.empty)
    TextView mEmptyTextView;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.iv_category_post_list_btn)
    ImageView mCategoryBtn;
    @BindView(R.id.list_category_list_horizontal)
    YlmfHorizontalScrollView mCategoryListView;
    /**
     * Sent with every request. newInstance(CircleModel) takes it from circle.gid, or uses an empty
     * string when circle is null.
     */
    String circleId;
    CircleModel circle;
    PostListPresenter2 presenter;
    /**
     * True only for the newInstance(CircleModel) factory, and in that case lazyLoad skips the
     * first load. It is saved and restored under the key fromCircleModel.
     */
    boolean autoLoad = false;
    CategoryAdapter categoryAdapter;
    boolean categoryLoaded = false;
    private CircleBaseAdapter postAdapter;
    private ListStyleManager listStyleManager;
    /**
     * Category id sent as the filter. It stays "0" until a factory, reloadByFilter, a category
     * click or CircleRefreshEvent4 replaces it.
     */
    private String filterId = "0";
    /**
     * Start index of the page being requested, moved in steps of 20. A value of 0 makes
     * appendPostList replace the list instead of extending it.
     */
    private int offset = 0;
    /**
     * Posts added since the last first page. It is compared with the server total to decide
     * whether the footer offers another page.
     */
    private int loadedCount = 0;
    /**
     * The shown code sets it to 0 or 1. reloadByFilter sets 1 for closed circles, and the value is
     * passed on as listMode == 1 to postNew and PostDetailsActivity.
     */
    private int listMode = 0;
    /**
     * Ordering sent with each request. onCategoryChanged maps category ids 0 to 4 onto it.
     */
    private String orderType = "all";
    /**
     * Group sent with each request, replaced by PageChangeEvent.
     */
    private int groupType = 0;

    @Override
    public Activity getHostActivity() {
        Activity activity = super.getActivity();
        return activity;
    }

    public static FeaturesFragment newInstance(CircleModel circle) {
        FeaturesFragment f = new FeaturesFragment();
        f.circle = circle;
        f.autoLoad = true;
        f.circleId = circle != null ? circle.gid : "";
        return f;
    }

    /**
     * Leaves circle null and autoLoad false. The list therefore loads on the first lazyLoad, and
     * onActivityCreated neither configures the floating button nor registers with EventBus.
     */
    public static FeaturesFragment newInstance(String gid, String cateId, int listMode) {
        FeaturesFragment f = new FeaturesFragment();
        f.circleId = gid;
        f.filterId = cateId;
        f.listMode = listMode;
        return f;
    }

    public static FeaturesFragment newInstance(CircleModel circle, String gid, String cateId, int listMode) {
        FeaturesFragment f = new FeaturesFragment();
        f.circleId = gid;
        f.filterId = cateId;
        f.listMode = listMode;
        f.circle = circle;
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_features;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout ptrFrameLayout) {
                onRefreshClick(null);
            }
        });

        // Saved values override the factory values. Each key falls back to the current field when
        // it is absent.
        if (savedInstanceState != null) {
            circle = (CircleModel) savedInstanceState.getSerializable("circle");
            circleId = savedInstanceState.getString("gid", circleId);
            filterId = savedInstanceState.getString("categoryId", filterId);
            listMode = savedInstanceState.getInt("mode", listMode);
            autoLoad = savedInstanceState.getBoolean("fromCircleModel", autoLoad);
        }

        listStyleManager = new ListStyleManager();
        setupAdapter();
        mListView.setState(FooterState.HIDE);

        mListView.setOnListViewLoadMoreListener(() -> loadNextPage());

        presenter = new PostListPresenterImpl(this);

        // Both category list screens start with the floating controls hidden. onPostListSuccess,
        // updateEmptyState or refreshFabState can show the menu again later.
        if (getActivity() instanceof PostListByCategoryActivity || getActivity() instanceof PostListByCategoryActivityV2) {
            mFabBtn.setVisibility(View.GONE);
            mMenuLayout.setVisibility(View.GONE);
        }

        if (circle != null) {
            // An unverified circle gets the single button, with a text label that follows the
            // button's show and hide. A verified circle gets the menu, which is visible at once
            // only when notify is enabled or the circle is closed.
            if (!circle.isVerified()) {
                fabTextView.setVisibility(View.VISIBLE);
                mFabBtn.setImageDrawable(null);

                mFabBtn.setFabTextListener(new com.oblefen.androidclient.circle.view.FloatingActionButton.VisibilityListener() {
                    @Override
                    public void onShow() {
                        fabTextView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onHide() {
                        fabTextView.setVisibility(View.GONE);
                    }
                });

                mMenuLayout.setVisibility(View.GONE);
                mFabBtn.setVisibility(View.VISIBLE);
                mListView.bindFab(mFabBtn);
            } else {
                mFabBtn.setVisibility(View.GONE);
                mListView.bindMenu(mMenuLayout);
                if (circle != null && (circle.isNotifyEnabled() || circle.isClosed())) {
                    mMenuLayout.setVisibility(View.VISIBLE);
                }
            }
            // Sticky registration delivers the latest sticky events straight away. Only fragments
            // with a circle register here, so the onEventMainThread handlers below run only for
            // them.
            de.greenrobot.event.EventBus.getDefault().registerSticky(this);
        }

        setupFloatingMenu();
        autoScrollBackLayout.setup();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (circle != null) {
            outState.putSerializable("circle", circle);
        }
        outState.putString("gid", circleId);
        outState.putString("categoryId", filterId);
        outState.putInt("mode", listMode);
        outState.putBoolean("fromCircleModel", autoLoad);
    }

    /**
     * Starts with style 0. postAdapter is the adapter that every later list update goes through.
     */
    private void setupAdapter() {
        switchListStyle(0);
        postAdapter = listStyleManager.getAdapter();
        mListView.setAdapter(postAdapter);
    }

    private void setupFloatingMenu() {
        mMenuLayout.setClosedOnTouchOutside(true);
        mMenuLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Opening the menu hides the category bar on PostMainActivity and tells either host
        // activity whether the menu is open.
        mMenuLayout.setOnBackgroundToggleListener(isOpen -> {
            if (getActivity() instanceof PostMainActivity) {
                EventBusHelper.post(new CategoryVisibilityEvent(!isOpen));
                ((PostMainActivity) getActivity()).setFabOpen(isOpen);
            }
            if (getActivity() instanceof PostListByCategoryActivityV2) {
                ((PostListByCategoryActivityV2) getActivity()).setFabOpen(isOpen);
            }
        });
        // For an open circle, a tap on the menu itself starts a plain post. For a closed circle,
        // the three separate action buttons are shown instead.
        if (circle != null) {
            if (!circle.isClosed()) {
                mMenuLayout.setOnMenuClickListener(v -> {
                    if (getActivity() instanceof PostMainActivity) {
                        ((PostMainActivity) getActivity()).postNew(0, false);
                    }
                    if (getActivity() instanceof PostListByCategoryActivityV2) {
                        ((PostListByCategoryActivityV2) getActivity()).postNew(0, false);
                    }
                });
            }
            fab_act_btn.setVisibility(circle.isClosed() ? View.VISIBLE : View.GONE);
            fab_post_btn.setVisibility(circle.isClosed() ? View.VISIBLE : View.GONE);
            fab_vote_btn.setVisibility(circle.isClosed() ? View.VISIBLE : View.GONE);
        }
    }

    public FloatingActionButtonMenu getFloatingMenu() {
        return mMenuLayout;
    }

    /**
     * Styles 0 to 3 set the list and footer colours with no divider, and style 4 leaves the footer
     * background as it was. Any other value uses the default style with a half-dip divider.
     */
    private void switchListStyle(int style) {
        switch (style) {
            case 0:
                listStyleManager.setStyle(new DefaultListStyle(getActivity()));
                mListView.setDividerHeight(0);
                mListView.setBackgroundResource(R.color.white);
                mListView.setFooterViewBackground(R.color.white);
                break;
            case 1:
                listStyleManager.setStyle(new TiebaListStyle(getActivity()));
                mListView.setDividerHeight(0);
                mListView.setBackgroundResource(R.color.bg_color_in_tieba);
                mListView.setFooterViewBackground(R.color.bg_color_in_tieba);
                break;
            case 2:
                listStyleManager.setStyle(new QiushiListStyle(getActivity()));
                mListView.setDividerHeight(0);
                mListView.setBackgroundResource(R.color.gray_color_in_qiushi);
                mListView.setFooterViewBackground(R.color.gray_color_in_qiushi);
                break;
            case 3:
                listStyleManager.setStyle(new CircleListStyle(getActivity()));
                mListView.setDividerHeight(0);
                mListView.setBackgroundResource(R.color.white);
                mListView.setFooterViewBackground(R.color.white);
                break;
            case 4:
                listStyleManager.setStyle(new SimpleListStyle(getActivity()));
                mListView.setDividerHeight(0);
                mListView.setBackgroundResource(R.color.white);
                break;
            default:
                listStyleManager.setStyle(new DefaultListStyle(getActivity()));
                mListView.setDividerHeight(NetworkUtils3.dipToPx(getActivity(), 0.5f));
                mListView.setBackgroundResource(R.color.white);
                mListView.setFooterViewBackground(R.color.white);
                break;
        }
    }

    @Override
    protected void lazyLoad(View view) {
        if (!autoLoad) {
            loadFirstPage();
            showLoading();
        }
    }

    /**
     * Resets offset to 0 so the answer replaces the list. It passes 0 where loadNextPage passes
     * loadedCount.
     */
    public void loadFirstPage() {
        offset = 0;
        presenter.loadPostList(circleId, filterId, offset, 20, orderType, groupType, 0, listMode);
    }

    /**
     * A closed category switches listMode to 1, and any other to 0, before reloading from the
     * start with the new filter.
     */
    public void reloadByFilter(String filterId, boolean isClosed) {
        offset = 0;
        listMode = isClosed ? 1 : 0;
        this.filterId = filterId;
        presenter.loadPostList(circleId, this.filterId, offset, 20, orderType, groupType, 0, listMode);
    }

    private void loadNextPage() {
        // The offset moves before the request, so with 20 posts per page the third page asks for
        // offset 40; onPostListSuccess rolls it back if the request fails.
        offset += 20;
        presenter.loadPostList(circleId, filterId, offset, 20, orderType, groupType, loadedCount, listMode);
        // The footer shows loading until appendPostList or a failed result sets it to RESET or
        // HIDE.
        mListView.setState(FooterState.LOADING);
    }

    /**
     * Shared by pull-to-refresh and several event handlers. Without a connection it only shows a
     * toast and does not stop the refresh spinner.
     */
    public void onRefreshClick(View v) {
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        loadFirstPage();
    }

    @OnClick({R.id.fab_vote_btn, R.id.fab_post_btn, R.id.fab_act_btn, R.id.iv_category_post_list_btn, R.id.float_post_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // The single button hands listMode to the host, and PostListByCategoryActivityV2 also
            // receives this fragment's name.
            case R.id.float_post_btn:
                if (getActivity() instanceof PostMainActivity) {
                    ((PostMainActivity) getActivity()).onClickFab(listMode);
                }
                if (getActivity() instanceof PostListByCategoryActivityV2) {
                    ((PostListByCategoryActivityV2) getActivity()).onClickFab(listMode, "FeaturesFragment");
                }
                break;
            case R.id.iv_category_post_list_btn:
                if (getActivity() instanceof PostMainActivity) {
                    ((PostMainActivity) getActivity()).showCategoryFragment();
                }
                break;
            case R.id.fab_act_btn:
                if (getActivity() instanceof PostMainActivity) {
                    ((PostMainActivity) getActivity()).postNew(2, listMode == 1);
                    EventBusHelper.post(new CategoryVisibilityEvent(true));
                }
                if (getActivity() instanceof PostListByCategoryActivityV2) {
                    ((PostListByCategoryActivityV2) getActivity()).postNew(2, listMode == 1);
                }
                mMenuLayout.close(false);
                break;
            case R.id.fab_vote_btn:
                if (getActivity() instanceof PostMainActivity) {
                    ((PostMainActivity) getActivity()).postNew(1, listMode == 1);
                    EventBusHelper.post(new CategoryVisibilityEvent(true));
                }
                if (getActivity() instanceof PostListByCategoryActivityV2) {
                    ((PostListByCategoryActivityV2) getActivity()).postNew(1, listMode == 1);
                }
                mMenuLayout.close(false);
                break;
            case R.id.fab_post_btn:
                if (getActivity() instanceof PostMainActivity) {
                    ((PostMainActivity) getActivity()).postNew(0, listMode == 1);
                    EventBusHelper.post(new CategoryVisibilityEvent(true));
                }
                if (getActivity() instanceof PostListByCategoryActivityV2) {
                    ((PostListByCategoryActivityV2) getActivity()).postNew(0, listMode == 1);
                }
                mMenuLayout.close(false);
                break;
        }
    }

    @OnItemClick(R.id.list_post)
    public void onItemClick(View view, int position) {
        if (postAdapter == null || postAdapter.isEmpty()) {
            return;
        }

        PostModel post = (PostModel) postAdapter.getItem(position);
        if (post.type == 50) {
            TopicGalleryActivity.startTopicGalleryActivity(getActivity(), post, false);
            return;
        }
        PostDetailsActivity.launch(getActivity(), post.getGid(), post.getTid(), 0, false, listMode == 1, circle);
    }

    @Override
    public void onPostListSuccess(PostListResult notificationResult) {
        if (notificationResult.isSuccess()) {
            appendPostList(notificationResult);
            // Posted only after a successful load, as a sticky event carrying this circle's id.
            de.greenrobot.event.EventBus.getDefault().postSticky(new CircleChangeEvent(circleId));
        } else {
            ToastUtils.show(getActivity(), notificationResult.getMessage());
            offset = Math.max(0, offset - 20);
            mListView.setState(FooterState.RESET);
        }

        // For a verified circle in mode 1 the menu shows only if the circle is closed. In mode 0
        // it always shows.
        if (circle != null && circle.isVerified()) {
            if (listMode == 1) {
                mMenuLayout.setVisibility(circle.isClosed() ? View.VISIBLE : View.GONE);
            } else {
                mMenuLayout.setVisibility(View.VISIBLE);
            }
        }
        updateEmptyState();

        // For this one circle id the menu is hidden after every other visibility rule has run, so
        // this check must stay after updateEmptyState.
        if (circleId.equals("115115")) {
            mMenuLayout.setVisibility(View.GONE);
        }

        mPullToRefreshLayout.refreshComplete();
        // Moves the category strip back to the loaded filter once a category adapter exists.
        if (categoryLoaded && categoryAdapter != null) {
            scrollToCategory(filterId);
        }

        // Tells listeners, keyed by this fragment's tag, which filter was just loaded.
        CategoryRefreshEvent.post(FragmentTagUtils.getFragmentTag(this), this.filterId);
    }

    public void scrollToCategory(CategoryItem2 category) {
        if (category != null) {
            scrollToCategory(String.valueOf(category.getId()));
        }
    }

    /**
     * Scrolls to one position before the match, so a match at index 3 scrolls to 2. A value of 0
     * or lower is used unchanged.
     */
    private void scrollToCategory(final String filterId) {
        if (this.categoryAdapter == null)
            return;
        int p = this.categoryAdapter.indexOf(filterId);
        mCategoryListView.refresh();

        if (p > 0) {
            p = p - 1;
        }

        mCategoryListView.scrollToPosition(p);
    }

    @Override
    public void onPostListError(Exception error) {
        ToastUtils.showError(getActivity(), error);
        updateEmptyState();
    }

    /**
     * The empty text shows when there is no adapter or it holds no posts. On
     * PostListByCategoryActivityV2 the menu is shown for a closed, forbidden circle in mode 1 or a
     * verified circle in mode 0, and it is never hidden here.
     */
    private void updateEmptyState() {
        mEmptyTextView.setVisibility(postAdapter == null || postAdapter.isEmpty() ? View.VISIBLE : View.GONE);

        if (getActivity() instanceof PostListByCategoryActivityV2)
            if ((listMode == 1 && circle != null && circle.isClosed() && circle.forbidden) || (listMode == 0 && circle != null && circle.isVerified())) {
                mMenuLayout.setVisibility(View.VISIBLE);
            }

        hideLoading();
    }

    /**
     * With a total of 45 and pages of 20, 20 and 5, loadedCount goes 20, 40, 45. The footer is
     * RESET twice, so more can load, then HIDE.
     */
    private void appendPostList(PostListResult result) {
        if (result == null || !result.isSuccess() || result.getList() == null) {
            return;
        }

        // A first page drops the old posts and the count before adding new ones.
        if (offset == 0) {
            loadedCount = 0;
            postAdapter.clear();

            // Posted so the jump to the top runs after the list has taken the new data.
            mListView.post(() -> {
                mListView.setSelection(0);
            });
        }

        postAdapter.addAll(result.getList());

        int count = result.getTotal();
        loadedCount += result.getList().size();

        if (loadedCount < count) {
            mListView.setState(FooterState.RESET);
        } else {
            mListView.setState(FooterState.HIDE);
        }
    }

    /**
     * A closed circle in mode 1, or a verified circle in mode 0, swaps the single button for the
     * menu and rebinds the list and scroll-back layout to it. An open circle in mode 1 only hides
     * the button.
     */
    public void refreshFabState() {
        if (circle != null) {
            if ((circle.isClosed() && listMode == 1) || (listMode == 0 && circle.isVerified())) {
                mFabBtn.setVisibility(View.GONE);
                fabLayout.setVisibility(View.GONE);
                mMenuLayout.setVisibility(View.VISIBLE);
                mListView.bindMenu(mMenuLayout);
                autoScrollBackLayout.setup();
            } else if (!circle.isClosed() && listMode == 1) {
                mFabBtn.setVisibility(View.GONE);
                fabLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads only lists in mode 1.
     */
    public void onEventMainThread(ReloadEvent2 event) {
        if (listMode == 1) {
            onRefreshClick(null);
        }
    }

    /**
     * On reconnect, a list that is empty for a circle pending approval is loaded again. Otherwise
     * the refresh spinner and loading state are just stopped.
     */
    public void onEventMainThread(NetworkStateEvent event) {
        if (event.isConnected()) {
            if (postAdapter.isEmpty() && circle.pendingApproval) {
                loadFirstPage();
                showLoading();
            } else {
                mPullToRefreshLayout.refreshComplete();
                hideLoading();
            }
        }
    }

    public void onEventMainThread(CategorySelectEvent event) {
        // Reloads 500 ms later with the current filter. The event itself is not read.
        mListView.postDelayed(() -> loadFirstPage(), 500);
    }

    public void onEventMainThread(CategoryChangeEvent event) {
        // Handles only events tagged for this host activity. The category view is hidden every
        // time, and the strip is built only when categories exist and categoryLoaded is true.
        if (event.getTag().equalsIgnoreCase(FragmentTagUtils.getActivityTag(getActivity()))) {
            boolean show = (event.result != null && event.result.getCategories() != null && !event.result.getCategories().isEmpty() && categoryLoaded);

            mCategoryView.setVisibility(View.GONE);
            if (!show)
                return;

            categoryAdapter = new CategoryAdapter(getActivity());
            categoryAdapter.setData(event.result.getCategories());
            mCategoryListView.setAdapter(categoryAdapter);

            // Posted so the check runs after the strip is laid out. The expand button shows only
            // when there is more content to the right.
            mCategoryListView.post(() -> {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (mCategoryListView.canScrollHorizontally(1)) {
                    mCategoryBtn.setVisibility(View.VISIBLE);
                } else {
                    mCategoryBtn.setVisibility(View.GONE);
                }
            });

            // Taps are ignored while offline or while a refresh is running, so two first-page
            // loads do not overlap. The old category is passed as null, so orderType stays
            // unchanged.
            mCategoryListView.setOnItemClick((parent, position, view) -> {
                if (!NetworkUtils3.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                    return;
                }

                if (mPullToRefreshLayout.isRefreshing()) {
                    LogUtils.log("list is refreshing!");
                    return;
                }

                onCategoryChanged(null, categoryAdapter.getItem(position));
                categoryAdapter.setSelected(position);
            });
        }
    }

    public void onEventMainThread(ListScrollEvent event) {
        ListViewUtils.scrollToTop(mListView);
    }

    public void onEventMainThread(CircleRefreshEvent5 event) {
    }

    /**
     * Replaces the group, reloads from the start and jumps to the top.
     */
    public void onEventMainThread(PageChangeEvent event) {
        groupType = event.getType();
        loadFirstPage();
        mListView.setSelection(0);
    }

    /**
     * orderType comes from the old item's id: 0 all, 1 vote, 2 best, 3 auth, 4 lock, and any other
     * id leaves it unchanged. filterId comes from the new item, and a null new item keeps the
     * current filter.
     */
    public void onCategoryChanged(CategoryItem2 oldName, CategoryItem2 newName) {
        if (oldName != null) {
            switch (oldName.getId()) {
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

        filterId = (newName != null) ? String.valueOf(newName.getId()) : filterId;
        loadFirstPage();
    }

    /**
     * updatePost reports whether the post was already in the list. If it was not, the first page
     * is reloaded so the post can appear.
     */
    public void onPostUpdated(PostModel post) {
        if (post != null) {
            boolean exist = postAdapter.updatePost(post);
            updateEmptyState();
            if (!exist) {
                loadFirstPage();
            }
        }
    }

    /**
     * On PostListByCategoryActivityV2 this only reloads. Elsewhere the filter follows the event's
     * category only while the strip is visible, and listMode follows it whenever a category is
     * present.
     */
    public void onEventMainThread(CircleRefreshEvent4 event) {
        if (getActivity() instanceof PostListByCategoryActivityV2) {
            loadFirstPage();
        } else {
            if (mCategoryListView.getVisibility() == View.VISIBLE) {
                filterId = (event.category != null) ? String.valueOf(event.category.getId()) : filterId;
            }
            if (event.category != null)
                listMode = event.category.getListMode();
            loadFirstPage();
        }

        // Removing the sticky event keeps a later registerSticky from replaying it.
        de.greenrobot.event.EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEventMainThread(PostAddEvent event) {
        if (event == null || event.post == null)
            return;

        PostModel post = event.post;
        // Adds the post to the adapter without a reload, then consumes the sticky event.
        postAdapter.addPost(post);
        de.greenrobot.event.EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEventMainThread(ListRefreshEvent event) {
        if (event == null || event.item == null)
            return;

        PostItemModel post = event.item;
        if (postAdapter != null) {
            // Applies the event's action to the matching item, if an adapter exists, then consumes
            // the sticky event.
            postAdapter.updatePostItem(post, event.action);
        }

        de.greenrobot.event.EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEventMainThread(CircleEventHelper event) {
        // Marks the circle verified, then re-evaluates which floating control to show.
        circle.setVerified(true);
        refreshFabState();
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter and unregisters from EventBus before the base class tears the
        // views down.
        if (presenter != null) {
            presenter.detach();
        }
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
