/*
 * Lists the per-user contacts folder on external storage and posts a ContactBackupListResult whose
 * entries map file names to file text. Only regular files whose name is fourteen digits plus
 * ".txt" are read. The LinkedHashMap keeps them in the order listFiles returns. State is true only
 * when at least one such file was found. Unmounted storage, a missing folder, no matching file or
 * a caught exception post state false through deliverResult.
 */
package com.main.disk.contact.task;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.model.ContactBackupListResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Package com.main.disk.contact.task
 */

public class ReadAllSdContactsTask extends ContactBusinessTask<ContactBackupListResult> {

    public ReadAllSdContactsTask(Context context){
        super(context);
    }

    @Override
    public void execute() {
        Logger.log("开始SD卡本地联系人读取");
        long mTime = System.currentTimeMillis();
        // Declared outside the try so the catch can pass on the map built so far.
        LinkedHashMap<String, String> entriesMap = null;
        try {

            if(!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
                deliverResult(null, mTime,false);
                return;
            }
            //获取SD卡指定路径下所有文件
            String dirPath = android.os.Environment.getExternalStorageDirectory().toString() + File.separator
                    + "cloudapp" + File.separator + "contacts" + File.separator + AccountManager2.getUserId();
            File dirFile=new File(dirPath);
            if(! dirFile.exists()){
                deliverResult(null, mTime,false);
                return;
            }
            // listFiles gives null when the path is not a directory or cannot be read;
            // readFilesMap turns that into an empty map.
            File[] fileArray = dirFile.listFiles();
            entriesMap = readFilesMap(fileArray);

            if(entriesMap == null || entriesMap.size() <= 0){
                // An empty map still goes into the result, with state false.
                deliverResult(entriesMap, mTime,false);
                return;
            }
            deliverResult(entriesMap, mTime,true);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception reports state false, passing whatever map existed, which may be
            // null.
            deliverResult(entriesMap, mTime,false);
        }
    }

    /**
     * Each result path ends here: code 0, an empty message, the given entries, then a log of total
     * elapsed milliseconds.
     */
    private void deliverResult(LinkedHashMap<String, String> entriesMap, long mTime,boolean state){
        ContactBackupListResult result = new ContactBackupListResult(state, 0, "");
        result.setEntries(entriesMap);
        notifyResult(result);
        Logger.log("结束SD卡本地联系人读取，All finish："+(System.currentTimeMillis()-mTime));
    }

    @Override
    public void onError(Exception e) {
        ContactBackupListResult result = new ContactBackupListResult();
        result.setState(false);
        result.setMessage(getFailMessage());
        notifyResult(result);
    }

    private LinkedHashMap<String, String> readFilesMap(File[] fileArray){
        LinkedHashMap<String, String> filesMap = new LinkedHashMap<>();
        if(fileArray == null){
            return filesMap;
        }
        // With matches(), the whole base name must be exactly fourteen digits;
        // "12345678901234.txt" is kept, while "12345678901234(1).txt" and "backup.txt" are
        // skipped.
        Pattern pattern = Pattern.compile("\\b\\d{14}\\b");
        for(File file : fileArray){
            if(!file.isFile()){
                continue;
            }
            String fileName = file.getName();
            if(!fileName.endsWith(".txt")){
                continue;
            }
            // Since the name ends with ".txt", cutting at the last dot strips exactly that suffix.
            String name = fileName.substring(0, fileName.lastIndexOf("."));
            Matcher matcher = pattern.matcher(name);
            if(!matcher.matches()){
                continue;
            }
            // Keyed by the full file name, suffix included.
            filesMap.put(fileName, readFileText(file));
        }
        return filesMap;
    }


    /**
     * Reads the file as UTF-8 line by line, appending "\n" after each line, so non-empty text
     * always ends in a newline and "\r\n" endings become "\n". A missing file gives "". An I/O
     * error after reading starts is logged, and the text read so far is returned.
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
}
