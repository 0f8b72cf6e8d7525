/*
 * Implements PrivacyDataSource by building a fresh request object on each call and returning that
 * request's toObservable(). The class keeps no results between calls; its only state is the
 * Context given to the constructor, which all three requests share.
 */
package com.main.partner.settings.mvp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.main.partner.settings.model.ApiResultBase;
import com.main.partner.settings.model.SignStatusModel;
import com.main.partner.settings.request.LoginListRequest;
import com.main.partner.settings.request.SignRankRequest;
import com.main.partner.settings.request.UserCardRequest;
import com.main.partner.user.configration.settings.LoginDeviceList;

import rx.Observable;

public class PrivacyDataSourceImpl implements PrivacyDataSource {
    @NonNull
    private final Context context;

    public PrivacyDataSourceImpl(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public Observable<LoginDeviceList> agreeContractObservable() {
        return new LoginListRequest(context).toObservable();
    }

    @Override
    public Observable<ApiResultBase> privacyModelObservable() {
        return new UserCardRequest(context).toObservable();
    }

    @Override
    public Observable<SignStatusModel> privacyResultObservable() {
        return new SignRankRequest(context).toObservable();
    }
}
