/*
 * Shows a paged list of audio files in a RecyclerView, asking a MusicView presenter for pages of
 * 100 and receiving results through the GetAudioFileCallback methods. onActivityCreated creates
 * the presenter first, then builds the adapter and helpers, binds the list (which requests the
 * first page) and wires listeners. Scrolling advances offset before each request, and the finish
 * or fail callback clears the in-flight flag and moves offset back when the page fails. Changing
 * the sort order restarts at offset 0 and makes the next page replace the list instead of
 * appending to it. Tapping a row opens the file through FileOperationHelper, and for document
 * files also asks FilePresenter for a file operation.
 */
package com.main.disk.music.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.FileTypeUtils;
import com.main.disk.file.file.model.EmptyResultModel;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.utils.FileOperationHelper;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.music.adapter.MusicAudioFileAdapter;
import com.main.disk.music.callback.GetAudioFileCallback;
import com.main.disk.music.callback.MusicBaseCallback;
import com.main.disk.music.model.MusicListModel;
import com.main.disk.music.presenter.MusicPresenter;
import com.main.disk.music.presenter.MusicView;
import com.main.world.job.utils.NestedRvLoadMoreListener;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

public class MusicAudioFileFragment extends BaseFragment implements GetAudioFileCallback, MusicBaseCallback {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout mScrollBackLayout;

    MusicView presenter;

    MusicAudioFileAdapter adapter;

    /**
     * Cleared when a scroll request goes out and set again by either callback, so only one
     * scroll-triggered page is in flight at a time.
     */
    boolean canLoadMore = true;
    int offset = 0;
    int pageSize = 100;
    /**
     * Server total from the last successful page; 0 until the first one arrives.
     */
    int totalCount;
    /**
     * Kept in the internal form "user_utime". getSortOrder reports it as "user_time", and
     * setSortOrder maps "user_time" back.
     */
    String sortOrder = "user_utime";

    private FilePresenter fileController;
    private FileOperationHelper fileHelper;

    /**
     * Set by setSortOrder so the next non-empty page replaces the adapter's data; cleared once it
     * has done so.
     */
    private boolean replaceNext;
    FileActionForwarder fileCallback = new FileActionForwarder() {
        @Override
        public void onFileEvent(EmptyResultModel resultModel) {

        }

    };

    public static MusicAudioFileFragment newInstance() {
        MusicAudioFileFragment fragment = new MusicAudioFileFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before initRecyclerView, because loadAudioFiles returns without a request while
        // presenter is null.
        attachView(this);

        initAdapters();
        initRecyclerView();

        initListeners();
    }

    @Override
    public android.content.Context getPresenterContext() {
        return getActivity();
    }

    private void initAdapters() {
        adapter = new MusicAudioFileAdapter(getActivity());
        // The handler field is set by its initializer during construction, so it already exists
        // here.
        fileHelper = new FileOperationHelper(getActivity(), handler);
        fileController = new FilePresenter(fileCallback, new FileRemoteRepository(getActivity()));
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mScrollBackLayout.initBackToTop();

        loadAudioFiles();

    }

    public String getSortOrder() {
        if ("user_utime".equals(sortOrder)) {
            return "user_time";
        }
        return sortOrder;
    }

    private void initListeners() {
        adapter.setOnItemClickListener(this::onFileSelected);
        mRecyclerView.addOnScrollListener(new NestedRvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (presenter == null || adapter == null) {
                    return;
                }
                int itemCount = adapter.getItemCount();
                // Stops paging once the adapter holds more rows than the server total; before any
                // result arrives totalCount is 0, so any non-empty adapter blocks paging.
                if (totalCount < itemCount) {
                    return;
                }
                if (canLoadMore) {
                    canLoadMore = false;
                    // offset is advanced before the request. A failed page rolls offset back, so
                    // the next scroll asks for the same page again.
                    offset += pageSize;
                    adapter.showLoading();
                    presenter.onRangeChanged("", sortOrder, offset, pageSize);
                }
            }
        });
    }

    protected void onFileSelected(RemoteFile remoteFile) {
        fileHelper.openTorrentOrPreview(remoteFile);
        // Every file goes to openTorrentOrPreview; only document files also trigger
        // loadFileOperation with mode 1.
        if (FileTypeUtils.isDocFile(remoteFile.getFileNameForDisplay()) && fileController != null) {
            fileController.loadFileOperation(1, remoteFile.getFileId());
        }
    }

    private void loadAudioFiles() {
        if (presenter == null) {
            return;
        }
        // The first page uses the current sort order at offset 0.
        // replaceNext stays false, so this first page is appended.
        presenter.onRangeChanged("", sortOrder, 0, pageSize);
    }

    /**
     * The request uses the mapped value. Example: "user_time" becomes "user_utime", is stored, and
     * is sent at offset 0. canLoadMore is left as it is.
     */
    public void setSortOrder(String sortOrder) {
        if ("user_time".equals(sortOrder)) {
            sortOrder = "user_utime";
        }
        this.sortOrder = sortOrder;
        if (presenter != null) {
            offset = 0;
            replaceNext = true; // replace next loaded items
            presenter.onRangeChanged("", sortOrder, 0, pageSize);
        }
    }

    @Override
    public void onGetAudioFileFinish(MusicListModel model) {
        // Reset before the null checks so that even a null model unblocks paging.
        canLoadMore = true;
        if (model == null || adapter == null) {
            return;
        }
        // A page whose state is false is handled like a failure: offset goes back by one page.
        if (!model.isState()) {
            rollBackOffset();
            return;
        }
        totalCount = model.getCount();
        if (model.getItems() != null && model.getItems().size() > 0) {
            if (replaceNext) {
                replaceNext = false;
                adapter.setData(model.getItems());
            } else {
                adapter.appendData(model.getItems());
            }
            // Picks the footer. Example: total 5 and 6 adapter rows gives 6 > 5 with fewer than 9
            // rows, so the normal footer shows; total 250 and 100 rows keeps the loading footer.
            int itemCount = adapter.getItemCount();
            if (itemCount > totalCount) {
                if (itemCount < 9) {
                    adapter.showNormal();
                } else {
                    adapter.showComplete();
                }
            } else {
                adapter.showLoading();
            }
        } else if (totalCount == 0) {
            adapter.showEmpty();
        }
    }

    @Override
    public void onGetAudioFileFail(MusicListModel model) {
        canLoadMore = true;
        rollBackOffset();
    }

    /**
     * Never takes offset below 0. Example: 200 becomes 100, while 0 stays 0, so a failed first
     * page or sort reload leaves offset at 0.
     */
    private void rollBackOffset() {
        if (offset >= pageSize) {
            offset -= pageSize;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches from the presenter and then releases FilePresenter, which initAdapters created.
        detachView(this);
        if (fileController != null) {
            fileController.release();
        }
    }

    protected void attachView(MusicBaseCallback view) {
        // Creates the presenter only once, so a second call keeps the existing one.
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
        return R.layout.fragment_music_all_audio_layout;
    }

    public Handler handler = new MusicAudioFileHandler(this);

    public void handleMessage(Message msg) {
    }
}
