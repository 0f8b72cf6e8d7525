/*
 * Renders a list of transfer records, each with a name, a size-and-age line, an icon or image
 * thumbnail, and a checkbox shown in edit mode. Taps and long presses on a row's layout come back
 * to this adapter. It finds the TransferFile through the holder kept in that layout's tag and
 * reports to a TransferListener. In edit mode a tap toggles the file's checked flag and keeps
 * selectedItems in step; otherwise it opens the file. Subclasses supply enterSelectMode and
 * isSelectMode, which onLongClick checks before it changes the selection.
 */
package com.main.disk.file.uidisk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.view.EllipsizeText;
import com.main.common.view.FileCircleProgressView;
import com.main.common.view.ProgressState;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.TransferFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TransferAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {

    private LayoutInflater inflater;
    protected Context context;
    private List<TransferFile> items;
    TransferListener listener;
    /**
     * Decides whether rows show checkboxes and whether a tap selects or opens; clearSelection
     * flips it.
     */
    boolean editMode = false;
    /**
     * Holds exactly the files whose checked flag this adapter has set, and its size is what the
     * listener receives as the selected count.
     */
    public ArrayList<TransferFile> selectedItems = new ArrayList();
    private String separator = "";

    public TransferAdapter(Context context, List<TransferFile> items, TransferListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
        // Four spaces, so a size line reads like "12 MB    3 minutes ago".
        this.separator = " " + " " + " " + " ";
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    /**
     * Flips edit mode either way, then unchecks every selected file and empties the list before
     * the refresh, so no row stays checked in the new mode.
     */
    public void clearSelection() {
        this.editMode = !this.editMode;
        Iterator iterator = this.selectedItems.iterator();
        while (iterator.hasNext()) {
            TransferFile file = (TransferFile) iterator.next();
            file.setChecked(false);
        }
        this.selectedItems.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Together with every id being 0 below, the list cannot match rows by id across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TransferViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new TransferViewHolder(this);
            view = inflater.inflate(R.layout.item_of_transfer, null);
            viewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
            viewHolder.iconFrame = (FrameLayout) view.findViewById(R.id.icon_frame);
            viewHolder.defaultIcon = view.findViewById(R.id.def_icon);
            viewHolder.fileIcon = (ImageView) view.findViewById(R.id.file_icon);
            viewHolder.fileName = (EllipsizeText) view.findViewById(R.id.file_name);
            viewHolder.speedText = (TextView) view.findViewById(R.id.speed);
            viewHolder.sizeText = (TextView) view.findViewById(R.id.size);
            viewHolder.errorText = (TextView) view.findViewById(R.id.error_msg);
            viewHolder.progressView = (FileCircleProgressView) view.findViewById(R.id.circle_progress);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            viewHolder.divider = view.findViewById(R.id.line);
            view.setTag(viewHolder);
        } else {
            viewHolder = (TransferViewHolder) convertView.getTag();
            view = convertView;
        }
        TransferFile item = (TransferFile) this.items.get(position);
        // Divider, default icon and tags are reset on every bind because a recycled row keeps the
        // state its last item left behind.
        viewHolder.divider.setVisibility(View.VISIBLE);
        this.clearIconFrame(viewHolder.iconFrame);
        viewHolder.defaultIcon.setVisibility(View.VISIBLE);
        viewHolder.position = position;
        // The holder in this tag is how onClick and onLongClick find the row's position and
        // checkbox.
        viewHolder.itemLayout.setTag(viewHolder);
        viewHolder.itemLayout.setOnClickListener(this);
        viewHolder.itemLayout.setOnLongClickListener(this);
        if (item != null) {
            viewHolder.fileName.setFileName(item.isFolder(), item.getFileName());
            viewHolder.errorText.setVisibility(View.GONE);
            // The icon resource id is stored on the image view as an Integer tag.
            viewHolder.fileIcon.setTag(Integer.valueOf(item.getIcoResId()));
            viewHolder.fileIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewHolder.progressView.setVisibility(View.GONE);
            viewHolder.speedText.setText("");

            viewHolder.sizeText.setText(item.getDisplaySize() + this.separator + TimeFormatter.getInstance()
                    .formatRelativeAgo(item.getDate()).toString());
            // Folders and files without an on-disk image get a plain resource icon with the
            // default icon hidden; only an existing image file gets a thumbnail, and in that case
            // the default icon stays visible.
            if (item.isFolder()) {
                this.resetIconFrame(viewHolder.iconFrame, viewHolder.defaultIcon);
                viewHolder.fileIcon.setImageResource(R.drawable.ic_parttern_icon_folder);
            } else {
                File file = new File(item.getSavePath());
                // isImageType looks only at the name, so the exists check keeps a removed file
                // from being loaded from a dead path.
                if (this.isImageType(item.getFileName()) && file.exists()) {
                    this.loadThumbnail("file://" + item.getSavePath(), item.getIcoResId(), viewHolder.fileIcon, viewHolder.iconFrame, viewHolder.defaultIcon);
                } else {
                    this.resetIconFrame(viewHolder.iconFrame, viewHolder.defaultIcon);
                    viewHolder.fileIcon.setImageResource(item.getIcoResId());
                }
            }
        }
        // Edit mode hides the progress circle and shows the checkbox with the file's own flag,
        // which clearSelection resets for every selected file.
        if (this.editMode) {
            viewHolder.progressView.setVisibility(View.GONE);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            if (item != null) {
                viewHolder.checkBox.setChecked(item.isChecked());
            }
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // getView sets this listener only on itemLayout, whose tag is the holder.
        TransferViewHolder holder = (TransferViewHolder) v.getTag();
        TransferFile file = null;
        // If the list has shrunk since the row was bound, get throws, file stays null and the tap
        // is ignored.
        try {
            file = (TransferFile) this.items.get(holder.position);
        } catch (Exception e) {
        }
        if (file != null) {
            // A start state pauses the task, while pause or wait resumes it; any other state does
            // nothing and skips the refresh.
            if (v.getId() == R.id.circle_progress) {
                ProgressState state = holder.progressView.getCurrentState();
                if (state == ProgressState.start) {
                    this.listener.onPauseTask(file);
                    this.notifyDataSetChanged();
                } else if (state == ProgressState.pause || state == ProgressState.wait) {
                    this.listener.onResumeTask(file);
                    this.notifyDataSetChanged();
                }

            } else if (v.getId() == R.id.item_layout) {
                if (this.editMode) {
                    file.toggleChecked();
                    // Toggling both the model and the checkbox keeps them in step without a
                    // rebind; then the count sent to the listener comes from selectedItems.
                    holder.checkBox.toggle();
                    if (file.isChecked()) {
                        this.selectedItems.add(file);

                    } else {
                        this.selectedItems.remove(file);
                    }
                    this.listener.onSelectedCountChanged(this.selectedItems.size());
                } else {
                    // Outside edit mode a tap opens the file and leaves the selection unchanged.
                    this.listener.onOpenItem(file);
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Subclass hooks run first for any view, before the id check below.
        if (!this.isSelectMode()) {
            this.enterSelectMode();
        }
        if (v.getId() == R.id.item_layout) {
            // Outside edit mode the long-pressed row is toggled into the selection, as a tap would
            // in edit mode, and the new count is reported; in edit mode only the mode-change
            // callback fires.
            if (!this.editMode) {
                this.listener.onSelectModeChanged();
                TransferViewHolder holder = (TransferViewHolder) v.getTag();
                TransferFile file = (TransferFile) this.items.get(holder.position);
                if (file != null) {
                    file.toggleChecked();
                    // setSelected changes the checkbox's selected state, not its checked state.
                    holder.checkBox.setSelected(file.isChecked());
                    if (file.isChecked()) {
                        this.selectedItems.add(file);
                    } else {
                        this.selectedItems.remove(file);
                    }
                }
                this.listener.onSelectedCountChanged(this.selectedItems.size());
            } else {
                this.listener.onSelectModeChanged();
            }
            // Returning true consumes the long press, so Android does not also deliver a click for
            // it.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads url into fileIcon through a Glide ImageViewTarget. A loaded drawable is shown
     * center-cropped, and a cleared load falls back to FIT_CENTER, the scale getView sets for
     * plain icons.
     */
    public void loadThumbnail(String url, int defaultIcon, ImageView fileIcon, FrameLayout iconFrame, ImageView defIcon) {
        ImageLoader.loadIntoTarget(this.context, url, defaultIcon, new ImageViewTarget<Drawable>(fileIcon) {
            @Override
            protected void setResource(@Nullable Drawable resource) {
                this.showDrawable(resource);
            }

            protected void showDrawable(@Nullable Drawable drawable) {
                fileIcon.setImageDrawable(drawable);
                fileIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {
                super.onLoadCleared(drawable);
                fileIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        });
    }

    private void clearIconFrame(FrameLayout iconFrame) {
    }

    /**
     * Removes the frame's background and hides the default icon; INVISIBLE keeps its space so the
     * row layout does not shift.
     */
    private void resetIconFrame(FrameLayout iconFrame, ImageView defIcon) {
        iconFrame.setBackgroundResource(0);
        defIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Decided only from the file name, by asking FileTypeUtils for its category.
     */
    public boolean isImageType(String fileName) {
        return "image".equals(FileTypeUtils.getCategory(fileName));
    }

    public abstract void enterSelectMode();

    public abstract boolean isSelectMode();
}
