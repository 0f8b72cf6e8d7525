/*
 * Lets the user pick music files from a paged, server-backed list and return them to the caller.
 * Pages are fetched through the base class's getFileList with a fixed category id, starting at
 * offset 0. Results arrive in handlerLoadDataComplete for a fresh list or handlerLoadNextComplete
 * for the next page, and both render through updateListView. A tap toggles an item's checked flag
 * and mirrors it in selectedItems, which drives the finish button and is returned in the result
 * intent. Scrolling to the end, once the list is at rest, fetches the next page while hasMore()
 * allows.
 */
package com.main.disk.file.uidisk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.main.common.utils.ToastUtils;
import com.main.disk.file.uidisk.adapter.DiskMusicAdapter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileListResult;
import com.oblefen.androidclient.domain.DiskFileItem;

import java.util.ArrayList;

public class DiskMusicActivity extends DiskBaseListActivity implements View.OnClickListener {

    /**
     * Passed unchanged to every getFileList call, so each first load, refresh and next-page
     * request uses the same category.
     */
    private final String categoryId = "13";

    protected ListView listView;
    protected DiskMusicAdapter adapter;

    /**
     * Holds the checked items in the order they were tapped; toggleItem keeps it in step with each
     * item's own checked flag.
     */
    protected ArrayList<DiskFileItem> selectedItems;

    // 头部视图
    TextView titleText;
    Button cancelBtn;
    Button finishBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disk_base_list);
        init();
        // Set before the first fetch so the base class treats the initial request as the first
        // load.
        isFirstLoad = true;
        getFileList(0, categoryId, false, true);
    }

    @Override
    public void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        finishBtn = (Button) findViewById(R.id.right_btn);
        listView = (ListView) findViewById(R.id.list);
    }

    @Override
    public void initView() {
        titleText.setText(getString(R.string.disk_music));
        cancelBtn.setText(R.string.cancel);
        finishBtn.setText(R.string.finish);
        finishBtn.setEnabled(false);

        // Both lists are created here, so anything that touches them before initView runs would
        // hit null.
        selectedItems = new ArrayList<DiskFileItem>();
        fileList = new ArrayList<DiskFileItem>();

        adapter = new DiskMusicAdapter(this, fileList);
        // The footer comes from the base class and is added before setAdapter, which older
        // ListView versions require; passing false makes it non-selectable.
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        cancelBtn.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = parent.getItemAtPosition(position);
                // The instanceof check keeps taps on the footer row, which has no DiskFileItem
                // behind it, from reaching toggleItem.
                if (obj != null && obj instanceof DiskFileItem) {
                    DiskFileItem item = (DiskFileItem) obj;
                    toggleItem(item);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so this fires once scrolling has stopped with the
                // footer as the last visible row.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                        view.getLastVisiblePosition() == view.getCount() - 1) {

                    if (hasMore())
                        loadNext();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void handlerLoadDataComplete(FileListResult respDate) {
        // A fresh first page or a refresh invalidates earlier picks, so the selection, the list
        // and the finish button are all reset before rendering.
        selectedItems.clear();
        fileList.clear();
        updateFinishButton(0);
        this.fileListResult = respDate;
        updateListView();
    }

    @Override
    public void handlerLoadNextComplete(FileListResult respDate) {
        this.fileListResult = respDate;
        updateListView();
    }

    @Override
    public void loadNext() {
        showFootView(true);
        // Continues from the offset reported by the last result; fileListResult must already be
        // set, which the first completion ensures.
        getFileList(fileListResult.getOffset(), categoryId, true, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                cancel();
                break;
            case R.id.right_btn:
                confirmSelection();
                break;
        }
    }

    private void cancel() {
        finish();
    }

    private void confirmSelection() {
        Intent it = new Intent();
        // The ArrayList goes through the Serializable extra overload under the key "data".
        it.putExtra("data", selectedItems);
        setResult(RESULT_OK, it);
        finish();
    }

    protected void updateListView() {
        if (fileListResult != null) {
            int total = fileListResult.getTotalCount();
            if (fileListResult.getFileList().size() > 0) {
                appendFileList();
                adapter.notifyDataSetChanged();
                // Example: with a total of 45, after two pages of 20 the list holds 40 and the
                // footer stays; after a third page it holds 45 or more and the footer is hidden.
                if (fileList.size() >= total) {
                    hideFootView();
                } else {
                    showFootView(false);
                }
            } else {
                // An empty page clears the shown list, whether it came from a refresh or from a
                // next-page load.
                fileList.clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            // A null result is treated as a failed request and only produces a toast.
            ToastUtils.showNetworkUnavailable(this);
        }
    }

    protected void toggleItem(DiskFileItem item) {
        if (item.isChecked()) {
            item.setChecked(false);
            selectedItems.remove(item);
        } else {
            item.setChecked(true);
            selectedItems.add(item);
        }
        // The checked flag lives on the item, so the adapter is refreshed to redraw its check
        // state.
        adapter.notifyDataSetChanged();
        updateFinishButton(selectedItems.size());
    }

    protected void updateFinishButton(int count) {
        if (count > 0) {
            // Example: three picked items format finish_count with 3 and enable the button;
            // dropping back to zero restores the plain label and disables it.
            finishBtn.setText(getString(R.string.finish_count, count));
            finishBtn.setEnabled(true);
        } else {
            finishBtn.setText(R.string.finish);
            finishBtn.setEnabled(false);
        }
    }

    @Override
    public void handlerRefresh() {
        // Restarts from offset 0; the result comes back through the same completion path as the
        // first load.
        getFileList(0, categoryId, false, false);
    }

    @Override
    public void handlerError(String error) {

    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // Releases the adapter's resources before the activity is torn down.
            adapter.release();
        }
        super.onDestroy();
    }
}
