/*
 * Hosts NewsTopicListFragment for choosing topics, started for a result by the static launchers.
 * The title and topic list come from intent extras; a missing list becomes an empty NewsTopicList
 * and a missing title becomes task_label. Each launcher checks the network first and shows a
 * network-error toast instead of starting when it is unavailable. The fragment is kept under a
 * fixed tag so it can be found again after recreation, and it decides whether back may close the
 * screen.
 */
package com.main.disk.cloudcollect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.cloudcollect.fragment.NewsTopicListFragment;
import com.main.disk.cloudcollect.model.NewsTopicList;
import com.oblefen.androidclient.R;

public class NewsTopicListWithSearchActivity extends CloudCollectBaseActivity {

    NewsTopicListFragment fragment;
    private NewsTopicList mTopicList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // launchForResult(Activity, int) and the Fragment variant pass no title extra, so those
        // launches show task_label.
        int title = getIntent().getIntExtra("title", R.string.task_label);
        setTitle(getString(title));
        mTopicList = getIntent().getParcelableExtra("key_topic_list");
        if (mTopicList == null) {
            mTopicList = new NewsTopicList();
        }
        setupFragment(savedInstanceState);
    }

    protected void setupFragment(Bundle savedInstanceState) {
        NewsTopicListFragment fragment;
        if (savedInstanceState == null) {
            // gid is passed along with the possibly empty list when the fragment is first created.
            fragment = NewsTopicListFragment.newInstance(gid, mTopicList);
            // The fixed tag is how the restored fragment is found in the else branch;
            // commitAllowingStateLoss keeps the commit from throwing if state was already saved.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, "tag_news_topic_list").commitAllowingStateLoss();
        } else {
            fragment = (NewsTopicListFragment) getSupportFragmentManager().findFragmentByTag("tag_news_topic_list");
        }

        this.fragment = fragment;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current list under the same key the launchers use for the intent extra.
        outState.putParcelable("key_topic_list", mTopicList);
    }

    @Override
    public void onBackPressed() {
        // With a fragment present, back works only when it allows it; otherwise the press is
        // ignored.
        if(fragment!=null){
            if (fragment.isAllowBackPressed()) {
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }
    }

    /**
     * The result goes to the fragment's onActivityResult, and no title is passed, so the default
     * title applies.
     */
    public static void launchForResult(Fragment fragment, NewsTopicList topList, int requestCode) {
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            ToastUtils.showNetworkError(fragment.getActivity());
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), NewsTopicListWithSearchActivity.class);
        intent.putExtra("key_topic_list", topList);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void launchForResult(Activity activity, NewsTopicList topList, int requestCode) {
        // Uses bottom_bar_tab as the title instead of the default.
        launchForResult(activity, R.string.bottom_bar_tab, topList, requestCode);
    }

    public static void launchForResult(Activity activity, int title, NewsTopicList topList, int requestCode) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showNetworkError(activity);
            return;
        }
        Intent intent = new Intent(activity, NewsTopicListWithSearchActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("key_topic_list", topList);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends no list, so onCreate starts with an empty NewsTopicList.
     */
    public static void launchForResult(Activity activity, int requestCode) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showNetworkError(activity);
            return;
        }
        Intent intent = new Intent(activity, NewsTopicListWithSearchActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Also passes a group id under key_common_gid and fromsetting set to true, with task_label as
     * the title.
     */
    public static void launcForFilter(Activity activity,String groupId,NewsTopicList topList, int requestCode) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showNetworkError(activity);
            return;
        }

        Intent intent = new Intent(activity, NewsTopicListWithSearchActivity.class);
        intent.putExtra("title", R.string.task_label);
        intent.putExtra("key_common_gid",groupId);
        intent.putExtra("fromsetting",true);
        intent.putExtra("key_topic_list",topList);
       activity.startActivityForResult(intent,requestCode);
    }
    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_news_topic_with_search;
    }


    @Override
    protected boolean resetToolbarFocus() {
        return true;
    }
}
