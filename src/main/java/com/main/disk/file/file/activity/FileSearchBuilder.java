package com.main.disk.file.file.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.main.common.component.tag.model.TagViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the disk search screen, optionally limited to one folder and preset with tags; the search
 * fragment reads both from the intent.
 */
public class FileSearchBuilder {

    private final Context context;
    private ArrayList<TagViewModel> tags;
    private String folderId;

    public FileSearchBuilder(Context context) {
        this.context = context;
    }

    /** Tags the search starts with. */
    public FileSearchBuilder setTags(List<TagViewModel> tags) {
        this.tags = tags == null ? null : new ArrayList<>(tags);
        return this;
    }

    /** The folder the search is limited to. */
    public FileSearchBuilder setFolderId(String folderId) {
        this.folderId = folderId;
        return this;
    }

    public void start() {
        Intent intent = new Intent(context, DiskSearchActivity.class);
        if (tags != null) {
            intent.putParcelableArrayListExtra("search_topic_tag_list", tags);
        }
        if (folderId != null) {
            intent.putExtra("search_filter_cid", folderId);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
