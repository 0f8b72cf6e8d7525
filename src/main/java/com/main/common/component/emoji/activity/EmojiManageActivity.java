/*
 * Manages the locally stored emoji packs: listing, deleting and reordering them. resetToolbarFocus
 * builds the dialogs, the drag-sort list and the adapter, then loads the local packs through
 * EmojiRequester, whose results reach handleMessage through the handler. The menu item toggles
 * sort mode: the first tap turns editing on, the second saves the order, and editing ends only
 * after a successful save. Deletes and saves each show savingDialog until their result message
 * arrives. Both post an EmojiSource event, and EmojiListActivity reloads only for the one whose
 * path is delete.
 */
package com.main.common.component.emoji.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.emoji.adapter.EmojiManageAdapter;
import com.main.common.component.emoji.adapter.EmojiOptionListener;
import com.main.common.component.emoji.data.EmojiRequester;
import com.main.common.component.emoji.model.EmojiGroup;
import com.main.common.component.emoji.model.EmojiSource;
import com.main.common.utils.ToastUtils;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.oblefen.androidclient.view.dragsortlist.DragSortListView.DragListener;
import com.oblefen.androidclient.view.dragsortlist.DragSortListView;
import com.oblefen.androidclient.view.dragsortlist.DragSortListView.DropListener;
import com.main.disk.file.uidisk.view.CustomProgressDialog;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情管理页面
 *
 */
public class EmojiManageActivity extends BaseActivity implements EmojiOptionListener {

    private Handler mHandler = new EmojiManageHandler(this);
    private LoadDialogFragment loadDialog;
    /**
     * Shared blocking dialog for both delete and save; its message is reset before each use.
     */
    ProgressDialog savingDialog;
    private DragSortListView dragListView;
    EmojiManageAdapter adapter;
    EmojiRequester repository;

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_emoji_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resetToolbarFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the sort toggle, read again in onPrepareOptionsMenu and
        // onOptionsItemSelected.
        menu.add(0, 1, 0, R.string.sort);
        MenuItemCompat.setShowAsAction(menu.findItem(1), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem sortItem = menu.findItem(1);
        // The title and drag ability follow the adapter's editing flag;
        // supportInvalidateOptionsMenu reruns this after each change.
        if (adapter.isEditing()) {
            sortItem.setTitle(R.string.finish);
            dragListView.setDragEnabled(true);
        } else {
            sortItem.setTitle(R.string.sort);
            dragListView.setDragEnabled(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // While editing, a tap saves. Editing is switched off only in case 7 on success, so a
            // failed save leaves sort mode on.
            if (adapter.isEditing()) {
                saveOrder();
            } else {
                adapter.setEditing(true);
                supportInvalidateOptionsMenu();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(final EmojiGroup emoji) {
        AlertDialog d = new AlertDialog.Builder(this)
                .setMessage(R.string.emoji_delete_info_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog is shared with saving, so its message is swapped to the
                        // deleting text here; the result arrives as case 8 or 9.
                        savingDialog.setMessage(getString(R.string.emoji_deleting));
                        savingDialog.show();
                        //删除表情包
                        repository.removeFace(emoji.faceId, emoji.code);
                    }
                }).create();
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);
        d.show();
    }

    private void resetToolbarFocus() {
        loadDialog = new LoadDialogBuilder(this).build();
        savingDialog = new CustomProgressDialog(this);
        savingDialog.setMessage(getString(R.string.saving));
        // Not cancelable, so it stays until the result message dismisses it.
        savingDialog.setCanceledOnTouchOutside(false);
        savingDialog.setCancelable(false);

        dragListView = (DragSortListView) findViewById(R.id.list);
        adapter = new EmojiManageAdapter(this);
        adapter.setListener(this);
        dragListView.setAdapter(adapter);
        dragListView.setDragEnabled(false);
        // Swaps adapter items as the row moves, so the adapter order already matches the screen
        // when saveOrder reads it.
        dragListView.setDragListener(new DragListener() {
            @Override
            public void drag(int from, int to) {
                adapter.swapItems(from, to);
            }
        });
        dragListView.setDropListener(new DropListener() {
            @Override
            public void drop(int from, int to) {
                // Only a refresh is needed on drop, because drag has already swapped the items.
                adapter.notifyDataSetChanged();
            }
        });

        repository = new EmojiRequester(mHandler);
        loadEmojiList();
    }

    /**
     * 调用EmojiRequester用来加载本地信息
     */
    private void loadEmojiList() {
        loadDialog.showInActivity(this);
        repository.loadLocalFaces(false);
    }

    /**
     * 保存新的排序
     */
    private void saveOrder() {
        // Each pack gets the current time plus its index, so list positions map to rising values.
        // For example, three packs saved at time T get T, T+1 and T+2 in list order.
        List<EmojiGroup> emojis = adapter.getEmojis();
        long current = System.currentTimeMillis();
        Map<String, Long> timeMap = new HashMap<String, Long>();
        for (int i = 0; i < emojis.size(); i++) {
            timeMap.put(emojis.get(i).faceId, current + i);
        }
        savingDialog.setMessage(getString(R.string.saving));
        savingDialog.show();
        repository.saveFaceTimes(timeMap);
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 7: // 排序保存结果
                savingDialog.dismiss();
                // obj holds a Boolean that tells whether the save succeeded.
                boolean success = (Boolean) msg.obj;
                if (success) {
                    adapter.setEditing(false);
                    supportInvalidateOptionsMenu();

                    //通知表情已更新
                    EmojiSource event = new EmojiSource();
                    EventBus.getDefault().post(event);
                }
                // The last argument is 1 on success and 2 on failure, as in the other toasts in
                // this class.
                ToastUtils.showResource(this, success ? R.string.save_success : R.string.save_fail, success ? 1 : 2);
                break;

            case 5: // 本地表情加载完成
                loadDialog.dismiss();
                List<EmojiGroup> list = (List<EmojiGroup>) msg.obj;
                adapter.setEmojis(list);
                break;

            case 6: // 本地表情加载失败
                loadDialog.dismiss();
                ToastUtils.show(this, msg.obj.toString());
                break;

            case 8://表情删除成功消息
                savingDialog.dismiss();
                ToastUtils.showResource(this, R.string.file_delete_success, 1);
                // Reloads the list so the deleted pack disappears; the reload answer is case 5 or
                // 6.
                loadEmojiList();

                //通知表情已删除
                EmojiSource event = new EmojiSource();
                // EmojiListActivity reloads local packs only when path equals delete, which tells
                // this event apart from the sort event in case 7.
                event.path = "delete";
                EventBus.getDefault().post(event);
                break;

            case 9://表情删除失败消息
                savingDialog.dismiss();
                ToastUtils.showResource(this, R.string.delete_fail, 2);
                break;

        }
    }

}
