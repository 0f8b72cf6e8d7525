/*
 * Carries out the switch between the local and cloud modes of the smart album. For the local
 * switch it reads stored cloud photo records on an IO thread and builds remote files from them. On
 * the main thread it then puts them in the application's restore state and queues the first one as
 * a download. For the cloud switch it clears the backup pause, sends the start-all broadcast and
 * registers itself as the upload bar's completion callback. Progress reaches the single
 * SwitchListener through four callbacks, and release() disposes any load still pending.
 */
package com.main.disk.smartalbum.action;

import android.content.Context;

import com.main.common.utils.ToastUtils;
import com.main.disk.photo.fragment.OnActionListener;
import com.main.disk.photo.fragment.PhotoUploadBarFragment;
import com.main.disk.photo.service.PhotoBackupBroadcaster;
import com.main.disk.smartalbum.contract.SmartAlbumSwitchContract;
import com.main.disk.smartalbum.data.SmartAlbumDetailData;
import com.main.disk.smartalbum.mediasync.AlbumActionType;
import com.melverel.greenDao.DaoManager;
import com.oblefen.androidclient.AppNotifier;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

public class SmartAlbumSwitcher implements OnActionListener, SmartAlbumSwitchContract, AppNotifier {

    /**
     * Holds the local-switch subscriptions so release() can dispose them; once disposed, any
     * subscription added later is disposed as soon as it is added.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    private SwitchListener switchListener;

    @Override
    public void switchMode(Context context, int actionType, PhotoUploadBarFragment uploadBar) {
        // An action code matching neither switch type does nothing.
        if (actionType == AlbumActionType.SWITCH_LOCAL.getCode()) {
            // Load the stored detail records in the background, then restore them on the main thread
            io.reactivex.rxjava3.disposables.Disposable disposable = io.reactivex.rxjava3.core.Flowable.<ArrayList<RemoteFile>>create(emitter -> {
                List<SmartAlbumDetailData> detailDataList = DaoManager.getInstance().queryCloudsPhotos().list();
                ArrayList<RemoteFile> files = new ArrayList<>();
                for (SmartAlbumDetailData detail : detailDataList) {
                    files.add(new RemoteFile(detail));
                }
                emitter.onNext(files);
                emitter.onComplete();
            }, io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(list -> {
                restoreLocalPhotos(context, list);
            });
            disposables.add(disposable);
        } else if (actionType == AlbumActionType.SWITCH_CLOUD.getCode()) {
            // This object becomes the upload bar's OnActionListener; its onAction forwards to
            // onSwitchComplete.
            uploadBar.setCompleteCallback(this);
            DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(false);
            PhotoBackupBroadcaster.sendStartAllBroadcast(context);
            if (switchListener != null) {
                switchListener.onCloudSwitch();
            }
        }
    }

    private void restoreLocalPhotos(Context context, ArrayList<RemoteFile> files) {
        // An empty result shows the nothing-to-recover toast and leaves the restore state
        // untouched.
        if (files.size() == 0) {
            ToastUtils.show(context, context.getString(R.string.smart_album_no_recover));
            return;
        }
        
        // The full list is stored first, then only its first file is queued, and the rest are
        // stored as pending. Example: three records give one queued task and two pending.
        DiskApplication.getInstance().setRestoreFiles(files);
        DiskApplication.getInstance().getDownloadManager().addTask(files.get(0), true);
        files.remove(0);
        DiskApplication.getInstance().setPendingRestoreFiles(files);
        // This object becomes the restore notifier; its notifyChanged forwards to onLocalSwitch.
        DiskApplication.getInstance().setRestoreNotifier(this);
        
        // onRecoverComplete fires right after the first task is handed to the download manager,
        // not when the downloads finish.
        if (switchListener != null) {
            switchListener.onRecoverComplete();
        }
    }

    @Override
    public void setSwitchListener(SwitchListener listener) {
        this.switchListener = listener;
    }

    @Override
    public void release() {
        disposables.dispose();
        disposables.clear();
    }

    @Override
    public void notifyChanged() {
        if (switchListener != null) {
            switchListener.onLocalSwitch();
        }
    }

    @Override
    public void onAction() {
        if (switchListener != null) {
            switchListener.onSwitchComplete();
        }
    }
}
