/*
 * Binds the notes field of the notes activity to the EditText with id et_notes in the given root
 * and clears it on unbind; a second unbind throws.
 */
package com.main.disk.smartalbum.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class EditPhotoAlbumNotesActivity_ViewBinding implements Unbinder {
  private EditPhotoAlbumNotesActivity target;

  @UiThread
  public EditPhotoAlbumNotesActivity_ViewBinding(EditPhotoAlbumNotesActivity target, View source) {
    this.target = target;

    target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhotoAlbumNotesActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNotes = null;
  }
}
