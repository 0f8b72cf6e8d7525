/*
 * Binds the eight views of a file-list row to the fields of a FileTractListAdapter.ViewHolder and
 * clears them again. The constructor looks up each resource id under the given source view and
 * casts the result to the expected widget type. ButterKnife's findRequired helpers throw when an
 * id is missing, so the row layout has to contain all eight ids. unbind nulls the same fields and
 * may run only once for each binding.
 */
package com.main.disk.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FileTractListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled in unbind; the null value is how a second unbind call is
     * detected.
     */
    private FileTractListAdapter.ViewHolder target;

    @UiThread
    public FileTractListAdapter$ViewHolder_ViewBinding(FileTractListAdapter.ViewHolder target, View source) {
      this.target = target;

      // Each lookup passes a description of the field, which ButterKnife uses in the exception
      // message when the id is missing or has the wrong type.
      target.fileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIcon'", ImageView.class);
      // vLine is found as a plain View, so no cast is checked for the divider.
      target.vLine = Utils.findRequiredView(source, R.id.line, "field 'vLine'");
      target.fileName = Utils.findRequiredViewAsType(source, R.id.filename, "field 'fileName'", TextView.class);
      target.fileDate = Utils.findRequiredViewAsType(source, R.id.file_date, "field 'fileDate'", TextView.class);
      target.icCommonsTick = Utils.findRequiredViewAsType(source, R.id.ic_commons_tick, "field 'icCommonsTick'", ImageView.class);
      target.videoIcoTv = Utils.findRequiredViewAsType(source, R.id.video_ico_text, "field 'videoIcoTv'", TextView.class);
      target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
      target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
      FileTractListAdapter.ViewHolder target = this.target;
      // A second call finds target already null and throws instead of clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.fileIcon = null;
      target.vLine = null;
      target.fileName = null;
      target.fileDate = null;
      target.icCommonsTick = null;
      target.videoIcoTv = null;
      target.videoTime = null;
      target.tvDuration = null;
    }
}
