/*
 * Turns the "data" array of a reply into a list of RemoteFile objects, one per element and in the
 * same order. Each gets its id, category, icon, size, name, thumbnail address, sha1 and time, and
 * then its type, icon resource and date text are derived from those values.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiskFileListModel extends BaseRxModel {

    private List<RemoteFile> files;

    public List<RemoteFile> getFiles() {
        return files;
    }

    public void setFiles(List<RemoteFile> files) {
        this.files = files;
    }

    @Override
    public void parseData(JSONObject object) {
        // Without a "data" array the previous list is kept, which may still be null.
        JSONArray array = object.optJSONArray("data");
        if (null != array) {
            List<RemoteFile> fileOpers = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                RemoteFile fileOper = new RemoteFile();
                fileOper.setFileId(item.optString("file_id"));
                fileOper.setFileCategory(item.optInt("file_category"));
                fileOper.setDefinition(item.optInt("def2"));
                fileOper.setIco(item.optString("ico"));
                // Only the value 1 allows an appeal. A missing key reads as 0, and any other
                // number, such as 2, also gives 0.
                fileOper.allowAppeal = item.optInt("can_appeal") == 1 ? 1 : 0;
                // Appending three zeros scales the time text by 1000, so "1650" becomes "1650000".
                // A missing key yields just "000".
                fileOper.setUserPtime(item.optString("user_ptime") + "000");
                fileOper.setFileSize(item.optLong("file_size"));
                fileOper.setFileName(item.optString("file_name"));
                fileOper.setThumbUrl(item.optString("img_url"));
                fileOper.setSha1(item.optString("sha1"));
                // category 0 marks a folder
                fileOper.setType(fileOper.getFileCategory() == 0 ? 0 : 1);
                // The icon and time text are worked out after every field, including the folder
                // flag, has been set.
                fileOper.refreshIconResId(fileOper.isFolder());
                fileOper.refreshDateTimeStr();
                fileOpers.add(fileOper);
            }
            setFiles(fileOpers);
        }
    }
}
