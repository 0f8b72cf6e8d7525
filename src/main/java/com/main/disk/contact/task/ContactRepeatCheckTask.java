/*
 * Decides whether any two device contacts look like duplicates and posts a
 * ContactsCheckRepeatModel. It checks the permission flags first, then reads all contacts from
 * ContactManager.getAllContacts. It makes up to three passes over them: equal trimmed display
 * names, then a shared phone number ignoring spaces and hyphens, then an exactly equal email
 * value. The first pass that finds a match sets repeat to true and posts at once, so a later pass
 * runs only when the earlier ones found nothing. Each path through execute posts one result.
 */
package com.main.disk.contact.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DeviceEmail;
import com.main.disk.contact.device.DevicePhoneNumber;
import com.main.disk.contact.model.ContactFlags;
import com.main.disk.contact.repository.ContactManager;
import com.main.disk.contacts.model.ContactsCheckRepeatModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @Package com.main.disk.contact.task
 * @Description: 检测手机联系人是否重复的Task 当手机联系人名称、电话、邮件相同时，判定为重复
 */
public class ContactRepeatCheckTask  extends ContactBusinessTask<ContactsCheckRepeatModel> {

    public ContactRepeatCheckTask(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        ContactsCheckRepeatModel model = new ContactsCheckRepeatModel();
        ContactManager contactManager = ContactManager.getInstance();
        ContactFlags flags =  contactManager.getPermissionStatus();
        model.setContactPermission(flags);
        // Unless every permission flag is set, the model goes out with state false and the flags,
        // and no contact is read.
        if(!flags.isAllSet()){
            model.setState(false);
            notifyResult(model);
            return;
        }
        model.setState(true);
        //读取所有手机联系人
        LongSparseArray<DeviceContact> sparseArray = contactManager.getAllContacts();
        int count = sparseArray.size();
        //过滤名称相同的联系人
        Set<String> names = new HashSet<>();
        boolean isNotRepeat = true;
        for (int i = 0; i < count; i++) {
            DeviceContact entity = sparseArray.valueAt(i);
            // Names are trimmed, so "Ann" and " Ann " count as equal. Empty names are skipped, so
            // two contacts without a name never match each other.
            String name = ContactConverter.getDisplayName(entity.getStructuredName(),"").trim();
            if(!TextUtils.isEmpty(name)){
                // HashSet lookup keeps this pass linear in the number of contacts; the first name
                // seen a second time ends the loop.
                if(names.contains(name)){
                    isNotRepeat = false;
                    break;
                }else{
                    names.add(name);
                }
            }

        }
        if(!isNotRepeat){
            model.setRepeat(true);
            notifyResult(model);
            return ;
        }

        //过滤电话相同的联系人
        LongSparseArray<List<DevicePhoneNumber>> phoneNumberSparseArray = new LongSparseArray<>();
        // Only contacts that have phone numbers are collected, keyed by contact id, so pCount can
        // be smaller than count.
        for (int i = 0; i < count; i++) {
            DeviceContact entity = sparseArray.valueAt(i);
            if(entity.hasPhoneNumbers()) {
                phoneNumberSparseArray.put(entity.getId(), entity.getPhoneNumbers());
            }
        }
        int pCount = phoneNumberSparseArray.size();
        // Each unordered pair (i, j) with j > i is compared once; 4 contacts with numbers give 6
        // comparisons. The inner break leaves only the inner loop, and the check at the top of the
        // outer loop ends the outer one on its next turn.
        for(int i=0; i<pCount;i++){
            List<DevicePhoneNumber> phoneNumbers = phoneNumberSparseArray.valueAt(i);
            if(!isNotRepeat){
                break;
            }
            for(int j=i+1; j<pCount; j++){
                List<DevicePhoneNumber> numbers = phoneNumberSparseArray.valueAt(j);
                if(hasSamePhoneNumber(phoneNumbers, numbers)){
                    isNotRepeat = false;
                    break;
                }
            }
        }
        if(!isNotRepeat){
            model.setRepeat(true);
            notifyResult(model);
            return ;
        }

        //过滤邮箱地址相同的联系人
        LongSparseArray<List<DeviceEmail>> emailsAddressSparseArray = new LongSparseArray<>();
        // Same pair-wise scheme as the phone pass, over contacts that have emails.
        for (int i = 0; i < count; i++) {
            DeviceContact entity = sparseArray.valueAt(i);
            if(entity.hasEmails()) {
                emailsAddressSparseArray.put(entity.getId(), entity.getEmails());
            }
        }
        int eCount = emailsAddressSparseArray.size();
        for(int i =0; i<eCount; i++){
            List<DeviceEmail> emails = emailsAddressSparseArray.valueAt(i);
            if(!isNotRepeat){
                break;
            }
            for(int j=i+1; j<eCount; j++){
                List<DeviceEmail> tempEmails = emailsAddressSparseArray.valueAt(j);
                if(hasSameEmail(emails, tempEmails)){
                    isNotRepeat = false;
                    break;
                }
            }
        }
        // Here the model already has state true; repeat is set only if the email pass matched,
        // otherwise it keeps the model's default.
        if(!isNotRepeat){
            model.setRepeat(true);
        }
        notifyResult(model);
    }

    @Override
    public void onError(Exception e) {

    }

    /**
     * 判定两组号码是否相同
     * @param phoneNumbers 联系人1号码
     * @param numbers 联系人2号码
     * @return 存在相同号码（忽略空格和横线）时为true
     */
    private boolean hasSamePhoneNumber(List<DevicePhoneNumber> phoneNumbers, List<DevicePhoneNumber> numbers ){
        // Compares every number in the first list with every number in the second after removing
        // spaces and hyphens, so "555-0100" and "555 0100" match. Other characters, such as
        // parentheses or a leading plus, are compared as they are. Empty or null numbers on either
        // side are skipped.
        for(DevicePhoneNumber number : phoneNumbers){
            if(TextUtils.isEmpty(number.getNumber())){
                continue;
            }
            String phoneNumber = number.getNumber().replace(" ", "").replace("-", "");
            for(DevicePhoneNumber tempNumber : numbers){
                if(TextUtils.isEmpty(tempNumber.getNumber())){
                    continue;
                }
                // The inner number is normalized again for each outer number; the first match
                // returns true.
                if(phoneNumber.equals(tempNumber.getNumber().replace(" ", "").replace("-", ""))){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判定两组邮箱地址是否相同
     * @param emails 联系人1邮箱地址
     * @param deviceEmails 联系人2邮箱地址
     * @return 存在相同邮箱地址时为true
     */
    private boolean hasSameEmail(List<DeviceEmail> emails, List<DeviceEmail> deviceEmails){
        for(DeviceEmail email: emails){
            if(TextUtils.isEmpty(email.getValue())){
                continue;
            }
            for(DeviceEmail tempEmail: deviceEmails){
                if(TextUtils.isEmpty(tempEmail.getValue())){
                    continue;
                }
                if(email.getValue().equals(tempEmail.getValue())){
                    return true;
                }
            }
        }
        return false;
    }
}
