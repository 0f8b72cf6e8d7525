/*
 * Shows a list of VIP cards held as FileDetailModel entries, binding each row through a
 * VipCardViewHolder that caches its views. Callers fill the list with addCards, replace one row
 * with setCard, or empty it with clearCards; addCards and setCard call notifyDataSetChanged
 * themselves, clearCards does not. Each row is drawn in one of three looks chosen in getView from
 * the model's isFolder and isSelected flags.
 */
package com.main.disk.file.uidisk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.main.common.utils.TimeFormatter;
import com.main.disk.file.uidisk.model.FileDetailModel;
import com.oblefen.androidclient.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class VipCardAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing list for every count, lookup and bind; it starts empty and is only cleared, appended
     * to or updated in place, never replaced.
     */
    private ArrayList<FileDetailModel> cards = new ArrayList<>();

    public VipCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VipCardViewHolder holder;
        View view;
        // A fresh row is inflated and its views cached in a holder stored as the view's tag; a
        // recycled row reuses that holder, so every value it shows must be set again below.
        if (convertView == null) {
            holder = new VipCardViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.vip_card_list_item, null);

            holder.couponText = (TextView) view.findViewById(R.id.tv_coupon);
            holder.spaceText = (TextView) view.findViewById(R.id.tv_space);
            holder.expiryText = (TextView) view.findViewById(R.id.expired_time);
            holder.background = view.findViewById(R.id.bg_card);
            holder.stateText = (TextView) view.findViewById(R.id.iv_card_state);
            view.setTag(holder);
        } else {
            holder = (VipCardViewHolder) convertView.getTag();
            view = convertView;
        }

        FileDetailModel mode = cards.get(position);
        // An open time of 0 shows the no-limit text; any other value is taken as epoch
        // milliseconds and formatted with the pattern from resources in the default locale.
        if (mode.getOpenTime() == 0) {
            holder.expiryText.setText(context.getString(R.string.vip_invalid_time_no_limit));
        } else {
            holder.expiryText.setText(context.getString(R.string.vip_invalid_time, new SimpleDateFormat(context.getString(R.string.vip_invalid_time_pattern), Locale.getDefault()).format(new Date(mode.getOpenTime()))));
        }
        // Reset to anti-aliasing only, so a row recycled from an invalid card does not keep the
        // strike-through; the expiry is made visible again because the exchanged branch hides it.
        holder.couponText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        holder.expiryText.setVisibility(View.VISIBLE);
        // Invalid cards win over the selected flag: gray background, struck-through
        // half-transparent title (alpha 0x80) and the invalid label.
        if (mode.isFolder()) {
            holder.background.setBackgroundResource(R.mipmap.together_vip_diskcard_list_gray);
            holder.couponText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.couponText.setTextColor(Color.argb(0x80, 0x1A, 0x27, 0x34));
            holder.stateText.setTextColor(Color.argb(0x4D, 0x1A, 0x27, 0x34));
            holder.couponText.setText(mode.getTitle());
            holder.stateText.setText(R.string.invalid);
        } else {
            // Exchanged cards hide the expiry and show getInclude instead of the title; otherwise
            // the blue, fully opaque look with the exchange label is used.
            if (mode.isSelected()) {
                holder.expiryText.setVisibility(View.GONE);
                holder.background.setBackgroundResource(R.mipmap.together_vip_diskcard_list_gray);
                holder.couponText.setTextColor(Color.argb(0x80, 0x1A, 0x27, 0x34));
                holder.stateText.setTextColor(Color.argb(0x4D, 0x1A, 0x27, 0x34));
                holder.couponText.setText(mode.getInclude());
                holder.stateText.setText(R.string.exchanged);
            } else {
                holder.background.setBackgroundResource(R.mipmap.together_vip_diskcard_list_bg_blue);
                holder.couponText.setTextColor(Color.rgb(0x1A, 0x27, 0x34));
                holder.stateText.setTextColor(Color.WHITE);
                holder.couponText.setText(mode.getTitle());
                holder.stateText.setText(R.string.exchange);
            }
        }
        holder.spaceText.setText(mode.getSize());

        return view;
    }

    public void setCard(int position, FileDetailModel mode) {
        // Only replaces an existing row; a position at or past the end is ignored and nothing is
        // refreshed.
        if (cards.size() > position) {
            cards.set(position, mode);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without notifying the view; a following addCards call does the refresh.
     */
    public void clearCards() {
        if (cards != null) {
            cards.clear();
        }
    }

    public void addCards(ArrayList<FileDetailModel> list) {
        cards.addAll(list);
        notifyDataSetChanged();
    }
}
