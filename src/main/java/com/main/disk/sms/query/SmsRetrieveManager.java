/*
 * Reads messages from the SMS content provider and phone numbers from the contacts provider into
 * model objects. A single lazily created instance holds the application context. Each call runs a
 * fresh query, maps columns by position and closes the cursor in a finally block.
 */
package com.main.disk.sms.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.common.log.Logger;
import com.main.disk.contact.database.DatabaseUtils;
import com.main.disk.sms.model.NormalSMSModel;
import com.main.disk.sms.model.SmsContactModel;
import com.oblefen.androidclient.DiskApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信检索管理器
 */


public class SmsRetrieveManager {
    private Uri smsUri = Uri.parse("content://sms/");
    private Context context;

    private static volatile SmsRetrieveManager instance;

    private SmsRetrieveManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on a volatile field creates the instance once, even when threads
     * race.
     */
    public static SmsRetrieveManager getInstance() {
        if (instance == null) {
            synchronized (SmsRetrieveManager.class) {
                if (instance == null) {
                    instance = new SmsRetrieveManager(DiskApplication.getInstance());
                }
            }
        }
        return instance;
    }

    public List<NormalSMSModel> getSmsList() {
        return querySms();
    }

    private List<NormalSMSModel> querySms() {
        List<NormalSMSModel> smsList = new ArrayList<>();
        Cursor cur = null;
        try {
            // Sorted by date descending, so the list comes back newest first.
            cur = context.getContentResolver().query(SmsColumns.SMS_URI, SmsColumns.PROJECTION, null, null, "date desc");
            if (cur == null) {
                Logger.log("SMSRetrieveManager", "************cur == null");
                // Returns null, not an empty list, when the provider gives no cursor; the finally
                // block still runs.
                return null;
            }
            while (cur.moveToNext()) {
                NormalSMSModel smsModel = new NormalSMSModel();
                smsModel.setSmsId(cur.getLong(0));
                smsModel.setSubId(cur.getInt(1));
                smsModel.setProtocol(0);

                smsModel.setContactAddress(cur.getString(2));
                smsModel.setContent(cur.getString(3));
                // The provider date is already in milliseconds, the unit the model uses.
                smsModel.setSendTime(cur.getLong(4));

                int type = cur.getInt(5);
                // Provider type 1 (inbox) becomes model type 2, and provider type 2 (sent) becomes
                // 1. Any other type, such as drafts, hits continue and the row is skipped.
                switch (type) {
                    case 1: // receive
                        smsModel.setType(2);
                        break;
                    case 2: // send
                        smsModel.setType(1);
                        break;
                    default:
                        continue;
                }
                smsList.add(smsModel);
            }
        } finally {
            DatabaseUtils.closeCursor(cur);
        }
        return smsList;
    }

    public List<SmsContactModel> getContacts() {
        return queryContacts();
    }

    private List<SmsContactModel> queryContacts() {
        List<SmsContactModel> contactList = new ArrayList<>();
        Cursor cur = null;
        try {
            // Ordered by contact_id. A null cursor ends the loop at once and yields an empty list.
            cur = context.getContentResolver().query(ContactPhoneColumns.PHONE_URI, ContactPhoneColumns.PROJECTION, null, null, "contact_id");
            SmsContactModel contact;
            while (cur != null && cur.moveToNext()) {
                contact = new SmsContactModel();
                contact.setContactId(cur.getLong(1));
                contact.setAddress(cur.getString(2));
                contact.setName(cur.getString(4));
                contactList.add(contact);
            }
        } finally {
            DatabaseUtils.closeCursor(cur);
        }
        return contactList;
    }

}
