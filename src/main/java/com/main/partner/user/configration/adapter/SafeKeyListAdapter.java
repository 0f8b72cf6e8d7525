/*
 * Shows a list of SecurityKeyItem toggles in a RecyclerView, with one CustomSwitchSettingView row
 * per item, and passes each switch change to a SafeKeyToggleListener. Callers share the items list
 * through setItems and getItems. addItem and removeItem edit that list in place and then redraw
 * the whole list. Helper checks look for items whose column is private_album or file_hidden.
 */
package com.main.partner.user.configration.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.view.setting.CustomSwitchSettingView;
import com.main.partner.user.configration.settings.SecurityKeyItem;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class SafeKeyListAdapter extends RecyclerView.Adapter<SafeKeyListAdapter.SafeKeyViewHolder> {

    /**
     * May be null, in which case onItemToggled drops toggles.
     */
    SafeKeyToggleListener listener;

    public SafeKeyListAdapter(SafeKeyToggleListener listener) {
        this.listener = listener;
    }

    List<SecurityKeyItem> items = new ArrayList<>();

    @Override
    public SafeKeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SafeKeyViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_of_safekey, parent, false));
    }

    @Override
    public void onBindViewHolder(final SafeKeyViewHolder holder, int position) {
        final SecurityKeyItem item = items.get(position);

        if (item.getEnabled()) {
            holder.settingView.setCheckState(true, false);
        } else {
            holder.settingView.setCheckState(false, false);
        }

        // An enabled private album cannot be switched off from this list
        if (TextUtils.equals("private_album", item.getColumn())) {
            if (item.getEnabled()) {
                holder.settingView.setSwitchEnable(false);
            } else {
                holder.settingView.setSwitchEnable(true);
            }
        } else {
            // Every other column stays switchable, which also resets a recycled row that last
            // showed a locked private album.
            holder.settingView.setSwitchEnable(true);
        }

        holder.settingView.setTitle(item.getName());
        // The lambda captures this item, so the row reports the item it was bound to most
        // recently.
        holder.settingView.setOnCheckedChangeListener((checked) -> onItemToggled(item, checked));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SafeKeyViewHolder extends RecyclerView.ViewHolder {
        final SafeKeyListAdapter adapter;

        @BindView(R.id.setting_view)
        CustomSwitchSettingView settingView;

        public SafeKeyViewHolder(SafeKeyListAdapter adapter, View v) {
            super(v);
            this.adapter = adapter;
            ButterKnife.bind(this, v);
        }

    }

    /**
     * Only the item reaches the listener, and the checked value is not passed on.
     */
    private void onItemToggled(SecurityKeyItem item, boolean checked) {
        if (listener != null)
            listener.onToggle(item);
    }

    public void setItems(List<SecurityKeyItem> items) {
        // Clears the old list before swapping references, unless the same list is passed back, so
        // any caller still holding a different previous list sees it emptied.
        if (this.items != items) {
            this.items.clear();
        }
        this.items = items;
        this.notifyDataSetChanged();
    }

    public List<SecurityKeyItem> getItems() {
        return items;
    }

    /**
     * Returns the enabled flag of the first private_album item in list. It returns false when the
     * list is null, is empty or has no such item, and null entries are skipped.
     */
    public boolean isPrivateAlbumChecked(List<SecurityKeyItem> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                SecurityKeyItem item = list.get(i);
                if (item != null) {
                    if (TextUtils.equals("private_album", item.getColumn())) {
                        return item.getEnabled();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Inserts at index 1, right after the first item, but only when the list already holds at
     * least two items. A null item or a shorter list leaves the list unchanged. Example: [a, b]
     * plus c becomes [a, c, b].
     */
    public void addItem(SecurityKeyItem item) {
        if (items != null && items.size() > 1) {
            if (item != null) {
                items.add(1, item);
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes only while at least two items exist, so a one-item list is left as it is. An index
     * at or past the end is ignored.
     */
    public void removeItem(int i) {
        if (items != null && items.size() > 1 && i < items.size()) {
            items.remove(i);
            this.notifyDataSetChanged();
        }

    }

    /**
     * Tests only the column of the given item, and a null item gives false.
     */
    public boolean isFileHidden(SecurityKeyItem item) {
        if (item != null) {
            if (TextUtils.equals("file_hidden", item.getColumn())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works like isPrivateAlbumChecked but reports that the item is present, whatever its enabled
     * flag.
     */
    public boolean containsPrivateAlbum(List<SecurityKeyItem> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                SecurityKeyItem item = list.get(i);
                if (item != null) {
                    if (TextUtils.equals("private_album", item.getColumn())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
