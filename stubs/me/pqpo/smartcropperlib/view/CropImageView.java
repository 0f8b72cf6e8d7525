/*
 * Stand-in for SmartCropper's crop view (me.pqpo.smartcropperlib, not served by Maven Central),
 * written from its callers. With no native edge detector (see SmartCropper) the crop frame is the
 * whole image, so crop() hands back the image that setImageToCrop was given.
 */
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    private Bitmap imageToCrop;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the image and takes its whole area as the crop frame. */
    public void setImageToCrop(Bitmap bitmap) {
        imageToCrop = bitmap;
        setImageBitmap(bitmap);
    }

    /** Whether the frame can be cropped: an image has been set and is not recycled. */
    public boolean canRightCrop() {
        return imageToCrop != null && !imageToCrop.isRecycled();
    }

    /** The image inside the crop frame (the whole image), or null when none was set. */
    public Bitmap crop() {
        if (!canRightCrop()) {
            return null;
        }
        return Bitmap.createBitmap(imageToCrop);
    }
}
