/*
 * Source of two sms lists: one merged with contact names, and one stored.
 */
package com.main.disk.sms.local.data;

import com.main.disk.sms.model.NormalSMSModel;

import java.util.List;

public interface LocalSmsSource {

    List<NormalSMSModel> loadMergedSms();

    List<NormalSMSModel> loadStoredSms();
}
