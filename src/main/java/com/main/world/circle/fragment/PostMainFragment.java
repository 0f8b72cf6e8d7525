/*
 * Shows a circle's post screen, switching between a recommendation list fragment and a features
 * fragment, with a horizontal category strip above them. On activity creation it reads the circle
 * model and optional category id from saved state or arguments, installs both child fragments and
 * picks the first mode from the circle's commend flag. Category data arrives later in a
 * ShareEvent, which fills the strip, places a category fragment inside the features fragment and
 * selects a first category. Strip clicks and bus events go through selectCategory, which records
 * the current category and sets pendingSwitch. A later FeatureSwitchEvent then performs at most
 * one layout switch per pending selection, while showRecommend, selectedIndex and categoryPosition
 * track the current mode and strip item.
 */
package com.main.world.circle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.YlmfHorizontalScrollView;
import com.main.life.diary.util.DiaryUtils;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.adapter.CategoryHeaderAdapter;
import com.main.world.circle.event.CircleStatusEvent;
import com.main.world.circle.event.CodeEvent;
import com.main.world.circle.event.ExpandEvent;
import com.main.world.circle.event.FeatureSwitchEvent;
import com.main.world.circle.event.PauseEvent;
import com.main.world.circle.event.PostDetailEvent;
import com.main.world.circle.event.RangeEvent;
import com.main.world.circle.event.ShareEvent;
import com.main.world.circle.event.ShowEvent;
import com.main.world.circle.event.SwitchEvent;
import com.main.world.circle.event.VisibilityEvent;
import com.main.world.circle.format.CircleUtils;
import com.main.world.circle.model.Category;
import com.main.world.circle.model.CategoryListResult;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.newest.NewestPostListActivity;
import com.main.world.circle.newest.NewestPostPlaceholder;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class PostMainFragment extends BaseFragment {

    @BindView(R.id.list_category_list_horizontal)
    YlmfHorizontalScrollView mCategoryListView;

    @BindView(R.id.iv_category_post_list_btn)
    ImageView mCategoryBtn;

    @BindView(R.id.category_post_list)
    View categoryPostList;

    @BindView(R.id.content_layout)
    FrameLayout recomendLayout;

    @BindView(R.id.feature_layout)
    FrameLayout featureLayout;

    @BindView(R.id.category_layout)
    FrameLayout categoryLayout;
    
    @BindView(R.id.top_layout)
    FrameLayout topLayout;

    @BindView(R.id.tv_newest_notice)
    View mNewestView;

    FeaturesFragment featuresFragment;

    CircleRecommendFragment recommendFragment;

    CategoryFeatureFragment categoryFragment;

    CircleModel circleModel;

    CategoryHeaderAdapter categoryAdapter;

    /**
     * Last category passed through selectCategory; for the recommendation area it is a newly built
     * Category, not the clicked strip item.
     */
    Category currentCategory;

    /**
     * Null until a matching ShareEvent arrives; replaceCategoryFragment does nothing while it is
     * null, and the strip only gets items after it is set.
     */
    CategoryListResult categoryData;

    /**
     * Items shown in the strip, rebuilt by loadCategories; PauseEvent may rename the first one.
     */
    List<Category> categories = new ArrayList<>();

    /**
     * True while the recommendation list is the active page; getCurrentFragment and refreshCurrent
     * choose their target by it.
     */
    boolean showRecommend = true;

    String categoryId;

    /**
     * Copied from the ShareEvent flag; when true and no category id was given, loadCategories
     * selects the item at categoryPosition instead of the first item.
     */
    private boolean categoryPending;

    /**
     * Set by every selection and cleared by the first onFeatureSwitch or onRecommendSwitch that
     * gets past its checks, so each selection causes at most one layout switch.
     */
    boolean pendingSwitch = false;

    boolean commendEnabled = true;//精华
    boolean topicEnabled = true;//话题
    /**
     * Index into categoryData.getCategories() used in features mode when commend is enabled;
     * selectCategory resets it to 0 when it is out of range.
     */
    int selectedIndex = 0;
    /**
     * Strip position last scrolled to; scrollToCategory skips the scroll when the position is
     * unchanged, and clickCategoryIv turns it into an index among the real categories.
     */
    int categoryPosition = 0;

    /**
     * Set only when the host context implements FabStateListener; it is told onFabOpen(false)
     * after the swipe menus close.
     */
    FabStateListener fabListener;

    /**
     * Both values go into the arguments, where restoreState reads them when there is no saved
     * state.
     */
    public static PostMainFragment newInstance(CircleModel model, String categoryId) {

        Bundle args = new Bundle();
        args.putParcelable("model", model);
        args.putString("categoryId", categoryId);
        PostMainFragment fragment = new PostMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_postmain;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onActivityCreated.
        EventBusUtils.unregisterIfRegistered(this);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FabStateListener) {
            fabListener = (FabStateListener) context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        // Must come before the child fragments are built, because they read circleModel and
        // setRecommendMode reads the commend flag set here.
        restoreState(savedInstanceState);

        // Stays hidden until updateCategoryVisibility finds that the strip can scroll.
        mCategoryBtn.setVisibility(View.GONE);
        replaceFragments();
        // On first creation this returns early because categoryData is still null; it takes effect
        // after a ShareEvent or a later updateModel.
        replaceCategoryFragment();
        initCategoryList();
        // Starts in recommendation mode when the circle has the commend feature, otherwise in
        // features mode.
        setRecommendMode(commendEnabled);
    }

    /**
     * Rebuilds both child fragments as new instances for the new model; commendEnabled and
     * topicEnabled keep the values set by restoreState or CircleStatusEvent.
     */
    public void updateModel(CircleModel model) {
        circleModel = model;

        replaceFragments();
        replaceCategoryFragment();
    }

    /**
     * Saved state takes priority over arguments; circleModel must be present in one of them, since
     * the two flags are read from it right after.
     */
    private void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                circleModel = getArguments().getParcelable("model");
                categoryId = getArguments().getString("categoryId");
            }
        } else {
            circleModel = savedInstanceState.getParcelable("model");
            categoryId = savedInstanceState.getString("categoryId");
        }

        commendEnabled = circleModel.hasCommend;
        topicEnabled = circleModel.hasTopic;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the model is written back; the category id is not stored here.
        if (circleModel != null) {
            outState.putParcelable("model", circleModel);
        }
    }

    /**
     * Creates fresh instances on every call and replaces whatever is in the two containers;
     * commitAllowingStateLoss lets this run even after state has been saved.
     */
    private void replaceFragments() {
        featuresFragment = FeaturesFragment.newInstance(circleModel);
        recommendFragment = CircleRecommendFragment.newInstance(circleModel);
        getFragmentManager().beginTransaction()
                .replace(R.id.feature_layout, featuresFragment, "FeaturesFragment")
                .commitAllowingStateLoss();
        getFragmentManager().beginTransaction()
                .replace(R.id.content_layout, recommendFragment, "CircleRecommendFragment")
                .commitAllowingStateLoss();
    }

    /**
     * The category fragment is placed inside the features fragment's own container view, so it is
     * only attached once that view exists; otherwise the instance is created but left unattached.
     */
    private void replaceCategoryFragment() {
        if (categoryData == null) {
            return;
        }
        categoryFragment = (CategoryFeatureFragment) CategoryFeatureFragment.Companion.newInstance(categoryData, FragmentUtils.genName(this));
        if (featuresFragment == null || featuresFragment.containerLayout == null) {
            return;
        }
        int id = featuresFragment.containerLayout.getId();
        getFragmentManager().beginTransaction()
                .replace(id, categoryFragment, "FeaturesFragment")
                .commitAllowingStateLoss();
    }

    private void initCategoryList() {
        categoryAdapter = new CategoryHeaderAdapter(getActivity());
        // Offline clicks show a network toast and change nothing; otherwise the category is
        // applied before the strip highlight moves.
        mCategoryListView.setOnItemClick((adapter, position, view) -> {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }
            selectCategory(categoryAdapter.getItem(position));
            categoryAdapter.setSelectedPosition(position);
        });
    }

    /**
     * Example: with commend and topic on and subcategories [A, B], the strip becomes [id 0 type 1,
     * id 0 type 0, A, B]; with commend off it is categoryData.getCategories() as given.
     */
    private void loadCategories() {
        //如果有精华那么增加是有全部(0)的
        if (commendEnabled) {
            categories.clear();
            categories.addAll(categoryData.getSubCategories());
            Category category = new Category(0, DiskApplication.getInstance().getString(R.string.upomp_lthj_home), circleModel.getGid(), 1);
            categories.add(0, category);
            if (topicEnabled) {
                Category recommendCategory = new Category(0, getActivity().getResources().getString(R.string.discuss_area), circleModel.getGid(), 0);
                categories.add(1, recommendCategory);
            }
        } else {
            categories.clear();
            categories.addAll(categoryData.getCategories());
        }
        categoryAdapter.replaceItems(categories);
        mCategoryListView.setAdapter(categoryAdapter);
        // Deferred by 100 ms instead of running inline, so canScroll is checked after the new
        // adapter has had a chance to lay out its items.
        mCategoryListView.postDelayed(this::updateCategoryVisibility, 100);
        // An explicit category id takes priority; otherwise the pending position or the first item
        // is selected.
        if (!TextUtils.isEmpty(categoryId)){
            selectCategoryById(categoryId);
        }else {
            selectCategory(categoryAdapter.getItem(categoryPending ? categoryPosition : 0));
        }
    }

    private void updateCategoryVisibility() {
        // Runs from a delayed post, so it stops if the activity has gone away in the meantime.
        if(getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The expand button is shown only when the strip has more items than fit.
        if (mCategoryListView.canScroll()) {
            mCategoryBtn.setVisibility(View.VISIBLE);
        } else {
            mCategoryBtn.setVisibility(View.GONE);
        }

        DiaryUtils.reserved("", " mCircleModel.hasCommend " + circleModel.hasCommend
                + " mCircleModel.hasTopic " + circleModel.hasTopic);
        //有精华，不要话题
        if (circleModel.hasCommend && !circleModel.hasTopic) {
            if (categoryData.getSubCategories().size() == 0) {
                categoryPostList.setVisibility(View.GONE);
                EventBusUtils.post(new SwitchEvent(false));
            } else {
                categoryPostList.setVisibility(View.VISIBLE);
                EventBusUtils.post(new SwitchEvent(true));
            }
        } else if (!circleModel.hasCommend && circleModel.hasTopic) {
            //有话题，不要精华
            if (categoryData.getCategories().size() == 1) {
                categoryPostList.setVisibility(View.GONE);
                EventBusUtils.post(new SwitchEvent(false));
            } else {
                categoryPostList.setVisibility(View.VISIBLE);
                EventBusUtils.post(new SwitchEvent(true));
            }
        }
        //精华和话题都要
        if (circleModel.hasCommend && circleModel.hasTopic) {
            categoryPostList.setVisibility(View.VISIBLE);
            EventBusUtils.post(new SwitchEvent(true));
        }
    }

    /**
     * Recreates the child fragments if either is missing, then shows exactly one of the two
     * containers.
     */
    public void setRecommendMode(boolean recommend) {
        showRecommend = recommend;
        if (featuresFragment == null || recommendFragment == null) {
            replaceFragments();
        }
        recomendLayout.setVisibility(recommend ? View.VISIBLE : View.GONE);
        featureLayout.setVisibility(!recommend ? View.VISIBLE : View.GONE);

        if (featuresFragment == null || featuresFragment.containerLayout == null) {
            return;
        }
        // The category host inside the features fragment is visible only in features mode with
        // commend enabled.
        featuresFragment.containerLayout.setVisibility((!recommend && commendEnabled) ? View.VISIBLE : View.GONE);
    }

    /**
     * Category id 0 with type 1 is the recommendation area: the recommend list gets page "0" and
     * the current category becomes a new Category named from recommend_area, with the gid as its
     * description.
     */
    private void selectCategory(Category category) {
        pendingSwitch = true;

        if (category.getCategoryId() == 0 && category.getType() == 1) {      //推荐区
            recommendFragment.setPage(String.valueOf(category.getCategoryId()));
            Category recommendCategory = new Category();
            recommendCategory.setName(getActivity().getResources().getString(R.string.recommend_area));
            recommendCategory.setDescription(circleModel.getGid());
            recommendCategory.setCategoryId(0);
            recommendCategory.setType(1);
            ((PostMainActivity) getActivity()).setCurrentCategory(recommendCategory);
            currentCategory = recommendCategory;
        } else {
            // Type 1 means the recommendation list, any other type means features mode.
            showRecommend = category.getType() == 1;

            // Chooses the id passed to the features fragment: "0" when there are no categories; in
            // features mode with commend enabled, the id at selectedIndex; otherwise the clicked
            // item's id.
            if (categoryData.getCategories().size() == 0) {
                featuresFragment.setCategoryAndMode(String.valueOf(0), showRecommend);
            } else {
                // Example: 3 categories, selectedIndex 5, commend on, type 0: selectedIndex
                // becomes 0 and the id of categories[0] is used instead of the clicked item's id.
                if (categoryData.getCategories().size() <= selectedIndex) {

                    if (commendEnabled && !showRecommend) {
                        selectedIndex = 0;
                        featuresFragment.setCategoryAndMode(String.valueOf(categoryData.getCategories().get(selectedIndex).getCategoryId()), showRecommend);
                    } else {
                        selectedIndex = 0;
                        featuresFragment.setCategoryAndMode(String.valueOf(category.getCategoryId()), showRecommend);
                    }

                } else {
                    if (commendEnabled && !showRecommend) {
                        featuresFragment.setCategoryAndMode(String.valueOf(categoryData.getCategories().get(selectedIndex).getCategoryId()), showRecommend);
                    } else {
                        featuresFragment.setCategoryAndMode(String.valueOf(category.getCategoryId()), showRecommend);
                    }
                }
            }
            if (getActivity() instanceof PostMainActivity) {
                ((PostMainActivity) getActivity()).setCurrentCategory(category);
            }
            currentCategory = category;
        }
    }

    /**
     * Scrolls one page before the target, so the item before it stays in view. Example: an id
     * found at position 3 stores categoryPosition 3 and scrolls to page 2; position 0 stays at 0.
     */
    public void scrollToCategory(String categoryId) {
        if (categoryAdapter == null) {
            return;
        }
        int position = findCategoryPosition(categoryId);
        CircleUtils.logDebug("PostMainFragment position  " + position);
        // Because categoryPosition starts at 0, a first call that resolves to position 0 does no
        // scroll.
        if (categoryPosition == position) {
            return;
        }
        categoryPosition = position;
        if (position > 0) position--;
        mCategoryListView.populateItems();
        mCategoryListView.scrollToPage(position);
    }

    /**
     * Searches the categories and then the subcategories; the second loop always runs, so a
     * subcategory match overrides an earlier category match.
     */
    public void selectCategoryById(String categoryId) {
        if (categoryAdapter == null) {
            return;
        }
        scrollToCategory(categoryId);
        Category category = null;
        for (Category current : categoryData.getCategories()) {
            if (String.valueOf(current.getCategoryId()).equals(categoryId)) {
                category = current;
                break;
            }
        }
        for (Category current : categoryData.getSubCategories()) {
            if (String.valueOf(current.getCategoryId()).equals(categoryId)) {
                category = current;
                break;
            }
        }
        if (category != null) {
            selectCategory(category);

            if (category.getType() == 0) {
                // A local copy is needed for the lambda, because category is reassigned above and
                // is not effectively final.
                Category currentCategory = category;
                // For type 0 the category fragment is also told about the selection, 100 ms later.
                mCategoryListView.postDelayed(() -> notifyCategoryFeature(currentCategory), 100);
            }
        }
    }

    private void notifyCategoryFeature(Category category) {
        categoryFragment.selectCategory(String.valueOf(category.getCategoryId()));
    }

    private int findCategoryPosition(String categoryId) {
        return categoryAdapter.indexOfId(categoryId);
    }

    /**
     * Both child fragments must already exist.
     */
    public void disableSwipe() {
        recommendFragment.getMenuLayout().close(false);
        featuresFragment.getMenuLayout().close(false);
    }

    /**
     * Turns the strip position into an index among the real categories by subtracting the extra
     * entries loadCategories added. Example: commend and topic on, position 4 posts code 2;
     * commend only, position 4 posts 3.
     */
    @OnClick(R.id.iv_category_post_list_btn)
    void clickCategoryIv() {
        int i = categoryPosition;
        if (commendEnabled && topicEnabled) {
            i -= 2;
        } else if (commendEnabled) {
            i -= 1;
        }
        CodeEvent.post(i);
        if (getActivity() instanceof PostMainActivity) {
            ((PostMainActivity) getActivity()).showCategoryFragment();
        }
    }

    /**
     * Both paths reload after one second; the features path uses a Handler on the calling thread's
     * looper.
     */
    public void refreshCurrent() {
        if (showRecommend) {
            recommendFragment.scheduleReload(1000);
        } else {
            new Handler().postDelayed(this::refreshFeatures, 1000);
        }
    }

    private void refreshFeatures() {
        featuresFragment.loadPosts();
    }

    public Fragment getCurrentFragment() {
        if (showRecommend) {
            return recommendFragment;
        }
        return featuresFragment;
    }

    /**
     * Shows the newest-posts notice; a tap opens the newest list for this circle's gid and hides
     * the notice.
     */
    public void onEventMainThread(NewestPostPlaceholder placeholder) {
        mNewestView.setVisibility(View.VISIBLE);
        mNewestView.setOnClickListener(this::onNewestClick);
    }

    private void onNewestClick(View view) {
        NewestPostListActivity.launch(getActivity(), circleModel.getGid());
        mNewestView.setVisibility(View.GONE);
    }

    /**
     * Acts only when commend is off and topic is on, renaming the first strip item to the "all"
     * string; the first item must exist.
     */
    public void onEventMainThread(PauseEvent event) {
        if (commendEnabled) {
            return;
        }
        if (topicEnabled) {
            categories.get(0).setName(getActivity().getString(R.string.all));
        }
    }

    public void onEventMainThread(ShareEvent event) {
        if (event == null) {
            return;
        }
        // Accepted only when the event title matches the host activity's generated name, ignoring
        // case.
        if (!event.getTitle().equalsIgnoreCase(FragmentUtils.genName(getActivity()))) {
            return;
        }
        categoryData = event.model;
        categoryPending = event.isFlagged();
        replaceCategoryFragment();
        loadCategories();
        // INVISIBLE keeps the post list's space in the layout until the delayed
        // updateCategoryVisibility sets it to VISIBLE or GONE.
        categoryPostList.setVisibility(View.INVISIBLE);
        EventBusUtils.post(new SwitchEvent(true));
    }

    public void onEventMainThread(RangeEvent event) {
        // Set before any check, so a pending switch is recorded even when the event is then
        // ignored.
        pendingSwitch = true;
        if (event.getStart() == null) {
            return;
        }
        // Accepted when the title names this fragment or "CategoryFragment".
        if (!FragmentUtils.equalsFragment(this, event.title) && !FragmentUtils.equalsFragment("CategoryFragment", event.title)) {
            return;
        }

        // For the recommendation area only the page is set, and showRecommend is left unchanged.
        if (event.getStart().getCategoryId() == 0 && event.getStart().getType() == 1) {      //推荐区
            recommendFragment.setPage(String.valueOf(event.getStart().getCategoryId()));
        } else {
            showRecommend = event.getStart().getType() == 1;
            if (!TextUtils.isEmpty(event.title)
                    && (FragmentUtils.equalsFragment(this, event.title) || FragmentUtils.equalsFragment("CategoryFragment", event.title)) &&
                    !showRecommend){
                selectedIndex =  event.getPosition();
            }
            // Features mode applies a filter from the event's end and start categories;
            // recommendation mode passes only the start id.
            if(!showRecommend){
                featuresFragment.applyCategoryFilter(event.getEnd(), event.getStart());
            }else {
                featuresFragment.setCategoryAndMode(String.valueOf(event.getStart().getCategoryId()), showRecommend);
            }
        }
        if (getActivity() instanceof PostMainActivity) {
            ((PostMainActivity) getActivity()).setCurrentCategory(event.getStart());
        }
    }

    public void onEventMainThread(PostDetailEvent event) {
        if (event == null) {
            return;
        }
        // Only position 4 triggers a refresh of the current page.
        if(event.position==4){
            refreshCurrent();
        }
    }

    public void onEventMainThread(FeatureSwitchEvent event) {
        // A tag matching the features fragment's generated name means features mode; any other tag
        // switches to recommendation.
        String tag = FragmentUtils.genName(featuresFragment);
        if (event.getTag().equals(tag)) {
            onFeatureSwitch(event.getValue());
        } else {
            onRecommendSwitch(event.getValue());
        }
    }

    public void onEventMainThread(ShowEvent event) {
        // Reloads whichever container is visible at that moment.
        if (recomendLayout.getVisibility() == View.VISIBLE) {
            recommendFragment.reloadWebView();
        } else {
            featuresFragment.loadPosts();
        }
    }

    public void onEventMainThread(ExpandEvent event) {
        if(event==null||event.getItem()==null){
            return;
        }
        // On collapse, the category fragment is told about the item, and selectedIndex becomes its
        // index among the categories, matched by id; with no match, selectedIndex keeps its old
        // value.
        if (!event.isExpanded()) {
            categoryFragment.selectCategory(String.valueOf(event.getItem().getCategoryId()));
            if(categoryData.getCategories().size()>0){
               for(int i=0;i<(categoryData.getCategories().size());i++){
                   if(event.getItem().getCategoryId()==(categoryData.getCategories().get(i).getCategoryId())){
                       selectedIndex =i;
                       break;
                   }
               }
            }
            if(selectedIndex==-1){
                selectedIndex =0;
            }
        }
        // The strip index comes from indexOf, which relies on Category equality, not on id
        // matching.
        int index = categoryAdapter.getData().indexOf(event.getItem());

        selectCategory(event.getItem());
        categoryAdapter.setSelectedPosition(index);
    }

    public void onEventMainThread(CircleStatusEvent event) {
        // success updates the commend flag and failure updates the topic flag; only the flags
        // change, and the strip stays as built until the next ShareEvent.
        if (event.success) {
            circleModel.hasCommend = event.circle.hasCommend;
            commendEnabled = circleModel.hasCommend;
        } else {
            circleModel.hasTopic = event.circle.hasTopic;
            topicEnabled = circleModel.hasTopic;
        }
    }

    public void onEventMainThread(VisibilityEvent event) {
        if (event == null || featuresFragment == null || featuresFragment.containerLayout == null) {
            return;
        }

        // Acts only in features mode with commend enabled; showing is skipped when topic is on and
        // there is exactly one category.
        if (event.getVisible() && !showRecommend && commendEnabled) {
            if (topicEnabled && categoryData.getCategories().size() == 1){
                return;
            }
            featuresFragment.containerLayout.setVisibility(View.VISIBLE);
        } else if (!event.getVisible() && !showRecommend && commendEnabled) {
            featuresFragment.containerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a pending switch and a features container; otherwise it returns without clearing
     * pendingSwitch.
     */
    public void onFeatureSwitch(String categoryId) {
        if (!pendingSwitch) {
            return;
        }
        if (featuresFragment == null || featuresFragment.containerLayout == null) {
            return;
        }
        pendingSwitch = false;
        if (featureLayout.getVisibility() != View.VISIBLE) {
            featureLayout.setVisibility(View.VISIBLE);
            recomendLayout.setVisibility(View.GONE);

            // When the layouts were swapped, the swipe menus close and the FAB is reported closed
            // 50 ms later on the main thread.
            Observable.timer(50, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> closeMenusOnEvent(aLong), Throwable::printStackTrace);
        }
        featuresFragment.containerLayout.setVisibility( (!showRecommend && commendEnabled) ? View.VISIBLE: View.GONE);

        if (topicEnabled && categoryData.getCategories().size() == 1){
            featuresFragment.containerLayout.setVisibility(View.GONE);
        }

        // In features mode with commend enabled the strip is fixed to position 1 and scrolled to
        // page 0, and nothing is done if it is already at 1; otherwise it scrolls by the category
        // id.
        if (commendEnabled && !showRecommend) {
            if (categoryPosition == 1) return;
            categoryPosition = 1;
            categoryAdapter.setSelectedPosition(categoryPosition);
            mCategoryListView.populateItems();
            mCategoryListView.scrollToPage(0);
        } else {
            scrollToCategory(categoryId);
        }
    }

    /**
     * The timer's emitted value is not used; the method is only a delayed action.
     */
    private void closeMenusOnEvent(Long aLong) {
        if(getActivity() == null || getActivity().isFinishing()) {
           return;
        }

        if (recommendFragment!= null && recommendFragment.mMenuLayout != null) {
            recommendFragment.mMenuLayout.close(false);
        }
        if (featuresFragment != null && featuresFragment.mMenuLayout != null) {
            featuresFragment.mMenuLayout.close(false);
        }
        if (fabListener != null) {
            fabListener.onFabOpen(false);
        }
    }

    /**
     * Unlike onFeatureSwitch there is no container check; setRecommendMode(true) also hides the
     * features container.
     */
    public void onRecommendSwitch(String categoryId) {
        if (!pendingSwitch) {
            return;
        }
        pendingSwitch = false;
        if (recomendLayout.getVisibility() != View.VISIBLE) {
            featureLayout.setVisibility(View.GONE);
            recomendLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(this::closeMenus, 50);
        }
        setRecommendMode(true);
        scrollToCategory(categoryId);
    }

    /**
     * Same closing steps as closeMenusOnEvent, reached through a 50 ms Handler delay.
     */
    private void closeMenus() {
        if(getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (recommendFragment!= null && recommendFragment.mMenuLayout != null) {
            recommendFragment.mMenuLayout.close(false);
        }
        if (featuresFragment != null && featuresFragment.mMenuLayout != null) {
            featuresFragment.mMenuLayout.close(false);
        }
        if (fabListener != null) {
            fabListener.onFabOpen(false);
        }
    }
}
