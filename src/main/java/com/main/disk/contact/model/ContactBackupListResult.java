/*
 * Holds the grouped list of contact backup folders shown to the user. setEntries turns an ordered
 * map into ContactGroupPage objects, each given a reference back to this result, and sorts them by
 * ContactGroupPage's own ordering. parseDateFromName turns a backup file name into epoch
 * milliseconds. Nothing is read from JSON, so entries come only through setEntries.
 */
package com.main.disk.contact.model;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/***
 *
 * 联系人备份文件夹分组列表返回结果
 */
public class ContactBackupListResult extends ContactBaseModel {
    private List<ContactGroupPage> entries;

    public ContactBackupListResult() {
        super();
        entries = new ArrayList<>();
    }

    public ContactBackupListResult(boolean state, int errorCode, String errorMessage) {
        super(state, errorCode, errorMessage);
        entries = new ArrayList<>();
    }

    public List<ContactGroupPage> getEntries() {
        return entries;
    }

    /**
     * 添加需要显示的分组到列表
     */
    public void setEntries(LinkedHashMap<String, String> files){

        // Guards against a null list before reuse; each call replaces the previous entries rather
        // than appending to them.
        if(entries == null){
            entries = new ArrayList<>();
        }
        entries.clear();
        for (Map.Entry<String, String> entry : files.entrySet()) {
            ContactGroupPage contactGroupPage = new ContactGroupPage(this, entry.getKey(), entry.getValue());
            entries.add(contactGroupPage);
        }

        // 排序分组列表
        Collections.sort(entries);
    }

    /**
     * 根据文件名获取日期
     * @param filename  文件名，扩展名前为14位数字 yyyyMMddHHmmss
     * @return 时间戳，无法解析时为 0
     */
    long parseDateFromName(String filename){
        if(TextUtils.isEmpty(filename)){
            return 0L;
        }

        try {
            // Drops the extension; a name with no dot makes substring throw, and the catch turns
            // that into a 0 result.
            filename = filename.substring(0, filename.lastIndexOf("."));

            Pattern pattern = Pattern.compile("\\b\\d{14}\\b");
            Matcher matcher = pattern.matcher(filename);
            // matches() needs the whole remaining name to be exactly 14 digits, so a stem such as
            // 'backup', or one with 15 digits, returns 0.
            boolean formatMatch = matcher.matches();
            if (formatMatch) {
                // The digits are parsed in the device's default time zone and locale.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date = sdf.parse(filename);
                return date.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    protected void parseData(JSONObject data) {
    }
}
