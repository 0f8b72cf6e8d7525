/*
 * Connects a FileAttributeFragmentDialog to its inflated views. The constructor fills each bound
 * field from source, attaches a long-click handler to the location text and a click handler to the
 * OK button, which has no field of its own. Both listener views are kept here so unbind can detach
 * them after clearing the dialog's fields. unbind may run only once; a repeat call throws.
 */
package com.main.disk.file.uidisk.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FileAttributeFragmentDialog_ViewBinding implements Unbinder {
  private FileAttributeFragmentDialog target;

  private View fileLocationView;

  /**
   * The OK button is bound only for its click method, so this is the only reference to it.
   */
  private View okButtonView;

  @UiThread
  public FileAttributeFragmentDialog_ViewBinding(final FileAttributeFragmentDialog target,
      View source) {
    this.target = target;

    target.mFileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileName'", TextView.class);
    target.mFileType = Utils.findRequiredViewAsType(source, R.id.file_type, "field 'mFileType'", TextView.class);
    target.mFileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'mFileSize'", TextView.class);
    target.mFileInclude = Utils.findRequiredViewAsType(source, R.id.file_include, "field 'mFileInclude'", TextView.class);
    target.mFileCreateTime = Utils.findRequiredViewAsType(source, R.id.file_create_time, "field 'mFileCreateTime'", TextView.class);
    target.mFileUpdateTime = Utils.findRequiredViewAsType(source, R.id.file_update_time, "field 'mFileUpdateTime'", TextView.class);
    // The location view is looked up once without a type, then cast to TextView for the field,
    // while the same view carries the long-click listener.
    View view = Utils.findRequiredView(source, R.id.file_location, "field 'mFileLocation' and method 'onLongClickLocation'");
    target.mFileLocation = Utils.castView(view, R.id.file_location, "field 'mFileLocation'", TextView.class);
    fileLocationView = view;
    view.setOnLongClickListener(new FileAttributeLocationLongClick(this, target));
    target.mFileIncludeLayout = Utils.findRequiredView(source, R.id.file_include_layout, "field 'mFileIncludeLayout'");
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.mFileUpdateTimeLayout = Utils.findRequiredView(source, R.id.file_update_time_layout, "field 'mFileUpdateTimeLayout'");
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickOK'");
    okButtonView = view;
    view.setOnClickListener(new FileAttributeOkClick(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FileAttributeFragmentDialog target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFileName = null;
    target.mFileType = null;
    target.mFileSize = null;
    target.mFileInclude = null;
    target.mFileCreateTime = null;
    target.mFileUpdateTime = null;
    target.mFileLocation = null;
    target.mFileIncludeLayout = null;
    target.scroll_view = null;
    target.mFileUpdateTimeLayout = null;

    // Removing both listeners releases the handlers' references to the dialog.
    fileLocationView.setOnLongClickListener(null);
    fileLocationView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
