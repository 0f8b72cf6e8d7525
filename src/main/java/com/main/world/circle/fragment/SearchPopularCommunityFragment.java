/*
 * Shows a category list above a child-fragment area. That area switches between the
 * followed-circles list (CircleListFragment) and a per-category list
 * (CircleTypeRightListFragment). Categories load through CirclePresenter2, which gets viewCallback
 * and hands its CircleDetailView back through setPresenter and setView. showSettings then puts a
 * synthetic "cirlceListTag" entry for the followed list first. Tapping an entry hides one child
 * fragment and shows, creates or re-targets the other. Both child fragments are saved to and
 * restored from the instance state, and the categories reload on RefreshDoneEvent and on a true
 * FlagEvent.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.adapter.PopularCommunityAdapter;
import com.main.world.circle.event.RefreshDoneEvent;
import com.main.world.circle.model.CategoryListResponse;
import com.main.world.circle.model.CategoryNode2;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenter;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import java.util.List;

public class SearchPopularCommunityFragment extends BaseFragment implements StateChangeListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    PopularCommunityAdapter adapter;
    CircleDetailView presenter;

    /**
     * Key for saving and restoring the followed-circles fragment.
     */
    private final String stateKey = "circleListFragment";

    /**
     * The per-category fragment, once created, is saved under this key and restored from it.
     */
    private final String rightStateKey = "circleTypeRightListFragment";

    private CircleTypeRightListFragment rightListFragment;
    private CircleListFragment followFragment;

    public SearchPopularCommunityFragment() {
    }

    public static SearchPopularCommunityFragment newInstance() {
        Bundle args = new Bundle();
        SearchPopularCommunityFragment fragment = new SearchPopularCommunityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_of_search_popular_community;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy; the two onEventMainThread methods receive
        // the events.
        EventBusUtils.registerIfAbsent(this);

        // On first creation the followed list is added. After recreation the child manager has
        // already restored both fragments, so only the references are fetched and the followed
        // list is shown.
        if (savedInstanceState == null) {
            followFragment = CircleListFragment.newInstance();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.content_fragment, followFragment)
                    .addToBackStack(CircleListFragment.class.getSimpleName()).commit();
        } else {
            followFragment = (CircleListFragment) getChildFragmentManager().
                    getFragment(savedInstanceState, stateKey);
            rightListFragment = (CircleTypeRightListFragment) getChildFragmentManager().
                    getFragment(savedInstanceState, rightStateKey);
            showFragment(followFragment, CircleListFragment.class.getSimpleName());
        }

        adapter = new PopularCommunityAdapter(getContext());
        adapter.setOnItemClickListener(category -> this.selectType(category));
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.setAdapter(adapter);

        // presenter is assigned only through viewCallback.setView, so the loadSettings call on the
        // next line depends on CirclePresenter2 calling setPresenter while it is being
        // constructed.
        new CirclePresenter2(viewCallback, new CircleDataSourceImpl(getContext()));
        presenter.loadSettings(true);
    }

    /**
     * Without network the tap only shows a toast, and the visible child fragment does not change.
     */
    private void selectType(CategoryNode2 category) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        // This id must match the one added in showSettings, spelling included.
        if (category.getCid().equals("cirlceListTag")) {
            if (rightListFragment != null) {
                hideFragment(rightListFragment, CircleListFragment.class.getSimpleName());
            }
            if (followFragment != null) {
                showFragment(followFragment, CircleListFragment.class.getSimpleName());
            }
        } else {
            if (followFragment != null) {
                hideFragment(followFragment, CircleListFragment.class.getSimpleName());
            }
            // The per-category fragment is created once and later reused. For example, tapping
            // category A creates it for A, and tapping B afterwards calls changeCategory with B.
            if (rightListFragment == null) {
                rightListFragment = CircleTypeRightListFragment.newInstance(category.getCid());
                addFragment(rightListFragment, CircleTypeRightListFragment.class.getSimpleName());

            } else {
                if (rightListFragment.isHidden()) {
                    showFragment(rightListFragment, CircleTypeRightListFragment.class.getSimpleName());

                }
                rightListFragment.changeCategory(category.getCid());

            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // followFragment is saved unconditionally because onActivityCreated always sets it; the
        // per-category fragment is saved only once it has been created.
        getChildFragmentManager().putFragment(outState, stateKey, followFragment);
        if (rightListFragment != null) {
            getChildFragmentManager().putFragment(outState, rightStateKey, rightListFragment);
        }
    }

    private void hideFragment(Fragment fragment, String tag) {
        // hide plus detach tears down the fragment's view but keeps the instance. Each switch goes
        // on the back stack, so Back undoes the switches one at a time.
        getChildFragmentManager().beginTransaction().hide(fragment).detach(fragment).addToBackStack(tag).commit();
    }

    private void showFragment(Fragment fragment, String tag) {
        getChildFragmentManager().beginTransaction().show(fragment).attach(fragment).addToBackStack(tag).commit();
    }

    private void addFragment(Fragment fragment, String tag) {
        getChildFragmentManager().beginTransaction().add(R.id.content_fragment, fragment).addToBackStack(tag).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * Reloads the categories when another screen reports a finished refresh, provided the
     * presenter has been set.
     */
    public void onEventMainThread(RefreshDoneEvent event) {
        if (event != null && presenter != null) {
            presenter.loadSettings(true);
        }
    }

    /**
     * Only a true flag takes effect: the list is made visible again and reloaded.
     */
    public void onEventMainThread(FlagEvent event) {
        if (event.getFlag()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            presenter.loadSettings(true);
        }
    }

    /**
     * Receives presenter callbacks and applies them to this fragment's views.
     */
    private CirclePresenter viewCallback = new CirclePresenterProxy() {
        @Override
        public void setPresenter(CircleDetailView presenter) {
            setView((CircleDetailView) presenter);
        }

        @Override
        public void showSettings(CategoryListResponse result) {
            if (result.isSuccess()) {
                List<CategoryNode2> categories = result.getCategories();
                if (getActivity() instanceof MainBossActivity) {
                    // When hosted by MainBossActivity, one extra CategoryNode2(true) entry is
                    // appended after the loaded categories.
                    categories.add(new CategoryNode2(true));
                }
                CategoryNode2 category = new CategoryNode2();
                category.setCid("cirlceListTag");
                category.setParentId(getString(R.string.circle_follow_tip));
                // The followed-circles entry goes to index 0, with its title from a string
                // resource stored in parentId.
                categories.add(0, category);
                adapter.setItems(categories);
            } else {
                ToastUtils.show(getActivity(), result.getMessage());
            }
            // Visibility follows the adapter's count, so after a failed load any earlier items
            // stay shown.
            if (adapter.getItemCount() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }

        @Override
        public void setLoading(boolean isLoading) {
            super.setLoading(isLoading);
            if (isLoading) {
                showLoading12();
            } else {
                hideLoading();
            }
        }

        @Override
        public void showError(int errorType, String errorMsg) {
            super.showError(errorType, errorMsg);
            ToastUtils.show(getContext(), errorMsg, 2);
        }

        @Override
        public void setView(CircleDetailView presenter) {
            super.setView(presenter);
            SearchPopularCommunityFragment.this.presenter = presenter;
        }
    };

    @Override
    public void onStateChanged(boolean flag) {

    }
}
