/*
 * A CertView that does nothing: every result callback ignores its argument. setPresenter forwards
 * to bindPresenter, which keeps nothing, so the presenter reference is dropped. Subclasses can
 * override only the methods they need.
 */
package com.main.disk.certificate.view2;

import com.main.common.component.base.BaseRxModel;
import com.main.disk.certificate.model.CertCardListHolder;
import com.main.disk.certificate.model.CertCountInfo;
import com.main.disk.certificate.model.CertRecord;
import com.main.disk.certificate.model.CertUrlListModel;

public class CertViewStub implements CertView {

    @Override
    public void setPresenter(CertPresenter presenter) {
        // Overriding bindPresenter is enough for a subclass to keep the presenter.
        this.bindPresenter(presenter);
    }

    public void bindPresenter(CertPresenter presenter) {
    }

    @Override
    public void showSaveResult(BaseRxModel model) {
    }

    @Override
    public void showCertItem(CertRecord item) {
    }

    @Override
    public void showCertInfo(CertUrlListModel model) {
    }

    @Override
    public void showCertList(CertCountInfo listInfo) {
    }

    @Override
    public void showCertSummary(CertCardListHolder cardList) {
    }

    @Override
    public void showUpdateResult(BaseRxModel model) {
    }

    @Override
    public void showDeleteResult(BaseRxModel model) {
    }

}
