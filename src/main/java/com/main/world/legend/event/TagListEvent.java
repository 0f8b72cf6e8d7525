/*
 * Carries a list of tag view models and a title. The tags can be read as the list itself, as a
 * copy, as joined names or as a list of names.
 */
package com.main.world.legend.event;

import androidx.annotation.NonNull;

import com.main.common.component.tag.model.TagItem;
import com.main.common.component.tag.model.TagViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: TagListEvent
 * @Description: 标签事件
 */

public class TagListEvent {

    List<TagViewModel> tags;
    String title;

    public TagListEvent(List<TagViewModel> tags, String title) {
        this.tags = tags;
        this.title = title;
    }

    @NonNull
    public List<TagViewModel> getTags() {
        // Replaces a null list with a new empty one and keeps it, so later calls and getTagsCopy
        // see that same list object.
        if (tags == null) tags = new ArrayList<>();
        return tags;
    }

    @NonNull
    public List<TagViewModel> getTagsCopy() {
        if (tags == null)
            tags = new ArrayList<>();

        // The copy is a new list holding the same view model objects, so adding or removing
        // entries in it leaves the event's own list untouched.
        List<TagViewModel> result = new ArrayList<>();
        for(TagViewModel viewModel : tags) {
            result.add(viewModel);
        }
        return result;
    }

    /**
     * Treats a null list as empty, like the other getters.
     */
    public String getJoinedTags() {
        StringBuilder builder = new StringBuilder();
        for(TagItem item : getTags()) {
            builder.append(item.getName());
            builder.append(",");
        }
        return builder.toString();
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTagNames() {
        List<String> result = new ArrayList<>();
        if (tags == null || tags.isEmpty()) return result;

        for(TagItem item : tags)
            result.add(item.getName().toString());

        return result;
    }
}
