/*
 * Binds label and value pairs into dialog list rows, showing the label in the number view and the
 * value in the location view. The location view is hidden when the value is empty.
 */
package com.main.disk.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.SolidRVBaseAdapter;
import com.oblefen.androidclient.R;

public class ContactDialogListAdapter extends SolidRVBaseAdapter<LabelValue> {

    public ContactDialogListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(SolidCommonViewHolder holder, LabelValue item) {
        TextView tvNumber = (TextView) holder.findView(R.id.tv_number);
        TextView tvLocation = (TextView) holder.findView(R.id.tv_location);
        tvNumber.setText(item.label);
        // Recycled rows can arrive hidden, so visibility is set in both branches rather than only
        // when hiding.
        if (TextUtils.isEmpty(item.value)) {
            tvLocation.setVisibility(View.GONE);
        } else {
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(item.value);
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.layout_of_contact_dialog_list_item;
    }
}
