/*
 * Shows the list of appeals for one snap id. The static launch method first asks FilePresenter for
 * that id's entries and, depending on how many come back, opens either this list or the single
 * appeal page. Once open, the activity asks the presenter again and appends the results to a list
 * that it shares with FileAppealListAdapter. A KeywordEvent received while the activity is
 * registered clears the highlight on the appeal whose sha1 matches. The snap id survives
 * recreation through the saved instance state.
 */
package com.main.disk.file.file.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.EventBusUtils;
import com.main.disk.file.file.adapter.FileAppealListAdapter;
import com.main.disk.file.file.event.KeywordEvent;
import com.main.disk.file.file.model.DiskFileListModel;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

public class FileAppealListActivity extends BaseCommonActivity {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;


    private String snapId;
    /**
     * The adapter holds this same list object, so any change here shows only after
     * notifyDataSetChanged is called.
     */
    List<RemoteFile> appeals;
    FileAppealListAdapter adapter;
    private FilePresenter appealPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_appeal_list;
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // On a first start the id comes from the launch intent, and on recreation it comes from
        // the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            snapId = intent.getStringExtra("snap_id");
        } else {
            snapId = savedInstanceState.getString("snap_id");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that parseIntent reads, so a recreated activity keeps its snap
        // id.
        outState.putString("snap_id", snapId);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        EventBusUtils.registerIfAbsent(this);
        // Everything is created here rather than in initView, and rvContent must already be bound
        // by the time this runs.
        appealPresenter = new FilePresenter(appealListener, new FileRemoteRepository(this));
        appeals = new ArrayList<>();
        adapter = new FileAppealListAdapter(this, appeals);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
        // 加载申诉列表
        showProgress();
        // Uses the same call as launch, but passes 1000 where launch passes 2.
        appealPresenter.loadFileList(snapId, 0, 1000);
    }

    @Override
    protected void resetToolbarFocus() {

    }

    /**
     * The presenter reports its result through this callback, which must hide the progress that
     * restoreState showed.
     */
    private FileActionCallback appealListener = new FileActionForwarder() {
        @Override
        public void onFileEvent(DiskFileListModel model) {
            dismissProgress();
            // A failed result only hides the progress and leaves the list as it was.
            if (model.isState()) {
                // New entries are added after any already in the list, then the whole adapter is
                // redrawn.
                appeals.addAll(model.getFiles());
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Only the first appeal whose sha1 equals the keyword is cleared, and the adapter is redrawn
     * even when nothing matched.
     */
    public void onEventMainThread(KeywordEvent event){
        if(event != null){
            for (RemoteFile file : appeals) {
                if (event.getKeyword().equals(file.getSha1())){
                    file.setHighlighted(false);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
        // The presenter is still null if the activity is destroyed before restoreState has run.
        if (appealPresenter != null) {
            appealPresenter.release();
        }
    }

    /**
     * A short-lived presenter and callback make the decision, and the callback keeps context and
     * snapId until the result comes back. If the result fails or the list is empty, nothing is
     * opened.
     */
    public static void launch(Context context, String snapId) {

        // 多条申诉时打开列表，只有一条时直接打开申诉页
        new FilePresenter(new FileActionForwarder() {
            @Override
            public void onFileEvent(DiskFileListModel model) {
                if (model.isState()) {
                    List<RemoteFile> list = model.getFiles();
                    if (list.size() > 1) {
                        Intent intent = new Intent(context, FileAppealListActivity.class);
                        intent.putExtra("snap_id", snapId);
                        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a Context
                        // that is not an Activity.
                        if (!(context instanceof Activity)) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    } else if (list.size() == 1) {
                        RemoteFile file = list.get(0);
                        FileAppealActivity.launch(context, file);
                    }
                }
            }
        }, new FileRemoteRepository(context)).loadFileList(snapId, 0, 2);
    }
}
