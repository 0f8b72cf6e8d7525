/*
 * Shows the user's feedback list as an H5 page by giving its URL to AbsBaseH5Fragment, and opens a
 * post's details screen when asked. The fragment is on the event bus from onCreate to onDestroy.
 * Reply, post and change events refresh the page after a one-second delay on the main thread, and
 * a true FlagEvent reloads the list URL from the start.
 */
package com.main.partner.settings.fragment;

import android.os.Bundle;

import com.main.common.utils.EventBusUtils;
import com.main.life.diary.util.DiaryUtils;
import com.main.world.circle.activity.PostDetailsActivity;
import com.main.world.circle.event.ChangeEvent;
import com.main.world.circle.event.PostEvent;
import com.main.world.circle.event.ReplyHolderEvent;
import com.main.world.message.event.FlagEvent;

import java.util.concurrent.TimeUnit;

public class FeedBackListH5Fragment extends AbsBaseH5Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
    }

    @Override
    protected void openFeedDetailsOnUi(final String gid, final String tid) {
        // Moves to the UI thread with runOnUiThread before starting an activity.
        getActivity().runOnUiThread(() -> openFeedDetails(tid, gid));
    }

    /**
     * Skips the launch when the activity is gone, and passes true through to launchForFeed.
     */
    private void openFeedDetails(String gid, String tid) {
        if (!DiaryUtils.isActivityGone(getActivity())) {
            PostDetailsActivity.launchForFeed(getActivity(), gid, tid, true);
        }
    }

    @Override
    protected String getH5Url() {
        return "https://q.service.example/mapp/?c=feedback&m=my_feedback";
    }

    /**
     * The one-second timer emits once on an RxJava computation thread, and observeOn moves
     * onRefresh to the main thread.
     */
    public void onEventMainThread(ReplyHolderEvent event) {
        // 延时1秒后刷新
        rx.Observable.timer(1L, TimeUnit.SECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aLong -> refreshAfterFeedUpdateEvent(aLong));
    }

    private void refreshAfterFeedUpdateEvent(Long aLong) {
        onRefresh();
    }

    /**
     * A false flag is ignored. A true one reloads the list URL in the web view instead of calling
     * onRefresh.
     */
    public void onEventMainThread(FlagEvent event) {
        if (event.getFlag()) {
            mWebView.loadUrl(getH5Url());
        }
    }

    /**
     * Same delayed refresh as for replies.
     */
    public void onEventMainThread(PostEvent event) {
        // 延时1秒后刷新
        rx.Observable.timer(1L, TimeUnit.SECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aLong -> refreshAfterFeedRefreshEvent(aLong));
    }

    private void refreshAfterFeedRefreshEvent(Long aLong) {
        onRefresh();
    }

    /**
     * Same delayed refresh as for replies and posts.
     */
    public void onEventMainThread(ChangeEvent event) {
        // 延时1秒后刷新
        rx.Observable.timer(1L, TimeUnit.SECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aLong -> refreshAfterFeedDeleteEvent(aLong));
    }

    private void refreshAfterFeedDeleteEvent(Long aLong) {
        onRefresh();
    }
}
