/*
 * Shows a paged list of SMS conversations backed up to the cloud. restoreState builds the adapter
 * and, when the network is up, creates the presenter and requests the first page. The scroll
 * listener from resetToolbarFocus asks for the next page while the server's total exceeds the
 * loaded items, and each result reaches the listener, which appends conversations and re-enables
 * loading. The scroll callback and the result listener share canLoadMore, offset and totalCount.
 */
package com.main.disk.sms.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.sms.adapter.SmsBackupListAdapter;
import com.main.disk.sms.contract.EmptySmsBackupView;
import com.main.disk.sms.contract.SmsBackupView;
import com.main.disk.sms.model.SmsGroupedSearchModel;
import com.main.disk.sms.remote.SmsBackupPresenterImpl;
import com.main.disk.sms.remote.SmsRemoteApi;
import com.main.disk.sms.view.SMSBackupDataNoneDialog;
import com.main.world.job.utils.RvLoadMoreListener;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

/**
 * 云端短信列表
 *
 */
public class CloudSmsListActivity extends BaseCommonActivity {
    @BindView(R.id.smsRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_empty_view)
    FrameLayout mEmptyLayout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout mScrollBackLayout;
    @BindView(R.id.text)
    TextView tvEmptyText;
    SmsBackupListAdapter adapter;
    SmsBackupPresenterImpl smsLoader;
    /**
     * Total from the last successful page; it stays 0 until then, so scrolling requests nothing
     * before the first page arrives.
     */
    int totalCount;
    /**
     * Cleared when a scroll-triggered request goes out and set again when any result arrives, so
     * only one such load is pending at a time.
     */
    boolean canLoadMore = true;
    /**
     * Start index of the latest page; grows by pageSize each load and steps back when that page
     * fails or comes back empty, e.g. 0, 50, 100.
     */
    int offset = 0;
    int pageSize = 50;


    public static void launch(Context context) {
        Intent intent = new Intent(context, CloudSmsListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbar.setBackgroundColor(this.getResources().getColor(R.color.white));
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        closeDisabled = true;
    }

    @Override
    protected void initView() {
        setTitle(R.string.sms_cloud_sms);
        tvEmptyText.setText(R.string.sms_cloud_data_none);
    }

    private void setEmptyViewVisible(boolean visible) {
        if (mEmptyLayout != null)
            mEmptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        adapter = new SmsBackupListAdapter(this, true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mScrollBackLayout.setup();
        // Without network no presenter is created, so smsLoader stays null and the scroll listener
        // returns at once.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        smsLoader = new SmsBackupPresenterImpl(listener, new SmsRemoteApi(this));
        // The first page starts at offset 0 and holds up to pageSize, 50, entries.
        smsLoader.loadSmsPage(0, offset, pageSize, "");
        showProgressLoading();
    }

    @Override
    protected void resetToolbarFocus() {
        mRecyclerView.addOnScrollListener(new RvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // smsLoader is null when restoreState stopped at the network check.
                if (smsLoader == null || adapter == null) return;
                if (totalCount > adapter.getItemCount()) {
                    if (canLoadMore) {
                        canLoadMore = false;
                        // The offset moves ahead before the request, e.g. from 0 to 50; the
                        // listener moves it back if that page brings nothing.
                        offset += pageSize;
                        smsLoader.loadSmsPage(0, offset, pageSize, "");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smsLoader != null) {
            // Only present when restoreState got past the network check.
            smsLoader.release();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_sms_list;
    }

    private SmsBackupView listener = new EmptySmsBackupView() {
        @Override
        public void showSmsPage(SmsGroupedSearchModel smsPageModel) {
            super.showSmsPage(smsPageModel);
            canLoadMore = true;
            hideProgressLoading();
            // A null model or adapter counts as a failed page: the offset steps back one page but
            // never below 0 (50 becomes 0, 0 stays 0) and the empty view is shown.
            if (smsPageModel == null || adapter == null) {
                if (offset >= pageSize) offset -= pageSize;
                setEmptyViewVisible(true);
                return;
            }
            // Only a successful page with at least one message is appended and refreshes
            // totalCount; otherwise the offset steps back, e.g. 100 to 50, so the next scroll asks
            // for the same start again.
            if (smsPageModel.isState() && smsPageModel.getMessages().size() > 0) {
                totalCount = smsPageModel.getCount();
                adapter.addConversations(smsPageModel.getConversations());
            } else if (offset >= pageSize) {
                offset -= pageSize;
            }
            // Runs after every result, so a failed later page keeps the loaded list; only an empty
            // adapter shows the empty view and builds the no-data dialog.
            if (adapter.getItemCount() == 0) {
                setEmptyViewVisible(true);
                new SMSBackupDataNoneDialog(CloudSmsListActivity.this, R.string.sms_cloud_data_none);
            }
        }
    };
}
