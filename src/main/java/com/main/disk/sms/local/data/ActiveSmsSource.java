/*
 * Supplies phone sms lists. The merged list is every message from SmsHelper with contact names
 * linked in, and the stored list is every saved NormalSMSModel row read through ActiveAndroid.
 */
package com.main.disk.sms.local.data;

import android.content.Context;

import com.activeandroid.query.Select;
import com.main.disk.sms.model.NormalSMSModel;
import com.main.disk.sms.model.SmsContactModel;
import com.main.disk.sms.query.SmsHelper;

import java.util.ArrayList;
import java.util.List;

public class ActiveSmsSource implements LocalSmsSource {

    private Context context;

    public ActiveSmsSource(Context context) {
        this.context = context;
    }

    @Override
    public List<NormalSMSModel> loadMergedSms() {
        List<NormalSMSModel> mergedList = new ArrayList<>();

        List<NormalSMSModel> list = SmsHelper.getAllSms();
        // A null or empty result leaves the list empty rather than failing.
        if (list != null && list.size() > 0) {
            mergedList.addAll(list);
        }

        List<SmsContactModel> contactModels = SmsHelper.getAllContacts();
        // Names are linked only when contacts exist; otherwise messages are returned unchanged.
        if (contactModels != null && contactModels.size() > 0) {
            SmsHelper.linkContactNames(mergedList, contactModels);
        }

        return mergedList;
    }

    @Override
    public List<NormalSMSModel> loadStoredSms() {
        return new Select().from(NormalSMSModel.class).execute();
    }
}
