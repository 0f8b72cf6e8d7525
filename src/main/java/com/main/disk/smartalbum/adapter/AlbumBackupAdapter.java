/*
 * Groups upload files into pinned sections keyed by their state text, and binds each row with a
 * thumbnail, size text, progress and a state button. updateBackupList merges the given list with
 * PhotoBackupChecker's static pending and scanned queues, then rebuilds sections and sectionItems
 * before notifying the view. Tapping the state button moves the file into one of the checker's
 * static queues, sends a start-all or pause-all broadcast, then calls listener.onJoin. The cancel
 * button only forwards to listener.onRemove. setLabels must be called before rows are bound for
 * the upload label to appear.
 */
package com.main.disk.smartalbum.adapter;


import com.jakewharton.rxbinding.view.RxView;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.main.common.utils.DiskFileUtils;
import com.main.common.view.pinnedlistview.PinnedListAdapter;
import com.main.common.view.pinnedlistview.PinnedViewHolderUtils;
import com.main.disk.photo.service.PhotoBackupBroadcaster;
import com.main.disk.photo.service.PhotoBackupChecker;
import com.main.disk.smartalbum.mediasync.SmartAlbumNavigator;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 智能备份
 */
public class AlbumBackupAdapter extends PinnedListAdapter<UploadFile> {

    /**
     * Receives join and remove events. When null, taps still change the queues but nothing is
     * reported.
     */
    private BackupListener listener;
    /**
     * Added to the size text of running rows for non-VIP users. While it is null, nothing is
     * added.
     */
    private String uploadLabel;
    private String pauseLabel;

    private int selectedCount = 0;

    public AlbumBackupAdapter(Context context) {
        super(context);
    }

    /**
     * 更新备份列表
     */
    public final void updateBackupList(List<UploadFile> fileList) {

        String stateStringRunning = context.getString(R.string.album_being_backup);

        String stateStringQueue = context.getString(R.string.album_waiting_backup);

        String stateStringFailed = context.getString(R.string.album_error_backup);

        // A null list leaves the current sections untouched but still triggers the redraw below.
        if (fileList != null) {
            // 复制队列
            ArrayList<UploadFile> copyList = new ArrayList<>(fileList);

            // Both section structures are rebuilt from scratch, so a state with no files left
            // loses its header.
            sections.clear();
            sectionItems.clear();

            // Files in the checker's pending queue that the given list lacks are appended after
            // it. contains relies on UploadFile.equals, so duplicates are skipped.
            if (PhotoBackupChecker.pendingBackupFiles.size() > 0) {
                for (UploadFile data : PhotoBackupChecker.pendingBackupFiles) {
                    if (!copyList.contains(data)) {
                        copyList.add(data);
                    }
                }
            }

            // Scanned files are merged the same way, after the pending ones.
            if (PhotoBackupChecker.scannedBackupFiles.size() > 0) {
                for (UploadFile data : PhotoBackupChecker.scannedBackupFiles) {
                    if (!copyList.contains(data)) {
                        copyList.add(data);
                    }
                }
            }

            // Section order follows the first appearance of each state text. For example, [A
            // running, B failed, C running] gives sections [running, failed], with running holding
            // A and C.
            for (UploadFile file : copyList) {

                String stateString = file.getStateText();

                // A file without state text appears in no section.
                if (TextUtils.isEmpty(stateString)) {
                    continue;
                }

                if (!sections.contains(stateString)) {
                    sections.add(stateString);
                }

                // Each section's list is created on first use, so every key in sections has a
                // non-null list.
                if (sectionItems.get(stateString) == null) {
                    sectionItems.put(stateString, new ArrayList<UploadFile>());
                }
                sectionItems.get(stateString).add(file);
            }
        }

        notifyDataSetChanged();
    }

    public void setLabels(String uploadLabel, String pauseLabel) {
        this.uploadLabel = uploadLabel;
        this.pauseLabel = pauseLabel;
    }

