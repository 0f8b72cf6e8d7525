/*
 * Login records shown in groups with pinned headers, keyed by each record's formatted time.
 * setDeviceLogs fills the base adapter's sections list and sectionItems map, and the bind methods
 * read them back per group and row. Groups are not sorted: they appear in the order their key
 * first occurs in the input. Each row shows a platform icon, the source, a city and IP line and
 * the time, with all three texts red when the record is flagged unusual.
 */
package com.main.partner.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.main.common.view.pinnedlistview.PinnedListAdapter;
import com.main.common.view.pinnedlistview.PinnedViewHolderUtils;
import com.main.partner.device.model.UnusualLoginInfo;
import com.main.partner.message.helper.MessageUtils;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceLoginLogAdapter extends PinnedListAdapter<UnusualLoginInfo> {

    public DeviceLoginLogAdapter(Context context) {
        super(context);
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.item_of_device_login_log;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.layout_listview_pinned_header;
    }

    /**
     * Null leaves the list as it was and an empty list clears it; records whose formatted times
     * are equal share one group, in input order.
     */
    public final void setDeviceLogs(List<UnusualLoginInfo> deviceShareLogs) {
        if (deviceShareLogs != null) {
            sections.clear();
            sectionItems.clear();
            String word;
            for (UnusualLoginInfo shareLog : deviceShareLogs) {
                word = shareLog.getFormattedTime();
                if (!sections.contains(word)) {
                    sections.add(word);
                }
                //如果没有这个key就新建一个列表
                if (sectionItems.get(word) == null) {
                    sectionItems.put(word, new ArrayList<UnusualLoginInfo>());
                }
                sectionItems.get(word).add(shareLog);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected void bindItemView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        UnusualLoginInfo unusualLoginInfo = getChildItem(groupPosition, childPosition);
        TextView deviceNameTextView = (TextView) PinnedViewHolderUtils.get(convertView, R.id.device_name);
        TextView deviceDescTimeTextView = (TextView) PinnedViewHolderUtils.get(convertView, R.id.device_time);
        TextView deviceDescTextView = (TextView) PinnedViewHolderUtils.get(convertView, R.id.device_desc);
        ImageView deviceIconImageView = (ImageView) PinnedViewHolderUtils.get(convertView, R.id.device_icon);
        // Maps the record's icon value to a drawable resource through MessageUtils.
        int icon = MessageUtils.getPlatformIcon(unusualLoginInfo.getIcon());
        deviceIconImageView.setImageResource(icon);

        // Both branches set the color of all three text views because row views are reused; a row
        // once bound to an unusual record would otherwise stay red.
        if(unusualLoginInfo.isUnusual()){//异常登录，设置颜色
            setViewsColor(R.color.red, deviceDescTextView, deviceNameTextView, deviceDescTimeTextView);
        }else {
            setViewsColor(R.color.share_content_color, deviceDescTextView);
            setViewsColor(R.color.share_title_color, deviceNameTextView);
            setViewsColor(R.color.chat_item_time_color, deviceDescTimeTextView);
        }

        // The description string takes the city as its first argument and the IP as its second.
        deviceDescTextView.setText(context.getString(R.string.device_login_desc, unusualLoginInfo.getCity(), unusualLoginInfo.getIp()));
        deviceNameTextView.setText(unusualLoginInfo.getFrom());
        deviceDescTimeTextView.setText(unusualLoginInfo.getSpannedTime());

    }

    /**
     * Resolves the color resource against the adapter's context and applies it to every view
     * passed in.
     */
    private void setViewsColor(@ColorRes int colorResId, TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setTextColor(ContextCompat.getColor(context, colorResId));
        }
    }

    @Override
    protected void bindHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        // The header text is the group key exactly as stored, i.e. the formatted time.
        TextView textView = (TextView) convertView.findViewById(R.id.header_text);
        textView.setText(sections.get(groupPosition));
    }

}
