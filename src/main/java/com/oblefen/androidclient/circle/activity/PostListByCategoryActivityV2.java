/*
 * Shows a category's posts and lets the user publish into the circle from a floating button. If a
 * circle model comes with the intent, onCreate builds the FeaturesFragment at once and asks the
 * presenter for the post categories. Otherwise it first asks for the circle info, and
 * onGetCircleInfoFinished stores the model, requests the categories and builds the fragment.
 * Publishing through postNew needs both the model and the category list. A non-member tapping the
 * button first triggers a follow request, and onFollowFinished updates membership and posts
 * EventBus events. A request error closes the screen while no model is known.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.world.circle.event.CircleRefreshEvent;
import com.oblefen.androidclient.circle.event.CircleJoinedEvent;
import com.oblefen.androidclient.circle.event.CircleEventHelper;
import com.oblefen.androidclient.circle.event.CircleFollowChangedEvent;
import com.main.world.circle.activity.TopicPublishActivity;
import com.main.world.circle.fragment.FeaturesFragment;
import com.main.world.circle.model.Category;
import com.main.world.circle.model.CategoryListResult;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.CircleSwitchModel;
import com.oblefen.androidclient.circle.mvp.presenter.impl.CategoryPostPresenter;
import com.oblefen.androidclient.circle.mvp.presenter.MemberPresenter;
import com.oblefen.androidclient.circle.mvp.view.MemberView;
import com.main.common.utils.LogUtils;
import com.main.common.utils.ToastUtils;

public class PostListByCategoryActivityV2 extends BaseActivity implements MemberView {
    private boolean managerOnly = false;
    String gid;
    String cid;
    String categoryName;
    FeaturesFragment fragment;
    CircleModel circleModel;
    /**
     * The c_type extra, 0 when absent; it is passed to whichever fragment factory runs.
     */
    int categoryType;
    /**
     * The tapped Category, read back from the intent and handed unchanged to TopicPublishActivity.
     */
    Category currentCategory;
    /**
     * Stays null until onGetPostCategoryListFinished gets a successful result; until then postNew
     * only logs.
     */
    CategoryListResult categoryList;
    MemberPresenter presenter;
    @BindView(R.id.fab_bg)
    View mFabBgTop;

    private boolean fabOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);
        gid = getIntent().getStringExtra("gid");
        cid = getIntent().getStringExtra("cid");
        categoryName = getIntent().getStringExtra("name");
        categoryType = getIntent().getIntExtra("c_type", 0);
        circleModel = getIntent().getParcelableExtra("circlemodel");
        // Read as Serializable, so it depends on launch storing the Category through the
        // Serializable putExtra overload.
        currentCategory = (Category)getIntent().getSerializableExtra("current_category");
        setTitle(categoryName);
        presenter = new CategoryPostPresenter(this);
        // The presenter is initialised with the saved state before either request below is issued.
        presenter.init(savedInstanceState);
        if (circleModel == null) {
            // No fragment exists on this path until onGetCircleInfoFinished runs, so a refresh
            // event arriving earlier is ignored by the null check in onEventMainThread.
            presenter.getCircleInfo(gid);
        } else {
            fragment = FeaturesFragment.newInstanceWithCircle(circleModel, gid, cid, categoryType);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
            presenter.getPostCategoryList(gid);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_post_list_by_category;
    }

    @Override
    protected void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * An id of 1 asks for a top post and any other id for a normal one; both publish with type 0.
     * Example: a member with id 1 gets postNew(0, true). A non-member gets a follow request
     * instead and has to tap again once joined.
     */
    public void onClickFab(int id, String name) {
        if(id==1){
            fabOpen = true;
        }else {
            fabOpen = false;
        }
        if(circleModel.isMember()){
            postNew(0, id != 1 ? false : true);
        }else{
            loadCircleInfo();
        }
    }

    /**
     * Does nothing visible unless both the category list and the circle model are present. When
     * managerOnly is set, a tip is shown instead of the publisher.
     */
    public void postNew(int type, boolean isTop) {
        if (categoryList == null) {
            LogUtils.log("PostListByCategoryActiv","categories is empty!!!!");
        } else {
            if (circleModel == null) {
                return;
            }
            if (! managerOnly) {
                TopicPublishActivity.launch(this, circleModel, categoryList, type, isTop,currentCategory);
            } else {
                ToastUtils.show(this, getString(R.string.circle_only_manager_publish_tip));
            }
        }
    }

    /**
     * Sends a follow request for the circle and shows a spinner. onFollowFinished or
     * onRequestException hides it again.
     */
    private void loadCircleInfo() {
        presenter.follow(gid);
        showProgressLoading();
    }

    public static void launch(final Context context, final Category item, CircleModel model) {
        Intent intent = new Intent(context, PostListByCategoryActivityV2.class);
        // The category's description carries the circle's gid.
        intent.putExtra("gid", item.getDescription());
        intent.putExtra("cid", String.valueOf(item.getCategoryId()));
        intent.putExtra("circlemodel", (Parcelable) model);
        intent.putExtra("c_type", item.getType());
        // Stored so that onCreate can read it back as the current category.
        intent.putExtra("current_category",item);
        intent.putExtra("name", String.valueOf(item.getName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same guard as in the first version: refreshes are dropped while finishing or before or after
     * the fragment is attached.
     */
    public void onEventMainThread(CircleRefreshEvent event) {
        if (isFinishing() || fragment == null || fragment.isDetached()) {
            return;
        }
        fragment.loadPosts();
    }

    public void setFabOpen(boolean fabOpen) {
        // Shows the overlay background while the button menu is open and removes it from layout
        // when closed.
        mFabBgTop.setVisibility(fabOpen ? View.VISIBLE : View.GONE);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onGetCircleInfoFinished(CircleModel circleModel) {
        // The model is assigned before the category list is requested, because
        // onGetPostCategoryListFinished ignores results while circleModel is null.
        this.circleModel = circleModel;
        presenter.getPostCategoryList(gid);
        fragment = FeaturesFragment.newInstanceWithCircle(this.circleModel, gid, cid, categoryType);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onFollowFinished(boolean isFollow, CircleSwitchModel followResult) {
        if (isFinishing()) {
            return;
        }
        hideProgressLoading();
        // The follow answer keeps its state in hasUnread, its message in title and the join
        // status in position.
        if (followResult.hasUnread()) {
            if (isFollow) {
                if (circleModel != null) {
                    if (followResult.getPosition() == 3) {
                        circleModel.setMember(true);
                        // Sticky, so subscribers that register later still receive the latest
                        // follow change.
                        de.greenrobot.event.EventBus.getDefault().postSticky(new CircleFollowChangedEvent(true));
                        ToastUtils.show(getApplicationContext(), getResources().getString(R.string.circle_follow_tip));
                        de.greenrobot.event.EventBus.getDefault().post(new CircleJoinedEvent());
                        de.greenrobot.event.EventBus.getDefault().post(new CircleEventHelper());
                        // Rebuilds the options menu so it reflects the new membership.
                        supportInvalidateOptionsMenu();
                    } else {
                        ToastUtils.show(getApplicationContext(), followResult.getTitle());
                    }
                }
            } else {
                de.greenrobot.event.EventBus.getDefault().postSticky(new CircleFollowChangedEvent());
                if (circleModel != null) {
                    circleModel.setMember(false);
                }
                ToastUtils.show(getApplicationContext(), getResources().getString(R.string.circle_unfollow_tip));
                finish();
            }
        } else {
            ToastUtils.show(getApplicationContext(), followResult.getTitle());
        }
    }

    @Override
    public void onRequestException(Exception e) {
        if (isFinishing()) {
            return;
        }
        hideProgressLoading();
        ToastUtils.showError(this, e);
        // Without circle info the fragment cannot be built, so the screen is closed.
        if (circleModel == null) {
            finish();
        }
    }

    @Override
    public void dismissLoading() {
        hideProgressLoading();
    }

    @Override
    public void onGetPostCategoryListFinished(CategoryListResult categoryList) {
        // A result that arrives while no model is known is dropped, because the "all" entry needs
        // the circle's gid.
        if (circleModel == null) {
            return;
        }
        if (categoryList.isState()) {
            this.categoryList = categoryList;
            // Prepend an "all" entry to the category list
            Category item = new Category(0, DiskApplication.getInstance().getString(R.string.all), circleModel.getGid());
            // Index 0 is inserted into the result's own list, so the "all" entry (id 0) comes
            // first in what postNew passes to the publisher.
            this.categoryList.getCategories().add(0, item);
        } else {
            // A failed state is treated as fatal: an error toast is shown and the screen closes.
            ToastUtils.showError(this, null);
            finish();
        }
    }
}
