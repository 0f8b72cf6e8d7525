package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.circle.model.SortableOption;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * List of job search options (salary, category, education, experience); a tap hands the option to
 * the listener. A check image marks a checked option.
 */
public class JobPositionAdapter extends SimpleListAdapter<SortableOption> {
    private JobPositionListener listener;

    public JobPositionAdapter(Context context) {
        super(context);
    }

    public void setListener(JobPositionListener listener) {
        this.listener = listener;
    }

    public void appendItems(List<SortableOption> items) {
        addItems(items);
    }

    @Override
    public View bindView(int position, View view, ViewHolder viewHolder) {
        final SortableOption option = getItem(position);
        TextView textView = viewHolder.findView(R.id.resume_pos_name_tv);
        ImageView imageView = viewHolder.findView(R.id.resume_pos_img);
        textView.setText(option.label);
        imageView.setVisibility(option.getChecked() ? View.VISIBLE : View.GONE);
        viewHolder.findView(R.id.content_view).setOnClickListener(v -> onOptionClick(option));
        return view;
    }

    private void onOptionClick(SortableOption option) {
        if (listener != null) {
            listener.onJobPositionSelected(option);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_of_find_jobs_common_choose;
    }
}
