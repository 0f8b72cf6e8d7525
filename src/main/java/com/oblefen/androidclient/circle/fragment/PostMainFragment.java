/*
 * Builds a circle's post screen from a horizontal category strip and three child fragments: a
 * recommend list in content_layout, a features list in feature_layout and a category list in
 * category_layout. The CircleModel and an optional category id come from the arguments or saved
 * state, and the model's forbidden and pendingApproval flags become hasRecommend and hasTopic,
 * which decide what the strip holds. A CategoryChangeEvent delivers the category data, builds the
 * strip and selects the first category. Every selection path ends in selectCategory or the
 * CategoryFeedEvent handler, which reload a child and set waitingForSwitch. A later
 * CategoryRefreshEvent then swaps the visible containers through onCategorySelected or
 * onRecommendSelected.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.PostMainActivity;
import com.oblefen.androidclient.circle.adapter.CategoryAdapter;
import com.oblefen.androidclient.circle.event.CategoryChangeEvent;
import com.oblefen.androidclient.circle.event.CategoryVisibilityEvent;
import com.main.world.legend.event.ListRefreshEvent;
import com.oblefen.androidclient.circle.event.CategorySelectEvent;
import com.oblefen.androidclient.circle.event.CategoryCommendChangeEvent;
import com.oblefen.androidclient.circle.event.CategoryRefreshEvent;
import com.main.world.circle.event.ReloadEvent;
import com.oblefen.androidclient.circle.event.AllCategoryEvent;
import com.oblefen.androidclient.circle.event.CategoryFeedEvent;
import com.oblefen.androidclient.circle.event.CategoryPositionEvent;
import com.oblefen.androidclient.circle.helper.CircleLog;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.oblefen.androidclient.circle.model.PostCategoryList;
import com.oblefen.androidclient.circle.model.CategoryItem2;
import com.oblefen.androidclient.circle.newest.NewestNoticeEvent;
import com.oblefen.androidclient.circle.newest.NewestPostListActivity;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.YlmfHorizontalScrollView;
import com.main.life.diary.util.DiaryUtils;

import java.util.ArrayList;
import java.util.List;

public class PostMainFragment extends BaseFragment {

    @BindView(R.id.list_category_list_horizontal)
    YlmfHorizontalScrollView mCategoryListView;

    @BindView(R.id.iv_category_post_list_btn)
    ImageView mCategoryBtn;

    @BindView(R.id.category_post_list)
    View category_post_list;

    @BindView(R.id.content_layout)
    FrameLayout recomendLayout;
    @BindView(R.id.feature_layout)
    FrameLayout featureLayout;

    @BindView(R.id.category_layout)
    FrameLayout category_layout;

    @BindView(R.id.top_layout)
    FrameLayout top_layout;

    CategoryListFragment categoryFragment;
    CircleRecommendFragment recommendFragment;
    FeaturesFragment featuresFragment;

    CircleModel model;
    CategoryAdapter categoryAdapter;
    List<CategoryItem2> categories = new ArrayList<>();
    PostCategoryList categoryData;
    CategoryItem2 currentCategory;
    String categoryId;

    @BindView(R.id.tv_newest_notice)
    View mNewestView;

    /**
     * True while the recommend child is the active list; getCurrentFragment, refreshCurrent and
     * the category_layout visibility rules read it.
     */
    boolean showRecommend = true;
    /**
     * Set by each selection and cleared by the first onCategorySelected or onRecommendSelected, so
     * one selection changes the visible layout at most once.
     */
    boolean waitingForSwitch = false;

    /**
     * Both flags mirror the model, hasRecommend from model.forbidden and hasTopic from
     * model.pendingApproval, and are set in restoreModel and the CategoryCommendChangeEvent
     * handler.
     */
    boolean hasRecommend = true;
    boolean hasTopic = true;

    /**
     * Index into categoryData.getTopicCategories() that selectCategory uses as the filter when a
     * non-recommend category is shown while hasRecommend is set.
     */
    int selectedIndex = 0;

    /**
     * Strip position last scrolled to; scrollToCategory does nothing when the position is
     * unchanged, and clickCategoryIv converts it to a category-list position.
     */
    int currentPosition = 0;


    /**
     * Stores both values under the keys that restoreModel reads back when there is no saved state.
     */
    public static PostMainFragment newInstance(CircleModel model, String categoryId) {
        PostMainFragment fragment = new PostMainFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", model);
        bundle.putString("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run first, because reloadFragments, switchMode and the strip code all read model,
        // hasRecommend and hasTopic.
        restoreModel(savedInstanceState);

        // Stays hidden until the delayed check in loadCategories finds that the strip can scroll.
        mCategoryBtn.setVisibility(View.GONE);

        reloadFragments();
        // categoryData is only assigned by CategoryChangeEvent, so on a fresh start this adds
        // nothing and the category fragment is created when the data arrives.
        refreshCategoryFragment();

        initCategoryList();

        // A circle with recommend content opens on the recommend list; any other circle opens on
        // the features list.
        switchMode(hasRecommend);
    }

    /**
     * Replaces both children with new instances built from the new model; hasRecommend, hasTopic
     * and the strip keep their current values.
     */
    public void setModel(CircleModel model) {
        this.model = model;
        reloadFragments();
    }

    private void restoreModel(Bundle savedInstanceState) {
        //恢复保存的参数
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                model = getArguments().getParcelable("model");
                categoryId = getArguments().getString("categoryId");
            }
        } else {
            model = savedInstanceState.getParcelable("model");
            categoryId = savedInstanceState.getString("categoryId");
        }

        // Example: forbidden true and pendingApproval false give hasRecommend true and hasTopic
        // false, so the strip becomes Home followed by the recommend categories.
        hasRecommend = model.forbidden;
        hasTopic = model.pendingApproval;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (model != null) {
            // Saved under the same key that restoreModel reads.
            outState.putParcelable("model", model);
        }
    }

    /**
     * Each call creates fresh features and recommend fragments and replaces whatever occupies the
     * two containers; commitAllowingStateLoss lets the replace go through even after state has
     * been saved.
     */
    private void reloadFragments() {
        featuresFragment = FeaturesFragment.newInstance(model);
        recommendFragment = CircleRecommendFragment.newInstance(model);

        getFragmentManager().beginTransaction()
                .replace(R.id.feature_layout, featuresFragment, "FeaturesFragment")
                .commitAllowingStateLoss();

        getFragmentManager().beginTransaction()
                .replace(R.id.content_layout, recommendFragment, "CircleRecommendFragment")
                .commitAllowingStateLoss();
    }

    /**
     * The first data creates and adds the list fragment with this fragment's tag so it can address
     * events back here; later data is pushed into the existing instance.
     */
    private void refreshCategoryFragment() {
        if (categoryData != null) {
            if (categoryFragment == null) {
                categoryFragment = (CategoryListFragment) CategoryListFragment.Companion.newInstance(categoryData, FragmentTagUtils.tagOf(this));
                getFragmentManager().beginTransaction()
                        .add(R.id.category_layout, categoryFragment, "FeaturesFragment")
                        .commitAllowingStateLoss();
            } else {
                categoryFragment.setCategoryData(categoryData);
            }
        }
    }

    private void initCategoryList() {
        categoryAdapter = new CategoryAdapter(getActivity());
        // When offline a tap only shows a toast; otherwise it selects the category and moves the
        // highlight to the tapped position.
        mCategoryListView.setOnItemClick((parent, position, view) -> {
            if (!com.oblefen.androidclient.utils.NetworkUtils3.isNetworkAvailable(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
            } else {

                selectCategory(categoryAdapter.getItem(position));
                categoryAdapter.setSelectedPosition(position);
            }
        });

    }

    /**
     * Requires categoryData. With hasRecommend the strip is the recommend categories, preceded by
     * a Home item (id 0, type 1) and, when hasTopic is set, a discussion item (id 0, type 0) at
     * index 1. For example, recommend categories A and B give [Home, Discuss, A, B]. Without
     * hasRecommend the strip holds only the topic categories.
     */
    private void loadCategories() {

        if (hasRecommend) {
            categories.clear();
            categories.addAll(categoryData.getRecommendCategories());

            CategoryItem2 item = new CategoryItem2(0, DiskApplication.getInstance().getString(R.string.upomp_lthj_home), model.getGid(), 1);
            categories.add(0, item);

            if (hasTopic) {
                CategoryItem2 item2 = new CategoryItem2(0, getActivity().getResources().getString(R.string.discuss_area), model.getGid(), 0);
                categories.add(1, item2);
            }
        } else {
            categories.clear();
            categories.addAll(categoryData.getTopicCategories());
        }

        categoryAdapter.setData(categories);
        mCategoryListView.setAdapter(categoryAdapter);

        // Waits 100 ms for the strip to lay out, then shows the expand button only if the strip
        // scrolls. It also sets category_post_list: recommend-only hides it when there are no
        // recommend categories, topic-only hides it when there is exactly one topic category, and
        // both flags show it. This runs after the CategoryChangeEvent handler has made it
        // INVISIBLE.
        mCategoryListView.postDelayed(() -> {
            // The activity may be gone or finishing by the time the delay ends.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (mCategoryListView.isScrollable()) {
                    mCategoryBtn.setVisibility(View.VISIBLE);
                } else {
                    mCategoryBtn.setVisibility(View.GONE);
                }
                DiaryUtils.log("", " mCircleModel.hasCommend " + model.forbidden + " mCircleModel.hasTopic " + model.pendingApproval);
                if (model.forbidden && !model.pendingApproval) {
                    category_post_list.setVisibility(categoryData.getRecommendCategories().size() == 0 ? View.GONE : View.VISIBLE);
                } else if (!model.forbidden && model.pendingApproval) {
                    category_post_list.setVisibility(categoryData.getTopicCategories().size() == 1 ? View.GONE : View.VISIBLE);
                }
                if (model.forbidden && model.pendingApproval) {
                    category_post_list.setVisibility(View.VISIBLE);
                }
            }
        }, 100);


        // A requested category id wins; otherwise the first strip item is selected, which is Home
        // whenever hasRecommend is set.
        if (!TextUtils.isEmpty(categoryId)) {
            selectCategoryById(categoryId);
        } else {
            selectCategory(categoryAdapter.getItem(0));
        }

    }

    /**
     * Recreates the children if either is missing, then shows exactly one of the two list
     * containers.
     */
    public void switchMode(boolean isRecommend) {
        showRecommend = isRecommend;

        if (featuresFragment == null || recommendFragment == null) {
            reloadFragments();
        }
        recomendLayout.setVisibility(isRecommend ? View.VISIBLE : View.GONE);
        featureLayout.setVisibility(isRecommend ? View.GONE : View.VISIBLE);
        // Example: with isRecommend false and hasRecommend true the category list is visible; with
        // hasRecommend false it stays GONE in both modes.
        category_layout.setVisibility(isRecommend || !hasRecommend ? View.GONE : View.VISIBLE);
    }


    /**
     * Sets waitingForSwitch so the next CategoryRefreshEvent swaps the layout. Only the Home entry
     * (id 0, type 1) goes to the recommend child, and the activity receives a newly built
     * recommend-area item instead of the strip entry. Every other entry, including the discussion
     * item (id 0, type 0), reloads the features child.
     */
    private void selectCategory(CategoryItem2 category) {
        waitingForSwitch = true;
        if (category.getId() == 0 && category.getType() == 1) {
            recommendFragment.updateCategory(String.valueOf(category.getId()));

            CategoryItem2 item = new CategoryItem2();
            item.setName(getActivity().getResources().getString(R.string.recommend_area));
            item.setCircleId(model.getGid());
            item.setId(0);
            item.setType(1);

            ((PostMainActivity) getActivity()).setCurrentCategory(item);

            currentCategory = item;
        } else {
            showRecommend = category.getType() == 1;

            // With no topic categories the features child is filtered with "0".
            if (categoryData.getTopicCategories().size() == 0) {
                featuresFragment.reloadByFilter(String.valueOf(0), showRecommend);
            } else {
                int type = 0;
                // In features mode on a circle with recommend content, the filter comes from the
                // topic category at selectedIndex, not from the tapped item. For example, tapping
                // Discuss (id 0) with selectedIndex 2 loads the id of topic category 2.
                if (hasRecommend && !showRecommend) {
                    type = categoryData.getTopicCategories().get(selectedIndex).getId();
                } else {
                    type = category.getId();
                }

                featuresFragment.reloadByFilter(String.valueOf(type), showRecommend);
            }

            if (getActivity() instanceof PostMainActivity) {
                ((PostMainActivity) getActivity()).setCurrentCategory(category);
            }

            currentCategory = category;
        }
    }


    public void scrollToCategory(String categoryId) {
        if (categoryAdapter != null) {
            int position = findCategoryPosition(categoryId);
            CircleLog.debug("PostMainFragment position  " + position);
            if (currentPosition != position) {
                currentPosition = position;

                // Keeps one item visible before the target: position 3 scrolls to 2, and position
                // 0 stays 0.
                int target = position > 0 ? position - 1 : position;

                mCategoryListView.resetScroll();
                mCategoryListView.scrollToPosition(target);
            }
        }
    }

    /**
     * Scrolls first, then searches the topic list and then the recommend list. The second loop
     * always runs, so a recommend match replaces a topic match with the same id. If no match is
     * found the strip still scrolls, but nothing is selected.
     */
    public void selectCategoryById(String categoryId) {
        if (categoryAdapter != null) {
            scrollToCategory(categoryId);

            /*
             * 要判断出 是属于话题还是主题区域
             * */

            CategoryItem2 categoryItem2 = null;
            for (CategoryItem2 item : categoryData.getTopicCategories()) {
                if (String.valueOf(item.getId()).equals(categoryId)) {
                    categoryItem2 = item;
                    break;
                }
            }

            for (CategoryItem2 item : categoryData.getRecommendCategories()) {
                if (String.valueOf(item.getId()).equals(categoryId)) {
                    categoryItem2 = item;
                    break;
                }
            }

            if (categoryItem2 != null) {
                selectCategory(categoryItem2);

                // Type 0 items are also highlighted in the category list fragment after 100 ms.
                if (categoryItem2.getType() == 0) {
                    CategoryItem2 tmp = categoryItem2;
                    mCategoryListView.postDelayed(() -> {
                        categoryFragment.selectCategory(String.valueOf(tmp.getId()));
                    }, 100);
                }
            }
        }
    }

    private int findCategoryPosition(String categoryId) {
        return categoryAdapter.getPositionById(categoryId);
    }

    /**
     * Needs both children to exist; it closes the menu of each one.
     */
    public void stopRefreshing() {
        recommendFragment.getMenuLayout().close(false);
        featuresFragment.getFloatingMenu().close(false);
    }

    /**
     * Removes the fixed leading strip entries to get a category-list position. Example: with
     * hasRecommend and hasTopic, strip position 4 becomes 2; Home and Discuss themselves give -2
     * and -1.
     */
    @OnClick(R.id.iv_category_post_list_btn)
    void clickCategoryIv() {
        int position = currentPosition;

        // 去掉首页和讨论区两个固定项的偏移
        if (hasRecommend && hasTopic) {
            position -= 2;
        } else if (hasRecommend) {
            position -= 1;
        }

        CategoryPositionEvent.post(position);

        if (getActivity() instanceof PostMainActivity) {
            ((PostMainActivity) getActivity()).showCategoryFragment();
        }

    }

    /**
     * Both branches wait 1000 ms. The features branch posts through a Handler bound to the calling
     * thread's Looper.
     */
    public void refreshCurrent() {
        if (showRecommend) {
            recommendFragment.reloadAfter(1000);
        } else {

            new Handler().postDelayed(() -> {
                featuresFragment.loadFirstPage();
            }, 1000);

        }
    }

    public Fragment getCurrentFragment() {
        return showRecommend ? recommendFragment : featuresFragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_postmain;
    }


    /**
     * Each event shows the banner and replaces its listener; tapping the banner opens the
     * newest-post list for this circle and hides the banner again.
     */
    public void onEventMainThread(NewestNoticeEvent event) {
        mNewestView.setVisibility(View.VISIBLE);
        mNewestView.setOnClickListener(v -> {
            NewestPostListActivity.launch(getActivity(), model.getGid());
            mNewestView.setVisibility(View.GONE);
        });
    }

    /**
     * Applies only in topic-only mode, where the first strip entry is the first topic category.
     */
    public void onEventMainThread(AllCategoryEvent event) {
        if (!hasRecommend && hasTopic) {
            categories.get(0).setName(getActivity().getString(R.string.all));
        }
    }

    /**
     * Accepts only events tagged for the host activity. It rebuilds the category fragment and the
     * strip, then makes category_post_list INVISIBLE, which keeps its space, until the delayed
     * check in loadCategories decides.
     */
    public void onEventMainThread(CategoryChangeEvent event) {
        if (event != null && event.getTag().equalsIgnoreCase(FragmentTagUtils.tagOf(getActivity()))) {
            categoryData = event.categoryList;

            refreshCategoryFragment();
            loadCategories();

            category_post_list.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Sets waitingForSwitch before the tag check, so events for other tags also arm the next
     * layout switch. Home goes to the recommend child. Type 0 categories reload by category and
     * record the event position as selectedIndex, and other type 1 categories reload by filter.
     */
    public void onEventMainThread(CategoryFeedEvent event) {
        waitingForSwitch = true;
        if (event.getCategory() != null && (FragmentTagUtils.isSameTag(this, event.tag) ||
                FragmentTagUtils.isSameTag("CategoryFragment", event.tag))) {

            if (event.getCategory().getId() == 0 && event.getCategory().getType() == 1) {
                recommendFragment.updateCategory(String.valueOf(event.getCategory().getId()));
            } else {
                showRecommend = (event.getCategory().getType() == 1);

                if (!TextUtils.isEmpty(event.tag)
                        && (FragmentTagUtils.isSameTag(this, event.tag) ||
                        FragmentTagUtils.isSameTag("CategoryFragment", event.tag))) {

                    if (!showRecommend) {
                        selectedIndex = event.getPosition();
                    }
                }

                if (!showRecommend) {
                    featuresFragment.reloadByCategory(event.getFilter(), event.getCategory());
                } else {
                    featuresFragment.reloadByFilter(String.valueOf(event.getCategory().getId()), showRecommend);
                }
            }

            if (getActivity() instanceof PostMainActivity) {
                ((PostMainActivity) getActivity()).setCurrentCategory(event.getCategory());
            }
        }

    }

    public void onEventMainThread(ListRefreshEvent event) {
        if (event != null && event.type == 4) {
            refreshCurrent();
        }
    }

    /**
     * A tag matching the features child completes a switch to features; any other tag completes a
     * switch to recommend.
     */
    public void onEventMainThread(CategoryRefreshEvent categoryRefreshEvent) {
        if (categoryRefreshEvent.getTag().equals(FragmentTagUtils.tagOf(featuresFragment))) {
            onCategorySelected(categoryRefreshEvent.getCategoryId());
        } else {
            onRecommendSelected(categoryRefreshEvent.getCategoryId());
        }
    }

    /**
     * Chooses the child by container visibility rather than by showRecommend.
     */
    public void onEventMainThread(ReloadEvent event) {
        if (recomendLayout.getVisibility() == View.VISIBLE) {
            recommendFragment.reloadPage();
        } else {
            featuresFragment.loadFirstPage();
        }
    }

    /**
     * For non-recommend categories, the category list fragment and selectedIndex are synced to the
     * matching topic; if nothing matches, selectedIndex keeps its previous value. indexOf uses
     * equals and returns -1 when the category is not in the strip.
     */
    public void onEventMainThread(CategorySelectEvent event) {
        if (event == null || event.getCategory() == null) return;

        if (!event.isRecommend()) {
            categoryFragment.selectCategory(String.valueOf(event.getCategory().getId()));

            if (categoryData.getTopicCategories().size() > 0) {
                for (int i = 0; i < categoryData.getTopicCategories().size(); i++) {
                    if (event.getCategory().getId() == categoryData.getTopicCategories().get(i).getId()) {
                        selectedIndex = i;
                        break;
                    }
                }
            }

            if (selectedIndex == -1) {
                selectedIndex = 0;
            }
        }

        int position = categoryAdapter.getData().indexOf(event.getCategory());

        selectCategory(event.getCategory());
        categoryAdapter.setSelectedPosition(position);
    }

    /**
     * Updates only one flag per event, and the strip is not rebuilt here.
     */
    public void onEventMainThread(CategoryCommendChangeEvent event) {
        if (event.isCommend) {
            model.forbidden = event.model.forbidden;
            hasRecommend = model.forbidden;
        } else {
            model.pendingApproval = event.model.pendingApproval;
            hasTopic = model.pendingApproval;
        }
    }

    /**
     * Acts only in features mode on a circle with recommend content, the only case where
     * switchMode can show category_layout.
     */
    public void onEventMainThread(CategoryVisibilityEvent event) {
        if (event != null) {
            if (event.isVisible() && !showRecommend && hasRecommend) {
                category_layout.setVisibility(View.VISIBLE);
            } else if (!event.isVisible() && !showRecommend && hasRecommend) {
                category_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only on a pending switch. It shows the features container and applies the switchMode
     * visibility rule, and also hides the category list when hasTopic is set and there is exactly
     * one topic category.
     */
    public void onCategorySelected(String categoryId) {
        if (waitingForSwitch) {
            waitingForSwitch = false;
            featureLayout.setVisibility(View.VISIBLE);
            recomendLayout.setVisibility(View.GONE);
            category_layout.setVisibility(showRecommend || !hasRecommend ? View.GONE : View.VISIBLE);

            if (hasTopic && categoryData.getTopicCategories().size() == 1) {
                category_layout.setVisibility(View.GONE);
            }

            if (hasRecommend && !showRecommend) {
                // Position 1 is where loadCategories puts the discussion entry when hasTopic is
                // set; the strip highlights it and scrolls back to the start.
                if (currentPosition != 1) {
                    currentPosition = 1;
                    categoryAdapter.setSelectedPosition(currentPosition);

                    mCategoryListView.resetScroll();
                    mCategoryListView.scrollToPosition(0);
                }
            } else {
                scrollToCategory(categoryId);
            }
        }
    }

    /**
     * Acts only on a pending switch: it shows the recommend container and scrolls the strip to the
     * category.
     */
    public void onRecommendSelected(String categoryId) {
        if (waitingForSwitch) {
            waitingForSwitch = false;

            switchMode(true);
            scrollToCategory(categoryId);
        }
    }
}
