/*
 * Parses a paged music file listing into a total count and a growing list of RemoteFile entries.
 * The list is never cleared, so parsing again appends to earlier results.
 */
package com.main.disk.music.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.disk.file.uidisk.parser.DiskFileInfoParser;
import com.oblefen.androidclient.domain.RemoteFile;

public class MusicListModel extends BaseResponse {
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
     * Reparses the full text from getJson() and ignores the data argument. count is set before the
     * data array is checked, so a reply without data still carries its count. Exceptions are
     * printed and swallowed.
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
