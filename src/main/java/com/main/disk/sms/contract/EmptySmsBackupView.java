/*
 * No-op SmsBackupView in which every callback does nothing, so a subclass overrides only the pages
 * it shows.
 */
package com.main.disk.sms.contract;

import com.main.disk.sms.model.SmsGroupedSearchModel;
import com.main.disk.sms.model.SmsPageModel;
import com.main.disk.sms.model.SmsResultModel;
import com.main.disk.sms.model.SmsStatsModel;
import com.main.disk.sms.model.SmsTimeModel;

public class EmptySmsBackupView implements SmsBackupView {

    /**
     * setPresenter forwards to bindPresenter, which is empty here, so overriding bindPresenter is
     * the hook for keeping the presenter.
     */
    @Override
    public void setPresenter(SmsBackupPresenter presenter) {
        bindPresenter(presenter);
    }

    public void bindPresenter(SmsBackupPresenter presenter) {

    }

    @Override
    public void showSmsPage(SmsGroupedSearchModel model) {

    }

    @Override
    public void showStartPage(SmsStatsModel statsModel) {

    }

    @Override
    public void showSmsIdsResult(SmsResultModel model) {

    }

    @Override
    public void showSummary(SmsTimeModel model) {

    }

    @Override
    public void showContactSms(SmsPageModel model) {

    }
}
