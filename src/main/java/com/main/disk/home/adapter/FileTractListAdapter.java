/*
 * RecyclerView adapter that shows RemoteFile rows as folders or files, with a thumbnail or type
 * icon, size, date or video-progress text, and a duration badge. The constructor keeps the
 * caller's list by reference, so callers change that list and notify the adapter themselves. Each
 * bind first resets what a reused holder may still show and then fills the row from its item. A
 * tap sends the row's file to FileTractListener.onItemSelected, and a throttled long press calls
 * onItemAction. Both calls are skipped while no listener is set.
 */
package com.main.disk.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base1.BaseRecycleViewHolder;
import com.main.common.utils.CommonUtils;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FileTractListAdapter extends RecyclerView.Adapter<FileTractListAdapter.ViewHolder> {

    private Context context;
    /**
     * The same list object the caller passed in; getItemCount and onBindViewHolder read it
     * directly.
     */
    private List<RemoteFile> fileList;//文件列表
    private FileTractListener listener;

    public FileTractListAdapter(Context context, List<RemoteFile> fileList) {
        this.context = context;
        this.fileList = fileList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing a null parent inflates the row without the parent's layout parameters.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_module_file_detail, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RemoteFile remoteFile = fileList.get(position);

        // Holders are recycled, so the drawable, text, scale type and video label left from an
        // earlier item are cleared before this item fills them.
        holder.fileDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.fileDate.setText("");
        holder.fileIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        holder.videoIcoTv.setText("");
        holder.videoIcoTv.setVisibility(View.GONE);
        // The divider shows under every row except the last; with 5 items, positions 0 to 3 show
        // it and position 4 hides it.
        if (position < fileList.size() - 1) {
            holder.vLine.setVisibility(View.VISIBLE);
        } else {
            holder.vLine.setVisibility(View.GONE);
        }

        // A folder row shows its date text and a folder icon, using the hidden-folder drawable
        // when it is private, and hides the tick and video time.
        if (remoteFile.isFolder()) {
            holder.icCommonsTick.setVisibility(View.GONE);
            holder.fileDate.setText(remoteFile.getDateTimeStr());
            if (remoteFile.isPrivate()) {
                GlideApp.with(context)
                        .load(R.drawable.ic_parttern_icon_folder_hidden)
                        .into(holder.fileIcon);
            } else {
                GlideApp.with(context)
                        .load(remoteFile.getIconResId())
                        .into(holder.fileIcon);
            }
            holder.videoTime.setVisibility(View.GONE);
        } else {
            if (remoteFile.isCached()) {
                holder.icCommonsTick.setVisibility(View.GONE);
            } else {
                holder.icCommonsTick.setVisibility(View.GONE);
            }
            // The private-eye drawable goes next to the text only when the file is private and its
            // disk type is -1.
            if (remoteFile.isPrivate() && remoteFile.getDiskType() == -1) {
                holder.fileDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_disk_file_private_eye, 0, 0, 0);
            } else {
                holder.fileDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            holder.videoTime.setVisibility(View.GONE);
            //视频时长相关
            if (remoteFile.getDiskType() == -1) {
                holder.fileDate.setText(remoteFile.getFileSizeStr());
            } else if (remoteFile.getDiskType() == 3) {
                holder.videoTime.setVisibility(View.VISIBLE);
                // Progress is the played fraction, and it stays 0 when play length is 0 or less,
                // which avoids a division by zero; for example, 30 of 120 gives 0.25, passed on as
                // 25.
                double progress = 0;
                if (remoteFile.getPlayLong() > 0) {
                    progress = (double) remoteFile.getCurrentTime() / (double) remoteFile.getPlayLong();
                }
                // 已播放完成
                if (remoteFile.isPlayedEnd() || remoteFile.getCurrentTime() <= 0) {
                    holder.videoTime.setText(DiskApplication.getInstance().getString(R.string.movie_history_duration_finish));
                    holder.videoTime.setTextColor(context.getResources().getColor(R.color.main_text_color_50));
                } else {
                    holder.videoTime.setTextColor(context.getResources().getColor(R.color.main_text_color_50));
                    holder.videoTime.setText(CommonUtils.formatDuration(context, remoteFile, (int) (progress * 100)));
                }
            } else {
                holder.fileDate.setText(remoteFile.getFileSizeStr());
            }
            String imageUrl = remoteFile.getThumbUrl();


            // With a thumbnail URL, the bitmap loads with the type icon as placeholder and error
            // image. The custom target switches to CENTER_CROP only when a loaded bitmap arrives
            // and goes back to FIT_CENTER when the load is cleared, so a recycled row doesn't keep
            // the crop.
            if (!TextUtils.isEmpty(imageUrl)) {
                GlideApp.with(context)
                        .asBitmap()
                        .load(CacheKeyGlideUrl.from(imageUrl))
                        .placeholder(remoteFile.getIconResId())
                        .error(remoteFile.getIconResId())
                        .into(new ImageViewTarget<Bitmap>(holder.fileIcon) {
                            @Override
                            protected void setResource(Bitmap bitmap) {
                                holder.fileIcon.setImageBitmap(bitmap);
                                holder.fileIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }

                            @Override
                            public void onLoadCleared(Drawable drawable) {
                                super.onLoadCleared(drawable);
                                holder.fileIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                        });
            } else {
                // Without a thumbnail, the type icon is shown; a video whose definition is 0 also
                // gets its ico text over the icon.
                GlideApp.with(context)
                        .load(remoteFile.getIconResId())
                        .into(holder.fileIcon);
                if (remoteFile.isVideo() && remoteFile.getDefinition() == 0) {
                    holder.videoIcoTv.setText(remoteFile.getIco());
                    holder.videoIcoTv.setVisibility(View.VISIBLE);
                }
            }
        }

        // Videos with a nonzero definition get the plain duration text; every other item goes
        // through setDurationWithBg with its play length.
        if (remoteFile.isVideo() && remoteFile.getDefinition() != 0) {
            CommonUtils.setDurationText(holder.tvDuration, remoteFile.getPlayLong());
        } else {
            CommonUtils.setDurationWithBg(holder.tvDuration, remoteFile.getPlayLong(), true);
        }

        holder.fileName.setText(remoteFile.getFileNameForDisplay());
        // The click closes over this bind's RemoteFile, while the listener field is read only when
        // the click happens.
        holder.itemView.setOnClickListener(v -> {
            onItemClick(remoteFile, v);
        });
        // A long press, limited to one event per 500 ms, calls onItemAction (the hosts' long-press
        // action on the whole row). A new subscription is added on every bind.
        RxView.longClicks(holder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            onItemThrottledClick(aVoid);
        });


    }

    @Override
    public int getItemCount() {
        // Matches the caller's list at the moment RecyclerView asks for it.
        return fileList.size();
    }

    /**
     * 文件列表子项点击回调
     *
     * @param remoteFile item数据信息
     */
    private void onItemClick(RemoteFile remoteFile, View view) {
        // With no listener set, taps do nothing.
        if (null != listener) {
            listener.onItemSelected(remoteFile);
        }
    }

    /**
     * The long-click event carries no data, so only the listener's no-argument action is called.
     */
    private void onItemThrottledClick(Void aVoid) {
        if (null != listener) {
            listener.onItemAction();
        }
    }

    /**
     * 文件列表子项点击回调监听事件
     *
     * @param listener 点击回调
     */
    public void setListener(FileTractListener listener) {
        // Rows bound earlier use the new listener too, because the click handlers read this field
        // at click time.
        this.listener = listener;
    }


    /**
     * The fields stay package-private so the generated binding class in this package can assign
     * and clear them.
     */
    public static class ViewHolder extends BaseRecycleViewHolder {
        @BindView(R.id.file_icon)
        ImageView fileIcon;
        @BindView(R.id.line)
        View vLine;
        @BindView(R.id.filename)
        TextView fileName;
        @BindView(R.id.file_date)
        TextView fileDate;
        @BindView(R.id.ic_commons_tick)
        ImageView icCommonsTick;
        @BindView(R.id.video_ico_text)
        TextView videoIcoTv;
        @BindView(R.id.video_time)
        TextView videoTime;
        @BindView(R.id.tv_duration)
        TextView tvDuration;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
