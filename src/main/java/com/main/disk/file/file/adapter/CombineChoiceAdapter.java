/*
 * Lists RenameRule entries as checkbox rows and checks the one whose rid equals the selectedValue
 * given at construction. Taps on the checkbox and on the icon reach the optional FileItemListener2
 * as onClick and onItemCheck, with that row's rule.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.file.file.model.RenameRule;
import com.oblefen.androidclient.R;

import java.util.List;

public class CombineChoiceAdapter extends RecyclerView.Adapter {
    private final Context context;
    private List<RenameRule> items;
    private final String selectedValue;
    private FileItemListener2 listener;

    public CombineChoiceAdapter(Context context, List<RenameRule> items, String selectedValue) {
        this.context = context;
        this.items = items;
        this.selectedValue = selectedValue;
    }

    @NonNull
    @Override
    public CombineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row gets its layout params from the RecyclerView's
        // defaults and not from the root of the item layout.
        View view = View.inflate(context, R.layout.item_of_combine, null);
        return new CombineViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CombineViewHolder viewHolder= (CombineViewHolder)holder;
        RenameRule renameRule = items.get(position);
        viewHolder.checkBox.setText(renameRule.getRuleName());
        // The checked state is set on each bind from the fixed selectedValue. If getRid() returns
        // null, this line throws.
        viewHolder.checkBox.setChecked(renameRule.getRid().equals(selectedValue));
        viewHolder.checkBox.setOnClickListener((view) -> {
            // The listener is read at click time, so one set after binding still gets clicks. If
            // none is set, the tap is dropped.
            com.annimon.stream.Optional.ofNullable(listener).ifPresent(listener -> listener.onClick(items.get(position)));
        });
        viewHolder.icon.setOnClickListener(view -> {
            com.annimon.stream.Optional.ofNullable(listener).ifPresent(listener -> listener.onItemCheck(items.get(position)));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setListener(FileItemListener2 listener) {
        this.listener = listener;
    }
}
