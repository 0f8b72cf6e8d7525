/*
 * RecyclerView adapter for the playback-speed dialog. It shows a fixed ascending list of seven
 * speeds and marks the row equal to the fragment's current speed. A tap reports that speed to the
 * fragment's listener and then closes the dialog. The fragment's speed and listener fields are
 * read at bind and click time, so later changes in the fragment show up on the next rebind or
 * click.
 */
package com.main.disk.music.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

class MusicPlaySpeedAdapter extends RecyclerView.Adapter {

    final MusicPlaySpeedSelectFragment fragment;

    private Context context;

    private List<Float> speeds = null;

    public MusicPlaySpeedAdapter(MusicPlaySpeedSelectFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        initSpeeds();
    }

    /**
     * Fixed options from 0.5 to 2.0 in steps of 0.25. Row position is the index into this list.
     */
    private void initSpeeds(){
        speeds = new ArrayList<>();
        speeds.add(0.5f);
        speeds.add(0.75f);
        speeds.add(1f);
        speeds.add(1.25f);
        speeds.add(1.5f);
        speeds.add(1.75f);
        speeds.add(2f);
    }


    @Override
    public int getItemCount() {
        // The null check covers only the field's initial value, since the constructor always fills
        // it before use.
        return speeds == null ? 0 : speeds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindSpeedItem((MusicPlaySpeedViewHolder) holder, position);
    }

    public void bindSpeedItem(@NonNull MusicPlaySpeedViewHolder holder, int position) {
        // The Float unboxes, so this is exact float equality. With speed 1.0f, the 1f row
        // (position 2) is marked, while a value such as 1.1f matches no row.
        boolean isSelect = fragment.speed == speeds.get(position);
        holder.selectedIcon.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        holder.speedText.setTextColor(context.getResources().getColor(isSelect ? R.color.music_play_speed_color : R.color.color_1A2734));
        holder.speedText.setText(String.format(context.getString(R.string.music_play_speed_item), String.valueOf(speeds.get(position))));
        // The position is captured at bind time, and a rebind replaces the listener with one for
        // the new position.
        holder.itemView.setOnClickListener(view -> onSpeedItemClick(position, view));
    }

    private void onSpeedItemClick(int position, View view) {
        // With no listener set, a tap does nothing and the dialog stays open.
        if (fragment.speedSelectListener == null) {
            return;
        }
        fragment.speedSelectListener.onSpeedSelected(speeds.get(position));
        fragment.dismiss();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSpeedViewHolder(parent, viewType);
    }

    @NonNull
    public MusicPlaySpeedViewHolder createSpeedViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_music_play_speed_item, parent, false);
        MusicPlaySpeedViewHolder holder =  new MusicPlaySpeedViewHolder(this, view);
        holder.speedText =  view.findViewById(R.id.tv_speed);
        holder.selectedIcon = view.findViewById(R.id.iv_speed_selected);
        return holder;
    }

}
