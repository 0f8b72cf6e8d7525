/*
 * Shows a circle's topic categories as pager tabs. The category list comes either from
 * CircleDataCache, when launched with a PostCategoryList, or from CategoryTopicPresenter by gid.
 * The presenter's reply reaches handleMessage through TopicCategoryHandler. Each pause posts a
 * CategoryChangedEvent carrying the list's gid and cid.
 */
package com.oblefen.androidclient.circle.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.Base.MVP.MvpActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.adapter.CategoryPagerAdapter;
import com.oblefen.androidclient.circle.cache.CircleDataCache;
import com.oblefen.androidclient.circle.controller.CategoryTopicPresenter;
import com.oblefen.androidclient.circle.event.CategoryChangedEvent;
import com.oblefen.androidclient.circle.model.PostCategoryList;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.PagerSlidingIndicator;

/**
 * 微圈话题分类设定界面
 */
public class CircleTopicCategorySetActivity extends MvpActivity {

    public static final String POST_CATEGORY_LIST = "post_category_list";
    /**
     * mIndicator and mPager are filled by CircleTopicCategorySetActivity_ViewBinding and must be
     * set before showCategories runs.
     */
    CategoryPagerAdapter categoryAdapter;
    @BindView(R.id.tab_category)
    PagerSlidingIndicator mIndicator;
    @BindView(R.id.pager_category)
    ViewPager mPager;
    String gid;
    PostCategoryList categories;
    private Handler messageHandler = new TopicCategoryHandler(this);
    private CategoryTopicPresenter presenter;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(""); // 标题设置为空
        gid = getIntent().getStringExtra("key_common_gid");

        // 判断是否带有分类信息来的
        categories = gid == null ? (PostCategoryList) CircleDataCache.getInstance(this).get(POST_CATEGORY_LIST) : null;
        if (categories == null) {
            showProgress();
            presenter = new CategoryTopicPresenter(messageHandler);
            presenter.fetchCategories(gid); // 拉取微圈的分类信息
        } else {
            showCategories();
        }
    }

    /**
     * Rebuilds the adapter and reattaches the indicator on each call, using whatever categories
     * holds at that moment.
     */
    private void showCategories() {
        categoryAdapter = new CategoryPagerAdapter(categories, getSupportFragmentManager());
        mPager.setAdapter(categoryAdapter);
        mIndicator.setViewPager(mPager);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_category_set;
    }

    public void handleMessage(Message msg) {
        // Progress is hidden for every message, whatever its code.
        hideProgress();
        switch (msg.what) {

            case 13:
                categories = (PostCategoryList) msg.obj;
                showCategories();
                break;
            case 14:
                // msg.obj must be a String here or the cast throws. The screen closes after the
                // toast.
                ToastUtils.show(this, (String) msg.obj);
                finish();
                break;
        }

    }

    public static void launch(Context context, String gid) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        Intent intent = new Intent(context, CircleTopicCategorySetActivity.class);
        intent.putExtra("key_common_gid", gid);
        context.startActivity(intent);
    }

    public static void launch(Context context, PostCategoryList categories) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        Intent intent = new Intent(context, CircleTopicCategorySetActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The list goes through the cache rather than the intent. No gid extra is set, which makes
        // onCreate read the list back from the cache.
        CircleDataCache.getInstance(context).put(POST_CATEGORY_LIST, categories);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != categories) {
            // Fires on every pause once categories is set, so listeners can receive the same gid
            // and cid several times.
            de.greenrobot.event.EventBus.getDefault().post(new CategoryChangedEvent(categories.getGid(), categories.getCid()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isPresenterRequired() {
        // The CategoryTopicPresenter here is created and held directly, so no MVP presenter is
        // asked of the base class.
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Casts the object that BaseHandler passes to handleMessageProcess back to this activity and
     * forwards the message to its handleMessage.
     */
    private static class TopicCategoryHandler extends BaseHandler {
        public TopicCategoryHandler(CircleTopicCategorySetActivity activity) {
            super(activity);
        }

        public void dispatchMessage(Message msg, CircleTopicCategorySetActivity activity) {
            activity.handleMessage(msg);
        }

        @Override
        public void handleMessageProcess(Message msg, Object object) {
            CircleTopicCategorySetActivity activity = (CircleTopicCategorySetActivity) object;
            dispatchMessage(msg, activity);
        }
    }
}
