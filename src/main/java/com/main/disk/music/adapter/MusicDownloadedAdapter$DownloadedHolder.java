/*
 * Row holder for the downloaded-music list. bind fills the title, a combined artist and album line
 * and the cover image. It colours the row blue when its task is the song playing, picks the
 * divider line from the row's place in the list, and sets click handlers that call the adapter's
 * DownloadActionListener for the row body and for the more button.
 */
package com.main.disk.music.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.music.download.DownloadTask;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

import java.util.List;

public class MusicDownloadedAdapter$DownloadedHolder extends RecyclerView.ViewHolder {

    ImageView icon;

    TextView title;

    TextView description;

    View moreButton;

    /**
     * Owning adapter. Its listener is read at click time, so a listener set after binding still
     * gets clicks.
     */
    MusicDownloadedAdapter adapter;

    View detailLayout;

    public MusicDownloadedAdapter$DownloadedHolder( View itemView, MusicDownloadedAdapter adapter) {
        super(itemView);
        this.adapter = adapter;

        // Views are looked up once here. A cast fails if the layout's view under that id has
        // another type.
        icon = (ImageView) itemView.findViewById(R.id.icon);
        title = (TextView) itemView.findViewById(R.id.title);
        description = (TextView) itemView.findViewById(R.id.description);
        moreButton = (View) itemView.findViewById(R.id.more_btn);
        longLine = itemView.findViewById(R.id.line_long);
        shortLine = itemView.findViewById(R.id.line_short);
        detailLayout = (View)itemView.findViewById(R.id.ll_detail);
    }
    View longLine;
    View shortLine;

    public void bind(DownloadTask task, int idx, List<DownloadTask> list) {
        // The last row shows the long divider and the others the short one. In a list of 3, idx 2
        // gets the long line and 0 and 1 get the short. With a null or empty list, both lines keep
        // their earlier visibility.
        if (list != null && list.size() >= 1) {
            if (idx == list.size() - 1)  {
                longLine.setVisibility(View.VISIBLE);
                shortLine.setVisibility(View.GONE);
            } else {
                longLine.setVisibility(View.GONE);
                shortLine.setVisibility(View.VISIBLE);
            }
        }


        title.setText(task.getTitle());

        // The line is the artist, then two spaces, then the album. An artist alone keeps two
        // trailing spaces, an album alone shows just the album, and neither hides the line.
        String desc = "";
        if (!TextUtils.isEmpty(task.getArtist())) {
            desc = task.getArtist() + "  ";
        }
        if (!TextUtils.isEmpty(task.getAlbumName())) {
            desc += task.getAlbumName();
        }

        if (desc.isEmpty()) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            description.setText(desc);
        }

        // The placeholder shows while the cover loads and also stands in when loading fails.
        GlideApp.with(icon.getContext()).load(task.getCoverUrl())
                .placeholder(R.mipmap.radar_music_share_dq)
                .error(R.mipmap.radar_music_share_dq).into(icon);


        if (isPlaying(task)) {
            title.setTextColor(itemView.getContext().getResources().getColor(R.color.common_blue_color));
            description.setTextColor(itemView.getContext().getResources().getColor(R.color.common_blue_color));
        } else {
            title.setTextColor(itemView.getContext().getResources().getColor(R.color.music_common_text_color));
            description.setTextColor(itemView.getContext().getResources().getColor(R.color.music_common_text_hint_color));
        }

        // The listeners are set again on every bind so that they capture this row's task rather
        // than one from an earlier bind of a recycled holder.
        detailLayout.setOnClickListener(v -> onDetailClick(task, v));
        moreButton.setOnClickListener(v -> onMoreClick(task, v));
    }


    private void onDetailClick(DownloadTask task, View view) {

        if (adapter.listener != null) {
            adapter.listener.onItemClick(task);
        }
    }

    private void onMoreClick(DownloadTask task, View view) {
        if (adapter.listener != null) {
            adapter.listener.onMoreClick(task);
        }
    }


    /**
     * Counts as playing only when the playback source type equals "777" and the song ids match:
     * a downloaded song is played with the task's song id as its music id (getSourceName). A task
     * without a song id never counts.
     */
    private boolean isPlaying(DownloadTask task) {
        if (task == null) {
            return false;
        }

        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        return  playbackInfo != null
                && "777".equals(playbackInfo.getTopicId())
                && task.getSongId() != null
                && task.getSongId().equals(playbackInfo.getSourceName());

    }

}
