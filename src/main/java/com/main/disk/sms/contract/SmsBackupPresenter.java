/*
 * Presenter contract for sms backup, adding nothing beyond Releasable.
 */
package com.main.disk.sms.contract;

import com.main.common.component.base.Releasable;

public interface SmsBackupPresenter extends Releasable {

}
