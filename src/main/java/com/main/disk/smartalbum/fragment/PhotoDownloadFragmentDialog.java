/*
 * A non-cancelable dialog that shows download progress for the items held in SelectedItemStore. On
 * activity creation it registers with TransferManager as a refresh listener, with the event bus,
 * and with the application as download observer, and all three are removed in onDestroy. Each
 * non-null download update reloads the downloading and completed task lists on an io thread, then
 * on the main thread sums the sizes of tasks whose file id matches a selected item into a percent
 * bar and size text. It also refreshes the counters from the store, and once photo plus video
 * counts equal the selected items it shows a toast, clears the store and dismisses itself.
 */
package com.main.disk.smartalbum.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.common.log.Logger;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.disk.smartalbum.mediasync.SelectedItemStore;
import com.main.world.circle.base.BaseDialogFragment;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.DownloadObserver;
import com.oblefen.androidclient.UI.Refreshable;
import com.oblefen.androidclient.domain.TransferFile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 描述 :智相册照片下载进度对话框
 */
public class PhotoDownloadFragmentDialog extends BaseDialogFragment implements Refreshable, DownloadObserver {

    public static String TAG = "PhotoDownloadFragmentDialog";
    public static String KEY_SELECT_POSITION = "select_position";
    public static String KEY_IMAGE_URL = "image_url";
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pb_bar)
    ProgressBar mProgress;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_choose_number)
    TextView tvChooseNumber;
    @BindView(R.id.tv_local_number)
    TextView tvLocalNumber;
    @BindView(R.id.tv_fail_number)
    TextView tvFailNumber;
    @BindView(R.id.tv_success_number)
    TextView tvSuccessNumber;

    /**
     * Holds every progress load so onDestroy can cancel the ones still running; each
     * subscribeProgress call adds one more, so they accumulate until destroy.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Downloading tasks, replaced on the io thread by loadFileLists and read on the main thread by
     * updateProgress; pendingFiles below holds completed tasks the same way.
     */
    private List<TransferFile> cachedFiles = new ArrayList<>();

    private List<TransferFile> pendingFiles = new ArrayList<>();
    private CloseClickListener listener;

    /**
     * The position and file id are stored in the arguments, but nothing in this class reads them
     * back.
     */
    public static PhotoDownloadFragmentDialog newInstance(int selectorPosition, String fileId) {
        final Bundle args = new Bundle();
        args.putInt(KEY_SELECT_POSITION, selectorPosition);
        args.putString(KEY_IMAGE_URL, fileId);
        final PhotoDownloadFragmentDialog fragment = new PhotoDownloadFragmentDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TransferManager.getInstance().addRefreshListener(this);
        EventBusUtils.registerIfAbsent(this);
        // With this off, back presses and outside taps do not close the dialog; only the close
        // button or the completion check in refreshCounts dismisses it.
        setCancelable(false);
        refreshAll();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TransferManager.getInstance().removeRefreshListener(this);
        DiskApplication.getInstance().setDownloadObserver(null);
        EventBusUtils.unregisterIfRegistered(this);
        // Cancelling here stops a load that finishes late from calling updateProgress on a
        // destroyed dialog.
        subscriptions.unsubscribe();
        subscriptions.clear();
    }

    private void refreshAll() {
        updateTitle();
        subscribeProgress();
    }

    public void onEventMainThread(FlagEvent event) {
        if (event != null) {
            updateTitle();
        }
    }

    private void updateTitle() {
        // Events and onResume can arrive when the view fields are null, so the title update is
        // skipped then.
        if (tvTitle == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            tvTitle.setText(String.format("%s...", getString(R.string.photo_download_float_title_wait)));
        } else {
            tvTitle.setText(String.format("%s...", getString(R.string.transfer_downloading)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitle();
        refreshCounts();
    }

    private void subscribeProgress() {
        // prepareData runs on an io thread and onDataReady on the main thread; errors are only
        // printed.
        final Subscription subscription = Observable.<Integer>create(subscriber -> prepareData(subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> onDataReady(integer), Throwable::printStackTrace);
        subscriptions.add(subscription);
    }

    private void prepareData(Subscriber<? super Integer> subscriber) {
        loadFileLists();
        // The single emitted value is only a signal that the lists are loaded; onDataReady ignores
        // it.
        subscriber.onNext(1);
        subscriber.onCompleted();
    }

    private void onDataReady(Integer ignore) {
        updateProgress();
    }


    /**
     * Every matching pair counts, so a task matched by two selected items with the same id is
     * added twice. Example: selected ids A and B, downloading A of 10 MB with 4 MB done, completed
     * B of 6 MB gives total 16 MB, done 10 MB, 62 percent.
     */
    private void updateProgress() {
        final List<TransferFile> selected = SelectedItemStore.getInstance().getItems();
        long totalSize = 0;
        long doneSize = 0;
        for (TransferFile file : cachedFiles) {
            for (TransferFile item : selected) {
                if (TextUtils.equals(file.getFileId(), item.getFileId())) {
                    totalSize += file.getFileSize();
                    doneSize += file.getDownloadSize();
                }
            }
        }
        // files of the second list count as fully downloaded
        for (TransferFile file : pendingFiles) {
            for (TransferFile item : selected) {
                if (TextUtils.equals(file.getFileId(), item.getFileId())) {
                    totalSize += file.getFileSize();
                    doneSize += file.getFileSize();
                }
            }
        }
        mProgress.setMax(100);
        int progressPercent = calculatePercent(doneSize, totalSize);
        mProgress.setProgress(progressPercent);
        tvSize.setText(getString(R.string.photo_download_dialog_size, CommonUtils.formatSize(doneSize), CommonUtils.formatSize(totalSize)));

    }

    /**
     * A total of zero or less returns 0 instead of dividing by zero. The result is truncated, not
     * rounded: 10 of 16 gives 0.625 times 100, which is 62.5, cast to 62.
     */
    public int calculatePercent(long hasDone, long total) {
        Logger.d("getUploadProgress:uploadTotalNum " + total);
        Logger.d("getUploadProgress:hasUploadNum " + hasDone);
        if (total <= 0) {
            return 0;
        }
        int totalProgress = (int) (1.0f * hasDone / total * 100);
        Logger.d("getUploadProgress: total " + totalProgress);
        return totalProgress;
    }

    private void loadFileLists() {
        // Both fields are swapped for the lists the download manager's state event returns; this
        // runs off the main thread.
        cachedFiles = DiskApplication.getInstance().getDownloadManager().getStateEvent().getDownloadingTasks();
        pendingFiles = DiskApplication.getInstance().getDownloadManager().getStateEvent().getCompletedTasks();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_choose_photo_download;
    }

    @Override
    public void refresh(Object... params) {

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // showNow adds the fragment at once; any exception is logged and the dialog is then
            // not shown.
            super.showNow(manager, tag);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private void initViews() {
        // This registers with the application as well as with TransferManager. Both
        // registrations are removed in onDestroy.
        DiskApplication.getInstance().setDownloadObserver(this);
        // throttleFirst keeps the first tap and drops further taps within one second.
        RxView.clicks(ivClose).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onCloseClicked);
        // The counters start at zero until refreshCounts fills them from the store on resume or on
        // a download update.
        tvChooseNumber.setText(getString(R.string.photo_download_dialog_choose_number, 0));
        tvLocalNumber.setText(getString(R.string.photo_download_dialog_local_number, 0));
        tvFailNumber.setText(getString(R.string.photo_download_dialog_fail_number, 0));
        tvSuccessNumber.setText(getString(R.string.photo_download_dialog_success_number, 0, 0));

    }

    private void onCloseClicked(Void ignore) {
        if (listener != null) {
            listener.onCloseClick();
        }
        // Cancelable is turned back on before dismiss, undoing the lock set in onActivityCreated.
        setCancelable(true);
        dismiss();
    }

    public void setListener(CloseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDownloadUpdate(TransferFile file) {
        // A null file triggers neither a reload nor a count refresh.
        if (file == null) {
            return;
        }
        subscribeProgress();
        refreshCounts();
    }

    private void refreshCounts() {
        int localPhotoCount = SelectedItemStore.getInstance().getPhotoCount();
        int localVideoCount = SelectedItemStore.getInstance().getVideoCount();
        List<TransferFile> items = SelectedItemStore.getInstance().getItems();
        // Each view is null-checked because this also runs from onResume and download callbacks,
        // when binding may not hold.
        if (tvChooseNumber != null) {
            tvChooseNumber.setText(getString(R.string.photo_download_dialog_choose_number, items.size()));
        }

        if (tvLocalNumber != null) {
            tvLocalNumber.setText(getString(R.string.photo_download_dialog_local_number, localPhotoCount));
        }
        if (tvFailNumber != null) {
            tvFailNumber.setText(getString(R.string.photo_download_dialog_fail_number, localVideoCount));
        }
        if (tvSuccessNumber != null) {
            tvSuccessNumber.setText(getString(R.string.photo_download_dialog_success_number, localPhotoCount, items.size()));
        }

        // Completion rule: a non-empty selection whose photo and video counts add up to its size,
        // e.g. 3 items with 2 photos and 1 video gives 3 equal to 3. The toast is guarded by
        // isAdded because it needs the activity.
        if (items != null && !items.isEmpty() && (localPhotoCount + localVideoCount) == items.size()) {
            if (isAdded()) {
                ToastUtils.show(getActivity(), getString(R.string.transfer_download_manage), 1);
            }
            SelectedItemStore.getInstance().clear();
            dismiss();
        }
    }
}
