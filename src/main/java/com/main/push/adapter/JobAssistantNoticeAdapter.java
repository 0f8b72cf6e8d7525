package com.main.push.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.TimeFormatter;
import com.main.world.job.bean.RecruitNoticeListResult;

import java.util.List;

/**
 * Rows of the job assistant's notices: title, text and time; a tap hands the notice on.
 */
public class JobAssistantNoticeAdapter extends RecyclerView.Adapter<JobAssistantNoticeAdapter.Holder> {

    public interface OnNoticeClickListener {
        void onNoticeClick(RecruitNoticeListResult.ListBean notice);
    }

    private final List<RecruitNoticeListResult.ListBean> notices;
    private final Context context;
    private OnNoticeClickListener listener;

    public JobAssistantNoticeAdapter(List<RecruitNoticeListResult.ListBean> notices, Context context) {
        this.notices = notices;
        this.context = context;
    }

    public void setOnItemClickListener(OnNoticeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        TextView content = new TextView(context);
        TextView time = new TextView(context);
        row.addView(title);
        row.addView(content);
        row.addView(time);
        return new Holder(row, title, content, time);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RecruitNoticeListResult.ListBean notice = notices.get(position);
        holder.title.setText(notice.getTitle());
        holder.content.setText(notice.getContent());
        // The notice time is in seconds.
        holder.time.setText(TimeFormatter.getInstance().formatTime(notice.getCreateTime() * 1000L));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNoticeClick(notice);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final TextView time;

        Holder(LinearLayout row, TextView title, TextView content, TextView time) {
            super(row);
            this.title = title;
            this.content = content;
            this.time = time;
        }
    }
}
