/*
 * Static helpers for the contact backup screens. They cover device identity for request
 * parameters, per-user backup flags kept in SettingUtil, formatting of timestamps given in
 * seconds, and dialogs that list a contact's numbers or offer to create or edit a system contact.
 * They also turn a sync response into sorted display models. The device id and model are cached in
 * static fields after the first lookup, and the last number dialog is held weakly so dismissDialog
 * can close it later. showContactActionDialog and openNewContactEditor both end in
 * openContactEditor, which hands a ContentValues list to the system contacts editor, and the
 * remaining checks classify contact data by list size, GBK encodability or emoji-only names.
 */
package com.main.disk.contact.codec;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.dialogplus.ViewHolder;
import com.common.log.Logger;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.TimeFormatter;
import com.main.disk.contact.activity.ContactWarmPromptActivity;
import com.main.disk.contact.adapter.ContactDialogListAdapter;
import com.main.disk.contact.adapter.LabelValue;
import com.main.disk.contact.device.ContactGroup;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DevicePhoneNumber;
import com.main.disk.contact.device.DeviceStructuredName;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.model.ContactLocalSyncModel;
import com.main.disk.contact.model.ContactSyncResponse;
import com.main.disk.contact.model.SelectableContact;
import com.main.world.legend.menu.ActionDialog;
import com.main.world.legend.menu.ActionDialogBuilder;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class ContactUtils {
    public static boolean isSupported(Context context) {
        return true;
    }

    /**
     * Cached Build.MODEL; it stays empty until the first getDeviceModel call fills it.
     */
    private static String deviceModel = "";

    /**
     * Cached device identifier for the process lifetime. If both lookups in getImei return empty,
     * it stays empty and the lookups run again on the next call.
     */
    private static String imei = "";

    /**
     * Returns the telephony device id on API 28 and lower, and otherwise, or when that lookup
     * yields nothing, the id from DeviceUtils. Whichever non-empty value it gets is cached and
     * returned unchanged afterwards.
     */
    public static String getImei(Context context) {
        if (TextUtils.isEmpty(imei)) {
            if (Build.VERSION.SDK_INT <= 28) {
                // Any exception here, such as a SecurityException without phone-state permission,
                // is swallowed and leaves imei empty so the fallback below runs.
                try {
                    imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                } catch (Exception e) {

                }
            }
            if (TextUtils.isEmpty(imei)){
                imei = DeviceUtils.getDeviceId(context);
            }
        }
        return imei;
    }

    public static String getDeviceModel() {
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = android.os.Build.MODEL;
        }
        return deviceModel;
    }

    /**
     * Puts the imei and device_type keys into the request; a null params object is ignored rather
     * than causing a failure.
     */
    public static void addDeviceParams(Context context, RequestParams params) {
        if (params == null) {
            return;
        }

        params.put("imei", getImei(context));
        params.put("device_type", getDeviceModel());
    }

    /**
     * The backup-task setting is stored per user as 1 for on and 0 for off; isSyncFlagSet treats
     * only the exact value 1 as set.
     */
    public static void enableSyncFlag(String userId) {
        SettingUtil.getInstance2().setContactBakTask(userId, 1);
    }

    public static void disableSyncFlag(String userId) {
        SettingUtil.getInstance2().setContactBakTask(userId, 0);
    }

    public static boolean isSyncFlagSet(String userId) {
        return SettingUtil.getInstance2().getContactBakTask(userId) == 1;
    }

    /**
     * Stores userId through setContactTaskInterruptTip, which is the same setting getCurrentUserId
     * reads back.
     */
    public static void clearSyncFlag(String userId) {
        SettingUtil.getInstance2().setContactTaskInterruptTip(userId);
    }

    public static String getCurrentUserId() {
        return SettingUtil.getInstance2().getContactTaskInterruptTip();
    }

    /**
     * timestamp is in seconds and is scaled to milliseconds for the relative formatter; zero or a
     * negative value yields an empty string.
     */
    public static String formatTimestamp(Context context, long timestamp) {
        if (timestamp > 0) {
            return TimeFormatter.getInstance().formatRelativeAgo(timestamp * 1000).toString();
        }
        return "";
    }

    private static SimpleDateFormat fullDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    /**
     * Also takes seconds. A time from today prints as HH:mm only, one from earlier in the current
     * year as MM-dd HH:mm, and anything older uses the full yyyy-MM-dd HH:mm pattern.
     */
    public static CharSequence formatDateTime(long timestamp) {

        Date d;
        boolean isToday;
        d = new Date(timestamp * 1000);
        isToday = TimeFormatter.getInstance().isToday(timestamp * 1000);

        if (isToday) {
            return timeFormat.format(d);
        } else {
            return (TimeFormatter.getInstance().isInCurrentYear(timestamp * 1000) ? shortDateTimeFormat : fullDateTimeFormat).format(d);
        }
    }


    /**
     * Weak, so a closed dialog and its context can still be collected; showContactDialog sets it
     * and dismissDialog reads it.
     */
    private static WeakReference<ActionDialog> dialogRef;

    /**
     * Acts on the dialog most recently shown by showContactDialog, and only while the reference
     * still holds it and it is showing.
     */
    public static boolean dismissDialog() {
        boolean dismissed = false;
        if (dialogRef != null && dialogRef.get() != null) {
            if (dialogRef.get().isShowing()) {
                dialogRef.get().dismiss();
                dismissed = true;
            }
        }

        return dismissed; //若已经dismiss，则返回false
    }

    /**
     * Builds and shows a dialog with one row per phone number of the contact, each row paired with
     * its location text. Tapping a row dials that number, and the dialog is also remembered for
     * dismissDialog.
     */
    public static ActionDialog showContactDialog(Context context, final SelectableContact selectableContact) {

        ActionDialogBuilder builder = new ActionDialogBuilder(context);
        builder.setHeaderLayout(R.layout.layout_of_contact_dialog_header);
        builder.setFooterLayout(R.layout.layout_of_contact_dialog_footer);

        View contentView = View.inflate(context, R.layout.layout_of_contact_dialog_content, null);
        RecyclerView mListView = contentView.findViewById(R.id.contact_list);

        mListView.setLayoutManager(new LinearLayoutManager(context));
        mListView.setHasFixedSize(true);

        ContactDialogListAdapter adapter = new ContactDialogListAdapter(context);

        // 如果联系人号码信息很多的时候，把对话框的高度设置得高一点，固定显示就行了，多了就滚动
        if (selectableContact.getPhoneNumber() != null && selectableContact.getPhoneNumber().size() > 2) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mListView.getLayoutParams();
            // Fixed height of 162.3 dp converted to pixels; at density 3.0 that is 162.3 × 3 =
            // 486.9, which is truncated to 486 px.
            params.height = (int) (CommonUtils.getScreenDensity(context) * 162.3F);
            mListView.setLayoutParams(params);
        }

        // No scheduler is set, so collect and subscribe run synchronously and the adapter has its
        // rows before setAdapter. A contact with no numbers has a null list and gets no rows.
        Observable.from(selectableContact.getPhoneNumber() != null ? selectableContact.getPhoneNumber() : Collections.<String>emptyList())
                .collect(ContactUtils::createEmptyList, (list, phone) -> {

                    // Each row is a LabelValue of the number and the location the contact reports
                    // for it, added in list order.
                    addPhoneLocation(selectableContact, list, phone);
                })
                .subscribe((list) -> {

                    updateAdapter(adapter, list);
                });

        mListView.setAdapter(adapter);

        ViewHolder viewWrapper = new ViewHolder(contentView);
        builder.setHolder(viewWrapper);

        final ActionDialog dialog = builder.build();

        // The row position indexes straight into getPhoneNumber(). This holds because the rows
        // were built from that same list in the same order.
        adapter.setOnItemClickListener((position, v) -> {

            dialPhoneNumber(dialog, selectableContact, context, position, v);
        });


        dialog.show();

        // Replaces any earlier reference, so dismissDialog can only reach the most recently shown
        // dialog.
        dialogRef = new WeakReference<>(dialog);
        return dialog;
    }

    private static ArrayList createEmptyList() {
        return new ArrayList();
    }

    private static void addPhoneLocation(SelectableContact selectableContact, ArrayList list, String phoneNumber) {

        list.add(new LabelValue(phoneNumber, selectableContact.getPhoneNumberLocation(phoneNumber)));
    }

    private static void updateAdapter(ContactDialogListAdapter adapter, ArrayList list) {

        adapter.replaceItems(list);
    }

    /**
     * Closes the dialog before leaving, then opens the dialer with the number filled in;
     * ACTION_DIAL does not place the call itself.
     */
    private static void dialPhoneNumber(ActionDialog dialog, SelectableContact selectableContact, Context context, int position, View v) {

        dialog.dismiss();
        Uri uri = Uri.parse("tel:" + selectableContact.getPhoneNumber().get(position));
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(intent);
    }

    /**
     * 判断是否是小米手机，并且是否开启帐号
     *
     * @param showWarmPrompt 是否弹出提示
     */
    public static boolean hasXiaomiAccount(Context context, boolean showWarmPrompt) {
        // Returns true only on a device that isXiaomiDevice accepts and that also has at least one
        // account of the queried type. The prompt screen opens only in that case, and only when
        // showWarmPrompt is set.
        if (isXiaomiDevice()) {

            AccountManager accountManager = AccountManager.get(context);
            Account[] accounts = null;

            try {
                // A SecurityException leaves accounts null, which is then treated the same as
                // having no account.
                accounts = accountManager.getAccountsByType("com.xiaomi");
            } catch (SecurityException e) {

            }

            if (accounts != null && accounts.length > 0) {

                if (showWarmPrompt) {

                    startWarmPrompt(context);
                }
                return true;
            }
        }

        return false;
    }

    public static boolean isXiaomiDevice() {

        // The brand comparison ignores case.
        return "Xiaomi".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * 打开小米手机已登录帐号时的提示页面
     */
    private static void startWarmPrompt(Context context) {

        Intent intent = new Intent(context, ContactWarmPromptActivity.class);

        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws when the activity is launched.
        if (!(context instanceof Activity)) {

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }


    /**
     * Opens this app's details page in system settings. If no activity handles that intent, it
     * falls back to the settings screen listing all applications.
     */
    public static void openAppSettings(final Activity activity) {

        try {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
    }

    /**
     * Returns false only for a null contact. Otherwise it starts the editor and returns true, and
     * any failure to launch is thrown to the caller.
     */
    public static boolean openContactEditor(Context context, DeviceContact contact, boolean updateExistContact) {
        if (contact == null) {
            return false;
        }

        // Turns off the gesture-lock prompt flag before the app hands control to the system
        // editor.
        DiskApplication.getInstance().setNeedShowGestureLock(false);
        final ArrayList<ContentValues> data = new ArrayList<>();
        // Name, nickname and note are single rows and are added only when their builders return
        // one. The list builders below each add zero or more rows.
        final ContentValues name = contact.buildNameValues();
        if (name != null) {
            data.add(name);
        }
        final ContentValues nickname = contact.buildNicknameValues();
        if (nickname != null) {
            data.add(nickname);
        }
        final ContentValues note = contact.buildNoteValues();
        if (note != null) {
            data.add(note);
        }

        data.addAll(contact.buildPhoneValues());
        data.addAll(contact.buildEmailValues());
        data.addAll(contact.buildAddressValues());
        data.addAll(contact.buildOrganizationValues());
        data.addAll(contact.buildRelationValues());
        data.addAll(contact.buildImValues());
        data.addAll(contact.buildWebsiteValues());
        data.addAll(contact.buildEventValues());

        final Uri uri = ContactsContract.Contacts.CONTENT_URI;
        Intent intent = null;
        // Insert-or-edit with the contact item type lets the user choose an existing contact to
        // merge into; otherwise a plain insert on the Contacts URI creates a new contact.
        if (updateExistContact) {
            intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        } else {
            intent = new Intent(Intent.ACTION_INSERT, uri);
        }
        // The name extra is the display name with its parts joined by a space, while the full data
        // rows travel in the Insert.DATA extra.
        intent.putExtra("name", ContactConverter.getDisplayName(contact.getStructuredName(), " "));
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);

        context.startActivity(intent);

        return true;
    }

    /**
     * Returns true as soon as one character in the range U+4E00 to U+9FA5 is found; null or empty
     * input gives false.
     */
    public static boolean containsChinese(String s) {
        boolean bResult = false;
        if (TextUtils.isEmpty(s)) {
            return bResult;
        }

        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher = pattern.matcher(s);
        // The loop body runs at most once, so the loop works as a single find check.
        while (matcher.find()) {
            bResult = true;
            break;
        }
        return bResult;
    }

    public static void placeholder(boolean b) {
    }

    /**
     * Starts with the local or cloud label and appends a tip for each non-zero count, with a comma
     * only between parts that are present. For example, add 0, update 2, delete 1 gives the label,
     * the update tip, a comma and then the delete tip; when all counts are zero only the label
     * remains.
     */
    public static String buildSyncSummary(Context context, boolean isLocalSource,
                                          int addCount, int updateCount, int deleteCount) {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(isLocalSource ? R.string.local : R.string.yun));

        if (addCount > 0) {
            builder.append(context.getString(R.string.contact_change_add_tip, addCount));
        }

        if (updateCount > 0) {
            if (addCount > 0) {
                builder.append("，");
            }

            builder.append(context.getString(R.string.contact_change_update_tip, updateCount));
        }

        if (deleteCount > 0) {
            if (addCount > 0 || updateCount > 0) {
                builder.append("，");
            }

            builder.append(context.getString(R.string.contact_change_delete_tip, deleteCount));
        }
        return builder.toString();
    }

    /**
     * Uses the same joining rules as buildSyncSummary, but starts with the diff title string
     * instead of a source label.
     */
    public static String buildDiffSummary(Context context, int addCount,
                                          int updateCount, int deleteCount) {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(R.string.contact_diff_title));

        if (addCount > 0) {
            builder.append(context.getString(R.string.contact_change_add_tip, addCount));
        }

        if (updateCount > 0) {
            if (addCount > 0) {
                builder.append("，");
            }

            builder.append(context.getString(R.string.contact_change_update_tip, updateCount));
        }

        if (deleteCount > 0) {
            if (addCount > 0 || updateCount > 0) {
                builder.append("，");
            }

            builder.append(context.getString(R.string.contact_change_delete_tip, deleteCount));
        }
        return builder.toString();
    }

    /**
     * Offers two choices: item 0 creates a new contact and item 1 edits an existing one, mapped to
     * openContactEditor's updateExistContact flag. A null context or contact does nothing.
     */
    public static void showContactActionDialog(final Context context, final DeviceContact deviceContact) {
        if (context == null || deviceContact == null) {
            return;
        }

        String[] actions = new String[2];
        actions[0] = context.getString(R.string.create_new_contact);
        actions[1] = context.getString(R.string.edit_exit_contact);

        AlertDialog dialog = new AlertDialog.Builder(context).setItems(actions, (di, which) -> {
            boolean updateExistContact = (which == 1);
            openContactEditor(context, deviceContact, updateExistContact);
        }).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void openNewContactEditor(Context context, String number, String name) {
        // An empty or null name becomes a single space, so the given name passed on is never
        // empty.
        name = TextUtils.isEmpty(name) ? " " : name;

        DeviceStructuredName deviceStructuredName = new DeviceStructuredName();
        deviceStructuredName.setGivenName(name);

        DevicePhoneNumber number1 = new DevicePhoneNumber();
        number1.setNumber(number);

        DeviceContact deviceContact = new DeviceContact();
        deviceContact.setStructuredName(deviceStructuredName);
        deviceContact.addPhoneNumber(number1);

        showContactActionDialog(context, deviceContact);
    }


    /**
     * 将同步结果转换为本地展示数据，差异联系人按新增、修改、删除分组
     */
    public static ContactLocalSyncModel buildContactChangeSet(ContactSyncResponse model) {
        ContactLocalSyncModel changeSet = new ContactLocalSyncModel(true, 0, "");
        changeSet.setLocalCount(model.getSid());
        changeSet.setMode(model.getCount());

        ArrayList<DeviceContact> contacts = model.getContacts();
        for (int i = 0, size = contacts.size(); i < size; i++) {
            changeSet.addContact(toLocalModel(contacts.get(i)));
        }

        sortContacts(changeSet.getContacts());

        // After all contacts are converted and sorted, group entries that carry only a group name
        // are appended. The whole list is then sorted again with the groups included.
        for (ContactGroup group : model.getGroups()) {
            ContactLocalModel localModel = new ContactLocalModel();
            localModel.setGroupShowName(group.getName());
            changeSet.addContact(localModel);
        }

        sortContacts(changeSet.getContacts());

        ArrayList<ContactLocalModel> add = new ArrayList<>();
        ArrayList<ContactLocalModel> edit = new ArrayList<>();
        ArrayList<ContactLocalModel> del = new ArrayList<>();

        // Diff contacts are split by their diff string. "add" gets right type 2 and "del" gets
        // type 3, while any other value, including null, counts as an edit with type 4.
        for (DeviceContact item : model.getDiffContacts()) {
            if (TextUtils.equals(item.getDiff(), "add")) {
                ContactLocalModel addItem = toLocalModel(item);
                addItem.setRightType(2);
                add.add(addItem);
            } else if (TextUtils.equals(item.getDiff(), "del")) {
                ContactLocalModel delItem = toLocalModel(item);
                delItem.setRightType(3);
                del.add(delItem);
            } else {
                ContactLocalModel editItem = toLocalModel(item);
                editItem.setRightType(4);
                edit.add(editItem);
            }
        }

        // Each group is sorted on its own and appended after the main list in the order add, edit,
        // del. This keeps every group together instead of mixing it into one sort.
        sortContacts(add);
        sortContacts(edit);
        sortContacts(del);

        changeSet.addContacts(add);
        changeSet.addContacts(edit);
        changeSet.addContacts(del);

        changeSet.setUploadedCount(add.size());
        changeSet.setSkippedCount(del.size());
        changeSet.setDuplicateCount(edit.size());

        return changeSet;
    }

    /**
     * Copies the id, the trimmed display name, the index letter and the plain phone-number strings
     * into a display model.
     */
    public static ContactLocalModel toLocalModel(DeviceContact contact) {
        ContactLocalModel model = new ContactLocalModel();
        model.setContactId(contact.getId());
        String showName = ContactConverter.getDisplayName(contact.getStructuredName(), "").trim();
        model.applyShowName(showName, false);

        String sortKeyChar = contact.getIndexLetter();
        Logger.log("showName：" + showName
                + "------sortKeyChar：" + sortKeyChar
                + "----sortKey：" + contact.getSortKey());
        // The index letter becomes the first character. The exception is when the show name equals
        // the contact_no_name2 string and the model's sort key is ~, in which case the model is
        // filed under #. With no index letter, the first character is not set.
        if (!TextUtils.isEmpty(sortKeyChar)) {
            if (!TextUtils.isEmpty(model.getShowName()) && DiskApplication.getInstance().getString(R.string.contact_no_name2).equals(model.getShowName()) && !TextUtils.isEmpty(model.getSortKey()) && ("~").equals(model.getSortKey())) {
                model.setFirstCharacter("#");
            } else {
                model.setFirstCharacter(sortKeyChar);
            }
        }

        // Only the number strings are kept; any label or type attached to each number is dropped.
        if (contact.hasPhoneNumbers()) {
            List<DevicePhoneNumber> phoneNumbers = contact.getPhoneNumbers();
            List<String> phones = new ArrayList<>();

            for (DevicePhoneNumber item : phoneNumbers) {
                phones.add(item.getNumber());
            }
            model.setPhoneNumber(phones);
        }
        return model;
    }

    /**
     * Lists that are null or have fewer than two items are left unchanged; all others are sorted
     * by ContactLocalModel's natural ordering.
     */
    private static void sortContacts(ArrayList<ContactLocalModel> list) {
        if (list != null && list.size() > 1) {
            Collections.sort(list);
        }
    }

    /**
     * 是否是大型联系人Json数据
     */
    public static boolean isLargeContactJson(String contactJson) {
        // Parses the JSON into a contact and applies exceedsListLimit to it. Empty input or
        // malformed JSON returns false.
        try {
            if (!TextUtils.isEmpty(contactJson)) {
                DeviceContact tempContact = ContactConverter.parseContact(new JSONObject(contactJson), false);
                return exceedsListLimit(tempContact);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns true when any of phones, emails, addresses, relations or events holds more than 100
     * entries; a list of exactly 100 is within the limit. Other lists, such as IM and websites,
     * are not counted.
     */
    public static boolean exceedsListLimit(DeviceContact deviceContact) {
        //电话
        boolean isNeedSlice = false;
        int threshold = 100;
        if (deviceContact.hasPhoneNumbers()) {
            isNeedSlice = deviceContact.getPhoneNumbers().size() > threshold;
            if (isNeedSlice) {
                return true;
            }

        }

        //邮箱
        if (deviceContact.hasEmails()) {
            isNeedSlice = deviceContact.getEmails().size() > threshold;
            if (isNeedSlice) {
                return true;
            }

        }

        //地址
        if (deviceContact.hasAddresses()) {
            isNeedSlice = deviceContact.getAddresses().size() > threshold;
            if (isNeedSlice) {
                return true;
            }
        }

        //关联人
        if (deviceContact.hasRelations()) {
            isNeedSlice = deviceContact.getRelations().size() > threshold;
            if (isNeedSlice) {
                return true;
            }

        }
        //预知日期
        if (deviceContact.hasEvents()) {
            isNeedSlice = deviceContact.getEvents().size() > threshold;
            if (isNeedSlice) {
                return true;
            }

        }
        return false;
    }

    /**
     * 是否是单个gbk无法编码的字符
     */
    public static boolean isSingleNonGbkChar(String s) {
        boolean bRet = false;
        if (TextUtils.isEmpty(s)) {
            bRet = false;
        } else {
            // Returns true only for a one-char string that the GBK encoder cannot encode. A
            // supplementary character such as an emoji is two chars long, so it returns false.
            CharsetEncoder coder = Charset.forName("GBK").newEncoder();
            bRet = !coder.canEncode(s) && s.length() == 1;
        }
        return bRet;
    }

    /**
     * 表情符号是多个表情符号的连接，如 家庭表情符号：[U+1F468][U+200D][U+1F469][U+200D][U+1F467] = 👨‍👩‍👧
     */
    public static boolean isEmojiZwjSequence(String name) {
        boolean result = false;
        if (TextUtils.isEmpty(name)) {
            return false;
        } else {
            // Splits the name on the zero-width joiner U+200D, and every part must be exactly two
            // qualifying chars, in practice one surrogate pair. A two-emoji family sequence
            // therefore gives two passing parts and the result true. An emoji followed by a
            // variation selector is three chars long and fails.
            String[] nameArray = name.split("\\u200d");
            int count = 0;
            for (String item : nameArray) {
                if (item.length() == 2
                        && isInvalidXmlChar(item.charAt(0))
                        && isInvalidXmlChar(item.charAt(1))) {
                    count++;
                }
            }

            if (nameArray.length == count) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Counts a char when it is not NUL, tab, LF or CR and lies outside both 0x20 to 0xD7FF and
     * 0xE000 to 0xFFFD. Surrogate halves from 0xD800 to 0xDFFF therefore qualify.
     */
    private static boolean isInvalidXmlChar(char cp) {
        return cp != 0x0 && cp != 0x9 && cp != 0xA && cp != 0xD
                && (cp < 0x20 || cp > 0xD7FF)
                && (cp < 0xE000 || cp > 0xFFFD)
                && (cp < 0x10000 || cp > 0x10FFFF);
    }
}
