/*
 * Shows a list of SafeKeyItem entries as switch rows in a RecyclerView. Each row inflates
 * item_of_safekey and its holder binds settingView. bindItem copies the item's enabled state and
 * title into that view and attaches a change handler that passes the bound item to the listener
 * given at construction. setItems swaps the backing list and redraws every row.
 */
package com.melverel.configration.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.melverel.configration.model.SafeKeyItem;

import java.util.ArrayList;
import java.util.List;

public class SafeKeyListAdapter extends RecyclerView.Adapter {

    List<SafeKeyItem> items = new ArrayList<>();
    OnSafeKeyCheckedListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SafeKeyViewHolder instances.
        bindItem((SafeKeyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSafeKeyViewHolder(parent, viewType);
    }

    class SafeKeyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.setting_view)
        CustomSwitchSettingView settingView;

        public SafeKeyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public SafeKeyListAdapter(OnSafeKeyCheckedListener listener) {
        this.listener = listener;
    }

    public SafeKeyViewHolder createSafeKeyViewHolder(ViewGroup parent, int viewType) {
        return new SafeKeyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_of_safekey, parent, false));
    }

    public void bindItem(SafeKeyViewHolder holder, int position) {
        final SafeKeyItem item = items.get(position);
        if (item.isEnabled()) {
            holder.settingView.setChecked(true, false);
        } else {
            holder.settingView.setChecked(false, false);
        }
        holder.settingView.setTitle(item.getTitle());
        // The handler ignores isChecked and reports just the item; it captures the item for this
        // position, so a recycled holder gets a fresh handler on each bind.
        holder.settingView.setOnCheckedChangeListener(isChecked -> {
            if (listener != null) {
                listener.onSafeKeyChecked(item);
            }
        });
    }

    public void setItems(List<SafeKeyItem> items) {
        // The previous list is emptied in place before being replaced, so a caller still holding
        // it sees it empty; passing the same list keeps its contents.
        if (this.items != items) {
            this.items.clear();
        }
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnSafeKeyCheckedListener {
        void onSafeKeyChecked(SafeKeyItem item);
    }

}
