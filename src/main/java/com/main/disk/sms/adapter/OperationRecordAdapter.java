/*
 * Shows SMS operation records as a RecyclerView list, one row per record. Callers add pages with
 * addRecords or reset with clear, and both refresh the whole list. Each bind takes the record at
 * the row position. Type 1 records get a backup title and an HTML detail, other types get blank
 * text, and every row gets a formatted time line.
 */
package com.main.disk.sms.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.DateTimeUtils;
import com.main.disk.sms.model.SmsOperationRecord;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class OperationRecordAdapter extends RecyclerView.Adapter<OperationRecordAdapter.ViewHolder> {

    private Context context;
    /**
     * The adapter owns this list, and callers' records are copied into it by addRecords.
     */
    private List<SmsOperationRecord> records = new ArrayList<>();

    public OperationRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * 添加更多记录
     */
    public void addRecords(List<SmsOperationRecord> records) {
        // Appends after the existing rows, so repeated calls build up successive pages.
        this.records.addAll(records);
        notifyDataSetChanged();
    }


    /**
     * 清空所有记录
     */
    public void clear() {
        records.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null == records ? 0 : records.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutResId = R.layout.adapter_sms_operation_record_item;
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SmsOperationRecord record = records.get(position);
        // The logo is set on every bind whatever the type, so a recycled row never keeps an old
        // icon.
        holder.ivOperationLogo.setImageResource(R.drawable.icon_sms_operation_record_backup);
        // 类型 1 为备份记录
        if (1 == record.getType()) {
            // The title total sums all three counters. For example, 10 backed up, 5 imported and 2
            // skipped give 17, while the detail shows only the 10 backed up.
            int count = record.getBackupCount() + record.getImportCount() + record.getSkipCount();
            String backupTitle = String.format(context.getString(R.string.sms_operation_backup_title), count);
            holder.tvOperationTitle.setText(backupTitle);
            String backupInfo = String.format(context.getString(R.string.sms_operation_backup_detail), record.getBackupCount());
            // The detail is parsed as HTML, so markup in the string resource is rendered styled.
            holder.tvOperationDetail.setText(Html.fromHtml(backupInfo));
        } else {
            // Blanked so that a recycled holder does not keep the text of an earlier backup
            // record.
            holder.tvOperationTitle.setText("");
            holder.tvOperationDetail.setText("");
        }
        String sendTime = String.format(
                context.getString(R.string.sms_operation_time),
                DateTimeUtils.formatWithPattern(record.getTimestamp() * 1000L,
                "yyyy/MM/dd  HH:mm")
        );
        holder.tvOperationTime.setText(sendTime);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_operation_logo)
        ImageView ivOperationLogo;
        @BindView(R.id.tv_operation_title)
        TextView tvOperationTitle;
        @BindView(R.id.tv_operation_detail)
        TextView tvOperationDetail;
        @BindView(R.id.tv_operation_time)
        TextView tvOperationTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated fields through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
