/*
 * Summarises a set of attachments from JSON: total count and byte size with a formatted size text,
 * one Attachment per value of the data object, and comma-joined names and ids. The keys of data
 * serve only to look up the values, and the order follows the JSONObject's key iteration.
 */
package com.main.world.circle.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import com.main.world.message.model.FileSize;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class FileSizeStats implements Serializable {
    public long size;
    public String sizeText;
    public ArrayList<Attachment> entries = new ArrayList<Attachment>();
    public int count = 0;
    public int doubtfulCount = 0;
    public StringBuilder names = new StringBuilder();
    public StringBuilder ids = new StringBuilder();

    public FileSizeStats(JSONObject json) throws JSONException {
        count = json.optInt("count");
        size = json.optLong("size");
        sizeText = FileSize.formatSize(size, 0);
        JSONObject data = json.optJSONObject("data");

        // Without a data object the constructor returns before reading count_doubtful, so
        // doubtfulCount stays 0 even when that key is present.
        if (data == null) {
            return;
        }

        final Iterator<String> iterator = data.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            JSONObject attJson = data.getJSONObject(key);
            Attachment item = new Attachment(attJson);
            entries.add(item);
            names.append(item.name).append(",");
            ids.append(item.id).append(",");
        }
        // The trailing comma is cut from ids, e.g. "a,b," becomes "a,b".
        if (ids.length() > 0) {
            int pos = ids.lastIndexOf(",");
            ids = ids.replace(pos, ids.length(), "");
        }

        doubtfulCount = json.optInt("count_doubtful");
    }
}
