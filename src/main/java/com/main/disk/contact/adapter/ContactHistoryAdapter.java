/*
 * Binds each saved contact backup version into a list row. The row shows the time it was added
 * with the device name, the contact count and the group count. A tap on the recovery area reports
 * the row's position and model to the optional `ContactHistoryClickListener`.
 */
package com.main.disk.contact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.model.HistoryVersionModel;
import com.oblefen.androidclient.R;

public class ContactHistoryAdapter extends SimpleListAdapter<HistoryVersionModel> {

    private ContactHistoryClickListener listener;

    public ContactHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        // The model is captured by the click lambda below, so each bind rewires the click to its
        // current item.
        HistoryVersionModel model = getItem(position);
        LinearLayout backLayout = (LinearLayout) holder.findView(R.id.ll_recovery);
        TextView timeTV = (TextView) holder.findView(R.id.tv_desc);
        TextView contact = (TextView) holder.findView(R.id.contact_person);
        TextView group = (TextView) holder.findView(R.id.contact_group);

        // add time followed by the device name
        String verisonName = String.format("%s  %s",
                ContactUtils.formatTimestamp(context, model.getAddTime()),
                ContactUtils.getImei(context).equals(model.getImei()) ? context.getString(R.string.contact_local_phone) : model.getDeviceType());
        // The device part becomes the local-phone string only when this device's IMEI equals the
        // model's IMEI. Otherwise it is the stored device type, and two spaces separate it from
        // the time.
        timeTV.setText(verisonName);
        contact.setText(String.valueOf(model.getCount()));
        // The group count is substituted into a formatted string resource, while the contact count
        // is shown as a bare number.
        group.setText(context.getString(R.string.contact_group_sum, model.getGroupCount()));

        backLayout.setOnClickListener((v) -> onHistoryItemClicked(position, model, v));

        return convertView;
    }

    /**
     * Does nothing while no listener is set.
     */
    private void onHistoryItemClicked(int position, HistoryVersionModel model, View v) {
        if (listener != null) {
            listener.onHistoryClicked(position, model);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.contact_history_version_item_v2;
    }

    public void setListener(ContactHistoryClickListener listener) {
        this.listener = listener;
    }
}
