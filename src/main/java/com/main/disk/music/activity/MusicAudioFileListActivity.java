package com.main.disk.music.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.component.base.BaseActivity;
import com.main.disk.file.file.utils.FileOperationHelper;
import com.main.disk.music.adapter.MusicAudioFileAdapter;
import com.main.disk.music.callback.GetAudioFileCallback;
import com.main.disk.music.model.MusicListModel;
import com.main.disk.music.presenter.MusicPresenter;
import com.main.disk.music.presenter.MusicView;
import com.main.world.job.utils.NestedRvLoadMoreListener;
import com.oblefen.androidclient.R;

/**
 * 音频文件夹内的文件列表：按 cid 分页加载该文件夹的音频文件，点击打开或预览。
 */
public class MusicAudioFileListActivity extends BaseActivity implements GetAudioFileCallback {

    private static final String EXTRA_CID = "music_audio_cid";
    private static final String EXTRA_NAME = "music_audio_name";

    private String cid;
    private RecyclerView recyclerView;
    private MusicAudioFileAdapter adapter;
    private FileOperationHelper fileHelper;
    private MusicView presenter;

    private boolean canLoadMore = true;
    private int offset = 0;
    private final int pageSize = 100;
    private int totalCount;

    public Handler handler = new MusicAudioFileListHandler(this);

    public static void launch(Context context, String cid, String name) {
        Intent intent = new Intent(context, MusicAudioFileListActivity.class);
        intent.putExtra(EXTRA_CID, cid);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_music_all_audio_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cid = getIntent().getStringExtra(EXTRA_CID);
        setTitle(getIntent().getStringExtra(EXTRA_NAME));

        presenter = MusicPresenter.create(this);
        adapter = new MusicAudioFileAdapter(this);
        adapter.setOnItemClickListener(remoteFile -> fileHelper.openTorrentOrPreview(remoteFile));
        fileHelper = new FileOperationHelper(this, handler);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new NestedRvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Every page has arrived once the adapter holds more rows than the total.
                if (totalCount < adapter.getItemCount() || !canLoadMore) {
                    return;
                }
                canLoadMore = false;
                offset += pageSize;
                adapter.showLoading();
                presenter.onRangeChanged(cid, "user_utime", offset, pageSize);
            }
        });
        presenter.onRangeChanged(cid, "user_utime", 0, pageSize);
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    public void onGetAudioFileFinish(MusicListModel model) {
        canLoadMore = true;
        if (model == null || !model.isState()) {
            if (offset >= pageSize) {
                offset -= pageSize;
            }
            return;
        }
        totalCount = model.getCount();
        if (model.getItems() != null && model.getItems().size() > 0) {
            adapter.appendData(model.getItems());
            if (adapter.getItemCount() > totalCount) {
                adapter.showComplete();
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
        if (offset >= pageSize) {
            offset -= pageSize;
        }
    }

    /**
     * Messages of the file helper's handler; as in MusicAudioFileFragment, none of them needs a
     * reply from this list.
     */
    public void handleMessage(Message msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicPresenter.detach(presenter, this);
    }
}
