/*
 * Writes a list of local contact models as a text file in the per-user contacts folder on external
 * storage. Each model becomes a DeviceContact holding only a given name and phone numbers. Each
 * contact is serialized with ContactConverter.toJson and joined inside a {list:[...]} wrapper. The
 * file name is DateTimeUtils.formatCompactDateTime of the current time plus ".txt". The posted
 * state is true only when the text was written and flushed without an exception.
 */
package com.main.disk.contact.task;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.DateTimeUtils;
import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DevicePhoneNumber;
import com.main.disk.contact.device.DeviceStructuredName;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.model.ContactLocalModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.main.disk.contact.task
 */

public class ExportContactsToSdTask extends ContactBusinessTask<ContactGroupListModel> {

    /**
     * Contacts to export, held as given and converted each time buildContactsJson runs.
     */
    private final ArrayList<ContactLocalModel> localContacts;

    public ExportContactsToSdTask(Context context, ArrayList<ContactLocalModel> localContacts) {
        super(context);
        this.localContacts = localContacts;
    }

    @Override
    public void execute() {
        Logger.log("开始导出本地联系人数据到SD卡");
        long time = System.currentTimeMillis();
        boolean isSuccess = false;
        // With unmounted storage isSuccess stays false, and a false result is still posted below.
        if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
            // buildContactsJson always returns at least the wrapper text, so this check passes
            // whenever localContacts is non-null. The conversion and serialization run again when
            // the text is written.
            if (!TextUtils.isEmpty(buildContactsJson())) {
                FileWriter fw=null;
                try {
                    String destDirPath = android.os.Environment.getExternalStorageDirectory().toString() + File.separator
                            + "cloudapp" + File.separator + "contacts" + File.separator + AccountManager2.getUserId();
                    File destDir=new File(destDirPath);
                    // The mkdirs result is not checked; a folder that could not be made surfaces
                    // as an exception from createNewFile or FileWriter, caught below.
                    if(!destDir.exists()) {
                        destDir.mkdirs();//建文件夹
                    }
                    // The name depends only on the formatted current time, so two exports with the
                    // same formatted time target the same file, and the writer below replaces its
                    // content.
                    String nameTxt = DateTimeUtils.formatCompactDateTime(System.currentTimeMillis())+".txt";
                    File file=new File(destDirPath + File.separator + nameTxt);
                    if(!file.exists()){
                        file.createNewFile();//如果文件不存在，就动态创建文件
                    }
                    fw= new FileWriter(file, false);//如果SD卡目的文件夹中有文件存在了，就将原文件删除，重新创建新的文件写入  , true为在文件末尾追加内容，false为重新创建新的文件写入
                    fw.write(buildContactsJson());
                    fw.flush();
                    isSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuccess = false;
                } finally {
                    if(fw != null){
                        try {
                            // Closing in finally releases the writer on both paths; a close
                            // failure is only printed and leaves isSuccess as it was.
                            fw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        notifyResult(new ContactGroupListModel(isSuccess, 0, ""));
        // Logs the elapsed milliseconds after the result is posted, on both the success and
        // failure paths.
        Logger.log("结束导出本地联系人数据到SD卡，All finish："+(System.currentTimeMillis()-time));
    }

    @Override
    public void onError(Exception e) {
        ContactGroupListModel model = new ContactGroupListModel();
        model.setState(false);
        model.setMessage(getFailMessage());
        notifyResult(model);
    }

    /**
     * Builds one DeviceContact per model in list order, carrying the show name as given name and
     * one DevicePhoneNumber per number string. A null number list gives a contact with no numbers,
     * and no other fields are copied.
     */
    private ArrayList<DeviceContact> toContactEntities(ArrayList<ContactLocalModel> contactModels) {
        ArrayList<DeviceContact> models = new ArrayList<>();
        for(ContactLocalModel localModel : contactModels){
            DeviceContact contactEntity = new DeviceContact();
            DeviceStructuredName name = new DeviceStructuredName();
            name.setGivenName(localModel.getShowName());
            contactEntity.setStructuredName(name);
            List<String> numbers = localModel.getPhoneNumber();
            if (numbers != null){
                for (String number: numbers){
                    DevicePhoneNumber phoneNumber = new DevicePhoneNumber();
                    phoneNumber.setNumber(number);
                    contactEntity.addPhoneNumber(phoneNumber);
                }
            }

            models.add(contactEntity);
        }
        return models;
    }

    @Nullable
    private String buildContactsJson() {
        ArrayList<DeviceContact> mContacts = toContactEntities(localContacts);
        if (mContacts == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        // The "list" key is written without quotes; ReadSdContactFileTask parses it back with
        // org.json's JSONObject, which accepts an unquoted key.
        sb.append("{list:[");
        for(DeviceContact contact : mContacts){
            if(contact == null){
                continue;
            }
            sb.append(ContactConverter.toJson(contact));
            // Adds a comma after every contact except the last; for 3 contacts, indexes 0 and 1
            // get one, giving {list:[a,b,c]}.
            if(mContacts.indexOf(contact) < mContacts.size()-1){
                sb.append(",");
            }
        }
        sb.append("]}");
        return sb.toString();
    }
}
