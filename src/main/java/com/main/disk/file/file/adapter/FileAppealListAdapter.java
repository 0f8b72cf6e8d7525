/*
 * Lists RemoteFile entries with an appeal button on each row, along with the name, size and date,
 * and a thumbnail or type icon. The button's state follows isHighlighted: highlighted files get an
 * enabled appeal button, and the others get a disabled one with the appealed label. Tapping the
 * button checks the network and then opens FileAppealActivity for that file.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.activity.FileAppealActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.melverel.config.glide.CacheKeyGlideUrl;

import java.util.List;

public class FileAppealListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RemoteFile> items;


    public FileAppealListAdapter(Context context, List<RemoteFile> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public FileAppealListAdapter$ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileAppealListAdapter$ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_appeal_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileAppealListAdapter$ViewHolder viewHolder = (FileAppealListAdapter$ViewHolder) holder;
        RemoteFile file = items.get(position);
        // Size and date share one line, with three spaces between the size string and the date
        // string.
        viewHolder.fileDate.setText(String.format("%s   %s", file.getFileSizeStr(), file.getDateTimeStr()));
        String thumbnailPath = file.getThumbUrl();
        // Reset on every bind because holders are reused. Only the video branch below shows this
        // text again.
        viewHolder.videoIcoText.setText("");
        viewHolder.videoIcoText.setVisibility(View.GONE);
        viewHolder.tvName.setText(file.getFileNameForDisplay());
        if (!file.isHighlighted()) {
            viewHolder.btnAppeal.setText(R.string.file_appealed);
            viewHolder.btnAppeal.setBackgroundAndTextColor(ContextCompat.getColor(context, R.color.dialog_choose_image_btn_bg));
            viewHolder.btnAppeal.setEnabled(false);
        } else {
            viewHolder.btnAppeal.setText(R.string.file_appeal);
            viewHolder.btnAppeal.setEnabled(true);
            viewHolder.btnAppeal.setBackgroundAndTextColor(ContextCompat.getColor(context, R.color.file_share_blue_color));
        }
        if (!TextUtils.isEmpty(thumbnailPath)) {
            // With a thumbnail URL, the result goes to FileAppealIconTarget, which sets the
            // scale type.
            com.bumptech.glide.Glide.with(context).asBitmap().load(CacheKeyGlideUrl.from(thumbnailPath))
                    .placeholder(file.getIconResId())
                    .error(file.getIconResId()).into(new FileAppealIconTarget(this, viewHolder.fileIcon, viewHolder));
        } else {
            // Without a thumbnail, Glide loads the file's type icon resource straight into the
            // view.
            com.bumptech.glide.Glide.with(context).load(file.getIconResId()).into(viewHolder.fileIcon);
            // For a video with definition 0, the text from getIco() is shown over the icon. Any
            // other definition leaves the label hidden.
            if (file.isVideo()) {
                int definition = file.getDefinition();
                if (definition == 0) {
                    viewHolder.videoIcoText.setText(file.getIco());
                    viewHolder.videoIcoText.setVisibility(View.VISIBLE);
                }
            }
        }
        // The lambda captures the file from this bind, so the click acts on the item that was
        // shown when the row was bound.
        viewHolder.btnAppeal.setOnClickListener(view -> {
            onAppealClick(file, view);
        });

    }

    private void onAppealClick(RemoteFile file, View view) {
        // When offline, a tap shows a network error toast and does not open the appeal screen.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        FileAppealActivity.launch(context,file);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
