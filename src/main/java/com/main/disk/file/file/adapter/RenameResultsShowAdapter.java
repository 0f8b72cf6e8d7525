/*
 * Shows rename results as rows that pair an original file with its proposed new name, each side
 * with an icon and a name, and lets the user ignore a row or edit its new name. Rows come from two
 * parallel lists read at the same position, and only the new list's items are changed. Each change
 * refreshes its row and, when a listener is set, tells an OnDataChangedListener so the owner can
 * react. Icons come from the file's thumbnail URL or from its built-in icon resource.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.g.b.e_2;
import com.bumptech.glide.i_2;
import com.main.common.component.adapter.BaseViewHolder;
import com.main.common.utils.ToastUtil;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.disk.file.file.model.RenameResultItem;
import com.main.push.view.NewInputDialog;
import com.melverel.config.glide.GlideUrlHelper;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.BaseActivity;
import com.oblefen.androidclient.domain.FileEntity;

import java.util.ArrayList;
import java.util.List;

public class RenameResultsShowAdapter extends RecyclerView.Adapter {
    private List<RenameResultItem> oldItems;
    private List<RenameResultItem> newItems;
    private Context context;
    private OnDataChangedListener listener;

    /**
     * The old list sets the row count while the new list is read at the same positions, so
     * newItems must have an entry for every position of oldItems.
     */
    public RenameResultsShowAdapter(Context context, ArrayList<RenameResultItem> oldItems, List<RenameResultItem> newItems) {
        this.context = context;
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createShowDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((ShowDataViewHolder) holder, position);
    }

    public ShowDataViewHolder createShowDataViewHolder(ViewGroup parent, int viewType) {
        return new ShowDataViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_results_show, null));
    }

    @Override
    public int getItemCount() {
        return oldItems.size();
    }

    public void bindItem(final ShowDataViewHolder holder, final int position) {
        FileEntity oldFileEntity = oldItems.get(position).getFile();
        holder.tvOldName.setText(oldFileEntity.getName());

        final RenameResultItem newItem = newItems.get(position);
        final FileEntity newFileEntity = newItem.getFile();
        holder.tvNewName.setText(newFileEntity.getName());

        loadFileIcon(oldFileEntity, holder.tvOldVideoText, holder.ivOldFileIcon);
        loadFileIcon(newFileEntity, holder.tvNewVideoText, holder.ivNewFileIcon);

        // The label reflects the current state: an ignored item offers to cancel the ignore.
        holder.tvIgnore.setText(newItem.isIgnored() ? R.string.cancel_ignore : R.string.ignore);
        holder.tvIgnore.setOnClickListener(v -> {
            // The toast is picked before the flag flips, so it reports the action just taken, and
            // the listener is told on every toggle.
            ToastUtil.show(context, newItem.isIgnored() ? R.string.rename_cancel_ignore_success: R.string.rename_ignore_success, 1);
            newItem.setIgnored(!newItem.isIgnored());
            // Rebinding the row updates the label to match the flipped flag.
            notifyItemChanged(position);
            if (listener != null) listener.onDataChanged();
        });
        holder.tvModify.setOnClickListener(v -> {
            String fileExt = newFileEntity.getExtension();
            String oldName = newFileEntity.getName();
            NewInputDialog inputDialog = new NewInputDialog(context, newStr -> {
                // The typed text is only the base name, and the extension is taken back from the
                // name as it was when the dialog opened, keeping its original case. For
                // "Report.PDF" with extension "pdf", ".pdf" is found at 6 in "report.pdf", so
                // typing "Summary" gives "Summary.PDF".
                if (!TextUtils.isEmpty(fileExt)) {
                    newStr = newStr + oldName.substring(oldName.toLowerCase().indexOf("." + fileExt.toLowerCase()));
                }
                newFileEntity.setName(newStr);
                boolean s = !newFileEntity.getName()
                        .equals(oldFileEntity.getName());
                // The changed flag compares the new name with the original file's name, and the
                // listener fires only when that flag actually flips, not on every edit.
                if (newItem.isChanged() != s) {
                    newItem.setChanged(s);
                    if (listener != null) {
                        listener.onDataChanged();
                    }
                }

                notifyItemChanged(position);
            })
                    .setDialogTitle(context.getString(R.string.rename_new_name))
                    .setSingleLine(true)
                    .setMaxLength(255)
                    .setMinLength(1);
            // After the dialog closes, the keyboard is hidden 200 ms later, and only if the host
            // is a BaseActivity that is not finishing by then.
            inputDialog.setOnDismissListener(dialog -> {
                if (context instanceof BaseActivity) {
                    holder.tvModify.postDelayed(() -> {
                        if (context instanceof BaseActivity) {
                            if (!((BaseActivity) context).isFinishing()) {
                                ((BaseActivity) context).hideInput();
                            }
                        }
                    }, 200);
                }
            });
            // The prefill is the lower-cased name with every occurrence of "." plus the extension
            // removed, so "Report.PDF" is shown as "report".
            if (!TextUtils.isEmpty(fileExt)) {
                String fileName = oldName.toLowerCase().replace("."
                        + fileExt.toLowerCase(), "");
                inputDialog.setInputText(fileName);
            } else {
                inputDialog.setInputText(oldName);
            }
            inputDialog.show();
        });
    }

    /**
     * Fills one side of a row. The video label is hidden first because holders are reused, and it
     * is shown again only when there is no thumbnail URL and the file is a video with video state
     * 0, with the extension as its text.
     */
    private void loadFileIcon(FileEntity fileEntity, TextView videoText, ImageView iconView) {
        String iconUrl = fileEntity.getThumbUrl();
        videoText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(iconUrl)) {
            // With a thumbnail URL, the file's icon resource is passed to two calls in the request
            // chain. The first override shows the bitmap centred inside the view, and the second
            // calls its superclass and then switches to FIT_CENTER.
            i_2.b(context).a(GlideUrlHelper.buildUrl(iconUrl)).j().a(fileEntity.getIconResId()).c(fileEntity.getIconResId()).a(new e_2<Bitmap>(iconView) {
                @Override
                protected void a(Bitmap bitmap) {
                    iconView.setImageBitmap(bitmap);
                    iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }

                @Override
                public void a(Exception e, Drawable errorDrawable) {
                    super.a(e, errorDrawable);
                    iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            });
        } else {
            i_2.b(context).a(Integer.valueOf(fileEntity.getIconResId())).a(iconView);
            if (fileEntity.isVideo() && fileEntity.getVideoState() == 0) {
                videoText.setText(fileEntity.getExtension());
                videoText.setVisibility(View.VISIBLE);
            }
        }

    }

    static class ShowDataViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_old_file_icon)
        RoundedImageView ivOldFileIcon;
        @BindView(R.id.tv_old_video_text)
        TextView tvOldVideoText;
        @BindView(R.id.tv_old_name)
        TextView tvOldName;
        @BindView(R.id.iv_new_file_icon)
        RoundedImageView ivNewFileIcon;
        @BindView(R.id.tv_new_video_text)
        TextView tvNewVideoText;
        @BindView(R.id.tv_new_name)
        TextView tvNewName;
        @BindView(R.id.tv_ignore)
        TextView tvIgnore;
        @BindView(R.id.tv_modify)
        TextView tvModify;
        @BindView(R.id.ll_content)
        LinearLayout llContent;

        ShowDataViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Called after a row's ignore flag is toggled or its changed flag flips.
     */
    public interface OnDataChangedListener {
        void onDataChanged();
    }

    public void setListener(OnDataChangedListener listener) {
        this.listener = listener;
    }
}
