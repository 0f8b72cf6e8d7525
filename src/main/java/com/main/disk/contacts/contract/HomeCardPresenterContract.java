/*
 * Callbacks through which the presenter hands home card results to the screen: one success method
 * and one error method per load or save, and each error carries only a message string.
 */
package com.main.disk.contacts.contract;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.PresenterView;
import com.main.disk.contacts.model.HomeCardGroupListModel;
import com.main.disk.contacts.model.HomeMyCardInfoModel;

/**
 * Rendering home card results
 */
public interface HomeCardPresenterContract extends PresenterView<HomeCardView> {

    void showMyCardInfo(HomeMyCardInfoModel data);

    void showCardGroups(HomeCardGroupListModel data);

    void showSaveResult(BaseRxModel data);

    void showCardInfoError(String message);

    void showCardGroupsError(String message);

    void showSaveError(String message);
}
