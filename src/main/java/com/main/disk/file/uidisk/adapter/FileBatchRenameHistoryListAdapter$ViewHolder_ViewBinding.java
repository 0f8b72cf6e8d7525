/*
 * ButterKnife view binding for the rename-history row holder. The constructor looks up the
 * holder's eleven widget fields by id in the row view and assigns them. unbind() sets those fields
 * back to null. The adapter's holder constructor calls ButterKnife.bind, so its fields are filled
 * before the adapter binds any data to the row.
 */
package com.main.disk.file.uidisk.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.R;

public class FileBatchRenameHistoryListAdapter$ViewHolder_ViewBinding implements Unbinder
{
    /**
     * Holder whose fields this binding fills. It is null once unbind() has run, and that null is
     * how a second unbind() is detected.
     */
    private FileBatchRenameHistoryListAdapter.ViewHolder target;

    @UiThread
    public FileBatchRenameHistoryListAdapter$ViewHolder_ViewBinding(FileBatchRenameHistoryListAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup fails at once with an IllegalStateException that names the field if the
        // layout has no view with that id or the view has a different type, so a layout change
        // that drops or retypes one of these views shows up when the row is created.
        target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
        target.tvOld = Utils.findRequiredViewAsType(source, R.id.tv_old, "field 'tvOld'", TextView.class);
        target.tvOldFileName = Utils.findRequiredViewAsType(source, R.id.tv_old_file_name, "field 'tvOldFileName'", TextView.class);
        target.oldLayout = Utils.findRequiredViewAsType(source, R.id.old_layout, "field 'oldLayout'", RelativeLayout.class);
        target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
        target.tvNewFileName = Utils.findRequiredViewAsType(source, R.id.tv_new_file_name, "field 'tvNewFileName'", TextView.class);
        target.newLayout = Utils.findRequiredViewAsType(source, R.id.new_layout, "field 'newLayout'", RelativeLayout.class);
        target.oldFileIcon = Utils.findRequiredViewAsType(source, R.id.old_file_icon, "field 'oldFileIcon'", RoundedImageView.class);
        target.oldVideoIcoText = Utils.findRequiredViewAsType(source, R.id.old_video_ico_text, "field 'oldVideoIcoText'", TextView.class);
        target.newFileIcon = Utils.findRequiredViewAsType(source, R.id.new_file_icon, "field 'newFileIcon'", RoundedImageView.class);
        target.newVideoIcoText = Utils.findRequiredViewAsType(source, R.id.new_video_ico_text, "field 'newVideoIcoText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FileBatchRenameHistoryListAdapter.ViewHolder target = this.target;
        // The bindings can be cleared only once. A second call throws rather than silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the fields so any later unbind() call hits the check above.
            this.target = null;
            target.check = null;
            target.tvOld = null;
            target.tvOldFileName = null;
            target.oldLayout = null;
            target.tvNew = null;
            target.tvNewFileName = null;
            target.newLayout = null;
            target.oldFileIcon = null;
            target.oldVideoIcoText = null;
            target.newFileIcon = null;
            target.newVideoIcoText = null;
        }
    }
}
