/*
 * Links seven views in the detail layout to the activity's fields and sends long presses on the
 * location view to onLongClickLocation. unbind works in reverse: it sets every field to null and
 * removes the listener, and it may run only once.
 */
package com.main.disk.file.file.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FileAttrsDetailActivity_ViewBinding implements Unbinder {
  private FileAttrsDetailActivity target;

  /**
   * Kept so that unbind can remove the long-click listener from this same view.
   */
  private View locationView;

  @UiThread
  public FileAttrsDetailActivity_ViewBinding(FileAttrsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.layoutType = Utils.findRequiredViewAsType(source, R.id.layoutType, "field 'layoutType'", LinearLayout.class);
    target.layoutInclude = Utils.findRequiredViewAsType(source, R.id.layoutInclude, "field 'layoutInclude'", LinearLayout.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'tvFileName'", TextView.class);
    target.tvFileType = Utils.findRequiredViewAsType(source, R.id.file_type, "field 'tvFileType'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'tvFileSize'", TextView.class);
    target.tvFileInclude = Utils.findRequiredViewAsType(source, R.id.file_include, "field 'tvFileInclude'", TextView.class);
    // A single lookup supplies both the tvFileLocation field and the view that gets the long-click
    // listener.
    view = Utils.findRequiredView(source, R.id.file_location, "field 'tvFileLocation' and method 'onLongClickLocation'");
    target.tvFileLocation = Utils.castView(view, R.id.file_location, "field 'tvFileLocation'", TextView.class);
    locationView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The handler's return value is passed on, and since onLongClickLocation always returns
        // true, the long press counts as handled.
        return target.onLongClickLocation(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileAttrsDetailActivity target = this.target;
    // target is cleared right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutType = null;
    target.layoutInclude = null;
    target.tvFileName = null;
    target.tvFileType = null;
    target.tvFileSize = null;
    target.tvFileInclude = null;
    target.tvFileLocation = null;

    // Removing the listener lets the view stop referring to the activity through the anonymous
    // listener.
    locationView.setOnLongClickListener(null);
    locationView = null;
  }
}
