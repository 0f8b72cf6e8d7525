/*
 * Shows one contact operation record per list row, built from a RecordModel2 taken from the
 * adapter's data list by position. bindView fills the device, a status line, local and cloud
 * change counts, traffic size and time. It shows or hides the device, local, cloud and traffic
 * sections from the record's type, where and sub_where codes. showChangeCount formats each count
 * line, and isOperationVisible decides whether the traffic section applies.
 */
package com.main.disk.contact.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.utils.CommonUtils;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.model.RecordModel2;
import com.oblefen.androidclient.R;

public class ContactOperationRecordAdapter extends SimpleListAdapter<RecordModel2> {
    public ContactOperationRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.contact_operation_record_item_v2;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids only distinguish rows within the current
        // list order.
        return position;
    }

    @Override
    public View bindView(int position, View view, ViewHolder viewHolder) {
        RecordModel2 model = data.get(position);
        TextView tvStatus = viewHolder.findView(R.id.contact_status);
        ImageView iv_type=viewHolder.findView(R.id.iv_type);
        TextView tvLocalRecord = viewHolder.findView(R.id.contact_local_record);
        TextView tvYunRecord = viewHolder.findView(R.id.contact_yun_record);
        TextView tvOpFlow = viewHolder.findView(R.id.contact_operation_flow);
        TextView tvOpTime = viewHolder.findView(R.id.contact_operation_time);
        TextView tvOpDev = viewHolder.findView(R.id.contact_operation_client);
        TextView tvDevice=viewHolder.findView(R.id.tvDevice);
        View lay_local=viewHolder.findView(R.id.local_lay);
        View lay_cloud=viewHolder.findView(R.id.cloud_lay);
        View lay_client=viewHolder.findView(R.id.client_lay);
        View lay_net=viewHolder.findView(R.id.net_lay);
        tvDevice.setText(model.getDevice());
        // The device section is hidden when the device text is null or empty, though both text
        // views are still filled.
        lay_client.setVisibility(TextUtils.isEmpty(model.getDevice())?View.GONE:View.VISIBLE);
        tvOpDev.setText(model.getDevice());
        // Only the first two tab entries are used, joined by a full-width comma: ["A","B","C"]
        // shows "A，B". A single entry shows alone, and an empty list falls back to the tab title.
        if (model.getTabContent().size()>1) {
            tvStatus.setText(model.getTabContent().get(0)+"，"+model.getTabContent().get(1));
        }else if (model.getTabContent().size()>0){
            tvStatus.setText(model.getTabContent().get(0));
        }else {
            tvStatus.setText(model.getTabTitle());
        }
        // A missing location or web summary is shown as 0 added, 0 deleted, 0 updated rather than
        // leaving the previous row's text in a recycled view.
        if (model.getLocation()!=null) {
            showChangeCount(tvLocalRecord,model.getLocation().getAddCount(),model.getLocation().getDeleteCount(),model.getLocation().getUpdateCount());
        }else {
            showChangeCount(tvLocalRecord,0,0,0);
        }
        if (model.getWeb()!=null) {
            showChangeCount(tvYunRecord,model.getWeb().getAddCount(),model.getWeb().getDeleteCount(),model.getWeb().getUpdateCount());
        }else {
            showChangeCount(tvYunRecord,0,0,0);
        }
        // The local and cloud count sections, and the cloud icon below, appear only for type 1
        // with where 1; every other combination hides them and uses the local icon.
        if (model.getType()==1&&model.getWhere()==1){
            lay_local.setVisibility(View.VISIBLE);
            lay_cloud.setVisibility(View.VISIBLE);
        }else {
            lay_local.setVisibility(View.GONE);
            lay_cloud.setVisibility(View.GONE);
        }

        iv_type.setImageResource(model.getType()==1&&model.getWhere()==1?R.drawable.reserve_cloud:R.drawable.reserve_local);
        tvOpFlow.setText(CommonUtils.formatSize(model.getNetwork()));

        boolean show=isOperationVisible(model.getType(), model.getWhere(), model.getSubWhere());


        // The traffic section needs both an applicable operation and a positive network value, so
        // a zero-traffic record hides it even when isOperationVisible returns true.
        lay_net.setVisibility(show&&model.getNetwork()>0?View.VISIBLE:View.GONE);

        tvOpTime.setText(ContactUtils.formatDateTime(model.getAtime()));

        return view;
    }

    /**
     * Wraps each count in a font color tag and substitutes the three tagged values, in add,
     * delete, update order, into the record string resource; Html.fromHtml then renders the
     * colors.
     */
    private void showChangeCount(TextView view, int addCount, int deleteCount, int updateCount){
       String addText="<font color ='#56CCA3'>" + addCount+"</font>";
        String deleteText="<font color ='#FF0000'>"+deleteCount+"</font>";
        String updateText="<font color ='#2777F8'>"+ updateCount+"</font>";
        view.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.contact_local_yun_change_record),addText,deleteText,updateText)));
    }

    // Whether the network traffic row applies to this kind of operation
    public boolean isOperationVisible(int mType, int where, int sub_where) {
        // True for type 1 with where 1 to 4, for types 3, 7, 9 and 10, and for type 5 with
        // sub_where 2. Every other combination, including type 1 with any other where and type 5
        // with any other sub_where, falls through to false.
        if (mType == 1 && where == 1)
            return true;
        else if (mType == 1 && where == 2)
            return true;
        else if (mType == 1 && where == 3)
            return true;
        else if (mType == 1 && where == 4)
            return true;
        else if (mType == 2)
            return false;
        else if (mType == 3)
            return true;
        else if (mType == 4)
            return false;
        else if (mType == 5 && sub_where == 1)
            return false;
        else if (mType == 5 && sub_where == 2)
            return true;
        else if (mType == 6)
            return false;
        else if (mType == 7)
            return true;
        else if (mType == 8)
            return false;
        else if (mType == 9)
            return true;
        else if (mType == 10)
            return true;
        else if (mType == 11)
            return false;
        else if (mType == 12)
            return false;
        else if (mType == 13)
            return false;
        else
            return false;

    }


}
