/*
 * Shows up to four face thumbnails in slots inflated from a layout. showFaces hides every slot
 * first, then loads and reveals one slot for each non-null URL at indexes 0 to 3; the second slot
 * also reveals the secondary layout. loadFace takes the image source from the local flag (a file
 * path or a URL wrapped by CacheKeyGlideUrl) and the rendering from the personal flag. setIsLocal
 * and setIsPersonal take effect only for loads started after they are called.
 */
package com.main.disk.photo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.main.common.utils.AppUtils;
import com.main.common.utils.transform.RoundedCornersTransform;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

import java.io.File;
import java.util.List;

public class ItemPhotoSortView extends LinearLayout {
    private View root;
    private boolean local;
    private boolean personal;
    /**
     * Face slots in display order; face1View has package access while the other slots are private.
     */
    ImageView face1View;
    private ImageView face2View;
    private ImageView face3View;
    private ImageView face4View;
    /**
     * Container shown only when a second face is present.
     */
    private View secondaryLayout;

    public ItemPhotoSortView(Context context) {
        this(context, null);
    }

    public ItemPhotoSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemPhotoSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
         // Inflating with this as the root attaches the layout and returns this view, so root and
         // this are the same object.
         root = inflate(context, R.layout.item_photo_sort_view, this);
         secondaryLayout = root.findViewById(R.id.layoutSec);
         face1View = root.findViewById(R.id.iv_face1);
         face2View = root.findViewById(R.id.iv_face2);
         face3View = root.findViewById(R.id.iv_face3);
         face4View = root.findViewById(R.id.iv_face4);
    }

    /**
     * Slots are reset to GONE first so faces from an earlier call never stay on screen. A null or
     * empty list leaves everything hidden. A null entry hides only its own slot: [a, null, c]
     * shows slots 1 and 3 but keeps the secondary layout hidden.
     */
    public void showFaces(List<String> faceUrls) {
        face1View.setVisibility(View.GONE);
        face2View.setVisibility(View.GONE);
        face3View.setVisibility(View.GONE);
        face4View.setVisibility(View.GONE);
        secondaryLayout.setVisibility(GONE);

        if (faceUrls != null && faceUrls.size() > 0) {
            if (faceUrls.get(0) != null) {
                loadFace(faceUrls.get(0), face1View);
                face1View.setVisibility(VISIBLE);
            }
            if (faceUrls.size() > 1 && faceUrls.get(1) != null) {
                loadFace(faceUrls.get(1), face2View);
                face2View.setVisibility(VISIBLE);
                secondaryLayout.setVisibility(VISIBLE);
            }
            if (faceUrls.size() > 2 && faceUrls.get(2) != null) {
                loadFace(faceUrls.get(2), face3View);
                face3View.setVisibility(VISIBLE);
            }
            if (faceUrls.size() > 3 && faceUrls.get(3) != null) {
                loadFace(faceUrls.get(3), face4View);
                face4View.setVisibility(VISIBLE);
            }

        }
    }

    private void loadFace(String faceUrl, ImageView imageView) {

        // An empty string gets the default drawable, centered without scaling, on a blue
        // background. showFaces never passes null here.
        if (TextUtils.isEmpty(faceUrl)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.photo_moren);
            imageView.setBackground(getContext().getResources().getDrawable(R.drawable.shape_blue_6_2777f8));
            return;
        }

        // With local set, faceUrl is read as a file path and passed as a file Uri. Otherwise it
        // goes through CacheKeyGlideUrl.from.
        if (personal) {
            // Loads as a Bitmap, center-cropped and cached on disk, into a target whose
            // setResource crops the result again before showing it.
            GlideApp.with(getContext()).asBitmap().load(local ? (Object) Uri.fromFile(new File(faceUrl)) : (Object) CacheKeyGlideUrl.from(faceUrl)).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop().into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(@Nullable Bitmap resource) {
                    // Shows the top-left crop, at most 100x100, in this face's slot
                    if (resource == null) {
                        // A null resource clears the slot instead of cropping.
                        imageView.setImageBitmap(null);
                        return;
                    }
                    // Math.min keeps the crop rectangle inside the source, so an 80x150 bitmap
                    // gives an 80x100 crop instead of throwing.
                    Bitmap bit = Bitmap.createBitmap(resource, 0, 0, Math.min(100, resource.getWidth()), Math.min(100, resource.getHeight()));
                    imageView.setImageBitmap(bit);
                }
            });
        } else {
            // Other faces use the loading-circle drawable as placeholder and on error, with 3dp
            // rounded corners and a center crop.
            GlideApp.with(getContext())
                    .load(local ? (Object) Uri.fromFile(new File(faceUrl)) : (Object) CacheKeyGlideUrl.from(faceUrl))
                    .placeholder(R.drawable.ic_default_loading_circle_pic)
                    .error(R.drawable.ic_default_loading_circle_pic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new RoundedCornersTransform(getContext(), AppUtils.dpToPx(getContext(), 3.0F), 0))
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * Read only when loadFace starts, so call before showFaces.
     */
    public void setIsLocal(boolean local) {
        this.local = local;
    }

    /**
     * Read only when loadFace starts; true selects the bitmap target with the 100-pixel crop.
     */
    public void setIsPersonal(boolean personal) {
        this.personal = personal;
    }
}
