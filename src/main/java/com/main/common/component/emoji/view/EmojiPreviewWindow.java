/*
 * Shows a small popup above an anchor view that previews an emoji image: a progress view first,
 * then, once GifImageLoader hands back a file, either an animated GIF or a decoded bitmap. The
 * constructors chain down to the five-argument one, which defaults to a 150 dp square, a preview
 * background and animation style 0. show positions and opens the popup and then starts the load.
 * The loader callback swaps the progress view for the image view, so the same two views are reused
 * on every show.
 */
package com.main.common.component.emoji.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.main.common.utils.CommonUtils;
import com.main.world.dynamic.activity.GifImageLoader;
import com.main.world.dynamic.activity.ImageLoadListener;
import com.oblefen.androidclient.R;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class EmojiPreviewWindow {

    private PopupWindow popupWindow;

    View progressView;
    GifImageView gifImage;

    public EmojiPreviewWindow(Context context) {
        this(context, CommonUtils.dpToPx(context, 150.0F), CommonUtils.dpToPx(context, 150.0F));
    }

    public EmojiPreviewWindow(Context context, int width, int height) {
        this(context, width, height, R.drawable.shape_of_emoji_preview_bg);
    }

    public EmojiPreviewWindow(Context context, int width, int height, int backgroundRes) {
        this(context, width, height, backgroundRes, 0);
    }

    public EmojiPreviewWindow(Context context, int width, int height, int backgroundRes, int animationStyle) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_of_emoji_preview_window, null);
        contentView.setBackgroundResource(backgroundRes);
        progressView = contentView.findViewById(R.id.progress);
        gifImage = (GifImageView) contentView.findViewById(R.id.gif_image);
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(animationStyle);
        popupWindow.setOutsideTouchable(true);
        // A background drawable with no bitmap lets the PopupWindow react to outside touches
        // without drawing anything extra.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
    }

    public void show(View parent, String imageUrl, int gravity) {
        // The loading state is set again on each call, because the views may still show the
        // previous emoji.
        progressView.setVisibility(View.VISIBLE);
        gifImage.setVisibility(View.GONE);

        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Centers the popup over the parent: a 450 px popup over a 150 px parent at screen x 300
        // gives 300 - (450 - 150) / 2 = 150.
        int xPos = location[0] - ((popupWindow.getWidth() - parent.getWidth()) / 2);
        // The popup's bottom sits 10 px above the parent's top. The gravity argument is added as a
        // raw pixel offset, not used as Gravity flags, so a positive value moves the popup down.
        int yPos = location[1] - popupWindow.getHeight() - 10 + gravity;
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, xPos, yPos);
        popupWindow.update();
        // The parent stays in the pressed state while its preview is on screen.
        parent.setPressed(true);
        loadPreview(imageUrl);
    }

    private void loadPreview(String url) {
        GifImageLoader.loadOrDownload(url, new ImageLoadListener() {
            @Override
            public void onProgress(int current, int total) {
            }

            @Override
            public void onLoaded(File file, boolean gif) {
                progressView.setVisibility(View.GONE);
                gifImage.setVisibility(View.VISIBLE);
                // The loader's gif flag picks the decoder. If GifDrawable cannot read the file,
                // only a stack trace is printed and the image view stays visible with its previous
                // content.
                if (gif) {
                    try {
                        gifImage.setImageDrawable(new GifDrawable(file));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    gifImage.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

}
