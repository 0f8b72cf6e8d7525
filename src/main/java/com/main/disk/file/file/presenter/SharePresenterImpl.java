/*
 * Turns view requests into repository calls and routes their results back to the same view. Each
 * action method builds an observable from FileSendService and composes it with a scheduling
 * transformer inherited from RxSchedulerPresenter. It then subscribes a package handler that
 * forwards the success value to one FileSendView callback and a shared handler that prints
 * failures, and registers the subscription with addSubscription. The view and repository are fixed
 * at construction, and the handlers reach the view through getView. Method names follow
 * FileTransferView and often differ from the repository call they start, so read the body to see
 * which request is sent.
 */
package com.main.disk.file.file.presenter;

import com.main.common.component.base.RxSchedulerPresenter;
import com.main.disk.file.file.model.ReceiveCodeModel;
import com.main.disk.file.file.view2.FileSendView;
import com.main.disk.file.file.view2.FileTransferView;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;

public final class SharePresenterImpl extends RxSchedulerPresenter implements FileTransferView {
    /**
     * Target of every success callback; the handler classes read it only through getView because
     * it is private.
     */
    private final FileSendView view;
    private final FileSendService repository;

    public SharePresenterImpl(FileSendView mView, FileSendService dataRepository) {
        super();

        view = mView;
        repository = dataRepository;
        // Runs after both fields are assigned, so a view that calls back into the presenter from
        // setPresenter finds the repository already set.
        view.setPresenter(this);
    }

    /**
     * Static accessor for the handler classes in this package, which hold the presenter but cannot
     * read its private view field.
     */
    public static final FileSendView getView(SharePresenterImpl presenter) {
        return presenter.view;
    }

    @Override
    public void renameTransfer(String shareCode, String receiveCode) {
        // Sends the receive-permission check for the two codes; the ReceivePermissionModel reaches
        // onSendEvent through ShareReceiveLoaded.
        addSubscription(repository.checkReceivePermission(shareCode, receiveCode).compose(ioTransformerWithScheduler()).subscribe(new ShareReceiveLoaded(this), ShareReceiveError.INSTANCE));
    }

    @Override
    public void hideTransfer(String shareCode, boolean status) {
        addSubscription(repository.hideTransfer(shareCode, status).compose(ioTransformerWithScheduler()).subscribe(new ShareDetailLoaded(this), ShareDetailError.INSTANCE));
    }

    @Override
    public void removeTransfer(String shareCode) {
        // Starts queueFileSend, not a removal; FileSendQueued passes the result to onSendUpdate.
        addSubscription(repository.queueFileSend(shareCode).compose(ioTransformerWithScheduler()).subscribe(new FileSendQueued(this), FileSendQueueError.INSTANCE));
    }

    @Override
    public void setTransferFlags(String shareCode, boolean status, boolean value) {
        addSubscription(repository.setTransferFlags(shareCode, status, value).compose(ioTransformerWithScheduler()).subscribe(new ShareStateChanged(this), ShareStateChangeError.INSTANCE));
    }

    @Override
    public void updateTransferState(String shareCode, boolean status) {
        addSubscription(repository.updateTransferState(shareCode, status).compose(ioTransformerWithScheduler()).subscribe(new ShareStateReset(this), ShareStateResetError.INSTANCE));
    }

    @Override
    public void showTransferError(String shareCode, String receiveCode) {
        addSubscription(repository.applyReceiveCode(shareCode, receiveCode).compose(ioTransformerWithScheduler()).subscribe(new ReceiveCodeApplied(this), ReceiveCodeError.INSTANCE));
    }

    @Override
    public void showTransferEnd(String rids) {
        // This and the two paging methods below compose with ioTransformer(), while every other
        // request here uses ioTransformerWithScheduler().
        addSubscription(repository.deleteRids(rids).compose(ioTransformer()).subscribe(new RidsDeleted(this), RidsDeleteError.INSTANCE));
    }

    @Override
    public void showTransferProgress(int page, int page_size) {
        // page and page_size pass through unchanged; no range check is made here.
        addSubscription(repository.loadShareCount(page, page_size).compose(ioTransformer()).subscribe(new ShareCountLoaded(this), ShareCountError.INSTANCE));
    }

