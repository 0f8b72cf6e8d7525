/*
 * Lists saved contact export files, one ContactGroupPage per row. Each row shows the contact count
 * and, when groupId is a ".txt" name made of a 14-digit timestamp, a relative time derived from
 * that name. The import button opens ContactsSelectLocalActivity with mode 5 and the groupId, and
 * this is throttled to one launch per 800 ms. A long press goes to OnContactLongClickListener with
 * the history and its position.
 */
package com.main.disk.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.AppUtils;
import com.main.common.utils.TimeFormatter;
import com.main.disk.contact.model.ContactGroupPage;
import com.main.disk.contacts.activity.ContactsSelectLocalActivity;
import com.oblefen.androidclient.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactsSDExportHistoryAdapter extends RecyclerView.Adapter<ContactsSDExportHistoryAdapter.ViewHolder> {
    private Context context;
    private List<ContactGroupPage> histories = new ArrayList<>();
    private OnContactLongClickListener listener;

    public ContactsSDExportHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list passed in must be non-null, because addAll throws on null; its elements are copied
     * into this adapter's own list.
     */
    public void setHistories(List<ContactGroupPage> histories) {
        this.histories.clear();
        this.histories.addAll(histories);
        notifyDataSetChanged();
    }

    public void setListener(OnContactLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return histories == null ? 0 : histories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(@NonNull ViewHolder holder, int position) {
        final ContactGroupPage history = histories.get(position);
        if (null == history) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        holder.itemView.setVisibility(View.VISIBLE);
        holder.tvContactsCount.setText(String.valueOf(history.count));
        // The time line is shown only for groupIds ending in ".txt"; any other id hides it on the
        // recycled row.
        if (!TextUtils.isEmpty(history.groupId) && history.groupId.endsWith(".txt")) {
            holder.tvExportTime.setVisibility(View.VISIBLE);
            String text = formatExportTime(history.groupId);
            holder.tvExportTime.setText(text);
        }
        else {
            holder.tvExportTime.setVisibility(View.GONE);
        }
        holder.llButtonImport.setOnClickListener(v -> importContacts(history, v));
        holder.itemView.setOnLongClickListener(v -> onItemLongPress(history, position, v));
    }

    private void importContacts(ContactGroupPage history, View v) {
        // Taps that come within 800 ms of the last throttled action are ignored, so a double tap
        // does not launch the screen twice.
        if (AppUtils.isWithinThrottle(800L)) {
            return;
        }
        ContactsSelectLocalActivity.launch(context, 5, history.groupId);
    }

    /**
     * Returning true consumes the long press even when no listener is set, so no click follows it.
     */
    private boolean onItemLongPress(ContactGroupPage history, int position, View v) {
        if (null != listener) {
            listener.onItemLongClick(history, position);
        }
        return true;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_contacts_sd_export_history_item, parent, false);
        return new ViewHolder(this, view);
    }

    private String formatExportTime(String date) {
        String timeStr = "";
        try {
            // Everything before the last dot is kept, so "backup.txt" gives "backup".
            String text = date.substring(0, date.lastIndexOf("."));
            // Together with matches(), the whole name must be exactly 14 digits; "backup" fails,
            // and the result stays empty.
            Pattern pattern = Pattern.compile("\\b\\d{14}\\b");
            Matcher matcher = pattern.matcher(text);
            if (matcher.matches()) {
                // The 14 digits are read as year, month, day, hour, minute and second, then turned
                // into relative text by TimeFormatter.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                Date time = sdf.parse(text);
                timeStr = TimeFormatter.getInstance().formatRelativeAgo(time.getTime()).toString();
            }
        } catch (Exception e) {
            // Any parse failure is logged, and the empty string is returned.
            e.printStackTrace();
        }
        return timeStr;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_button_import)
        LinearLayout llButtonImport;
        @BindView(R.id.tv_contacts_count)
        TextView tvContactsCount;
        @BindView(R.id.tv_export_time)
        TextView tvExportTime;

        ContactsSDExportHistoryAdapter adapter;

        public ViewHolder(ContactsSDExportHistoryAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }
}
