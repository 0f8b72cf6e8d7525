/*
 * Looks up the icon, name and time views of a folder row and stores them in the file holder's
 * fields. Unbind clears the holder reference first and then nulls each of the three fields.
 */
package com.main.disk.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicAudioFolderAdapter$FileViewHolder_ViewBinding implements Unbinder {
  private MusicAudioFolderAdapter.FileViewHolder target;

  @UiThread
  public MusicAudioFolderAdapter$FileViewHolder_ViewBinding(MusicAudioFolderAdapter.FileViewHolder target,
      View source) {
    this.target = target;

    target.ivFileImg = Utils.findRequiredViewAsType(source, R.id.iv_file_img, "field 'ivFileImg'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvFileTime = Utils.findRequiredViewAsType(source, R.id.tv_file_time, "field 'tvFileTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicAudioFolderAdapter.FileViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFileImg = null;
    target.tvFileName = null;
    target.tvFileTime = null;
  }
}
