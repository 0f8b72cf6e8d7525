/*
 * Binds PictureExifInfoActivity's view fields to views in the inflated layout and clears them
 * again. The constructor first lets the base binding bind the shared map-screen views, then looks
 * up each id declared here. unbind nulls this class's fields before calling the base unbind, so
 * teardown mirrors construction in reverse.
 */
package com.main.disk.photo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.common.component.map.base.BaseShowMapViewActivity_ViewBinding;
import com.main.disk.photo.view.ExifInfoLayoutView;
import com.oblefen.androidclient.R;

public class PictureExifInfoActivity_ViewBinding extends BaseShowMapViewActivity_ViewBinding {
    private PictureExifInfoActivity target;

    @UiThread
    public PictureExifInfoActivity_ViewBinding(PictureExifInfoActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws when the id is absent from the layout or the view has
        // another type, so every id here must exist in layout_of_picture_exif_info with a matching
        // type.
        target.mBackground = Utils.findRequiredViewAsType(source, R.id.background_layout, "field 'mBackground'", RelativeLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
        // These two are bound as plain View, so any view type is accepted for those ids.
        target.mPictureMsgLayout = Utils.findRequiredView(source, R.id.picture_msg_layout, "field 'mPictureMsgLayout'");
        target.mPictureMapLayout = Utils.findRequiredView(source, R.id.picture_map_view_layout, "field 'mPictureMapLayout'");
        target.detail_address = Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'detail_address'",
                ExifInfoLayoutView.class);
        target.detail_equipment = Utils.findRequiredViewAsType(source, R.id.detail_equipment, "field 'detail_equipment'",
                ExifInfoLayoutView.class);
        target.detail_pattern = Utils.findRequiredViewAsType(source, R.id.detail_pattern, "field 'detail_pattern'",
                ExifInfoLayoutView.class);
        target.detail_exposure = Utils.findRequiredViewAsType(source, R.id.detail_exposure, "field 'detail_exposure'",
                ExifInfoLayoutView.class);
        target.detail_focal = Utils.findRequiredViewAsType(source, R.id.detail_focal, "field 'detail_focal'",
                ExifInfoLayoutView.class);
        target.detail_color = Utils.findRequiredViewAsType(source, R.id.detail_color, "field 'detail_color'",
                ExifInfoLayoutView.class);
        target.detail_size = Utils.findRequiredViewAsType(source, R.id.detail_size, "field 'detail_size'",
                ExifInfoLayoutView.class);
        target.detail_pixel = Utils.findRequiredViewAsType(source, R.id.detail_pixel, "field 'detail_pixel'",
                ExifInfoLayoutView.class);
        target.detail_time = Utils.findRequiredViewAsType(source, R.id.detail_time, "field 'detail_time'",
                ExifInfoLayoutView.class);
    }

    @Override
    public void unbind() {
        // A second call to unbind throws, because the first call clears target.
        PictureExifInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the activity's references to the old view tree.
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

        // The base class fields are cleared last, after this class's own fields.
        super.unbind();
    }
}
