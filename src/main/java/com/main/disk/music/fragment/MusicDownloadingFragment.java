/*
 * Lists music download tasks and offers start-all and remove-all actions on the current user's
 * tasks. onActivityCreated builds the adapter, registers the event listener with the
 * DownloadManager singleton and requests the list, and onDestroy unregisters it. Presenter results
 * and manager events both end by refreshing the empty text, header, button and the host's red dot.
 */
package com.main.disk.music.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.disk.music.musicv2.activity.MusicDownloadActivity;
import com.main.disk.music.adapter.DownloadListener;
import com.main.disk.music.adapter.MusicDownloadingAdapter;
import com.main.disk.music.download.DownloadEventListener;
import com.main.disk.music.download.DownloadManager;
import com.main.disk.music.download.MusicDownloadTaskList;
import com.main.disk.music.event.MusicCollectEvent;
import com.main.disk.music.model.MusicDownloadList;
import com.main.disk.music.callback.MusicTaskCallback;
import com.main.world.legend.view.AlertDialogParams;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class MusicDownloadingFragment extends MusicBaseFragment implements MusicTaskCallback {
    @BindView(R.id.header_layout)
    View mHeaderLayout;

    @BindView(R.id.start_or_pause_text)
    TextView mStartPauseTv;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty)
    TextView mEmptyTv;

    /**
     * Stays null until onActivityCreated, which is why the update methods check it.
     */
    MusicDownloadingAdapter adapter;
    /**
     * Chooses what the start/pause button does next: true goes through downloadList with a network
     * tip callback, false through startDownloadList. Listener events overwrite it with
     * adapter.allStopped().
     */
    boolean allStarted = true;

    // Calls the base class hideLoading4(), bypassing this class's override.
    static void hideParentLoading(MusicDownloadingFragment fragment) {
        fragment.superHideLoading();
    }

    public static MusicDownloadingFragment newInstance() {
        return new MusicDownloadingFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateStartPauseButton();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MusicDownloadingAdapter(getActivity());
        adapter.setListener(adapterListener);
        mRecyclerView.setAdapter(adapter);
        // A zero change duration makes rows changed by updateDownload redraw at once instead of
        // animating.
        mRecyclerView.getItemAnimator().setChangeDuration(0L);
        autoScrollBackLayout.init();
        // Registered only after the adapter exists, because the listener's callbacks use
        // fragment.adapter without a null check.
        DownloadManager.getInstance().addListener(taskListener);
        loadDownloadList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in onActivityCreated, so events stop reaching this fragment once
        // it is destroyed.
        DownloadManager.getInstance().removeListener(taskListener);
    }

    @OnClick(R.id.start_or_pause_btn)
    void onStartOrPauseAllClick() {
        if (AppUtils.isWithinThrottleWindow(1500L)) {
            return;
        }

        // setAll(true) sets the same flag that onListChanged reads through isAll().
        MusicDownloadTaskList musicDownloadTaskList = new MusicDownloadTaskList(AccountManager2.getUserId());
        musicDownloadTaskList.setAll(true);
        if (allStarted) {
            // Here the flag flips later, and only if the callback's onAllowed runs; a denial
            // leaves the button as it is.
            DownloadManager.getInstance().downloadList(musicDownloadTaskList, new StartAllNetworkTipCallback(this));
        } else {
            DownloadManager.getInstance().startDownloadList(musicDownloadTaskList);
            // In this branch the flip is immediate, because no confirmation callback is passed.
            allStarted = !allStarted;
            updateStartPauseButton();
        }
    }

    @OnClick(R.id.clear_btn)
    void onRemoveAllClick() {
        showRemoveAllDialog();
    }

    final void loadDownloadList() {
        getPresenter().onCountChanged(446);
    }

    final void updateEmptyView() {
        // Returns quietly before the adapter exists, after the views are unbound, or while the
        // fragment is detached.
        if (adapter == null || mEmptyTv == null || getContext() == null) {
            return;
        }
        if (adapter.getItemCount() > 0) {
            mEmptyTv.setVisibility(View.GONE);
        } else {
            mEmptyTv.setVisibility(View.VISIBLE);
            mEmptyTv.setText(R.string.music_list_empty_message);
        }
    }

    final void updateHeaderView() {
        if (mHeaderLayout == null || adapter == null) {
            return;
        }
        if (adapter.getItemCount() > 0) {
            mHeaderLayout.setVisibility(View.VISIBLE);
        } else {
            mHeaderLayout.setVisibility(View.GONE);
        }
    }

    final void updateStartPauseButton() {
        // Requires mStartPauseTv to be bound and the fragment attached, since neither is checked
        // here.
        mStartPauseTv.setText(allStarted ? R.string.music_download_all_start : R.string.music_download_all_stop);
        Drawable drawable = ContextCompat.getDrawable(getActivity(),
                allStarted ? R.mipmap.w115_music_download_pause : R.mipmap.w115_music_download_star);
        // setCompoundDrawables draws with whatever bounds the drawable already has, so they are
        // set to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mStartPauseTv.setCompoundDrawables(drawable, null, null, null);
    }

    private void showRemoveAllDialog() {
        new AlertDialogParams(getActivity())
                .setMessageRes(R.string.music_remove_all_confirm_message)
                .setConfirmListener(() -> removeAllTasks())
                .build()
                .show();
    }

    private void removeAllTasks() {
        MusicDownloadTaskList musicDownloadTaskList = new MusicDownloadTaskList(AccountManager2.getUserId());
        musicDownloadTaskList.setAll(true);
        DownloadManager.getInstance().cancelDownloadList(musicDownloadTaskList);
        MusicCollectEvent.post();
        // Calls the base showLoading4 rather than this class's override, which shows text only on
        // an empty list. onListChanged later closes it through hideParentLoading.
        super.showLoading4();
    }

    @Override
    protected void showLoading4() {
        // The loading text appears only when no rows are listed; with rows present nothing
        // changes.
        if (adapter != null && adapter.getItemCount() == 0) {
            mEmptyTv.setVisibility(View.VISIBLE);
            mEmptyTv.setText(R.string.music_play_list_loading);
        }
    }

    @Override
    protected void hideLoading4() {
        if (getActivity() == null || mEmptyTv == null) {
            return;
        }
        mEmptyTv.setVisibility(View.GONE);
    }

    @Override
    public void onLoadStart() {
        showLoading4();
    }

    @Override
    public void onLoadEnd() {
        hideLoading4();
    }

    @Override
    public void onSucceed(MusicDownloadList list) {
        // The adapter is used without a null check, so this relies on onActivityCreated having
        // already run.
        adapter.setDownloads(list.getDownloads());
        updateEmptyView();
        updateHeaderView();
        updateRedDot();
    }

    final void updateRedDot() {
        if (getActivity() == null || adapter == null) {
            return;
        }
        ((MusicDownloadActivity) getActivity()).showRedDot(adapter.getItemCount() > 0);
    }

    @Override
    public void onFail(MusicDownloadList list) {
        // Leaves the rows the adapter already holds and only refreshes the empty text and header.
        updateEmptyView();
        updateHeaderView();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_music_downloading;
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    /**
     * A super call can only be made from inside this class, so the static helper forwards through
     * this method.
     */
    private void superHideLoading() {
        super.hideLoading4();
    }

    /**
     * Field initializers run during construction, so both listeners hold this fragment from the
     * start, while registration waits for onActivityCreated.
     */
    private DownloadEventListener taskListener = new DownloadingTaskEventListener(this);

    private DownloadListener adapterListener = new DownloadingTaskClickListener(this);
}
