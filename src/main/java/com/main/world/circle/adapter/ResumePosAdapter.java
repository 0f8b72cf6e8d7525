/*
 * Single-choice option list. Each row shows a SortableOption label plus a check image when that
 * option is checked. Tapping a row notifies the listener and then makes that label the only
 * checked option.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.circle.model.SortableOption;
import com.oblefen.androidclient.R;

public class ResumePosAdapter extends SimpleListAdapter<SortableOption> {
    private OnResumePosSelectListener listener;

    public ResumePosAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int i, View view, ViewHolder viewHolder) {
        final SortableOption option = getItem(i);
        // Views are looked up directly on the row rather than through the ViewHolder.
        View contentView = view.findViewById(R.id.content_view);
        TextView textView = (TextView) view.findViewById(R.id.resume_pos_name_tv);
        ImageView imageView = (ImageView) view.findViewById(R.id.resume_pos_img);
        textView.setText(option.label);
        imageView.setVisibility(option.getChecked() ? View.VISIBLE : View.GONE);

        // The lambda captures this bind's option, and a rebind replaces it, so a recycled row
        // reports the option it now shows.
        contentView.setOnClickListener(v -> onResumePosClick(option, v));
        return view;
    }

    private void onResumePosClick(SortableOption option, View view) {
        if (listener != null) {
            listener.onResumePosSelected(option);
        }
        // Runs after the listener, so during the callback the old check state is still in place.
        setSelectedName(option.label);
    }

    /**
     * Matches by label, so every option with an equal label becomes checked, and a name that
     * matches none clears all checks. Each item's label must be non-null, or equals is called on
     * null.
     */
    public void setSelectedName(String name) {

        for (SortableOption item : data) {

            if (item.label.equals(name)) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(OnResumePosSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_of_find_jobs_common_choose;
    }
}
