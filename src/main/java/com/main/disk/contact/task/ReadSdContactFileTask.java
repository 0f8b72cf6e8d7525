/*
 * Reads one named backup file from the per-user contacts folder on external storage and turns its
 * JSON text into ContactLocalModel items for a ContactLocalListResult. The file must exist, and
 * its name must be fourteen digits plus ".txt". readFileMap then holds its text under that name.
 * parseContacts reads the "list" array through ContactConverter.parseContact and
 * ContactUtils.toLocalModel. Unmounted storage, a missing file or a non-matching name post state
 * false with null contacts.
 */
package com.main.disk.contact.task;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.model.ContactLocalListResult;
import com.main.disk.contact.model.ContactLocalModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Package com.main.disk.contact.task
 */

public class ReadSdContactFileTask  extends ContactBusinessTask<ContactLocalListResult> {
    /**
     * Bare file name placed after the user id folder; also the key used to take the text back out
     * of the map.
     */
    private String fileName;

    public ReadSdContactFileTask(Context context, String fileName) {
        super(context);
        this.fileName = fileName;
    }

    @Override
    public void execute() {
        Logger.log("开始SD卡本地联系人读取");
        long mTime = System.currentTimeMillis();
        try {
            if(!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
                deliverResult(null, mTime,false);
                return;
            }
            //获取SD卡指定路径下的文件
            String destFilePath = android.os.Environment.getExternalStorageDirectory().toString() + File.separator
                    + "cloudapp" + File.separator + "contacts" + File.separator + AccountManager2.getUserId() + File.separator + fileName;
            File file = new File(destFilePath);
            if(!file.exists()) {
                deliverResult(null, mTime,false);
                return;
            }
            LinkedHashMap<String, String> entriesMap = readFileMap(file);
            // An empty map means the path is not a regular file or the name failed the ".txt" or
            // fourteen-digit check.
            if(entriesMap.size() == 0){
                deliverResult(null, mTime,false);
                return;
            }
            // The lookup works because readFileMap keys by file.getName(), which equals fileName
            // when fileName is a bare name.
            ArrayList<ContactLocalModel> contacts = parseContacts(entriesMap.get(fileName));
            deliverResult(contacts, mTime,true);
        } catch (Exception e) {
            e.printStackTrace();
            deliverResult(null, mTime,true);
        }
    }

    /**
     * Each result path ends here: code 0, an empty message, the given list, then a log of total
     * elapsed milliseconds.
     */
    private void deliverResult(ArrayList<ContactLocalModel> contacts, long mTime,boolean state){
        ContactLocalListResult result = new ContactLocalListResult(state, 0, "");
        result.setContacts(contacts);
        notifyResult(result);
        Logger.log("结束SD卡本地联系人读取，All finish："+(System.currentTimeMillis()-mTime));
    }

    @Override
    public void onError(Exception e) {
        ContactLocalListResult result = new ContactLocalListResult();
        result.setState(false);
        result.setMessage(getFailMessage());
        notifyResult(result);
    }

    private LinkedHashMap<String, String> readFileMap(File file){
        LinkedHashMap<String, String> filesMap = new LinkedHashMap<>();
        if(file == null || !file.isFile()){
            return filesMap;
        }
        String fileName = file.getName();
        if(TextUtils.isEmpty(fileName) || !fileName.endsWith(".txt")){
            return filesMap;
        }
        String name = fileName.substring(0, fileName.lastIndexOf("."));
        // Same whole-name fourteen-digit rule as ReadAllSdContactsTask, so "12345678901234.txt"
        // passes and "backup.txt" gives an empty map.
        Pattern pattern = Pattern.compile("\\b\\d{14}\\b");
        Matcher matcher = pattern.matcher(name);
        if(matcher.matches()) {
            filesMap.put(fileName, readFileText(file));
        }
        return filesMap;
    }


    /**
     * Reads the file as UTF-8 line by line with "\n" after each line. It returns "" for a missing
     * or non-".txt" file, and the text read so far if an I/O error occurs midway.
     */
    protected String readFileText(File file){

        StringBuilder result = new StringBuilder();
        if(file == null || !file.isFile()){
            return "";
        }
        if(file.getName().endsWith(".txt")){//判断是不是txt结尾
            try {
                InputStream is = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(is,"UTF-8");
                BufferedReader br = new BufferedReader(isr);
                String s = null;
                while ((s = br.readLine()) != null) {
                    result.append(s + "\n");
                }
                is.close();
                return result.toString();
            } catch (FileNotFoundException e) {
                Log.d("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                Log.d("TestFile", e.getMessage());
            }

        }else {
            return "";
        }

        return result.toString();
    }

    private ArrayList<ContactLocalModel> parseContacts(String contactsJson) {
        ArrayList<ContactLocalModel> localContacts = new ArrayList<>();
        List<DeviceContact> contacts = new ArrayList<>();
        try {
            // Malformed text throws here and is caught below, leaving the list empty; execute then
            // posts that empty list with state true.
            JSONObject jsonObject = new JSONObject(contactsJson);
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            // A missing or empty "list" array returns the empty list, which execute still posts as
            // success.
            if(jsonArray == null || jsonArray.length() ==0){
                return localContacts;
            }
            for(int i=0 ; i<jsonArray.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and that null is
                // passed to parseContact as is.
                DeviceContact contact = ContactConverter.parseContact(jsonArray.optJSONObject(i), false);
                contacts.add(contact);
            }
            if(contacts.size() > 0) {
                for(int i=0 ; i<contacts.size(); i++){
                    ContactLocalModel localModel = ContactUtils.toLocalModel(contacts.get(i));

                    // Ids are replaced by position in the file (0, 1, 2, ...), so they identify
                    // entries within this file only.
                    localModel.setContactId(((long)i));
                    localContacts.add(localModel);
                }
            }
        } catch (Exception e) {
            // An exception in the first loop leaves the result empty; one in the second loop keeps
            // the models converted before it.
            e.printStackTrace();
        }
        return localContacts;
    }

}
