/*
 * Shows a paged list of audio folders, asking a MusicView presenter for pages of 100 through
 * onPageProgress and taking results in onSucceed and onFail. Setup order and paging match the file
 * list: the presenter is created first, binding the list issues the first request, and scrolling
 * advances offset before each request. The internal sort key "user_etime" is reported as
 * "user_time" and mapped back when set, and a sort change reloads from offset 0, replacing the
 * current items. A hint panel at the top can be closed with its button, which only hides it.
 */
package com.main.disk.music.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.disk.music.adapter.MusicAudioFolderAdapter;
import com.main.disk.music.callback.MusicBaseCallback;
import com.main.disk.music.callback.MusicItemCallback;
import com.main.disk.music.model.MusicFolderListModel;
import com.main.disk.music.presenter.MusicPresenter;
import com.main.disk.music.presenter.MusicView;
import com.main.world.job.utils.NestedRvLoadMoreListener;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class MusicAudioFolderFragment extends BaseFragment implements MusicItemCallback, MusicBaseCallback {

    @BindView(R.id.fl_content_hint)
    View flContentHint;
    @BindView(R.id.iv_button_content_hint_close)
    ImageView ivButtonContentHintClose;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout mScrollBackLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    MusicView presenter;

    MusicAudioFolderAdapter adapter;

    /**
     * Makes the next non-empty result replace the adapter items; setSortOrder sets it and
     * onSucceed clears it.
     */
    private boolean replaceNext = false;
    /**
     * Besides blocking a second scroll request, onFail reads it to tell whether offset was
     * advanced for the failed request.
     */
    boolean canLoadMore = true;
    int offset = 0;
    int pageSize = 100;
    int totalCount;
    /**
     * Internal form of the sort key; getSortOrder and setSortOrder translate to and from
     * "user_time".
     */
    String sortOrder = "user_etime";

    public static MusicAudioFolderFragment newInstance() {
        MusicAudioFolderFragment fragment = new MusicAudioFolderFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before initRecyclerView, because loadAudioFolders does nothing while presenter is
        // null.
        attachView(this);

        initAdapter();
        initRecyclerView();
        initListeners();
    }

    @Override
    public android.content.Context getPresenterContext() {
        return getActivity();
    }

    private void initAdapter() {
        adapter = new MusicAudioFolderAdapter(getActivity());
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mScrollBackLayout.initBackToTop();

        loadAudioFolders();
    }

    public String getSortOrder() {
        if ("user_etime".equals(sortOrder)) {
            return "user_time";
        }
        return sortOrder;
    }

    private void initListeners() {
        ivButtonContentHintClose.setOnClickListener(this::hideContentHint);
        mRecyclerView.addOnScrollListener(new NestedRvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (presenter == null || adapter == null) {
                    return;
                }
                int itemCount = adapter.getItemCount();
                // While no result has arrived, totalCount is 0, so an adapter with any rows blocks
                // paging.
                if (totalCount < itemCount) {
                    return;
                }
                if (canLoadMore) {
                    canLoadMore = false;
                    // offset moves forward before the request; onFail moves it back on failure.
                    offset += pageSize;
                    adapter.showLoadingFooter();
                    presenter.onPageProgress (sortOrder, offset, pageSize);
                }
            }
        });

    }

    private void hideContentHint(View view) {
        flContentHint.setVisibility(View.GONE);
    }

    private void loadAudioFolders() {
        if (presenter == null) {
            return;
        }
        // The first load uses the current sort order at offset 0 and is appended, not replaced.
        presenter.onPageProgress(sortOrder, 0, pageSize);
    }

    /**
     * Example: "user_time" is stored as "user_etime" and requested at offset 0. Any other value is
     * used unchanged.
     */
    public void setSortOrder(String sortOrder) {
        if ("user_time".equals(sortOrder)) {
            sortOrder = "user_etime";
        }
        this.sortOrder = sortOrder;
        if (presenter != null) {
            offset = 0;
            replaceNext = true; // replace next loaded items
            presenter.onPageProgress( sortOrder, 0, pageSize);
        }
    }

    @Override
    public void onSucceed(MusicFolderListModel model) {
        // Reset before the null checks so that a null model still unblocks paging.
        canLoadMore = true;
        if (model == null || adapter == null) {
            return;
        }
        // A false state returns here without touching offset; only onFail moves it back.
        if (!model.isState()) {
            return;
        }
        totalCount = model.getCount();
        if (model.getItems() != null && model.getItems().size() > 0) {
            if (replaceNext) {
                replaceNext = false;
                adapter.setItems(model.getItems());
            } else {
                adapter.appendItems(model.getItems());
            }
            // Footer choice. With 6 rows and a total of 5 the idle footer shows; with 9 or more
            // rows past the total the complete footer shows; otherwise loading continues.
            int itemCount = adapter.getItemCount();
            if (itemCount > totalCount) {
                if (itemCount < 9) {
                    adapter.showIdleFooter();
                } else {
                    adapter.showCompleteFooter();
                }
            } else {
                adapter.showLoadingFooter();
            }
        } else if (totalCount == 0) {
            adapter.showEmptyState();
        }
    }

    @Override
    public void onFail(MusicFolderListModel model) {
        // Moves offset back only when a scroll request was pending. Example: offset 200 with
        // canLoadMore false becomes 100. After a first load or sort reload, canLoadMore is still
        // true, so offset stays as it is. Math.max keeps it at 0 or more.
        if (!canLoadMore) {
            offset = Math.max(0, offset - pageSize);
        }
        canLoadMore = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detachView(this);
    }

    protected void attachView(MusicBaseCallback view) {
        if (presenter == null) {
            presenter = MusicPresenter.create(view);
        }
    }

    protected void detachView(MusicBaseCallback view) {
        if (presenter != null) {
            MusicPresenter.detach(presenter, view);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_music_audio_folder_layout;
    }
}
