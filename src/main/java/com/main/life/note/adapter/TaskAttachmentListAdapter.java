/*
 * RecyclerView adapter that lists attachments with an order number, name, size, duration, age and
 * a type icon or thumbnail. It owns its list, which is changed by replacing, removing, adding at
 * the top and appending, each followed by a full refresh. Binding picks the icon case by case: a
 * video shows a definition icon, or a generic icon with its extension; another file loads a
 * thumbnail from local storage or a URL when it has one; otherwise it gets a file-type icon. Taps
 * go to the AttachmentActionListener, with rapid repeats dropped, and long presses are always
 * consumed.
 */
package com.main.life.note.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.view.EllipsizeText;
import com.main.life.note.model.AttachesModel;
import com.main.world.legend.adapter.BaseRecylerViewHolder;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 附件适配器
 */

public class TaskAttachmentListAdapter extends RecyclerView.Adapter<TaskAttachmentListAdapter.ViewHolder> {

    private Context context;
    /**
     * getAttachments returns this same list, so outside changes to it need a notify call before
     * they show.
     */
    private List<AttachesModel.AttachesItem> attachments;
    private AttachmentActionListener listener;

    public TaskAttachmentListAdapter(Context context) {
        this.context = context;
        attachments = new ArrayList<>();
    }

