package com.main.disk.file.uidisk.event;

import com.main.common.component.tag.model.TagViewModel;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The tags chosen for a file, addressed to the screen whose event tag is sign.
 */
public class FileTagEvent {

    private final String sign;
    private final List<TagViewModel> tags;

    public FileTagEvent(String sign, List<TagViewModel> tags) {
        this.sign = sign;
        this.tags = tags;
    }

    public String getSign() {
        return sign;
    }

    public List<TagViewModel> getTags() {
        return tags;
    }

    public static void post(String sign, List<TagViewModel> tags) {
        EventBus.getDefault().post(new FileTagEvent(sign, tags));
    }
}
