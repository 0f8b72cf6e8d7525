/*
 * Backs a list of emoji groups that the user can reorder and manage. The adapter keeps its own
 * list. setEmojis replaces its contents, swapItems exchanges two entries in place, and getEmojis
 * returns that live list so callers can read the current order. The editing flag switches each row
 * between showing the drag view and showing the delete view. Taps on a row's option view go to the
 * EmojiOptionListener. Outside editing, separator groups as judged by EmojiManager.isSeparator
 * hide the delete view and have the option disabled.
 */
package com.main.common.component.emoji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.emoji.model.EmojiGroup;
import com.main.common.component.emoji.model.EmojiManager;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情管理 adapter
 */
public class EmojiManageAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<EmojiGroup> emojis;
    private boolean editing = false;
    EmojiOptionListener listener;

    public EmojiManageAdapter(Context context) {
        super();
        this.emojis = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public void setEmojis(List<EmojiGroup> emojis) {
        // A null list is ignored and keeps the old contents. The elements are copied into the
        // internal list, so later changes to the caller's list do not reach the adapter.
        if (emojis == null) {
            return;
        }

        this.emojis.clear();
        this.emojis.addAll(emojis);
        notifyDataSetChanged();
    }

    public List<EmojiGroup> getEmojis() {
        return emojis;
    }

    /**
     * An out-of-range index on either side makes this a no-op. It does not call
     * notifyDataSetChanged, so the caller must refresh the list to show the new order.
     */
    public void swapItems(int first, int second) {
        if (first < 0 || first >= getCount()) {
            return;
        }

        if (second < 0 || second >= getCount()) {
            return;
        }

        EmojiGroup firstItem = this.emojis.get(first);
        EmojiGroup secondItem = this.emojis.get(second);

        this.emojis.set(first, secondItem);
        this.emojis.set(second, firstItem);
    }

    public void setEditing(boolean editing) {
        // Refreshes only when the flag actually changes.
        if (this.editing != editing) {
            this.editing = editing;
            notifyDataSetChanged();
        }
    }

    public boolean isEditing() {
        return editing;
    }

    public void setListener(EmojiOptionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow the order and change after swapItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_of_emoji_manage_item, null);
        }

        final ImageView icon = ViewTagHelper.findView(convertView, R.id.emoji_icon);
        final TextView title = ViewTagHelper.findView(convertView, R.id.emoji_title);
        final View option = ViewTagHelper.findView(convertView, R.id.emoji_option);

        final EmojiGroup emojiGroup = emojis.get(position);

        ImageLoader.loadDefaultLoading(inflater.getContext(), emojiGroup.imgUrl, icon);

        title.setText(emojiGroup.title);

        // The listener field is read at click time, so a setListener call after binding still
        // takes effect.
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(emojiGroup);
                }
            }
        });

        // While editing, the option stops taking clicks. The setEnabled(true) reset matters
        // because a recycled row may have been disabled as a separator earlier.
        option.setClickable(!isEditing());
        option.setEnabled(true);

        if (isEditing()) {
            ViewTagHelper.findView(convertView, R.id.emoji_option_drag).setVisibility(View.VISIBLE);
            ViewTagHelper.findView(convertView, R.id.emoji_option_delete).setVisibility(View.INVISIBLE);
        } else {
            ViewTagHelper.findView(convertView, R.id.emoji_option_drag).setVisibility(View.INVISIBLE);

            if (EmojiManager.isSeparator(emojiGroup.code)) {
                ViewTagHelper.findView(convertView, R.id.emoji_option_delete).setVisibility(View.INVISIBLE);
                option.setEnabled(false);
            } else {
                ViewTagHelper.findView(convertView, R.id.emoji_option_delete).setVisibility(View.VISIBLE);
                option.setEnabled(true);
            }
        }

        return convertView;
    }
}
