/*
 * Connects a MusicAlbumViewHolder to the cover, title, description and Lottie play-indicator views
 * of an inflated album row, and detaches them again. The constructor looks up each view by id
 * inside the given source view and stores it in the holder's field. unbind nulls those fields and
 * the stored target, so it can succeed only once.
 */
package com.main.disk.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.oblefen.androidclient.R;

public class MusicCategoryAlbumListAdapterV1$MusicAlbumViewHolder_ViewBinding implements Unbinder {
    private MusicCategoryAlbumListAdapterV1.MusicAlbumViewHolder target;

    @UiThread
    public MusicCategoryAlbumListAdapterV1$MusicAlbumViewHolder_ViewBinding(MusicCategoryAlbumListAdapterV1.MusicAlbumViewHolder target, View source) {
        this.target = target;

        // Butterknife's lookup fails, using the quoted field description in its message, when the
        // id is absent from source or the view is not of the requested type.
        target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionTv'", TextView.class);
        target.lottieAnimMusicPlay = Utils.findRequiredViewAsType(source, R.id.lottie_anim_music_play, "field 'lottieAnimMusicPlay'", LottieAnimationView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        MusicCategoryAlbumListAdapterV1.MusicAlbumViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coverIv = null;
        target.titleTv = null;
        target.descriptionTv = null;
        target.lottieAnimMusicPlay = null;
    }
}
