/*
 * Keeps one shared object that starts a share-link check and holds that request's context, share
 * type, share code and listener until the result arrives. startShare stores those fields and then
 * asks the SharePresenterImpl, built once over a ShareRepository, to run showTransferPair. The
 * result is delivered to ShareCheckCallback, which reads the stored fields back through the static
 * getters. Callers obtain the object through Companion, which creates it on first use.
 */
package com.main.disk.file.file.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.main.disk.file.file.presenter.FileSendService;
import com.main.disk.file.file.presenter.SharePresenterImpl;
import com.main.disk.file.file.presenter.ShareRepository;
import com.main.disk.file.file.view2.FileSendView;
import com.main.disk.file.file.view2.FileTransferView;


/**
 * 分享链接管理工具类
 */
public final class FileShareManager {

    /**
     * Silences the lint warning for a static field whose object holds a Context; the instance
     * keeps whichever Context was passed last.
     */
    @SuppressLint("StaticFieldLeak")
    private static FileShareManager instance;
    private final ShareCheckCallback fileCallback;
    private final FileTransferView presenter;
    private String shareCode;
    private Context context;
    private int shareType;
    private ShareCheckListener checkCallback;
    public static final ShareManagerFactory Companion = new ShareManagerFactory((Object) null);

    private FileShareManager(Context context) {
        this.context = context;
        this.fileCallback = new ShareCheckCallback(this);
        // The repository receives only this first context; contexts passed later to startShare
        // update the field, not the repository.
        this.presenter = (FileTransferView) new SharePresenterImpl((FileSendView) this.fileCallback, (FileSendService) (new ShareRepository(context)));
    }

    public final void startShare(Context context, String shareCode, String receiveCode, int shareType, ShareCheckListener callback) {
        // The fields must be set before showTransferPair, since the callback reads them when the
        // result comes; a second call replaces them for any check still pending.
        this.context = context;
        this.shareType = shareType;
        this.shareCode = shareCode;
        this.checkCallback = callback;
        this.presenter.showTransferPair(shareCode, receiveCode);
    }

    public final void startShare(Context context, String shareCode, String receiveCode, int shareType) {
        startShare(context, shareCode, receiveCode, shareType, null);
    }

    public FileShareManager(Context context, Object marker) {
        this(context);
    }

    public static final int getShareType(FileShareManager manager) {
        return manager.shareType;
    }

    public static final FileShareManager getInstance() {
        return instance;
    }

    public static final String getShareCode(FileShareManager manager) {
        return manager.shareCode;
    }

    public static final ShareCheckListener getCheckCallback(FileShareManager manager) {
        return manager.checkCallback;
    }

    public static final Context getContext(FileShareManager manager) {
        return manager.context;
    }

    public static final void setInstance(FileShareManager manager) {
        instance = manager;
    }
}
