/*
 * RecyclerView adapter for a paged list of audio files with a load-more footer. The items list
 * always ends with a placeholder RemoteFile that stands for the footer, so setData, appendData and
 * showEmpty all keep it last and the footer sits at getItemCount() - 1. getItemViewType picks one
 * of three layouts, onCreateViewHolder inflates that layout and chooses the matching holder, and
 * onBindViewHolder dispatches to bindFileItem or bindFooter. The show methods change footerState
 * and redraw only the last row.
 */
package com.main.disk.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.AppUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 音频库 - 音频文件列表Adapter
 */
public class MusicAudioFileAdapter extends RecyclerView.Adapter<MusicAudioFileViewHolder> {

    /**
     * The last element is always a placeholder RemoteFile for the footer row, so real files occupy
     * positions 0 to size-2.
     */
    private List<RemoteFile> items = new ArrayList<>();
    private Context context;
    /**
     * Receives clicks on music files; while it is null, taps on rows do nothing.
     */
    private OnItemClickListener listener;
    /**
     * When true every row is drawn with the empty layout; with only the placeholder in items this
     * gives exactly one empty row.
     */
    private boolean isEmpty = false;
    /**
     * Drives how bindFooter draws the footer; a null value hides the footer row.
     */
    private FileLoadState footerState = FileLoadState.NORMAL;

    public MusicAudioFileAdapter(Context context) {
        this.context = context;
        items.add(new RemoteFile());  // 空对象-用于底部FooterView
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public void setData(List<RemoteFile> list) {
        isEmpty = false;
        items.clear();
        items.add(new RemoteFile());
        // Inserting at index 0 puts the files ahead of the placeholder added just before; three
        // files give size 4 with the footer at position 3.
        items.addAll(0, list);
        notifyDataSetChanged();
    }

    public void appendData(List<RemoteFile> list) {
        isEmpty = false;
        // Inserts just before the footer placeholder: with 4 items (3 files plus footer) new files
        // start at index 3, pushing the footer to the end.
        items.addAll(getItemCount() - 1, list);
        notifyDataSetChanged();
    }

    public void showEmpty() {
        isEmpty = true;
        // All files are dropped but a placeholder is re-added, so the list still has one row to
        // draw the empty layout.
        items.clear();
        items.add(new RemoteFile()); // 空对象-用于底部FooterView
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before position, so in empty mode even the last row uses the empty layout
        // instead of the footer.
        if (isEmpty) {
            return R.layout.common_empty_layout;
        }
        if (position == getItemCount() - 1) {
            return R.layout.adapter_load_more_footer;
        } else {
            return R.layout.adapter_item_audio_file;
        }
    }

    @NonNull
    @Override
    public MusicAudioFileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is itself the layout resource id, so it can be inflated directly.
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);

        if (R.layout.adapter_item_audio_file == viewType) {
            return new MusicAudioFileAdapter$FileViewHolder(this, view);
        } else if (R.layout.adapter_load_more_footer == viewType) {
            return new MusicAudioFileAdapter$FooterViewHolder(this, view);
        } else {
            // Any other type, which here is only the empty layout, gets the empty holder.
            return new MusicAudioFileAdapter$EmptyViewHolder(this, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MusicAudioFileViewHolder viewHolder, int position) {
        // Both the computed type and the holder class must agree before casting; a mismatch falls
        // through to the file branch.
        if (R.layout.common_empty_layout == getItemViewType(position) && viewHolder instanceof MusicAudioFileAdapter$EmptyViewHolder) {
            MusicAudioFileAdapter$EmptyViewHolder emptyViewHolder = (MusicAudioFileAdapter$EmptyViewHolder) viewHolder;
            emptyViewHolder.tvEmptyHint.setText(context.getString(R.string.music_list_empty_message));
        } else if (R.layout.adapter_load_more_footer == getItemViewType(position) && viewHolder instanceof MusicAudioFileAdapter$FooterViewHolder) {
            MusicAudioFileAdapter$FooterViewHolder footerViewHolder = (MusicAudioFileAdapter$FooterViewHolder) viewHolder;
            bindFooter(footerViewHolder);
        } else {
            RemoteFile file = items.get(position);
            if ((file != null) && (viewHolder instanceof MusicAudioFileAdapter$FileViewHolder)) {
                MusicAudioFileAdapter$FileViewHolder fileViewHolder = (MusicAudioFileAdapter$FileViewHolder) viewHolder;
                bindFileItem(fileViewHolder, file);
            } else {
                // A null entry or a holder of the wrong class hides the row instead of binding it.
                viewHolder.itemView.setVisibility(View.GONE);
            }
        }
    }

    private void bindFileItem(@NonNull MusicAudioFileAdapter$FileViewHolder holder, RemoteFile file) {
        holder.ivFileImg.setImageResource(file.getIconResId());
        holder.tvFileName.setText(file.getFileNameForDisplay());
        holder.tvFileSize.setText(file.getFileSizeStr());
        holder.tvFileTime.setText(file.getDateTimeStr());
        // 显示音频文件时长
        CommonUtils.setDurationWithBg(holder.tvAudioDuration, file.getPlayLong(), true);

        // The lambda captures this row's file, so the listener is replaced on every bind when the
        // holder is recycled.
        holder.itemView.setOnClickListener(v -> onFileClicked(file, v));

    }

    private void onFileClicked(RemoteFile file, View v) {
        // The click is dropped whenever the 500 ms throttle check returns true.
        if (AppUtils.isWithinThrottle(500L)) {
            return;
        }

        if (listener != null) {
            // Non-music files show an error toast and never reach the listener; with no listener
            // set, not even the toast appears.
            if (!DiskFileUtils.isMusicFile(file)) {
                ToastUtils.show(context, context.getString(R.string.music_play_file_error_hint));
                return;
            }

            listener.onItemClick(file);
        }
    }

    private void bindFooter(@NonNull MusicAudioFileAdapter$FooterViewHolder holder) {
        if (footerState == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        switch (footerState) {
            case NORMAL:
                // INVISIBLE keeps the footer's height while showing nothing, unlike GONE, which is
                // used for the spinner once loading is complete.
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.tvHint.setVisibility(View.INVISIBLE);
                break;
            case LOADING:
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.tvHint.setVisibility(View.VISIBLE);
                holder.tvHint.setText(R.string.loading);
                break;
            case COMPLETE:
                holder.progressBar.setVisibility(View.GONE);
                holder.tvHint.setVisibility(View.VISIBLE);
                holder.tvHint.setText(R.string.no_more_data);
                break;
            default:
                break;
        }
    }

    public void showLoading() {
        footerState = FileLoadState.LOADING;
        // Only the footer row is redrawn, since the file rows do not depend on footerState.
        notifyItemChanged(getItemCount() - 1);
    }

    public void showNormal() {
        footerState = FileLoadState.NORMAL;
        notifyItemChanged(getItemCount() - 1);
    }

    public void showComplete() {
        footerState = FileLoadState.COMPLETE;
        notifyItemChanged(getItemCount() - 1);
    }

    public FileLoadState getFooterState() {
        return footerState;
    }
}
