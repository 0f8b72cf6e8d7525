/*
 * View contract for the remote sms backup screens. Each show method receives one parsed server
 * model, one for each request kind in SmsRemoteApi.
 */
package com.main.disk.sms.contract;

import com.main.common.component.base.PresenterView;
import com.main.disk.sms.model.SmsGroupedSearchModel;
import com.main.disk.sms.model.SmsPageModel;
import com.main.disk.sms.model.SmsResultModel;
import com.main.disk.sms.model.SmsStatsModel;
import com.main.disk.sms.model.SmsTimeModel;

public interface SmsBackupView extends PresenterView<SmsBackupPresenter> {
    void showSmsPage(SmsGroupedSearchModel model);

    void showStartPage(SmsStatsModel statsModel);

    /**
     * Receives the reply to the ids request.
     */
    void showSmsIdsResult(SmsResultModel model);

    void showSummary(SmsTimeModel model);

    void showContactSms(SmsPageModel model);
}
