/*
 * Fills the two view fields of a file-menu row holder. inject looks up the image view and text
 * view by id in the given source and stores them, and reset sets both fields back to null.
 */
package com.oblefen.androidclient.uidisk.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class FileMoreDialog$FileMoreAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final FileMoreDialog.FileMoreAdapter.ViewHolder target, Object source)
  {
    // findRequiredView takes the field description as its third argument, and ButterKnife uses it
    // in the error it raises when the id is absent from the source.
    target.ivShowImage = ((ImageView)finder.findRequiredView(source, R.id.iv_show_image, "field 'ivShowImage'"));
    target.tvShowContent = ((TextView)finder.findRequiredView(source, R.id.tv_show_content, "field 'tvShowContent'"));
  }

  public static void reset(FileMoreDialog.FileMoreAdapter.ViewHolder target)
  {
    target.ivShowImage = null;
    target.tvShowContent = null;
  }
}
