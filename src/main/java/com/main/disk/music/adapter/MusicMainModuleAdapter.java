/*
 * Shows four fixed entry rows, built in the constructor: recent, temporary, starred and received.
 * Each row is drawn from its MusicModuleType's icon, title and extra count, and a tap opens the
 * matching activity. A temporary row opens its list only when that type carries an album.
 */
package com.main.disk.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.disk.music.musicv2.activity.MusicLatestFileListActivity;
import com.main.disk.music.activity.MusicMainTemporaryListActivity;
import com.main.disk.music.activity.MusicReceiveFileListActivity;
import com.main.disk.music.activity.MusicStarMarkActivity;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class MusicMainModuleAdapter extends RecyclerView.Adapter<MusicMainModuleAdapter.ViewHolder> {

    private Context context;
    private List<MusicModuleType> items = new ArrayList<>();

    public MusicMainModuleAdapter(Context context) {
        this.context = context;
        // The order of these adds sets the order of the rows.
        items.add(MusicModuleType.RECENT);
        items.add(MusicModuleType.TEMPORARY);
        items.add(MusicModuleType.STAR_MARK);
        items.add(MusicModuleType.RECEIVED);
    }

    @Override
    public int getItemCount() {
        int size = items == null ? 0 : items.size();
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_music_second_module, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MusicModuleType moduleType = items.get(position);
        if (moduleType == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        holder.ivModuleCover.setImageResource(moduleType.iconRes);
        holder.tvModuleTitle.setText(moduleType.titleRes);
        // extra is passed as the count format argument of music_album_audio_count.
        holder.tvListenCount.setText(context.getString(R.string.music_album_audio_count, moduleType.extra));

        holder.itemView.setOnClickListener(view -> onModuleClick(moduleType, view));
    }

    private void onModuleClick(MusicModuleType moduleType, View view) {
        switch (moduleType) {
            case TEMPORARY:
                // The temporary list screen is launched with the album's id, so a tap does nothing
                // when there is no album.
                if (moduleType.album != null) {
                    MusicMainTemporaryListActivity.launch(context, moduleType.album.getId(), moduleType.album);
                }
                break;
            case STAR_MARK:
                MusicStarMarkActivity.launch(context);
                break;
            case RECENT:
                MusicLatestFileListActivity.launch(context);
                break;
            case RECEIVED:
                MusicReceiveFileListActivity.launch(context);
                break;
        }
    }

    /**
     * ButterKnife fills these fields through the generated binding class when the holder is
     * constructed.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_module_cover)
        ImageView ivModuleCover;
        @BindView(R.id.tv_module_title)
        TextView tvModuleTitle;
        @BindView(R.id.tv_listen_count)
        TextView tvListenCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
