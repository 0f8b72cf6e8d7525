/*
 * Feeds the detail play list RecyclerView from a list of MusicInfoWrapper items that it owns.
 * refreshData replaces and sorts the items. onBindViewHolder hands each item and the stored
 * context to the row holder, and row clicks go to the registered OnMusicItemClickListener with the
 * bound position. Playback changes reach the rows only through full redraws.
 */
package com.main.disk.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.player.MusicCacheManager;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class MusicDetailPlayListAdapter extends RecyclerView.Adapter<MusicDetailPlayListAdapter$PlayListHolder> {

    /**
     * Passed to every row bind; when it is null, the rows skip their play animation.
     */
    private Context context;
    private LayoutInflater inflater;
    private OnMusicItemClickListener listener;

    List<MusicInfoWrapper> items;

    public MusicDetailPlayListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    /**
     * A null list leaves the items and the view untouched. resolvePosition sets the order: -1
     * sorts by order, and any other value becomes 1 and sorts by name, so 0 and 5 both sort by
     * name.
     */
    public void refreshData(List<MusicInfoWrapper> musicInfos, int  sortCode) {
        //排序
        sortCode = resolvePosition(sortCode);
        if (musicInfos != null) {
            items.clear();
            if (sortCode == -1) {
                MusicCacheManager.sortByOrder(musicInfos);
            } else {
                MusicCacheManager.sortByName(musicInfos);
            }
            items.addAll(musicInfos);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Returns the index of the first item whose music id equals name. An empty name or no match
     * returns 0, which looks the same as a match on the first row.
     */
    public int findPositionByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }

        for (int i = 0; i < items.size(); i ++) {
            if (name.equals(items.get(i).getMusicId())) {
                return i;
            }
        }

        return 0;
    }

    public void setOnItemClickListener(OnMusicItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MusicDetailPlayListAdapter$PlayListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.layout_music_detail_play_list_item_v1, parent, false);
        MusicDetailPlayListAdapter$PlayListHolder holder = new MusicDetailPlayListAdapter$PlayListHolder(itemView);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MusicDetailPlayListAdapter$PlayListHolder holder, int position) {
        final MusicInfoWrapper item = items.get(position);
        holder.bind(item, context);

        // The lambda captures the position at bind time. Every update this adapter makes calls
        // notifyDataSetChanged, which rebinds all rows.
        holder.itemView.setOnClickListener(v -> handleItemClick(position, item, v));
    }

    private void handleItemClick(int position, MusicInfoWrapper item, View view) {
       if (listener != null) {
           listener.onItemClick(position, item);
       }
    }

    /**
     * Redraws every row, so the previously playing row is cleared as well as the new one
     * highlighted. Null playback info or an empty id does nothing.
     */
    public void notifyPlayingChanged(MusicPlaybackInfo musicPlaybackInfo) {
        if (musicPlaybackInfo == null) {
            return;
        }

        String name = musicPlaybackInfo.getMusicId();
        if (TextUtils.isEmpty(name)) {
            return;
        }

        notifyDataSetChanged();
    }

    private int resolvePosition(int position) {
        if (position != -1) {
            return 1;
        }

        return position;
    }
}
