package com.main.disk.file.file.presenter;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.disk.file.file.model.CountModel;
import com.main.disk.file.file.model.FileSortSettingsModel;
import com.main.disk.file.file.request.CouponListRequest;
import com.main.disk.file.file.request.FileSettingRequest;

import rx.Observable;

/**
 * Requests behind FileUploadPresenter: the disk settings, the upload coupon count and the use of a
 * coupon on one file.
 */
public class FileUploadRepository {

    private final Context context;

    public FileUploadRepository(Context context) {
        this.context = context;
    }

    public Observable<FileSortSettingsModel> loadConfig() {
        return new FileSettingRequest(context).createObservable();
    }

    public Observable<CountModel> loadCouponCount(int type) {
        return new CouponListRequest(context, type).createObservable();
    }

    public Observable<BaseRxModel> useCoupon(int type, String key) {
        return new CouponListRequest(context, type, key).createObservable();
    }
}
