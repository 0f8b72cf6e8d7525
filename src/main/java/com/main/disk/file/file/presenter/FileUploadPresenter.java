package com.main.disk.file.file.presenter;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.RxSchedulerPresenter;
import com.main.disk.file.file.callback.FileUploadCallback;
import com.main.disk.file.file.model.CountModel;
import com.main.disk.file.file.model.UploadConfigModel;
import com.main.disk.file.file.model.UploadLimitModel;

/**
 * Upload settings and the size-limit / coupon checks the main screen runs for a file that is too
 * large to upload. A failed request reaches the callback as a model whose state is false.
 */
public class FileUploadPresenter extends RxSchedulerPresenter {

    private final FileUploadCallback view;
    private final FileUploadRepository repository;

    public FileUploadPresenter(FileUploadCallback view, FileUploadRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    /**
     * Reads the upload settings. The settings read takes no parameters, so key is not sent.
     */
    public void loadConfig(String key) {
        addSubscription(repository.loadConfig().map(UploadConfigModel::new).compose(ioTransformer())
                .subscribe(view::onConfigLoaded, Throwable::printStackTrace));
    }

    public void checkUploadLimit(int type) {
        addSubscription(repository.loadCouponCount(type).map(UploadLimitModel::new).compose(ioTransformer())
                .subscribe(view::onUploadLimitChecked, e -> view.onUploadLimitChecked(new UploadLimitModel(failedCount(e)))));
    }

    public void useCoupon(int type, String key) {
        addSubscription(repository.useCoupon(type, key).compose(ioTransformer())
                .subscribe(view::onCouponUsed, e -> view.onCouponUsed(new BaseRxModel(false, 0, e.getMessage()))));
    }

    private static CountModel failedCount(Throwable e) {
        CountModel model = new CountModel();
        model.setState(false);
        model.setMessage(e.getMessage());
        return model;
    }
}
