/*
 * Sizes the image views of message pictures. computeRect picks a scale from the aspect ratio so
 * one side reaches a target size in pixels, then caps both sides at a square maximum. applyRect
 * writes the resulting PicRect into the ImageView's RelativeLayout params. getQueryParam is a
 * separate static helper that reads key=value pairs from a query string or URL.
 */
package com.main.partner.message.helper;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.log.Logger;
import com.main.common.utils.AppUtils;
import com.main.partner.message.entity.MsgPic;

import java.util.HashMap;
import java.util.Map;

public class PicRectCalculator {
    /**
     * Both limits are the large size of 135 dp converted to pixels in the constructor, so no
     * result exceeds that square.
     */
    private int maxHeight;
    private int maxWidth;
    private Context context;

    // / 宽高比，大于该值则按高度缩放到小图尺寸
    private final float maxRatio = 2.71f;

    // / 宽高比，小于该值则按宽度缩放到竖图宽度
    private final float minRatio = 0.4f;

    // / 默认缩放倍数
    private final float unitScale = 1.0f;
    // / 小图缩放后大小
    private final int smallSize = 50;
    // / 竖图缩放后宽度
    private final int mediumSize = 54;
    // / 大图缩放后宽度
    private final int largeSize = 135;

    // / 没有宽高时，默认为该大小
    private final float defaultSize = 240;

    private final float fallbackSize = 20;

    public PicRectCalculator(Context context) {
        this.context = context;
        this.maxHeight = AppUtils.dpToPx(context, largeSize);
        this.maxWidth = AppUtils.dpToPx(context, largeSize);
    }

    public void applyRect(ImageView imageView, PicRect picRect) {
        // The cast requires the ImageView to sit in a RelativeLayout. The float sizes are
        // truncated to int.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = (int) picRect.getWidth();
        layoutParams.height = (int) picRect.getHeight();
        imageView.setLayoutParams(layoutParams);
        if (picRect.clamped) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * If str has no "&", the map stays empty and null is returned, so a URL with a single pair
     * also yields null. Plain strings are split whole, while http and https strings are split
     * after their first "?". Pieces that are not exactly a=b are skipped, and a repeated key keeps
     * its last value.
     */
    public static String getQueryParam(String str, String key) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        if (str.contains("&")) {
            if (!str.startsWith("http:") && !str.startsWith("https:")) {
                String[] arrSplit = null;
                String strUrlParam = str;
                arrSplit = strUrlParam.split("[&]");
                if (arrSplit != null) {
                    for (String strSplit : arrSplit) {
                        String[] arrSplitEqual = null;
                        arrSplitEqual = strSplit.split("[=]");
                        if (arrSplitEqual != null && arrSplitEqual.length == 2) {
                            mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
                        }
                    }
                }
            } else if (str.contains("?")) {
                String[] arrSplit = null;
                String strUrlParam = str.substring(str.indexOf("?") + 1);
                Logger.info(strUrlParam);
                arrSplit = strUrlParam.split("[&]");
                if (arrSplit != null) {
                    for (String strSplit : arrSplit) {
                        String[] arrSplitEqual = null;
                        arrSplitEqual = strSplit.split("[=]");
                        if (arrSplitEqual != null && arrSplitEqual.length == 2) {
                            mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
                        }
                    }
                }
            }
        }
        return mapRequest.get(key);
    }

    public PicRect computePicRect(MsgPic pic) {
        return computeRect(pic.getWidth(), pic.getHeight());
    }

    public PicRect computeRect(float width, float height) {
        // A zero side makes the source a 240 by 240 square, which gives a ratio of 1.
        if (width == 0 || height == 0) {
            width = defaultSize * 1;
            height = defaultSize * 1;
        }

        float scale = unitScale;
        float ratio = width * 1.f / height;

        // Assuming 1 dp equals 1 px: 100x400 has ratio 0.25, so scale is 54/100 and the result is
        // 54x216. The height is then capped at 135 and clamped is set.
        if (ratio < minRatio) {
            scale = AppUtils.dpToPx(context, mediumSize) * 1.f / width;
        } else if (ratio > maxRatio) {
            scale = AppUtils.dpToPx(context, smallSize) * 1.f / height;
        } else if (ratio <= 1) {
            scale = AppUtils.dpToPx(context, largeSize) * 1.f / height;
        } else if (ratio >= 1) {
            scale = AppUtils.dpToPx(context, largeSize) * 1.f / width;
        }

        Logger.debug("getPicRect before pic w:" + width + " h:" + height + " scale:" + scale);
        width = width * scale;
        height = height * scale;

        PicRect picRect = new PicRect();
        Logger.debug("getPicRect after pic w:" + width + " h:" + height + " scale:" + scale);
        // Capping one side does not rescale the other, so a capped picture loses its original
        // aspect ratio.
        if (width > maxWidth) {
            width = maxWidth;
            picRect.setClamped(true);
        }
        if (height > maxHeight) {
            height = maxHeight;
            picRect.setClamped(true);
        }

        picRect.setWidth(width);
        picRect.setHeight(height);
        return picRect;
    }
}
