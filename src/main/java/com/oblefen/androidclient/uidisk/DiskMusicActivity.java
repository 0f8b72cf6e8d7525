/*
 * Lets the user pick music files from a paged list and returns the picks. Pages are requested with
 * getFileList for type 13. The first page arrives in handlerLoadDataComplete, which resets the
 * list and selection, and later pages arrive in handlerLoadNextComplete; both go through
 * updateList. Scrolling to the bottom while hasMore() is true requests the next offset. Tapping a
 * row toggles its checked flag and its entry in selectedItems, the finish button's label and
 * enabled state follow the selection count, and confirming returns selectedItems under the data
 * extra.
 */
package com.oblefen.androidclient.uidisk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileListResult;
import com.main.disk.file.file.model.FileItem2;
import com.oblefen.androidclient.uidisk.adapter.MusicListAdapter;
import com.main.common.utils.ToastUtils;

import java.util.ArrayList;

public class DiskMusicActivity extends DiskBaseActivity2 implements View.OnClickListener {

    protected ListView listView;
    protected MusicListAdapter adapter;
    TextView titleText;
    Button cancelButton;
    Button rightButton;
    /**
     * The type code passed to later page requests; onCreate passes the same value as a literal.
     */
    private final String fileType = "13";

    protected ArrayList<FileItem2> selectedItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.disk_base_list);
        init();
        isFirstLoad = true;
        getFileList(0, "13", false, true);
    }

    @Override
    public void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        rightButton = (Button) findViewById(R.id.right_btn);
        listView = (ListView) findViewById(R.id.list);
    }

    @Override
    public void initView() {
        titleText.setText(getString(R.string.disk_music));
        cancelButton.setText(R.string.cancel);
        rightButton.setText(R.string.finish);
        rightButton.setEnabled(false);
        selectedItems = new ArrayList<FileItem2>();
        fileList = new ArrayList<FileItem2>();
        adapter = new MusicListAdapter(this, fileList);
        // Added before setAdapter and marked not selectable with null data. It counts in getCount,
        // so the bottom check below fires when the footer is the last visible position.
        listView.addFooterView(footView, null, false);
        listView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        cancelButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = parent.getItemAtPosition(position);
                // getItemAtPosition returns null for the footer, so only FileItem2 rows are
                // toggled.
                if (obj != null && obj instanceof FileItem2) {
                    FileItem2 item = (FileItem2) obj;
                    toggleSelection(item);
                }
            }

        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 判断是否滚动到底部
                if (scrollState == SCROLL_STATE_IDLE) {
                    // 当滚到到最后
                    if (view.getLastVisiblePosition() == (view.getCount() - 1) && hasMore()) {
                        loadNext();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void handlerError(String msg) {

    }

    @Override
    public void handlerLoadDataComplete(FileListResult result) {
        // A fresh first page replaces everything, so old selections are cleared and the button is
        // reset to disabled before the new rows are added.
        selectedItems.clear();
        fileList.clear();
        updateSubmitButton(0);
        fileListResult = result;
        updateList();
    }

    @Override
    public void handlerLoadNextComplete(FileListResult result) {
        fileListResult = result;
        updateList();
    }

    @Override
    public void loadNext() {
        showFootView(true);
        // Continues from the offset the previous result reports, so fileListResult must already
        // hold a page from an earlier load.
        getFileList(fileListResult.getNextOffset(), fileType, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
        //list列表的回传处理
        Intent intent = new Intent();
        intent.putExtra("data", selectedItems);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * For a non-empty page, rows are appended, and the footer is hidden once the list holds at
     * least totalCount rows (for example 40 of 40); otherwise it stays visible. An empty page
     * clears the list, and a null result only shows a network toast.
     */
    protected void updateList() {
        if (fileListResult != null) {
            int totalCount = fileListResult.getTotalCount();
            if (fileListResult.getFiles().size() > 0) {
                appendLoadedFiles();
                adapter.notifyDataSetChanged();
                if (fileList.size() >= totalCount) {
                    hideFootView();
                } else {
                    showFootView(false);
                }
            } else {
                fileList.clear();
                adapter.notifyDataSetChanged();
            }

        } else {
            ToastUtils.show(this, getString(R.string.network_exception_message));
        }
    }

    @Override
    public void handlerRefresh() {
        getFileList(0, fileType, false, false);
    }

    /**
     * Keeps the item's checked flag and selectedItems in step. Removal relies on the list finding
     * an equal item.
     */
    protected void toggleSelection(FileItem2 item) {
        if (item.isChecked()) {
            item.setChecked(false);
            selectedItems.remove(item);
        } else {
            item.setChecked(true);
            selectedItems.add(item);
        }
        adapter.notifyDataSetChanged();
        updateSubmitButton(selectedItems.size());
    }

    /**
     * The button is enabled only with one or more picks, and its label then includes the count.
     */
    protected void updateSubmitButton(int count) {
        if (count > 0) {
            rightButton.setText(getString(R.string.finish_count, count));
            rightButton.setEnabled(true);
        } else {
            rightButton.setText(R.string.finish);
            rightButton.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initView has created the adapter.
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }
}
