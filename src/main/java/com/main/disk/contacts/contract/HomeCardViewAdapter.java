/*
 * No-op implementation of every home card callback, meant for subclassing when a screen needs only
 * some of them; any result or error that is not overridden is dropped.
 */
package com.main.disk.contacts.contract;

import com.main.common.component.base.BaseRxModel;
import com.main.disk.contacts.model.HomeCardGroupListModel;
import com.main.disk.contacts.model.HomeMyCardInfoModel;

/**
 * Empty implementation of {@link HomeCardPresenterContract}
 */
public class HomeCardViewAdapter implements HomeCardPresenterContract {

    @Override
    public void showMyCardInfo(HomeMyCardInfoModel data) {
    }

    @Override
    public void showCardGroups(HomeCardGroupListModel data) {
    }

    @Override
    public void showSaveResult(BaseRxModel data) {
    }

    @Override
    public void showCardInfoError(String message) {
    }

    @Override
    public void showCardGroupsError(String message) {
    }

    @Override
    public void showSaveError(String message) {
    }

    /**
     * The presenter is not kept, so a subclass that needs to call back into it must override this
     * and store the reference.
     */
    @Override
    public void setPresenter(HomeCardView presenter) {
    }
}
