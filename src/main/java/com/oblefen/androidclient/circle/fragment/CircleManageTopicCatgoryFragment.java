/*
 * Shows a circle's post categories as tabbed pages. On activity creation it reads the circle id
 * from the "key_common_gid" argument. If no category list is held, it shows a loading view and
 * asks a CategoryTopicPresenter to load one. The presenter answers through a Handler whose
 * messages reach handleMessage, which either stores the list and builds the pager or shows an
 * error and finishes the activity. A list that is already held is shown directly, and a bus
 * subscription records topic changes in topicChanged.
 */
package com.oblefen.androidclient.circle.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.adapter.CategoryPagerAdapter;
import com.oblefen.androidclient.circle.event.CircleTopicChangedEvent;
import com.oblefen.androidclient.circle.model.CircleInfoModel;
import com.oblefen.androidclient.circle.model.PostCategoryList;
import com.oblefen.androidclient.circle.request.CategoryTopicPresenter;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.ToastUtils;
import com.main.common.view.PagerSlidingTabStripWithRedDot;

public class CircleManageTopicCatgoryFragment extends CircleBaseFragment {

    @BindView(R.id.catgory_tab)
    PagerSlidingTabStripWithRedDot mIndicator;

    @BindView(R.id.pager_category)
    ViewPager mPager;

    PostCategoryList categoryModel;

    String gid;

    CategoryPagerAdapter categoryAdapter;

    /**
     * The handler is bound to this fragment at construction, so messages posted by the presenter
     * come back to handleMessage.
     */
    private Handler messageHandler = new CategoryHandler(this);

    private CategoryTopicPresenter presenter;

    /**
     * Only ever set to true within this class, by the topic-changed event.
     */
    public boolean topicChanged = false;

    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive throughout the span
        // between those callbacks.
        EventBusHelper.register(this);
        if (getArguments() != null) {
            gid = getArguments().getString("key_common_gid");
        }

        // Fetching only while categoryModel is null keeps a fragment that already has its list
        // from loading it again.
        if (categoryModel == null) {
            showLoadingView();
            presenter = new CategoryTopicPresenter(messageHandler);
            presenter.loadCategories(gid);
        } else {
            setupPager();
        }


    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Needs categoryModel set and the views bound; the indicator is attached after the adapter so
     * it sees the pager's pages.
     */
    private void setupPager() {
        // The child fragment manager is passed because the adapter's pages are managed inside this
        // fragment.
        categoryAdapter = new CategoryPagerAdapter(categoryModel, getChildFragmentManager());
        if (categoryAdapter != null) {
            mPager.setAdapter(categoryAdapter);
            mIndicator.setViewPager(mPager);
        } else {
            ToastUtils.show(getContext(), getString(R.string.network_exception));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCircleInfo(CircleInfoModel circleInfoModel) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_mange_topic_catgory;
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Being static, the handler holds no implicit reference to the fragment; the fragment goes to
     * BaseHandler instead.
     */
    private static class CategoryHandler extends BaseHandler {

        public CategoryHandler(CircleManageTopicCatgoryFragment outerClass) {
            super(outerClass);
        }

        @Override
        public void handleMessageProcess(Message msg, Object fragment) {
            dispatch(msg, (CircleManageTopicCatgoryFragment) fragment);
        }

        public void dispatch(Message msg, CircleManageTopicCatgoryFragment fragment) {
            fragment.handleMessage(msg);
        }
    }

    /**
     * The loading view is hidden on every message, including codes other than 13 and 14, which are
     * otherwise ignored. Code 13 carries a PostCategoryList in obj. Code 14 carries a message text
     * that is shown before the activity is finished.
     */
    public void handleMessage(Message msg) {
        hideLoadingView();
        switch (msg.what) {
            case 14:
                ToastUtils.show(getContext(), (String) msg.obj);
                getActivity().finish();
                break;
            case 13:
                categoryModel = (PostCategoryList) msg.obj;
                setupPager();
                break;
        }
    }
    /**
     * Receives CircleTopicChangedEvent through the event bus and only flags that a change
     * happened.
     */
    public void onEventMainThread(CircleTopicChangedEvent event){
        topicChanged = true;
    }

}
