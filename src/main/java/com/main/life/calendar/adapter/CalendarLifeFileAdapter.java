/*
 * Shows a list of calendar attachments in a RecyclerView, with a row layout and holder picked by
 * attachment kind. setFiles replaces the adapter's own list and redraws every row. getItemViewType
 * maps each entry to one of three type codes, createItemViewHolder inflates the matching layout,
 * and onBindViewHolder passes the entry at that position to the holder's bind. Each holder
 * receives the adapter itself, so it can reach the stored listener.
 */
package com.main.life.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.main.life.calendar.model.CalendarAttachment;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class CalendarLifeFileAdapter extends RecyclerView.Adapter {

    /**
     * The three codes are final fields with constant initialisers, which makes them compile-time
     * constants; that is what lets them serve as case labels in createItemViewHolder.
     */
    private final int typeDefault = 0;
    private final int typeVideo = 1;
    private final int typeAudio = 2;


    private ArrayList<CalendarAttachment> files = new ArrayList<>();
    private LayoutInflater inflater;
    CalendarLifeFileListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder, which returns only
        // CalendarLifeFileViewHolder subtypes.
        bindItemViewHolder((CalendarLifeFileViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public CalendarLifeFileAdapter(Context context, CalendarLifeFileListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setFiles(ArrayList<CalendarAttachment> files) {
        // Entries are copied into the adapter's own list, so later changes to the caller's list
        // don't show up; null or empty input leaves the list empty.
        this.files.clear();
        if (null != files && !files.isEmpty()) {
            this.files.addAll(files);
        }
        notifyDataSetChanged();
    }

    public CalendarLifeFileViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case typeVideo:
                View view = inflater.inflate(R.layout.layout_calendar_life_file_item_video, null);
                return new CalendarLifeVideoViewHolder(this, view);
            case typeAudio:
                View audioView = inflater.inflate(R.layout.layout_calendar_life_file_item_audio, null);
                return new CalendarLifeOtherViewHolder(this, audioView);
            // Any other code, typeDefault included, gets the generic file layout.
            default:
                View fileView = inflater.inflate(R.layout.layout_calendar_life_file_item, null);
                return new CalendarLifeImageViewHolder(this, fileView);
        }
    }

    public void bindItemViewHolder(CalendarLifeFileViewHolder holder, int position) {
        holder.bind(getFile(position));
    }


    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public int getItemViewType(int position) {
        CalendarAttachment attachment = getFile(position);
        // Video is checked before audio, so an entry reporting both is shown as video.
        if (attachment.isMp4()) {
            return typeVideo;
        } else if (attachment.isAmr()) {
            return typeAudio;
        } else {
            return typeDefault;
        }
    }


    public CalendarAttachment getFile(int position) {
        return files.get(position);
    }


}
