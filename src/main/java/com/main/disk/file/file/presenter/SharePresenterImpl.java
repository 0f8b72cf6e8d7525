package com.main.disk.file.file.presenter;

import com.main.common.component.base.RxSchedulerPresenter;
import com.main.disk.file.file.model.ReceiveCodeModel;
import com.main.disk.file.file.view2.FileSendView;
import com.main.disk.file.file.view2.FileTransferView;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;

public final class SharePresenterImpl extends RxSchedulerPresenter implements FileTransferView {
    private final FileSendView view;
    private final FileSendService repository;

    public SharePresenterImpl(FileSendView mView, FileSendService dataRepository) {
        super();

        view = mView;
        repository = dataRepository;
        view.setPresenter(this);
    }

    public static final FileSendView getView(SharePresenterImpl presenter) {
        return presenter.view;
    }

    @Override
    public void renameTransfer(String shareCode, String receiveCode) {
        addSubscription(repository.checkReceivePermission(shareCode, receiveCode).a(ioTransformerWithScheduler()).a(new ShareReceiveLoaded(this), ShareReceiveError.INSTANCE));
    }

    @Override
    public void hideTransfer(String shareCode, boolean status) {
        addSubscription(repository.hideTransfer(shareCode, status).a(ioTransformerWithScheduler()).a(new ShareDetailLoaded(this), ShareDetailError.INSTANCE));
    }

    @Override
    public void removeTransfer(String shareCode) {
        addSubscription(repository.queueFileSend(shareCode).a(ioTransformerWithScheduler()).a(new FileSendQueued(this), FileSendQueueError.INSTANCE));
    }

    @Override
    public void setTransferFlags(String shareCode, boolean status, boolean value) {
        addSubscription(repository.setTransferFlags(shareCode, status, value).a(ioTransformerWithScheduler()).a(new ShareStateChanged(this), ShareStateChangeError.INSTANCE));
    }

    @Override
    public void updateTransferState(String shareCode, boolean status) {
        addSubscription(repository.updateTransferState(shareCode, status).a(ioTransformerWithScheduler()).a(new ShareStateReset(this), ShareStateResetError.INSTANCE));
    }

    @Override
    public void showTransferError(String shareCode, String receiveCode) {
        addSubscription(repository.applyReceiveCode(shareCode, receiveCode).a(ioTransformerWithScheduler()).a(new ReceiveCodeApplied(this), ReceiveCodeError.INSTANCE));
    }

    @Override
    public void showTransferEnd(String rids) {
        addSubscription(repository.deleteRids(rids).a(ioTransformer()).a(new RidsDeleted(this), RidsDeleteError.INSTANCE));
    }

    @Override
    public void showTransferProgress(int page, int page_size) {
        addSubscription(repository.loadShareCount(page, page_size).a(ioTransformer()).a(new ShareCountLoaded(this), ShareCountError.INSTANCE));
    }

    @Override
    public void showTransferCount(int page, int page_size) {
        addSubscription(repository.loadSharePage(page, page_size).a(ioTransformer()).a(new SharePageLoaded(this), SharePageError.INSTANCE));
    }

    public void submitReport(int type, String share_code, String reporter_phone, String reason, String image_hash) {
        addSubscription(repository.submitReport(type, share_code, reporter_phone, reason, image_hash).a(ioTransformerWithScheduler()).a(new ReportSubmitted(this), ReportSubmitError.INSTANCE));
    }

    @Override
    public void setTransferFlag(String shareCode, boolean status) {
        addSubscription(repository.updateShareState(shareCode, status).a(ioTransformerWithScheduler()).a(new ShareStateLoaded(this), ShareStateLoadError.INSTANCE));
    }

    @Override
    public void setTransferState(String shareCode, boolean status) {
        addSubscription(repository.updateShareState(shareCode, status).a(ioTransformerWithScheduler()).a(new ShareStateToggled(this), ShareStateToggleError.INSTANCE));
    }

    public void updateShareStatus(String shareCode, String recvCode, int concurrent) {
        // values 9 and 10 need no request; the view gets a successful result at once
        if (concurrent == 9 || concurrent == 10) {
            ReceiveCodeModel model = new ReceiveCodeModel();
            model.setState(true);
            view.onSendEvent(model);
            return;
        }
        addSubscription(repository.updateShareStatus(shareCode, recvCode, concurrent).a(ioTransformerWithScheduler()).a(new ShareStateUpdated(this), ShareStateUpdateError.INSTANCE));
    }

    public void setShareDuration(String shareCode, String shareDuration) {
        addSubscription(repository.setShareDuration(shareCode, shareDuration).a(ioTransformerWithScheduler()).a(new ShareDurationSet(this), ShareDurationError.INSTANCE));
    }

    public void sendFiles(List<? extends RemoteFile> remoteFile, boolean photo, boolean disable, boolean appTransFer) {
        addSubscription(repository.sendFiles(remoteFile, photo, disable, appTransFer).a(ioTransformerWithScheduler()).a(new RemoteFileSent(this), RemoteFileSentError.INSTANCE));
    }

    public void loadShareInfo() {
        addSubscription(repository.loadShareInfo().a(ioTransformerWithScheduler()).a(new ShareInfoLoaded(this), ShareInfoError.INSTANCE));
    }

    @Override
    public void showTransferItemFlag(String userId, String shareCode, String desc, int flags, String cid, String fileId, boolean lock) {
        addSubscription(repository.createShare(userId, shareCode, desc, flags, cid, fileId, lock).a(ioTransformerWithScheduler()).a(new ShareCreated(this), ShareCreateError.INSTANCE));
    }

    @Override
    public void showTransferItem(String userId, String shareCode, String desc, int flags, String cid, String fileId) {
        showTransferItemFlag(userId, shareCode, desc, flags, cid, fileId, false);
    }

    @Override
    public void showTransferPair(String shareCode, String receiveCode) {
        addSubscription(repository.loadShareDetail(shareCode, receiveCode).a(ioTransformerWithScheduler()).a(new ShareCodePairLoaded(this), ShareCodePairError.INSTANCE));
    }

    @Override
    public void showTransferStart(String shareCode) {
        addSubscription(repository.removeFileSend(shareCode).a(ioTransformerWithScheduler()).a(new FileSendRemoved(this), FileSendRemoveError.INSTANCE));
    }
}
