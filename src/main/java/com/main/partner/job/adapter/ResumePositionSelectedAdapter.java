/*
 * Shows resumes as a RecyclerView list of name labels, each with a white-tinted drawable after the
 * text. setItems copies the given list and redraws. onCreateViewHolder and onBindViewHolder hand
 * off to the typed createHolder and bindHolder. A tap on a label passes its ResumeModel to the
 * ResumePositionListener if one is set, and does nothing otherwise.
 */
package com.main.partner.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.TintUtils;
import com.main.partner.job.model.ResumeModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class ResumePositionSelectedAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private ArrayList<ResumeModel> items = new ArrayList<>();
    private Context context;
    /**
     * Null until assigned; onHeaderClick checks for null before calling it.
     */
    private ResumePositionListener listener;

    public ResumePositionSelectedAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the given items into the adapter's own list, then redraws. An empty list clears the
     * view.
     */
    public void setItems(ArrayList<ResumeModel> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ResumePositionSelectedHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated into the parent without attaching, so the item layout's params come from the
        // RecyclerView.
        return new ResumePositionSelectedHolder(this, inflater.inflate(R.layout.fragment_work_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because every holder comes from createHolder through onCreateViewHolder.
        bindHolder((ResumePositionSelectedHolder) holder, position);
    }

    public void bindHolder(ResumePositionSelectedHolder holder, final int position) {

        final ResumeModel item = items.get(position);
        holder.positionText.setText(item.getName());
        // The drawable is tinted on each bind and placed to the right of the text at its own
        // intrinsic size.
        holder.positionText.setCompoundDrawablesWithIntrinsicBounds(null, null, TintUtils.tintWhite(context.getResources().getDrawable(R.drawable.work_category_right)), null);

        // The lambda captures this bind's item, so a recycled holder reports the resume it shows
        // now.
        holder.positionText.setOnClickListener(view -> onHeaderClick(item, view));

    }

    private void onHeaderClick(ResumeModel groupData, View view) {
        if (listener != null) {
            listener.onResumePositionHeaderClick(groupData);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the label view of one row; its constructor looks the view up once.
     */
    public class ResumePositionSelectedHolder extends RecyclerView.ViewHolder {
        TextView positionText;
        final ResumePositionSelectedAdapter adapter;


        public ResumePositionSelectedHolder(ResumePositionSelectedAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            positionText = (TextView) view.findViewById(R.id.tv_work_key);


        }
    }
}