    /**
     * A null list is ignored and keeps the current items, while an empty list clears them.
     */
    public void replaceAttachments(List<AttachesModel.AttachesItem> attachments) {
        if (attachments != null) {
            this.attachments.clear();
            this.attachments.addAll(attachments);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first item that is equal to the argument by equals(); an item not in the list
     * changes nothing.
     */
    public void removeAttachment(AttachesModel.AttachesItem attachment) {
        int index = attachments.indexOf(attachment);
        if (index > -1) {
            attachments.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * The new item goes first, so the order number of every later row shifts up by one.
     */
    public void addAttachmentAtTop(AttachesModel.AttachesItem attachment) {
        attachments.add(0, attachment);
        notifyDataSetChanged();
    }

    /**
     * The argument must not be null, since addAll is called on it directly.
     */
    public void appendAttachments(List<AttachesModel.AttachesItem> attachments) {
        this.attachments.addAll(attachments);
        notifyDataSetChanged();
    }

    public List<AttachesModel.AttachesItem> getAttachments() {
        return attachments;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_attachmet, null);
        return new ViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EllipsizeText name = holder.findView(R.id.attchment_name);
        name.requestFocus();
        TextView size = holder.findView(R.id.attchment_size);
        TextView time = holder.findView(R.id.attchment_datetime);
        ImageView fileTypeIcon = holder.findView(R.id.file_type_icon);
        TextView fileTypeTextView = holder.findView(R.id.file_type_tv_mask);
        TextView tvOrder = holder.findView(R.id.tv_order);
        TextView tvDuration = holder.findView(R.id.tv_duration);

        AttachesModel.AttachesItem model = attachments.get(position);
        // Videos with a nonzero definition get plain duration text; every other item, including a
        // video with definition 0, uses the background style.
        if (model.isVideo() && model.getDefinition() != 0) {
            CommonUtils.setDurationText(tvDuration, model.getPlayLong());
        } else {
            CommonUtils.setDurationWithBg(tvDuration, model.getPlayLong(), true);
        }

        // Numbers start at 1, so position 0 shows "1."; the fixed locale keeps the digit format
        // the same on every device.
        tvOrder.setText(String.format(Locale.CHINA, "%d.", position + 1));
        // A list with a single attachment shows no number.
        tvOrder.setVisibility(getItemCount() > 1 ? View.VISIBLE : View.GONE);

        name.setTextEllipsized(false, model.getFilename());
        size.setText(model.getFileSizeStr());
        // The scale type and extension label are reset on each bind, so a recycled row does not
        // keep an earlier crop or label.
        fileTypeIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        fileTypeTextView.setVisibility(View.GONE);

        if (model.isVideo()) {
            int definition = model.getDefinition();
            // A positive definition maps to an icon; zero or less gets the default video icon plus
            // the extension text, so if the helper returns ".mp4" the label reads "mp4".
            if (definition > 0) {
                fileTypeIcon.setImageResource(CommonUtils.getVideoDefIcon(definition));
            } else {
                fileTypeIcon.setImageResource(R.drawable.ic_file_video_def_default);
                String suffixStr = FileTypeUtils.getDottedExtension(model.getFilename());
                if (suffixStr != null && suffixStr.startsWith(".")) {
                    suffixStr = suffixStr.substring(1);
                }
                fileTypeTextView.setVisibility(View.VISIBLE);
                fileTypeTextView.setText(suffixStr);
            }

        } else {
            // A thumbnail path or URL is used when present; errId, the file-type icon for the file
            // name, is passed to the loader with it.
            if (!TextUtils.isEmpty(model.getThumbs())) {
                int errId = FileUtils.getFileIconResId(model.getFilename());
                boolean isInCacheOrExternal = FileUtils.isInCacheOrExternal(context, model.getThumbs());
                // Paths in the cache or external storage load into a custom target, and any other
                // thumbnail goes through the loader with a listener.
                if (isInCacheOrExternal) {
                    ImageLoader.loadIntoTarget(context,
                            new File(model.getThumbs()).getAbsolutePath(),
                            errId,
                            new com.bumptech.glide.request.target.ImageViewTarget<Drawable>(fileTypeIcon) {
                                @Override
                                protected void setResource(@Nullable Drawable resource) {
                                    setLoadedDrawable((Drawable) resource);
                                }

                                protected void setLoadedDrawable(@Nullable Drawable resource) {
                                    if (FileUtils.isImageFile(model.getFilename())) {
                                        fileTypeIcon.setImageDrawable(resource);
                                        fileTypeIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    }
                                }
                            });
                } else {
                    ImageLoader.loadWithListener(context,
                            model.getThumbs(),
                            fileTypeIcon,
                            errId,
                            new RequestListener<Drawable>() {

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object requestModel, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                // true mean not to set to imageView false mean to set to imageView
                                @Override
                                public boolean onResourceReady(Drawable resource,
                                                 Object requestModel,
                                                 Target<Drawable> target,
                                                 DataSource dataSource,
                                                 boolean isFirstResource) {
                                    // for image file show centerCrop
                                    if (FileUtils.isImageFile(model.getFilename())) {
                                        fileTypeIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    }
                                    return false;
                                }
                            });
                }
            } else {
                // With no thumbnail, the icon comes from the file name alone.
                fileTypeIcon.setImageResource(FileUtils.getFileIconResId(model.getFilename()));
            }
        }

        // A time of 0 means none and hides the field. Other values are seconds, scaled to
        // milliseconds, so 1700000000 becomes 1700000000000, and the long literal keeps the
        // product in long range.
        if (model.getTime() == 0) {
            time.setVisibility(View.GONE);
        } else {
            long t = model.getTime() * 1000L;
            time.setText(TimeFormatter.getInstance().formatRelativeAgo(t));
            time.setVisibility(View.VISIBLE);
        }

        // The position captured here is the index at bind time; every list change here calls
        // notifyDataSetChanged, which rebinds it.
        holder.itemView.setOnClickListener(v -> onItemClick(model, v));
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(model, position, v));
    }

    /**
     * Taps that isRapidRepeat flags as too close together are dropped, and nothing happens when no
     * listener is set.
     */
    private void onItemClick(AttachesModel.AttachesItem attachment, View v) {
        if (AppUtils.isRapidRepeat() || listener == null) {
            return;
        }
        listener.onAttachmentClick(attachment);
    }

    /**
     * Returns true even with no listener, so the long press is always consumed and no click
     * follows it.
     */
    private boolean onItemLongClick(AttachesModel.AttachesItem attachment, int position, View v) {
        if (listener != null) {
            listener.onAttachmentLongClick(attachment, position);
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    public void setListener(AttachmentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Thin holder; its view lookups come from BaseRecylerViewHolder.
     */
    public static class ViewHolder extends BaseRecylerViewHolder {

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }
}
