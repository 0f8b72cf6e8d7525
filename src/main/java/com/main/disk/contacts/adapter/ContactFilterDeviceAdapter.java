/*
 * Lists device names for the contacts filter and marks the chosen one with a tick. The chosen
 * device is fixed at construction, and the names arrive later through setItems. Row 0 stands for
 * no device filter: it is ticked when the chosen device is empty, and tapping it reports an empty
 * string. Taps go to the listener set with setListener.
 */
package com.main.disk.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录过滤器设备adpter
 *
 */
public class ContactFilterDeviceAdapter extends RecyclerView.Adapter<ContactFilterDeviceAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The device that was chosen when the adapter was created; an empty value or null makes the
     * first row the selection.
     */
    private final String mSelectedDevice;

    private List<String> mItems = new ArrayList<>();
    private FilterItemClickListener mListener;

    public ContactFilterDeviceAdapter(Context context, String selectedDevice) {
        mContext = context;
        mSelectedDevice = selectedDevice;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_filter_device_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String title = mItems.get(position);
        holder.tvDeviceName.setText(title);
        // The tick is set on every bind, so recycled rows do not keep a stale selection.
        if (position == 0 && TextUtils.isEmpty(mSelectedDevice)) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(title, mSelectedDevice)) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
        holder.rootView.setOnClickListener(v -> handleItemClick(position, title, v));
    }

    private void handleItemClick(int position, String item, View view) {
        if (mListener != null) {
            // Row 0 always sends an empty string whatever its title, so the listener can read it
            // as no device filter.
            if (position == 0) {
                mListener.onItemClick(position, "");
            } else {
                mListener.onItemClick(position, item);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Keeps the given list itself rather than a copy, so a caller that later changes that list
     * must call setItems again for the rows to refresh.
     */
    public void setItems(List<String> options) {
        mItems = options;
        notifyDataSetChanged();
    }

    public void setListener(FilterItemClickListener listener) {
        this.mListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.rootView)
        View rootView;
        @BindView(R.id.divider)
        View divider;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
