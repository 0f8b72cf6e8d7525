/*
 * Puts pictures into ImageViews in two ways: a picture id handed to ImageLoader, or a URL loaded
 * as a bitmap through Glide, center-cropped to a dp-sized box and given rounded corners. When the
 * URL is empty, a rounded text placeholder is drawn instead, with its two colours chosen per id
 * from defaultScale and placeholderColor. Sizes arrive in dp and are converted to pixels once per
 * call, and the Glide target reuses those pixel values when the bitmap arrives later. Every call
 * shares one static placeholder builder.
 */
package com.main.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.main.common.component.shot.device.DensityUtils;
import com.main.common.view.ShapeStep;
import com.main.common.view.TextDrawable;
import com.main.partner.message.helper.ImageUrlHelper;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.DiskApplication;
import com.melverel.config.glide.GlideApp;

/**
 * 加载图片通用类
 */
public class ImageUtils {

    // 加载图片
    public static void loadImage(Context context, ImageView imageView, String pid) {
        // The picture id is first mapped through ImageUrlHelper.matchPictureId and then handed to
        // ImageLoader's default-loading path.
        ImageLoader.loadDefaultLoading(context, ImageUrlHelper.matchPictureId(pid), imageView);
    }

// 从给定的URL加载图片到ImageView中，如果URL为空，则使用文字占位图显示。
public static void loadImageWithFallback(Context context, ImageView imageView, String url, String initail, int id, int width, int height, int cornerRadius) {
    // Delegates with no callback and no placeholder border.
    loadImageWithCallback(context, imageView, url, initail, id, width, height, cornerRadius, null, false);
}

    /**
     * Picks the placeholder's fill colour per avatar id; it is protected and not final, so code in
     * the package or in subclasses can reassign it.
     */
    protected static ColorPalette defaultScale = ColorPalette.primaryPalette;
    /**
     * Built lazily on the first loadImageWithCallback call and kept in a static field from then
     * on.
     */
    private static ShapeStep placeholderBuilder;
    private static final ColorPalette placeholderColor = ColorPalette.accentPalette;

    /**
     * 此方法主要用于加载头像，如果URL为空，则显示文字占位图
     *
     * @param context 应用程序上下文，用于加载图片
     * @param imageView 要显示图片的ImageView
     * @param url 图片的URL地址
     * @param initail 用于生成占位图的文字
     * @param id 头像的ID，用于区分不同的头像
     * @param width 图片的宽度(dp)
     * @param height 图片的高度(dp)
     * @param cornerRadius 圆角半径(dp)
     * @param callback 图片加载回调
     * @param isHadBorder 占位图是否有边框
     */
    public static void loadImageWithCallback(Context context, ImageView imageView, final String url, final String initail, final int id, int width, int height, int cornerRadius, final ImageLoadCallback callback, boolean isHadBorder) {
        // These pixel values are captured by the Glide target below, which uses them when the
        // bitmap arrives.
        final int widthPx = AppUtils.dpToPx(imageView.getContext(), width);
        final int heightPx = AppUtils.dpToPx(imageView.getContext(), height);
        final int radiusPx = AppUtils.dpToPx(imageView.getContext(), cornerRadius);

        // 占位图构造器只在第一次调用时创建
        if (placeholderBuilder == null) {
            // Width, height, radius and border come from whichever call creates the builder; later
            // calls reuse it unchanged even if they pass other sizes or another isHadBorder.
            placeholderBuilder = TextDrawable.newBuilder()
                    .toConfig()
                    .setBorderWidth(isHadBorder ? DensityUtils.dpToPx(DiskApplication.getInstance(), 1) : 0)
                    .setHeight(heightPx)
                    .setWidth(widthPx)
                    .toShape().roundRect(radiusPx);
        }

        // 如果URL为空，则生成并显示文字占位图
        if (TextUtils.isEmpty(url)) {
            // When both url and initail are empty, nothing is set, so the view keeps its previous
            // image and the callback is not called.
            if (!TextUtils.isEmpty(initail)) {
                // The fill colour comes from defaultScale for the id, the gradient's from placeholderColor.
                int imageSize = defaultScale.colorFor(id);
                imageView.setImageDrawable(placeholderBuilder
                        .build(initail,
                                defaultScale.colorFor(id),
                                placeholderColor.colorFor(id)));
                // On the placeholder path the callback only gets onSizeResolved; onBitmapReady is
                // not called here.
                if (callback != null) {
                    callback.onSizeResolved(imageSize);
                }
            }
        } else {
            // 如果URL不为空，则尝试加载图片
            GlideApp.with(context)
                    .asBitmap()
                    .load(url)
                    .into(new ImageViewTarget<Bitmap>(imageView) {
                        // Glide calls this once the bitmap is ready, and a null resource leaves
                        // the view as it was; for example, a 400x300 source with a 100x100 px box
                        // is scaled and center-cropped to 100x100 before it is rounded.
                        @Override
                        protected void setResource(@Nullable Bitmap resource) {
                            // 图片加载成功，进行进一步处理
                            if (resource != null) {
                                // 提取图片的中心部分
                                Bitmap thumbnailBitmap = ThumbnailUtils.extractThumbnail(resource,
                                        widthPx, heightPx);
                                // 将图片转换为圆角图片
                                Bitmap bitmap = roundBitmap(thumbnailBitmap, radiusPx);
                                // The callback receives the same rounded bitmap that is then
                                // shown, and it gets it before the bitmap is set on the view.
                                if (callback != null) {
                                    callback.onBitmapReady(bitmap);
                                }
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
        }
    }

    /**
     * 将原始Bitmap转换为圆角Bitmap。
     * 此方法接收一个原始的Bitmap和一个角半径，返回一个具有圆角效果的新Bitmap。
     * 圆角效果通过在画布上绘制圆角矩形并使用特定的混合模式来实现。
     *
     * @param bitmap 原始的Bitmap对象，用于创建圆角Bitmap。
     * @param pixels 圆角的半径，决定圆角的尺寸。
     * @return 返回处理后的Bitmap对象，该对象具有圆角效果。
     */
    public static Bitmap roundBitmap(Bitmap bitmap, int pixels) {
        // 创建一个新的Bitmap，大小与原始Bitmap相同，使用ARGB_8888格式提供最高的色彩深度
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // 在新创建的Bitmap上创建一个画布，以便进行绘图操作
        Canvas canvas = new Canvas(output);

        // 定义用于绘制的画笔，以及矩形和圆角矩形的边界
        final int color = 0xff424242;
        // Only this paint's alpha matters: the opaque grey rounded rectangle acts as a mask, and
        // SRC_IN then keeps source pixels only inside it, so the corners outside the arcs stay
        // transparent.
        final Paint paint = new Paint();
        // Source and destination are both the full bitmap, so the bitmap is drawn 1:1 with no
        // scaling.
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        // 将画笔设置为抗锯齿模式，以提高图像质量
        paint.setAntiAlias(true);
        // 清除画布背景，准备绘制圆角矩形
        canvas.drawARGB(0, 0, 0, 0);
        // 设置画笔颜色
        paint.setColor(color);
        // 在画布上绘制圆角矩形，以创建圆角效果
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        // 设置混合模式，以便将前景色与背景色合并
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 在画布上绘制原始Bitmap，以应用圆角效果
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // 返回处理后的Bitmap
        return output;
    }

}
