/*
 * Turns JSON responses into TransferItem lists and a TransferFolder; a JSONException from a
 * missing required field goes to the caller.
 */
package com.main.disk.file.transfer.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransferParser {

    public ArrayList<TransferItem> parseFileList(JSONObject response) throws JSONException{
        ArrayList<TransferItem> list=new ArrayList<>();
        // A missing list array yields an empty list. In each item, fn, pc, pt and fid are required
        // and throw when absent, while si defaults to 0.
        JSONArray files=response.optJSONArray("list");
        if(files!=null) {
            int length=files.length();
            for(int i=0;i<length;++i) {
                JSONObject item=files.getJSONObject(i);
                TransferItem notifyItem=new TransferItem();
                notifyItem.setFileName(item.getString("fn"));
                notifyItem.setPickCode(item.getString("pc"));
                notifyItem.setSize(item.optLong("si"));
                notifyItem.setPath(item.getString("pt"));
                notifyItem.setFileId(item.getString("fid"));
                list.add(notifyItem);
            }
        }
        return list;
    }

    public TransferFolder parseFolder(final JSONObject response)throws JSONException{
        // data and its name are required; size and count default to 0, and the file list is read
        // from data's own list array.
        final JSONObject data=response.getJSONObject("data");
        final TransferFolder transferFolder=new TransferFolder();
        transferFolder.setName(data.getString("name"));
        transferFolder.setSize(data.optLong("size"));
        transferFolder.setCount(data.optInt("count"));
       final ArrayList<TransferItem> list=parseFileList(data);
        transferFolder.getFiles().addAll(list);
        return transferFolder;
    }
}
