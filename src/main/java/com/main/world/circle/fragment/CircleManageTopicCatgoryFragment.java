/*
 * Shows a circle's topic categories as pages behind a tab strip. On activity creation it reads the
 * group id from the arguments and either asks a CirclePresenter to load categories or, if a result
 * is already held, rebuilds the pager from it. The presenter reports back through viewCallback:
 * loading toggles the spinner, an error shows a toast and closes the activity, and a result is
 * stored in categoryModel and shown. The fragment registers for events on creation and unregisters
 * and releases the presenter in onDestroy.
 */
package com.main.world.circle.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.main.common.component.base.MVP.Presenter;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.world.circle.adapter.CircleTopicCategorySetAdapter;
import com.main.world.circle.event.DoneEvent;
import com.main.world.circle.model.CategoryListResult;
import com.main.world.circle.model.CircleInfoModel;
import com.main.world.circle.mvp.CircleTopicPresenter;
import com.main.world.circle.mvp.CircleTopicPresenterStub;
import com.main.world.circle.mvp.CircleTopicView;
import com.main.world.circle.mvp.data.CircleApiImpl;
import com.main.world.circle.mvp.data.CircleApiProxy;
import com.main.world.circle.mvp.presenter.CirclePresenter;
import com.oblefen.androidclient.R;

public class CircleManageTopicCatgoryFragment extends AbsCircleBackendFragment {

    @BindView(R.id.catgory_tab)
    PagerSlidingTabStripWithRedDot mIndicator;
    @BindView(R.id.pager_category)
    ViewPager mPager;

    /**
     * Public and never reset in this class; onEventMainThread is the only place that sets it.
     */
    public boolean categoryChanged = false;

    CircleTopicCategorySetAdapter categoryAdapter;

    CircleTopicView presenter;

    String groupId;

    CategoryListResult categoryModel;

    /**
     * Receives the presenter's callbacks, and setPresenter stores the presenter so the fragment
     * can later call loadCategories and release on it.
     */
    private CircleTopicPresenter viewCallback = new CircleTopicPresenterStub() {

        @Override
        public void setPresenter(CircleTopicView presenter) {
            bindPresenter((CircleTopicView) presenter);
        }

        public void bindPresenter(CircleTopicView presenter) {
            CircleManageTopicCatgoryFragment.this.presenter = presenter;
        }

        @Override
        public void setLoading(boolean loading) {
            if (loading) {
                showLoading12();
            } else {
                hideLoading();
            }
        }

        @Override
        public void showError(String message, int code) {
            ToastUtils.show(getContext(), message, 2);
            // Closing the activity on any error means the screen is never left open with an empty
            // pager.
            getActivity().finish();
        }

        @Override
        public void showCategories(CategoryListResult categoryListResult) {
            categoryModel = categoryListResult;
            initCategoryPager();
        }
    };

    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        if (getArguments() != null) {
            groupId = getArguments().getString("key_common_gid");
        }

        // A non-null categoryModel means a result already arrived in this fragment instance, so it
        // is reused and not fetched again.
        if (categoryModel == null) {
            // the presenter hands itself to viewCallback, which stores it in the presenter field
            new CirclePresenter(viewCallback, new CircleApiProxy(new CircleApiImpl(getContext())));
            // Relies on the constructor above having called setPresenter before returning,
            // otherwise presenter is still null here. groupId stays null when the fragment has no
            // arguments.
            presenter.loadCategories(groupId);
        } else {
            initCategoryPager();
        }
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
        // presenter is null if categories were never requested, since only viewCallback assigns
        // it.
        if (presenter != null) {
            presenter.release();
        }
    }

    final void initCategoryPager() {
        // Runs both from the load callback and on reuse, so mPager and mIndicator must already be
        // bound. The indicator is attached after the adapter is set so that it reads its pages
        // from that adapter.
        categoryAdapter = new CircleTopicCategorySetAdapter(categoryModel, getChildFragmentManager());
        if (categoryAdapter != null) {
            mPager.setAdapter(categoryAdapter);
            mIndicator.setViewPager(mPager);
        } else {
            ToastUtils.show(getContext(), getString(R.string.network_exception));
        }
    }

    public void onEventMainThread(DoneEvent e) {
        // Only flags the change; the pager is not reloaded here.
        categoryChanged = true;
    }

    @Override
    protected boolean shouldUsePresenter() {
        return false;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    public void onCircleInfoLoaded(CircleInfoModel info) {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_circle_mange_topic_catgory;
    }
}
