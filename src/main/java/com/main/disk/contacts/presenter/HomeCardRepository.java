/*
 * Builds a new home card request with the stored Context on every call and returns its observe()
 * stream. The repository keeps no results, so each fetch or save creates a fresh request object.
 */
package com.main.disk.contacts.presenter;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.disk.contacts.model.HomeCardGroupListModel;
import com.main.disk.contacts.model.HomeMyCardInfoModel;
import com.main.disk.contacts.api.HomeCardGroupListRequest;
import com.main.disk.contacts.api.HomeCardSaveRequest;
import com.main.disk.contacts.api.HomeMyCardInfoRequest;

import rx.Observable;

public class HomeCardRepository {
    private Context context;

    public HomeCardRepository(Context context) {
        this.context = context;
    }

    public Observable<HomeMyCardInfoModel> fetchMyCardInfo() {
        return new HomeMyCardInfoRequest(context).observe();
    }

    public Observable<HomeCardGroupListModel> fetchCardGroups() {
        return new HomeCardGroupListRequest(context).observe();
    }

    public Observable<BaseRxModel> saveCardRequest(String param) {
        // Only param varies between save calls; the other two constructor arguments are fixed.
        return new HomeCardSaveRequest(context, 1, param, "").observe();
    }
}
