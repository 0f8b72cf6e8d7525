/*
 * Fills the three view fields of MusicMainAlbumAdapter's row holder by id at construction and
 * nulls them in unbind. findRequiredViewAsType fails at construction if a view is missing or has
 * another type, and the field name is included in the error message.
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

public class MusicMainAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicMainAlbumAdapter.ViewHolder target;

  @UiThread
  public MusicMainAlbumAdapter$ViewHolder_ViewBinding(MusicMainAlbumAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivMusicAlbumCover = Utils.findRequiredViewAsType(source, R.id.iv_music_album_cover, "field 'ivMusicAlbumCover'", ImageView.class);
    target.tvMusicAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_music_album_name, "field 'tvMusicAlbumName'", TextView.class);
    target.tvMusicAudioCount = Utils.findRequiredViewAsType(source, R.id.tv_music_audio_count, "field 'tvMusicAudioCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicMainAlbumAdapter.ViewHolder target = this.target;
    // unbind may run only once; after the first call target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMusicAlbumCover = null;
    target.tvMusicAlbumName = null;
    target.tvMusicAudioCount = null;
  }
}
