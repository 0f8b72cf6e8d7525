/*
 * Static helpers that prepare device messages for display and upload. Messages and contacts come
 * from SmsRetrieveManager. linkContactNames fills in names, groupByAddress builds conversations
 * sorted newest first, and flattenGroups turns them back into one list. toUploadJson writes each
 * message as a positional array whose slots getFieldMapJson names, so the two must change
 * together.
 */
package com.main.disk.sms.query;

import android.text.TextUtils;

import com.main.common.utils.DeviceUtils;
import com.main.disk.sms.model.NormalSMSModel;
import com.main.disk.sms.model.SmsContactModel;
import com.main.disk.sms.model.SmsConversation;
import com.oblefen.androidclient.DiskApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SMS helper
 */


public class SmsHelper {

    public static List<NormalSMSModel> getAllSms() {
        // Passes through whatever querySms returns, including null when the provider gives no
        // cursor.
        return SmsRetrieveManager.getInstance().getSmsList();
    }

    public static List<SmsContactModel> getAllContacts() {
        return SmsRetrieveManager.getInstance().getContacts();
    }

    public static void linkContactNames(List<NormalSMSModel> smsList, List<SmsContactModel> contacts) {
        // Compares every message with every contact. When several contacts share a number, the
        // last one in the list sets the name, and unmatched messages keep their current name.
        for (NormalSMSModel sms : smsList) {
            String number = sms.getContactAddress();
            for (SmsContactModel contact : contacts) {
                if (TextUtils.equals(number, contact.getAddress())) {
                    sms.setContactName(contact.getName());
                }
            }
        }
    }

    public static List<SmsConversation> groupByAddress(List<NormalSMSModel> smsList) {
        ArrayList<SmsConversation> groups = new ArrayList<>();
        // Null or empty input gives an empty list, not null.
        if (smsList == null || smsList.size() == 0) {
            return groups;
        }

        boolean isNewAddress;
        for (NormalSMSModel sms : smsList) {
            isNewAddress = true;

            // Linear search for the first conversation with the same address. Both sides come from
            // getContactAddress, so normalized numbers group together.
            for (SmsConversation group : groups) {
                if (TextUtils.equals(group.getAddress(), sms.getContactAddress())) {
                    group.addMessage(sms);
                    isNewAddress = false;
                    break;
                }
            }

            if (isNewAddress) {
                groups.add(new SmsConversation(sms));
            }

        }

        // Summaries must be computed before sorting, because compareByLastTime uses the lastTime
        // that updateSummary sets.
        for (SmsConversation group : groups) {
            group.updateSummary();
        }

        Collections.sort(groups);
        return groups;
    }

    public static List<NormalSMSModel> flattenGroups(List<SmsConversation> groups) {
        List<NormalSMSModel> smsList = new ArrayList<>();
        // Keeps the conversation order, and within each conversation the newest-first order
        // updateSummary produced.
        for (SmsConversation group : groups) {
            if (group.getMessages() != null) {
                smsList.addAll(group.getMessages());
            }
        }
        return smsList;
    }

    public static String getFieldMapJson() {
        JSONObject object = new JSONObject();
        try {
            // Maps each upload field to its index in the arrays toUploadJson builds, for example
            // send_time to slot 7. On JSONException the method returns "".
            object = object.putOpt("contact_addr", 0)
                    .putOpt("contact_name", 1)
                    .putOpt("device_id", 2)
                    .putOpt("type", 3)
                    .putOpt("protocol", 4)
                    .putOpt("is_text", 5)
                    .putOpt("content", 6)
                    .putOpt("send_time", 7);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String toUploadJson(List<NormalSMSModel> smsList) {
        JSONArray objects = new JSONArray();
        // The device id, with hyphens removed, fills slot 2 of every row.
        String deviceId = DeviceUtils.getDeviceId(DiskApplication.getInstance()).replace("-", "");
        for (NormalSMSModel sms : smsList) {
            JSONArray object = new JSONArray();
            // An empty address, or one containing anything besides digits, "+" and space, is sent
            // as "0". An empty name is sent as "".
            object.put(TextUtils.isEmpty(sms.getContactAddress()) || !isPhoneNumber(sms.getContactAddress()) ? "0" : sms.getContactAddress());
            object.put(TextUtils.isEmpty(sms.getContactName()) ? "" : sms.getContactName());
            object.put(deviceId);
            object.put(sms.getType());
            object.put(sms.getProtocol());
            object.put(sms.getIsText());
            object.put(sms.getContent());
            // Converts milliseconds back to seconds by integer division, so 1600000000999 becomes
            // 1600000000.
            object.put(sms.getSendTime() / 1000L);
            objects.put(object);
        }
        return objects.toString();
    }


    public static boolean isPhoneNumber(String number) {
        // matches() requires the whole string to be digits, "+" or spaces. Because of the star,
        // the empty string also matches.
        Pattern regex = Pattern.compile("[0-9+ ]*");
        Matcher matcher = regex.matcher(number);
        return matcher.matches();
    }
}