    @Override
    public void showTransferCount(int page, int page_size) {
        addSubscription(repository.loadSharePage(page, page_size).compose(ioTransformer()).subscribe(new SharePageLoaded(this), SharePageError.INSTANCE));
    }

    public void submitReport(int type, String share_code, String reporter_phone, String reason, String image_hash) {
        addSubscription(repository.submitReport(type, share_code, reporter_phone, reason, image_hash).compose(ioTransformerWithScheduler()).subscribe(new ReportSubmitted(this), ReportSubmitError.INSTANCE));
    }

    @Override
    public void setTransferFlag(String shareCode, boolean status) {
        // Same repository call as setTransferState; the two differ only in the handler, this one
        // reporting through onSendEvent and that one through onSendRemove.
        addSubscription(repository.updateShareState(shareCode, status).compose(ioTransformerWithScheduler()).subscribe(new ShareStateLoaded(this), ShareStateLoadError.INSTANCE));
    }

    @Override
    public void setTransferState(String shareCode, boolean status) {
        addSubscription(repository.updateShareState(shareCode, status).compose(ioTransformerWithScheduler()).subscribe(new ShareStateToggled(this), ShareStateToggleError.INSTANCE));
    }

    public void updateShareStatus(String shareCode, String recvCode, int concurrent) {
        // values 9 and 10 need no request; the view gets a successful result at once
        if (concurrent == 9 || concurrent == 10) {
            // Built and delivered on the calling thread with no subscription; for example
            // concurrent 9 reaches view.onSendEvent at once, while 8 goes to the repository.
            ReceiveCodeModel model = new ReceiveCodeModel();
            model.setState(true);
            view.onSendEvent(model);
            return;
        }
        addSubscription(repository.updateShareStatus(shareCode, recvCode, concurrent).compose(ioTransformerWithScheduler()).subscribe(new ShareStateUpdated(this), ShareStateUpdateError.INSTANCE));
    }

    public void setShareDuration(String shareCode, String shareDuration) {
        addSubscription(repository.setShareDuration(shareCode, shareDuration).compose(ioTransformerWithScheduler()).subscribe(new ShareDurationSet(this), ShareDurationError.INSTANCE));
    }

    public void sendFiles(List<? extends RemoteFile> remoteFile, boolean photo, boolean disable, boolean appTransFer) {
        addSubscription(repository.sendFiles(remoteFile, photo, disable, appTransFer).compose(ioTransformerWithScheduler()).subscribe(new RemoteFileSent(this), RemoteFileSentError.INSTANCE));
    }

    public void loadShareInfo() {
        addSubscription(repository.loadShareInfo().compose(ioTransformerWithScheduler()).subscribe(new ShareInfoLoaded(this), ShareInfoError.INSTANCE));
    }

    @Override
    public void showTransferItemFlag(String userId, String shareCode, String desc, int flags, String cid, String fileId, boolean lock) {
        addSubscription(repository.createShare(userId, shareCode, desc, flags, cid, fileId, lock).compose(ioTransformerWithScheduler()).subscribe(new ShareCreated(this), ShareCreateError.INSTANCE));
    }

    @Override
    public void showTransferItem(String userId, String shareCode, String desc, int flags, String cid, String fileId) {
        // Delegates with lock set to false, so both entry points share one createShare request and
        // one handler pair.
        showTransferItemFlag(userId, shareCode, desc, flags, cid, fileId, false);
    }

    @Override
    public void showTransferPair(String shareCode, String receiveCode) {
        addSubscription(repository.loadShareDetail(shareCode, receiveCode).compose(ioTransformerWithScheduler()).subscribe(new ShareCodePairLoaded(this), ShareCodePairError.INSTANCE));
    }

    @Override
    public void showTransferStart(String shareCode) {
        // Starts removeFileSend; FileSendRemoved passes the result to onSendRemove.
        addSubscription(repository.removeFileSend(shareCode).compose(ioTransformerWithScheduler()).subscribe(new FileSendRemoved(this), FileSendRemoveError.INSTANCE));
    }
}
