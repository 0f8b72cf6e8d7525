/*
 * Connects PictureExifInfoActivity's annotated view fields to the views of its layout. The
 * constructor runs the base binding first, then looks up each id in source and stores the view in
 * the matching target field. Each required lookup fails, naming the field in its message, when the
 * id is missing or the view has the wrong type. unbind reverses this: it keeps target in a local
 * before the base unbind runs, then sets every field it assigned back to null.
 */
package com.melverel.photobackup2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.component.map.base.BaseShowMapViewActivity_ViewBinding;
import com.melverel.photobackup2.view.ExifInfoLayoutView;

public class PictureExifInfoActivity_ViewBinding<T extends PictureExifInfoActivity> extends BaseShowMapViewActivity_ViewBinding<T> {

    public PictureExifInfoActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mBackground = Utils.findRequiredViewAsType(source, R.id.background_layout, "field 'mBackground'", RelativeLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
        // These two fields are declared as plain View, so they are looked up without a cast type.
        target.mPictureMsgLayout = Utils.findRequiredView(source, R.id.picture_msg_layout, "field 'mPictureMsgLayout'");
        target.mPictureMapLayout = Utils.findRequiredView(source, R.id.picture_map_view_layout, "field 'mPictureMapLayout'");
        target.detail_address = Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'detail_address'", ExifInfoLayoutView.class);
        target.detail_equipment = Utils.findRequiredViewAsType(source, R.id.detail_equipment, "field 'detail_equipment'", ExifInfoLayoutView.class);
        target.detail_pattern = Utils.findRequiredViewAsType(source, R.id.detail_pattern, "field 'detail_pattern'", ExifInfoLayoutView.class);
        target.detail_exposure = Utils.findRequiredViewAsType(source, R.id.detail_exposure, "field 'detail_exposure'", ExifInfoLayoutView.class);
        target.detail_focal = Utils.findRequiredViewAsType(source, R.id.detail_focal, "field 'detail_focal'", ExifInfoLayoutView.class);
        target.detail_color = Utils.findRequiredViewAsType(source, R.id.detail_color, "field 'detail_color'", ExifInfoLayoutView.class);
        target.detail_size = Utils.findRequiredViewAsType(source, R.id.detail_size, "field 'detail_size'", ExifInfoLayoutView.class);
        target.detail_pixel = Utils.findRequiredViewAsType(source, R.id.detail_pixel, "field 'detail_pixel'", ExifInfoLayoutView.class);
        target.detail_time = Utils.findRequiredViewAsType(source, R.id.detail_time, "field 'detail_time'", ExifInfoLayoutView.class);
    }

    @Override
    public void unbind() {
        // Captured in a local before super.unbind runs, so the clearing below does not depend on
        // what the base unbind leaves in this.target.
        PictureExifInfoActivity target = this.target;

        super.unbind();

        target.mBackground = null;
        target.mImageView = null;
        target.mPictureMsgLayout = null;
        target.mPictureMapLayout = null;
        target.detail_address = null;
        target.detail_equipment = null;
        target.detail_pattern = null;
        target.detail_exposure = null;
        target.detail_focal = null;
        target.detail_color = null;
        target.detail_size = null;
        target.detail_pixel = null;
        target.detail_time = null;
    }
}
