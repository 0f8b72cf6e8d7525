/*
 * Parses a date-grouped file list: a progress value plus DateGroup entries, each holding FileItem
 * objects. While parsing it also counts how many files are active across all groups. Activity is
 * derived from priority, so activeCount and the items' active flags agree after each parse.
 */
package com.main.disk.smartalbum.model;

import com.main.common.component.base.BaseRxModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoDateGroupModel extends BaseRxModel{

    private int progress;
    private List<DateGroup> dateGroups;
    private int activeCount;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public List<DateGroup> getDateGroups() {
        return dateGroups;
    }

    public void setDateGroups(List<DateGroup> dateGroups) {
        this.dateGroups = dateGroups;
    }

    public int getActiveCount() {
        return activeCount;
    }

    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    @Override
    public void parseData(JSONObject jsonObject) throws JSONException {
        super.parseData(jsonObject);
        setProgress(jsonObject.optInt("progress"));
        JSONArray dataArray = jsonObject.optJSONArray("data");
        List<DateGroup> dateGroupList=new ArrayList<>();
        // With no data array, dateGroups and activeCount keep their earlier values, which start as
        // null and 0.
        if (dataArray!=null){
            // The count covers every group, not each group separately: two groups with 2 and 3
            // active files give 5.
            int active_count=0;
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataObject=dataArray.optJSONObject(i);
                DateGroup dateGroup=new DateGroup();
                dateGroup.setDate(dataObject.optString("date"));
                dateGroup.setGroup(dataObject.optInt("group"));
                JSONArray datas=dataObject.optJSONArray("data");
                // A group without an inner data array is still added, with files left null.
                if (datas!=null){
                    List<FileItem> fileItemList = new ArrayList<>();
                    for (int j = 0; j < datas.length(); j++) {
                        FileItem fileItem=new FileItem();
                        JSONObject fileObject=datas.optJSONObject(j);
                        fileItem.setFileId(fileObject.optString("file_id"));
                        fileItem.setFileName(fileObject.optString("file_name"));
                        // optInt returns 0 for a missing size and truncates a fractional number.
                        fileItem.setFileSize(fileObject.optInt("file_size"));
                        fileItem.setPriority(fileObject.optInt("priority"));
                        fileItem.setSha1(fileObject.optString("sha1"));
                        fileItem.setThumbUrl(fileObject.optString("thumb_url"));
                        // Priority 1 means inactive; 0, 2 or a missing priority (read as 0) all
                        // mean active.
                        fileItem.setActive(fileItem.getPriority()==1?false:true);
                        fileItemList.add(fileItem);
                        if (fileItem.isActive()){
                            active_count++;
                        }
                    }
                    dateGroup.setFiles(fileItemList);
                }
                dateGroupList.add(dateGroup);
            }
            // Both setters run only after the loop, so the stored list and count come from the
            // same full pass.
            setActiveCount(active_count);
            setDateGroups(dateGroupList);
        }
    }
}
