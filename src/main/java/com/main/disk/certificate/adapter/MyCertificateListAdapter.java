/*
 * Renders certificate cards from its own list, which MyCertificateListActivity clears, fills
 * through getItems() and then notifies. Each card picks its background and logo by setting the
 * certificate type as the drawable's image level, and shows the name, code and holder text. A tap
 * opens CertCardDetailActivity with the card's type and id.
 */
package com.main.disk.certificate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.certificate.activity.CertCardDetailActivity;
import com.main.disk.certificate.model.CertCardItem;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class MyCertificateListAdapter extends RecyclerView.Adapter<MyCertificateViewHolder> {

    private Context context;
    /**
     * getItems returns this live list, so callers must notify the adapter after changing it.
     */
    private List<CertCardItem> items = new ArrayList<>();

    public MyCertificateListAdapter(Context context) {
        this.context = context;
    }

    public List<CertCardItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public MyCertificateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_item_my_certificate, parent, false);
        return new MyCertificateViewHolder(this, view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default, so every row uses the single card layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCertificateViewHolder holder, int position) {
        CertCardItem data = items.get(position);
        if (data == null) {
            // Null entries are hidden, not removed. Recycled holders are made visible again
            // below.
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // The type is used as the drawable level for both the background and the logo.
        holder.background.setImageLevel(data.getType());
        holder.logo.setImageLevel(data.getType());
        // Type 0 is the generic "other" certificate
        holder.name.setText(data.getType() == 0 ? context.getString(R.string.cert_other_cert) : data.getName());
        holder.code.setText(data.getCode());
        holder.holder.setText(data.getHolder());
        // The click listener is set on every bind, so a recycled row opens the card it currently
        // shows.
        holder.itemView.setOnClickListener(view -> onItemClick(data, view));
    }

    private void onItemClick(CertCardItem data, View view) {
        CertCardDetailActivity.launch(context, data.getType(), data.getId());
    }
}
