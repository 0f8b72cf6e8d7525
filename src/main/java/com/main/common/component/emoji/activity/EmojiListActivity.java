/*
 * Lists the available emoji packs and starts downloads from the list. initData sets up the adapter
 * and requests the list for the current user through EmojiRequester; results come back through the
 * handler into handleMessage, which fills the list or shows the empty view. A download click first
 * fetches the pack's detail. When case 3 arrives and the adapter still reports that pack as
 * needing download, the detail is handed to EmojiDownloadService. EmojiRecord events update
 * per-row progress, and a delete event reloads the local packs, whose ids are passed to
 * adapter.clearMissingDownloads.
 */
package com.main.common.component.emoji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.view.MenuItemCompat;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.emoji.adapter.DownloadClickListener;
import com.main.common.component.emoji.adapter.EmojiListAdapter;
import com.main.common.component.emoji.data.EmojiRequester;
import com.main.common.component.emoji.model.EmojiFace;
import com.main.common.component.emoji.model.EmojiGroup;
import com.main.common.component.emoji.model.EmojiListResponse;
import com.main.common.component.emoji.model.EmojiRecord;
import com.main.common.component.emoji.model.EmojiSource;
import com.main.common.component.emoji.service.EmojiDownloadService;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.ToastUtils;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 表情列表信息页面
 *
 */
public class EmojiListActivity extends BaseActivity implements AdapterView.OnItemClickListener, DownloadClickListener {

    /**
     * Passes EmojiRequester results to handleMessage.
     */
    private Handler mHandler = new EmojiListHandler(this);

    private ListView listView;
    private View emptyView;
    private EmojiListAdapter adapter;
    private LoadDialogFragment loadDialog;
    private EmojiRequester repository;

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_emoji_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resetToolbarFocus();
        setListeners();
        initData();
    }

    private void resetToolbarFocus() {
        listView = (ListView) findViewById(R.id.list);
        emptyView = findViewById(R.id.empty_layout);
    }

    private void setListeners() {
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        // Registered before any request so events are received; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        loadDialog = new LoadDialogBuilder(this).build();

        adapter = new EmojiListAdapter(this, listView, this);
        listView.setAdapter(adapter);
        // The list is shown at start and is hidden again only on a load failure (case 2).
        showList();

        repository = new EmojiRequester(mHandler);
        loadList();
    }

    /**
     * 加载表情列表
     */
    private void loadList() {
        loadDialog.showInActivity(this);
        repository.fetchFaceList(AccountManager2.getUserId());
    }

    /**
     * 发出请求，下载其中的一项
     */
    private void downloadEmoji(String emojiId) {
        // The detail is fetched because addTask takes the full EmojiGroup, not just the id.
        loadDialog.showInActivity(this);
        repository.fetchFaceDetail(emojiId);
    }


    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    private void showList() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(EmojiRecord event) {
        if (event != null) {
            // A size of NONE with a non-empty path shows that path as a toast. Every event, for
            // any pack, goes to the adapter keyed by name.
            if (event.size == EmojiRecord.NONE && !TextUtils.isEmpty(event.path)) {
                ToastUtils.show(this, event.path);
            }

            adapter.updateDownloadProgress(event.name, event.size);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is matched in onOptionsItemSelected to open the manage screen.
        menu.add(0, 1, 0, R.string.my_emoji);
        MenuItemCompat.setShowAsAction(menu.findItem(1), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            ActivityLauncher.startActivity(this, EmojiManageActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EmojiFace emoji = (EmojiFace) adapter.getItem(position);
        if (emoji != null) {
            Intent data = new Intent(this, EmojiInfoDetailActivity.class);
            data.putExtra(EmojiInfoDetailActivity.EMOJI_ID, emoji.faceId);
            data.putExtra(EmojiInfoDetailActivity.EMOJI_TITLE, emoji.title);
            startActivity(data);
        }
    }

    @Override
    public void onDownloadClick(EmojiFace emoji) {
        if (emoji != null) {
            downloadEmoji(emoji.faceId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    public void onClick(View v) {
        // Retry from the empty view: reload, and show the list again.
        if (v.getId() == R.id.empty_button) {
            loadList();
            showList();
        }
    }

    /**
     * 响应删除事件，立即进行刷新
     */
    public void onEventMainThread(EmojiSource event) {
        // Only events whose path is delete trigger a reload, which comes back as case 5; the sort
        // event from the manage screen sets no path and is ignored.
        if ("delete".equals(event.path)) {
            repository.loadLocalFaces(false);
        }
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 表情列表加载成功
                loadDialog.dismiss();
                showList();
                EmojiListResponse response = (EmojiListResponse) msg.obj;
                // Replaces all rows with the response items.
                adapter.replaceItems(response.getItems());
                break;

            case 2: // 表情列表加载失败
                loadDialog.dismiss();
                showEmptyView();
                ToastUtils.show(this, msg.obj.toString());
                break;

            case 3: // 表情详情加载成功，按需开始下载
                loadDialog.dismiss();
                EmojiGroup emoji = (EmojiGroup) msg.obj;
                // The pack is matched by id in the adapter; if it is no longer listed or no longer
                // needs download, nothing is queued.
                EmojiFace emojiFace = adapter.findEmoji(emoji.faceId);
                if (emojiFace != null) {
                    if (emojiFace.needsDownload()) {
                        EmojiDownloadService.addTask(this, emoji);
                    }
                }
                break;

            case 5: // 本地表情加载完成
                // The ids of locally stored packs are collected into a set so the adapter can
                // check each row against it.
                List<EmojiGroup> list = (List<EmojiGroup>) msg.obj;
                Set<String> ids = new HashSet<>();
                for (int i = 0; i < list.size(); i++) {
                    ids.add(list.get(i).faceId);
                }
                adapter.clearMissingDownloads(ids);
                break;
        }
    }
}
