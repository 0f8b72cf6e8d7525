/*
 * Describes a torrent's name, size, info hash and file list, read from a torrent lookup response.
 * parseFrom builds a TorrentFile for each array element and keeps only those whose wanted is 0 or
 * more. It then sets fileCount from the size of the kept list.
 */
package com.main.disk.file.lixian.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TorrentInfo {

    /**
     * Appended to by parseFrom and emptied only by clearFiles, so fileCount counts any files left
     * from earlier parses.
     */
    private ArrayList<TorrentFile> files = new ArrayList<>();

    private String name;
    private long size;
    private int fileCount;
    private String infoHash;

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public String getInfoHash() {
        return infoHash;
    }

    public void setInfoHash(String infoHash) {
        this.infoHash = infoHash;
    }

    public ArrayList<TorrentFile> getFiles() {
        return files;
    }

    public void clearFiles() {
        files.clear();
    }

    public void parseFrom(JSONObject jsonObject) throws JSONException {
        setName(jsonObject.optString("torrent_name"));
        setSize(jsonObject.optLong("file_size"));
        setInfoHash(jsonObject.optString("info_hash"));
        JSONArray jsonArray = jsonObject.optJSONArray("torrent_filelist_web");
        if (jsonArray != null && jsonArray.length() > 0) {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject file_json = jsonArray.getJSONObject(i);
                TorrentFile file = new TorrentFile();
                file.parseFrom(file_json);
                // index records the position in the full JSON array before filtering, so it can
                // have gaps. For example, wanted values 1, -1, 0 keep indices 0 and 2, and
                // fileCount is 2.
                file.setIndex(i);
                if (file.getWanted() >= 0) {
                    getFiles().add(file);
                }
            }
        }
        setFileCount(getFiles().size());
    }
}
