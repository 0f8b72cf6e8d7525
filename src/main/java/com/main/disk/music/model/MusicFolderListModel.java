/*
 * Parses a paged listing of music folders into a total count and a growing list of RemoteFile
 * entries. The list is created once and only appended to, so reusing an instance keeps earlier
 * pages.
 */
package com.main.disk.music.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.disk.file.uidisk.parser.DiskFileInfoParser;
import com.oblefen.androidclient.domain.RemoteFile;

public class MusicFolderListModel extends BaseResponse {

    private int count;
    private List<RemoteFile> items = new ArrayList<>();

    public List<RemoteFile> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Reparses the raw text from getJson() instead of using the data argument, and reads count and
     * data from its top level. A missing data array returns after setting count. A parse error is
     * printed, and whatever was set before it stays.
     */
    @Override
    protected void parseData(JSONObject data) {
        try {
            JSONObject cloudMusic = new JSONObject(getJson());

            this.setCount(cloudMusic.optInt("count"));

            if (cloudMusic.optJSONArray("data") == null) {
                return;
            }

            List<RemoteFile> item = new DiskFileInfoParser().parseFileItems(cloudMusic.optJSONArray("data"), -1);
            if (item != null && item.size() > 0) {
                items.addAll(item);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
