/*
 * Links FileAttributeFragmentV2's annotated fields to the views in its layout by resource ID, and
 * routes the location long press and the name-icon click to the fragment's handler methods. The
 * constructor performs all lookups and listener setup. unbind nulls the fragment's view fields and
 * removes both listeners.
 */
package com.melverel.file.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FileAttributeFragmentV2_ViewBinding<T extends FileAttributeFragmentV2> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the long-click listener.
   */
  private View fileLocationView;

  private View fileNameIcoView;

  public FileAttributeFragmentV2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The text passed with each ID names the field or method being bound, and it appears in the
    // error raised when the view is missing.
    target.mFileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileName'", TextView.class);
    target.mFileType = Utils.findRequiredViewAsType(source, R.id.file_type, "field 'mFileType'", TextView.class);
    target.mFileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'mFileSize'", TextView.class);
    target.mFileInclude = Utils.findRequiredViewAsType(source, R.id.file_include, "field 'mFileInclude'", TextView.class);
    target.mFileCreateTime = Utils.findRequiredViewAsType(source, R.id.file_create_time, "field 'mFileCreateTime'", TextView.class);
    target.mFileUpdateTime = Utils.findRequiredViewAsType(source, R.id.file_update_time, "field 'mFileUpdateTime'", TextView.class);
    // One lookup serves both the mFileLocation field and the long-click handler, whose boolean
    // result is passed back to the framework.
    view = Utils.findRequiredView(source, R.id.file_location, "field 'mFileLocation' and method 'onLongClickLocation'");
    target.mFileLocation = Utils.castView(view, R.id.file_location, "field 'mFileLocation'", TextView.class);
    fileLocationView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClickLocation(v);
      }
    });
    target.mFileIncludeLayout = Utils.findRequiredView(source, R.id.file_include_layout, "field 'mFileIncludeLayout'");
    target.mFileUpdateTimeLayout = Utils.findRequiredView(source, R.id.file_update_time_layout, "field 'mFileUpdateTimeLayout'");
    view = Utils.findRequiredView(source, R.id.file_name_ico, "method 'onClickUpdateName'");
    fileNameIcoView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap launches the rename screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpdateName();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFileName = null;
    target.mFileType = null;
    target.mFileSize = null;
    target.mFileInclude = null;
    target.mFileCreateTime = null;
    target.mFileUpdateTime = null;
    target.mFileLocation = null;
    target.mFileIncludeLayout = null;
    target.mFileUpdateTimeLayout = null;

    // Removing the listeners lets the views stop referencing the fragment through the anonymous
    // handlers.
    fileLocationView.setOnLongClickListener(null);
    fileLocationView = null;
    fileNameIcoView.setOnClickListener(null);
    fileNameIcoView = null;

    this.target = null;
  }
}
