/*
 * Shows a searchable topic list in a fragment, opened for a result by static launchers. Each
 * launcher first checks connectivity, showing a network error toast and returning when offline.
 * The topic list arrives as an intent extra, defaults to an empty list, and is also written to the
 * saved state. Back navigation goes through the fragment, which can block it.
 */
package com.oblefen.androidclient.cloudcollect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.cloudcollect.fragment.NewsTopicListFragment;
import com.main.disk.cloudcollect.model.NewsTopicList;
import com.oblefen.androidclient.utils.ConnectivityUtils;
import com.main.common.utils.ToastUtils;

public class NewsTopicListWithSearchActivity extends BaseNewsActivity {

    /**
     * On recreation it is found again by the tag it was added with instead of being created anew.
     */
    NewsTopicListFragment listFragment;

    private NewsTopicList topicList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a title extra the title falls back to task_label.
        setTitle(getString(getIntent().getIntExtra("title", R.string.task_label)));
        topicList = getIntent().getParcelableExtra("key_topic_list");
        // A missing extra becomes an empty list, so the fragment never receives null.
        if(topicList == null) topicList = new NewsTopicList();
        addListFragment(savedInstanceState);
    }

    protected void addListFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // gid is inherited from the base Activity and passed through unchanged.
            listFragment = NewsTopicListFragment.newInstance(gid, topicList);
            // commitAllowingStateLoss lets the add go through even if state has already been
            // saved.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, listFragment, "tag_news_topic_list").commitAllowingStateLoss();
        } else {
            listFragment = (NewsTopicListFragment) getSupportFragmentManager().findFragmentByTag("tag_news_topic_list");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key the intent uses for the incoming list.
        outState.putParcelable("key_topic_list", topicList);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_news_topic_with_search;
    }

    @Override
    public void onBackPressed() {
        // When the fragment reports it cannot go back, the press is swallowed and the Activity
        // stays.
        if (listFragment != null) {
            if(listFragment.canGoBack()) super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean enableBackNavigation() {
        return true;
    }

    /**
     * 打开搜索和更多资讯话题列表
     *
     * @param fragment
     * @param requestCode
     */
    public static void launchForResult(Fragment fragment, NewsTopicList topicList, int requestCode) {
        if (!ConnectivityUtils.isConnected((Context) fragment.getActivity())) {
            ToastUtils.showNetworkError(fragment.getActivity());
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), NewsTopicListWithSearchActivity.class);
        intent.putExtra("key_topic_list", topicList);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开搜索和更多资讯话题列表
     *
     * @param activity
     * @param requestCode
     */
    public static void launchForResult(Activity activity, NewsTopicList topicList, int requestCode) {
        // Uses the bottom_bar_tab string as the title.
        launchForResult(activity, R.string.bottom_bar_tab, topicList, requestCode);
    }

    /**
     * 打开搜索和更多资讯话题列表
     *
     * @param activity
     * @param requestCode
     */
    public static void launchForResult(Activity activity, int titleId, NewsTopicList topicList, int requestCode) {
        if (!ConnectivityUtils.isConnected((Context) activity)) {
            ToastUtils.showNetworkError(activity);
            return;
        }
        Intent intent = new Intent(activity, NewsTopicListWithSearchActivity.class);
        intent.putExtra("title", titleId);
        intent.putExtra("key_topic_list", topicList);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends no list or title, so the Activity starts with an empty list and the default title.
     */
    public static void launchForResult(Activity activity, int requestCode) {
        if (!ConnectivityUtils.isConnected((Context) activity)) {
            ToastUtils.showNetworkError(activity);
            return;
        }
        Intent intent = new Intent(activity, NewsTopicListWithSearchActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 事务过滤
     *
     * @param activity
     * @param requestCode
     */
    public static void launcForFilter(Activity activity, String gid, NewsTopicList topicList, int requestCode) {
        if (!ConnectivityUtils.isConnected((Context) activity)) {
            ToastUtils.showNetworkError(activity);
            return;
        }
        Intent intent = new Intent(activity, NewsTopicListWithSearchActivity.class);
        intent.putExtra("title", R.string.task_label);
        intent.putExtra("key_common_gid", gid);
        intent.putExtra("fromsetting", true);
        intent.putExtra("key_topic_list", topicList);
        activity.startActivityForResult(intent, requestCode);
    }
}
