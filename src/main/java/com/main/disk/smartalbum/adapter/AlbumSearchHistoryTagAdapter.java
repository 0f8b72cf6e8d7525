/*
 * Renders the smart-album search panel as one RecyclerView whose rows mix section titles, tag
 * groups, person groups and a default option, each row's kind chosen by the runtime class of its
 * entry in a shared tag list. The list is filled through replaceTags, appendTags or addTag, each
 * of which triggers a full rebind. getItemViewType maps each entry to a view type, createHolder
 * inflates the matching layout, and bindViewHolder sends the holder to the binder for that type.
 * Tag and person groups each get a nested RecyclerView with its own child adapter. Title rows show
 * a localized subtitle and, for the history key, a clear button.
 */
package com.main.disk.smartalbum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.main.disk.smartalbum.model.AlbumInfo2;
import com.main.disk.smartalbum.model.SimpleName;
import com.main.disk.smartalbum.model.SmartAlbumItem;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of search history
 */
public class AlbumSearchHistoryTagAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Holds untyped entries: SmartAlbumItem, AlbumInfo2, SimpleName or String title keys; any
     * other class falls to the title view type and is then skipped by bindTitleHolder because it
     * is not a String.
     */
    private List<Object> tags = new ArrayList<>();

    public AlbumSearchHistoryTagAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SearchTagBaseHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    /**
     * Takes a raw List so callers can pass any mix of entries; the backing list is cleared and
     * refilled rather than replaced, so the object returned by getTags stays the same.
     */
    public void replaceTags(List tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    public void appendTags(List tags) {
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    public void addTag(Object tag) {
        this.tags.add(tag);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changes made through it reach the RecyclerView
     * only after a notify call.
     */
    public List<Object> getTags() {
        return tags;
    }

    public boolean isEmpty() {
        return tags == null || tags.size() == 0;
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    /**
     * Maps entry class to view type: SmartAlbumItem gives 203 (tag group), AlbumInfo2 gives 202
     * (person group), SimpleName gives 200 (default option), and Strings or any other class give
     * 201 (title row).
     */
    @Override
    public int getItemViewType(int position) {
        if (tags.get(position) instanceof SmartAlbumItem) {
            return 203;
        }
        if (tags.get(position) instanceof AlbumInfo2) {
            return 202;
        }
        if (tags.get(position) instanceof SimpleName) {
            return 200;
        }
        return 201;
    }

    /**
     * Sets the subtitle from a fixed set of string keys; a String outside that set leaves the
     * subtitle showing whatever text the recycled holder last had.
     */
    public void bindTitleHolder(@NonNull SearchHistoryItemHolder holder, final int position) {
        if (!(tags.get(position) instanceof String)) {
            return;
        }
        String title = (String) tags.get(position);
        switch (title) {
            case "1":
                holder.subtitle.setText(context.getString(R.string.photo_tag_album));
                break;
            case "2":
                holder.subtitle.setText(context.getString(R.string.photo_tag_person));
                break;
            case "3":
                holder.subtitle.setText(context.getString(R.string.photo_tag_thing));
                break;
            case "4":
                holder.subtitle.setText(context.getString(R.string.photo_tag_place));
                break;
            case "8":
                holder.subtitle.setText(context.getString(R.string.photo_tag_time));
                break;
            case "115115":
                holder.subtitle.setText(context.getString(R.string.photo_tag_history));
                break;
        }

        // Only the search history title can be cleared
        if ("115115".equals(tags.get(position))) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(view -> {
                onClearHistoryClick(view);
            });
        } else {
            // Hiding the button explicitly matters because holders are recycled between title
            // rows, and a holder that last showed the history title would otherwise keep its
            // button.
            holder.deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the persisted history string, then removes positions 1 and 0 whatever row was
     * clicked, removing 1 first so the second call still targets the original head. With fewer
     * than two entries, remove throws IndexOutOfBoundsException.
     */
    private void onClearHistoryClick(View view) {
        SettingUtil.getInstance2().setPhotoSearchHistory("");
        tags.remove(1);
        tags.remove(0);
        notifyDataSetChanged();
    }


    /**
     * Builds a new FlexboxLayoutManager in row direction and a new child adapter on every bind, so
     * chips wrap across lines and show the children of the item now at this position.
     */
    public void bindTagListHolder(@NonNull SearchTagRecyclerHolder holder, final int position) {
        final SmartAlbumItem item = (SmartAlbumItem) tags.get(position);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(com.google.android.flexbox.FlexDirection.ROW);
        holder.tagList.setLayoutManager(flexboxLayoutManager);
        AlbumSearchTagAdapter albumSearchTagAdapter = new AlbumSearchTagAdapter(context, item.children);
        holder.tagList.setAdapter(albumSearchTagAdapter);
    }

    /**
     * Same pattern as tag groups, but with a horizontal, non-reversed linear layout, so persons
     * scroll sideways in one line.
     */
    public void bindPersonListHolder(@NonNull SearchTagListHolder holder, final int position) {
        final AlbumInfo2 item = (AlbumInfo2) tags.get(position);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.tagList.setLayoutManager(linearLayoutManager);
        SearchTagPersonAdapter albumSearchTagAdapter = new SearchTagPersonAdapter(context, item.children);
        holder.tagList.setAdapter(albumSearchTagAdapter);
    }


    /**
     * Recomputes the view type instead of reading it from the holder, and binds only when the
     * holder class matches that type; a mismatched holder is left as it was.
     */
    public void bindViewHolder(@NonNull SearchTagBaseHolder holder, final int position) {
        if (203 == getItemViewType(position)) {
            if (holder instanceof SearchTagRecyclerHolder) {
                bindTagListHolder((SearchTagRecyclerHolder) holder, position);
            }
        } else if (201 == getItemViewType(position)) {
            if (holder instanceof SearchHistoryItemHolder) {
                bindTitleHolder((SearchHistoryItemHolder) holder, position);
            }
        } else if (200 == getItemViewType(position)) {
            if (holder instanceof SearchAllTagHolder) {
                if (!(tags.get(position) instanceof SimpleName)) {
                    holder.itemView.setVisibility(View.GONE);
                    return;
                }
                final SimpleName item = (SimpleName) tags.get(position);
                SearchAllTagHolder allTagHolder = ((SearchAllTagHolder) holder);
                allTagHolder.searchAllText.setOnClickListener(v -> onDefaultOptionClick(item, v));
            }
        } else {
            if (holder instanceof SearchTagListHolder) {
                bindPersonListHolder((SearchTagListHolder) holder, position);
            }
        }
    }

    /**
     * Publishes a new SmartAlbumItem built from the option's value, the same publish path a tapped
     * tag chip uses.
     */
    private static void onDefaultOptionClick(SimpleName t, View v) {
        new SmartAlbumItem(t.value).publish();
    }


    /**
     * Types 203 and 202 inflate the same list layout but get different holder classes; any type
     * not matched here falls into the person-group branch.
     */
    @NonNull
    public SearchTagBaseHolder createHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (203 == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_layout_search_tag_list, viewGroup, false);
            return new SearchTagRecyclerHolder(this, view);
        } else if (201 == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_search_tag_title, viewGroup, false);
            return new SearchHistoryItemHolder(this, view);
        } else if (200 == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_search_default_option, viewGroup, false);
            return new SearchAllTagHolder(this, view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_layout_search_tag_list, viewGroup, false);
            return new SearchTagListHolder(this, view);
        }
    }

}
