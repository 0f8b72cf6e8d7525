/*
 * Lists photo locations in a RecyclerView, one row per PhotoAddress, each showing a cover image,
 * address text and count. setAddresses swaps the backing list and redraws every row.
 * onBindViewHolder loads the cover through ImageUrlHelper with Glide and attaches a click handler.
 * That handler forwards the row's PhotoAddress to whichever listener is set at the moment of the
 * click.
 */
package com.melverel.photobackup2.adpter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.oblefen.androidclient.R;
import com.main.partner.message.helper.ImageUrlHelper;
import com.melverel.photobackup2.model.PhotoAddress;

import java.util.ArrayList;
import java.util.List;

public class PhotoAddressAdapter extends RecyclerView.Adapter<PhotoAddressAdapter.VH> {
    private Context context;
    private OnAddressClickListener listener;
    /**
     * Starts as an empty list, so getItemCount returns 0 before any data arrives; setAddresses
     * then stores the caller's list reference as is.
     */
    private List<PhotoAddress> addresses;

    public PhotoAddressAdapter(Context context) {
        this.context = context;
        this.addresses = new ArrayList<>();
    }

    public void setAddresses(List<PhotoAddress> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the parent's layout params are not applied to the root of
        // the row layout.
        View itemView = View.inflate(context, R.layout.item_of_photo_address, null);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final PhotoAddress photoAddress = addresses.get(position);
        // The cover string itself serves as the cache signature, so cached images are told apart
        // by cover value, and all disk caching is requested.
        Glide.with(context).a(ImageUrlHelper.getInstance().getImageUrl(photoAddress.getCover())).b(R.drawable.ic_default_loading_circle_pic)
                .g(R.drawable.ic_default_loading_circle_pic).a(DiskCacheStrategy.ALL).a(0)
                .a(new StringSignature(photoAddress.getCover()))
                .a(holder.mImageView);

        holder.mAddress.setText(photoAddress.getAddress());
        holder.mCount.setText(photoAddress.getCount());
        // The lambda captures this position's PhotoAddress, and listener is read only when the
        // click happens. A listener set after binding therefore still receives clicks, and with
        // none set a click does nothing.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(photoAddress);
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public void setOnAddressClickListener(OnAddressClickListener listener) {
        this.listener = listener;
    }

    public interface OnAddressClickListener {
        void onClick(PhotoAddress address);
    }

    public static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view)
        ImageView mImageView;
        @BindView(R.id.address)
        TextView mAddress;
        @BindView(R.id.count)
        TextView mCount;

        public VH(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated PhotoAddressAdapter$VH_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