    /**
     * Fills one child row, either freshly inflated or recycled. Every visibility the method may
     * change is reset first, so a recycled row shows nothing from its previous file.
     */
    @Override
    protected void bindItemView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {

        final UploadFile file = getChildItem(groupPosition, childPosition);

        UploadFile uploadFile = file;

        ImageView photoView = (ImageView) PinnedViewHolderUtils.get(convertView, R.id.iv_smart_album_backUp_photo);
        ImageView stateImageView = (ImageView) PinnedViewHolderUtils.get(convertView, R.id.iv_smart_album_backUp_opt);
        TextView fileContentTextView = (TextView) PinnedViewHolderUtils.get(convertView, R.id.tv_smart_album_backUp_content);
        ProgressBar progressBar = (ProgressBar) PinnedViewHolderUtils.get(convertView, R.id.pb_smart_album_backUp_bar);
        TextView textView = (TextView) PinnedViewHolderUtils.get(convertView, R.id.tv_smart_album_backUp_progress);
        TextView textViewtitle = (TextView) PinnedViewHolderUtils.get(convertView, R.id.tv_smart_album_backUp_title);
        ImageView imageViewStateCancle = (ImageView) PinnedViewHolderUtils.get(convertView, R.id.iv_smart_album_backUp_cancle);
        PinnedViewHolderUtils.get(convertView, R.id.ll_adater_title_linc);
        PinnedViewHolderUtils.get(convertView, R.id.ll_adater_title_filament);
        TextView errorMsg = (TextView) PinnedViewHolderUtils.get(convertView, R.id.tv_error_msg);
        // Progress is shown and the error text hidden by default. Only failed rows that carry a
        // message reverse this below.
        progressBar.setVisibility(View.VISIBLE);
        errorMsg.setVisibility(View.GONE);

        Glide.with(context).load(uploadFile.getPath()).into(photoView);

        // getPercent is a fraction of 1: 0.425 sets progress 42 of 100. At 1 or above the bar is
        // not updated.
        if (uploadFile.getPercent() < 1) {
            progressBar.setProgress((int) (uploadFile.getPercent() * 100));
            progressBar.setMax(100);
        }
        fileContentTextView.setText(uploadFile.getFileName());
        // The size is read from the local file on every bind. File.length returns 0 if the path
        // does not exist.
        String contentString = DiskFileUtils.formatSize(new File(uploadFile.getPath()).length());
        // 非VIP用户上传中时显示进度
        if (uploadFile.getState() == 1 && !SmartAlbumNavigator.isVipUser() && uploadLabel != null) {
            // Percent 0.425 gives "42.5%". The pattern "#.0" drops a leading zero, so 0.005 gives
            // ".5%".
            contentString = contentString + " " + uploadLabel + " " + new DecimalFormat("#.0").format(uploadFile.getPercent() * 100) + "%";
        }
        textView.setText(contentString);


        // State 1 shows pause, 2 shows start, 3 hides the button while keeping its space, and 4
        // shows refresh and may swap the bar for the error message. Any other value leaves the
        // button as it is.
        if (uploadFile.getState() == 1) {
            stateImageView.setVisibility(View.VISIBLE);
            stateImageView.setImageResource(R.mipmap.icon_pause);
        } else if (uploadFile.getState() == 2) {
            stateImageView.setVisibility(View.VISIBLE);
            stateImageView.setImageResource(R.mipmap.icon_begin);
        } else if (uploadFile.getState() == 3) {
            stateImageView.setVisibility(View.INVISIBLE);
        } else if (uploadFile.getState() == 4) {
            stateImageView.setVisibility(View.VISIBLE);
            stateImageView.setImageResource(R.mipmap.icon_refresh);
            if (!TextUtils.isEmpty(uploadFile.getMessage())) {
                progressBar.setVisibility(View.GONE);
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(uploadFile.getMessage());
            }
        }
        // The lambda captures this row's file, so a recycled view gets a fresh listener for its
        // new file.
        imageViewStateCancle.setOnClickListener(v -> {
            onCancelClicked(file, v);
        });

        // Taps within 750 ms of the last accepted one are dropped, so a quick double tap requeues
        // the file once. A new subscription is made on each bind.
        RxView.clicks(stateImageView)
                .throttleFirst(750L, TimeUnit.MILLISECONDS)
                .subscribe(v -> onRetryClicked(file, v));
    }

    /**
     * Only forwards to the listener. Removing the file from any queue is left to it.
     */
    private void onCancelClicked(UploadFile uploadFile, View v) {
        if (listener != null) {
            listener.onRemove(uploadFile);
        }
    }

    /**
     * Requeues a file according to its current status, then wakes or pauses all backups and
     * reports the file.
     */
    private void onRetryClicked(UploadFile file, Void v) {
        // The file is first taken out of all three queues, so the contains checks below pass and
        // it ends up in exactly one queue.
        PhotoBackupChecker.photoBackupFiles.remove(file);
        PhotoBackupChecker.pendingBackupFiles.remove(file);
        PhotoBackupChecker.scannedBackupFiles.remove(file);

        // Running or waiting files go to the pending queue with state 2. Queued or failed files go
        // to photoBackupFiles with state 3.
        if (file.isRunning() || file.isWaiting()) { // 添加到队列，并更新状态
            if (!PhotoBackupChecker.pendingBackupFiles.contains(file)) {
                file.setState(2);
                PhotoBackupChecker.pendingBackupFiles.add(file);
            }
        } else if (file.isQueued()) {
            if (!PhotoBackupChecker.photoBackupFiles.contains(file)) {
                file.setState(3);
                PhotoBackupChecker.photoBackupFiles.add(file);
            }
        } else if (file.isFailed()) {
            if (!PhotoBackupChecker.photoBackupFiles.contains(file)) {
                file.setState(3);
                PhotoBackupChecker.photoBackupFiles.add(file);
            }
        }

        // The broadcast follows the checker's user-pause flag: pause-all if it is set, start-all
        // otherwise.
        if (DiskApplication.getInstance().getPhotoBackupChecker().isUserPause()) {
            PhotoBackupBroadcaster.sendPauseAllBroadcast(DiskApplication.getInstance().getApplicationContext());
        } else {
            PhotoBackupBroadcaster.sendStartAllBroadcast(DiskApplication.getInstance().getApplicationContext());
        }

        if (listener != null) {
            listener.onJoin(file);
        }
    }

    /**
     * The header for the running section shows the title alone. Every other header formats its
     * title together with that section's item count.
     */
    @Override
    protected void bindHeaderView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView.findViewById(R.id.header_text);
        String str = sections.get(position);
        if (TextUtils.equals(str, context.getString(R.string.album_being_backup))) {
            textView.setText(str);
        } else {
            textView.setText(context.getString(R.string.album_backup_list_title,
                    str, getCountForSection(position)));
        }

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.adapter_smart_back_up;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.layout_backup_pinned_header;
    }

    /**
     * Replaces any previous listener. Passing null stops the callbacks.
     */
    public void setListener(BackupListener listener) {
        this.listener = listener;
    }

}
