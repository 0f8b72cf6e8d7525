/*
 * Callbacks the presenter calls with each server result, one per request kind. Save, update and
 * delete receive the generic BaseRxModel, while the loads receive their typed models. The view
 * must also accept its presenter through setPresenter.
 */
package com.main.disk.certificate.view2;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.PresenterView;
import com.main.disk.certificate.model.CertCardListHolder;
import com.main.disk.certificate.model.CertCountInfo;
import com.main.disk.certificate.model.CertRecord;
import com.main.disk.certificate.model.CertUrlListModel;

public interface CertView extends PresenterView<CertPresenter> {

    void showSaveResult(BaseRxModel result);

    void showCertItem(CertRecord item);

    void showCertInfo(CertUrlListModel model);

    void showCertList(CertCountInfo list);

    void showCertSummary(CertCardListHolder cardList);

    void showUpdateResult(BaseRxModel result);

    void showDeleteResult(BaseRxModel result);

}
