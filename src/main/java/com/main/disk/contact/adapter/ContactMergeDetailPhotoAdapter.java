/*
 * Shows candidate contact photos in a RecyclerView as a single-choice list. Each item wraps a
 * `DevicePhoto` whose bytes are decoded into a bitmap on every bind. A check mark marks the chosen
 * photo. Tapping an unchecked photo unchecks every item, checks that one and redraws all rows, so
 * selection changes made by a tap leave exactly one photo checked.
 */
package com.main.disk.contact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.contact.device.DevicePhoto;
import com.main.disk.contact.model.ContactListItem;
import com.oblefen.androidclient.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

public class ContactMergeDetailPhotoAdapter extends RecyclerView.Adapter{

    private LayoutInflater inflater;
    /**
     * Holds the same `ContactListItem` objects the caller passed in, so checked-state changes made
     * here are visible through the caller's references.
     */
    private ArrayList<ContactListItem> photos = new ArrayList<>();


    public ContactMergeDetailPhotoAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setPhotos(ArrayList<ContactListItem> data) {
        // A null or empty list clears the adapter. Otherwise the items replace the previous ones
        // in their given order.
        photos.clear();

        if (data != null && !data.isEmpty()) {
            photos.addAll(data);
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Relies on `onCreateViewHolder` always creating `MergeDetailPhotoViewHolder`.
        bindPhoto((MergeDetailPhotoViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return (photos == null) ? 0 : photos.size();
    }

    private ContactListItem getPhoto(int position) {
        return photos.get(position);
    }


    public MergeDetailPhotoViewHolder createPhotoHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fragment_merge_detail_photo_item, parent, false);
        return new MergeDetailPhotoViewHolder(this, view);
    }

    public void bindPhoto(MergeDetailPhotoViewHolder holder, int position) {
        ContactListItem h = getPhoto(position);
        // Each item's data must be a `DevicePhoto`, otherwise the cast throws.
        DevicePhoto photo = (DevicePhoto) h.getData();

        // Decoding is repeated on each bind. `BitmapFactory` returns null for bytes it cannot
        // decode, which leaves the image empty.
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(photo.getPhoto()));
        holder.image.setImageBitmap(bitmap);
        // INVISIBLE rather than GONE keeps the row layout the same size whether or not it is
        // checked.
        holder.checkBox.setVisibility(h.isChecked() ? View.VISIBLE : View.INVISIBLE);

        holder.itemView.setOnClickListener((v) -> onPhotoClicked(h, v));
    }

    private void onPhotoClicked(ContactListItem h, View v) {
        // Tapping the photo that is already checked does nothing, so a tap can never leave every
        // photo unchecked.
        if (!h.isChecked()) {
            for (ContactListItem item : photos) {
                item.setChecked(false);
            }

            h.setChecked(true);
            notifyDataSetChanged();
        }
    }



}
