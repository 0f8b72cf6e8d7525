/*
 * Binds one download task to a row of the downloading list. Each bind picks the divider from the
 * row position, builds the description and ring state from the task's state code, sets the
 * progress percent, and adds click listeners that pass the task to the adapter's listener. The
 * state code drives both the text in updateStatus and the ring state in bind, so a new state code
 * must be handled in both places.
 */
package com.main.disk.music.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.view.FileCircleProgressView;
import com.main.common.view.ProgressState;
import com.main.disk.music.download.DownloadTask;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * 正在下载任务的ViewHolder
 */
class DownloadingViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    TextView descriptionView;
    FileCircleProgressView progressView;
    View lineLong;
    View lineShort;

    /**
     * Looks up the child views once, so each later bind of this recycled row reuses them.
     */
    DownloadingViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.title);
        descriptionView = itemView.findViewById(R.id.description);
        progressView = itemView.findViewById(R.id.progress);
        lineLong = itemView.findViewById(R.id.line_long);
        lineShort = itemView.findViewById(R.id.line_short);
    }

    public void bind(MusicDownloadingAdapter adapter, int p, List<DownloadTask> data, DownloadTask item) {
        // Only the last row gets the long divider. With 3 tasks, p 2 shows lineLong and p 0 or 1
        // show lineShort. With null or empty data, both lines keep the visibility left by the
        // earlier binding.
        if (data != null && data.size() >= 1) {
            if (p == data.size() - 1) {
                lineLong.setVisibility(View.VISIBLE);
                lineShort.setVisibility(View.GONE);
            } else {
                lineLong.setVisibility(View.GONE);
                lineShort.setVisibility(View.VISIBLE);
            }
        }

        titleView.setText(item.getBaseName());

        updateStatus(item);

        progressView.setProgress(item.getProgressPercent());
        // State 16 maps to the pause ring, states 4 and 8 to the wait ring, and any other code to
        // the start ring.
        if (item.getState() == 16) {
            progressView.setState(ProgressState.pause);
        } else if (item.getState() == 4 || item.getState() == 8) {
            progressView.setState(ProgressState.wait);
        } else {
            progressView.setState(ProgressState.start);
        }

        // 点击事件处理
        itemView.setOnClickListener(view -> onItemClick(adapter, item, view));
        // The lambdas capture this bind's item, so a recycled row reports its new task. The
        // adapter's listener is read at click time, so it may be set after binding.
        progressView.setOnClickListener(view -> onProgressClick(adapter, item, view));
    }

    /**
     * 处理条目点击事件，如果监听器存在则回调当前的 `DownloadTask`。
     * 
     * @param adapter 适配器对象，包含点击事件的监听器
     * @param item 当前的 `DownloadTask` 对象，用于传递给监听器
     * @param view 当前点击的视图
     */
    private static void onItemClick(MusicDownloadingAdapter adapter, DownloadTask item, View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(item);
        }
    }

    private static void onProgressClick(MusicDownloadingAdapter adapter, DownloadTask item, View view) {
        // 如果监听器不为空，则回调当前的item
        if (adapter.listener != null) {
            adapter.listener.onProgressClick(item);
        }
    }

    /**
     * Formats a string resource with the given args, resolved through the row's own context.
     */
    private String getString8(@StringRes int resId, Object... args) {
        return itemView.getContext().getResources().getString(resId, args);
    }

    /**
     * Any state code not in the switch leaves the description empty, which hides the description
     * view.
     */
    private void updateStatus(DownloadTask item) {
        String description = "";
        switch (item.getState()) {
            case 2:
                description = getString8(R.string.music_downloading_state_idle);
                break;
            case 4:
                description = getString8(R.string.music_downloading_state_waiting);
                break;
            case 8:
                description = getString8(R.string.music_downloading_state_prepare);
                break;
            case 16:
                // 显示文件大小，下载速度
                String totalSize = item.getTotalSizeText();
                // The two-space separator is added only when the size text is non-empty; for
                // example, size text 3.2MB and speed text 500KB/s give "3.2MB  500KB/s".
                description = TextUtils.isEmpty(totalSize) ? totalSize : (totalSize + "  ");
                description += item.getSpeedText();
                break;
            case 32:
                // 显示文件大小 暂停状态
                totalSize = item.getTotalSizeText();
                description = TextUtils.isEmpty(totalSize) ? "" : (totalSize + "  ");
                description += getString8(R.string.music_downloading_state_stop);
                break;
            case 128:
                description = item.getErrorText();
                break;
            case 256:
                totalSize = item.getTotalSizeText();
                description = TextUtils.isEmpty(totalSize) ? "" : (totalSize + "  ");
                description += getString8(R.string.transfer_wait_network);
            default:
                break;
        }

        if (TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            // Text holding ENOSPC, the POSIX error name for no space left on device, is replaced
            // by the storage-not-enough message.
            if (description.contains("ENOSPC")) {
                description = getString8(R.string.download_storage_not_enough);
            }
            descriptionView.setText(description);
        }
    }
}
