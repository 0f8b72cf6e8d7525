/*
 * Shows remote audio folders as RecyclerView rows, always followed by one placeholder entry that
 * is drawn as the load-more footer, or as an empty-state message while showingEmpty is set.
 * setItems, appendItems and showEmptyState rewrite the items list and refresh everything, while
 * the footer methods only change footerState and rebind the last position. View types are layout
 * ids, so getItemViewType's choice feeds both the inflate call and the bind dispatch. Tapping a
 * folder opens MusicAudioFileListActivity for its category id.
 */
package com.main.disk.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.disk.music.activity.MusicAudioFileListActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐分类列表适配器
 */

public class MusicAudioFolderAdapter extends RecyclerView.Adapter<MusicAudioFolderViewHolder> {


    /**
     * Holds the real folders followed by one placeholder RemoteFile; every mutator keeps that
     * placeholder last, so the footer position is always getItemCount() - 1.
     */
    private List<RemoteFile> items = new ArrayList<>();

    private Context context;


    /**
     * When true, every position reports the empty layout, so the lone placeholder is shown as the
     * empty message instead of a footer.
     */
    private boolean showingEmpty = false;

    private FolderLoadState footerState = FolderLoadState.NORMAL;

    public MusicAudioFolderAdapter(Context context) {
        this.context = context;
        // 末尾保留一个占位项用于脚部
        items.add(new RemoteFile());
    }


    @Override
    public void onBindViewHolder(@NonNull MusicAudioFolderViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @NonNull
    @Override
    public MusicAudioFolderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    public void setItems(List<RemoteFile> list) {
        showingEmpty = false;
        items.clear();
        items.add(new RemoteFile());
        // Inserting at index 0 puts the new list before the placeholder: a list of 3 gives [a, b,
        // c, placeholder], count 4, footer at position 3.
        items.addAll(0, list);
        notifyDataSetChanged();
    }

    public void appendItems(List<RemoteFile> list) {
        showingEmpty = false;
        // Inserts just before the placeholder: with 4 entries index 3 is used, so appending 2
        // folders gives 6 entries with the placeholder at position 5.
        items.addAll(getItemCount() - 1, list);
        notifyDataSetChanged();
    }

    public void showEmptyState() {
        showingEmpty = true;
        items.clear();
        items.add(new RemoteFile());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 以布局 id 作为 view type
        if (showingEmpty) {
            return R.layout.common_empty_layout;
        }
        if (position == getItemCount() - 1) {
            return R.layout.adapter_load_more_footer;
        }
        return R.layout.adapter_item_audio_folder;
    }

    public void bindItemViewHolder(@NonNull MusicAudioFolderViewHolder holder, int position) {
        // Both the computed type and the holder's class are checked, so a holder of an unexpected
        // class falls through to the next case instead of failing on the cast.
        if (R.layout.common_empty_layout == getItemViewType(position)
                && holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder)holder).tvEmptyHint.setText(
                    context.getString(R.string.music_list_empty_message));
            return;
        }
        if (R.layout.adapter_load_more_footer == getItemViewType(position)
                && holder instanceof FooterViewHolder) {
            bindFooterViewHolder((FooterViewHolder) holder);
            return;
        }
        final RemoteFile item = items.get(position);
        // A null entry, or a holder that is not a file row, is hidden rather than bound.
        if (item == null || !(holder instanceof FileViewHolder)) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        bindFileViewHolder((FileViewHolder) holder, item);
    }

    private void bindFileViewHolder(@NonNull FileViewHolder holder, RemoteFile item) {
        long lastTime;
        try {
            // Prefers the numeric userPtime; a null or non-numeric value makes parseLong throw,
            // and the row then uses getLastTime instead.
            lastTime = Long.parseLong(item.getUserPtime());
        } catch (Exception e) {
            lastTime = item.getLastTime();
        }
        holder.ivFileImg.setImageResource(item.getIconResId());
        holder.tvFileName.setText(item.getFileNameForDisplay());
        holder.tvFileTime.setText(TimeFormatter.getInstance().formatRelativeAgo(lastTime).toString());
        holder.itemView.setOnClickListener(v -> {
            onFileClick(item, v);
        });
    }

    /**
     * 分类点击：防止重复点击，检查网络后打开该分类的文件列表
     * */
    private void onFileClick(RemoteFile item, View v) {
        // Ignores the tap when the throttle check with 500 reports a recent click, then stops with
        // a network-error toast when no network is available, so the list screen opens only when
        // both checks pass.
        if (AppUtils.isWithinThrottle(500L)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        MusicAudioFileListActivity.launch(context, item.getCategoryId(),
                item.getFileNameForDisplay());
    }

    private void bindFooterViewHolder(@NonNull FooterViewHolder holder) {
        // A null state hides the whole footer row.
        if(footerState == null){
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        switch (footerState) {
            case NORMAL:
                // NORMAL uses INVISIBLE so the footer keeps its height while showing nothing,
                // whereas COMPLETE removes only the progress bar with GONE and shows the
                // no-more-data text.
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

    @NonNull
    public MusicAudioFolderViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType is the layout id from getItemViewType, so it is inflated directly; attachToRoot
        // is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(viewType, viewGroup, false);
        if (R.layout.adapter_item_audio_folder == viewType) {
            return new FileViewHolder(this, itemView);
        }

        if(R.layout.adapter_load_more_footer == viewType){
            return new FooterViewHolder(this, itemView);
        }

        // Any type other than the folder and footer layouts, in practice the empty layout, gets an
        // EmptyViewHolder.
        return new EmptyViewHolder(this, itemView);
    }

    public void showLoadingFooter() {
        footerState = FolderLoadState.LOADING;
        // Only the last position is rebound; in the empty state that position is the empty view,
        // so the new footerState shows only once the list leaves that state.
        notifyItemChanged(getItemCount() - 1);
    }

    public void showIdleFooter() {
        footerState = FolderLoadState.NORMAL;
        notifyItemChanged(getItemCount() - 1);
    }

    public void showCompleteFooter() {
        footerState = FolderLoadState.COMPLETE;
        notifyItemChanged(getItemCount() - 1);
    }


    class EmptyViewHolder extends MusicAudioFolderViewHolder{

        @BindView(R.id.text)
        TextView tvEmptyHint;

        public EmptyViewHolder(MusicAudioFolderAdapter adapter,View itemView) {
            super(adapter,itemView);
        }
    }

    class FileViewHolder extends MusicAudioFolderViewHolder {


        @BindView(R.id.iv_file_img)
        ImageView ivFileImg;
        @BindView(R.id.tv_file_name)
        TextView tvFileName;
        @BindView(R.id.tv_file_time)
        TextView tvFileTime;

        public FileViewHolder(MusicAudioFolderAdapter adapter,@NonNull View itemView) {
            super(adapter,itemView);
        }


    }

    class FooterViewHolder extends MusicAudioFolderViewHolder {

        @BindView(R.id.progress)
        ProgressBar progressBar;
        @BindView(R.id.tv_hint)
        TextView tvHint;

        public FooterViewHolder(MusicAudioFolderAdapter adapter,@NonNull View itemView) {
            super(adapter,itemView);
        }
    }
}
