/*
 * Colors drawables with SRC_ATOP color filters, and builds rounded backgrounds and letter avatars.
 * tintWhite, tintPrimary, tintGray and tintColor change the drawable they are given, return it,
 * and pass null through. tintColorCopy instead tints a new, mutated copy. The avatar methods turn
 * a name into a TextDrawable whose letters, shape, palette color and alpha come from the
 * arguments.
 */
package com.main.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.main.common.utils.pinyin.PinyinUtils;
import com.main.common.view.ShapeChoice;
import com.main.common.view.ShapeStep;
import com.main.common.view.TextDrawable;
import com.oblefen.androidclient.R;

/**
 * 着色用的工具类
 * 
 */
public class TintUtils {

    /**
     * Supplies avatar colors by index in buildAvatar.
     */
    private static final ColorPalette colorStyle;

    private static final ColorPalette shapeStyle;

    static {
        colorStyle = ColorPalette.primaryPalette;
        shapeStyle = ColorPalette.primaryPalette;
    }

    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawableRes) {
        return tintPrimary(context, ContextCompat.getDrawable(context, drawableRes));
    }

    public static Drawable tintWhite(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // SRC_ATOP paints the color only where the drawable is opaque, so an icon keeps its shape
        // while turning white.
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    /**
     * 给Drawable着主题色
     *
     * @param context
     * @param drawable
     */
    public static Drawable tintPrimary(Context context, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        drawable.setColorFilter(getPrimaryColor(context), PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    /**
     * 给Drawable着深色
     *
     * @param drawable
     */
    public static Drawable tintGray(Drawable drawable) {
        return tintColor(drawable, 0xFF1A2734);
    }

    /**
     * 给id为参数的资源文件着色
     *
     * @param context
     * @param drawableId
     * @return
     */
    public static Drawable tintGrayFromRes(Context context, @DrawableRes int drawableId) {
        return tintGray(ContextCompat.getDrawable(context, drawableId));
    }

    /**
     * 给Drawable着指定的颜色
     *
     * @param resource
     * @param color
     */
    public static Drawable tintColor(Drawable resource, int color) {
        if (resource == null) {
            return null;
        }
        resource.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return resource;
    }

    /**
     * 给Drawable着指定的颜色，不改变原Drawable
     *
     * @param resource
     * @param color
     * @return
     */
    public static Drawable tintColorCopy(Drawable resource, int color) {
        if (resource == null) {
            return null;
        }
        // newDrawable().mutate() gives a drawable whose state is not shared with the original, so
        // the filter leaves the source untouched; a drawable without constant state makes this
        // line throw.
        Drawable temp = resource.getConstantState().newDrawable().mutate();
        temp.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return temp;
    }

    /**
     * 给id为参数的资源文件着指定id的颜色
     *
     * @param context
     * @param drawableRes
     * @param colorRes
     * @return
     */
    public static Drawable tintResWithColorRes(Context context, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // Unlike tintColor, there is no null check on the loaded drawable.
        drawable.setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    /**
     * 对Drawable进行染色，染色前先调用mutate()
     *
     * @param context
     * @param drawableRes
     * @param colorRes
     * @return
     */
    public static Drawable tintResMutable(Context context, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        int color = ContextCompat.getColor(context, colorRes);
        // mutate() first detaches this drawable's state from others loaded from the same resource,
        // so only this instance is tinted.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    /**
     * 获取主题色值，context为空时返回默认主题色
     *
     * @param context
     * @return
     */
    public static int getPrimaryColor(Context context) {
        if (context == null) {
            // Fixed fallback color, used only when no context is available.
            return 0xFF00A8FF;
        }
        return ContextCompat.getColor(context, R.color.colorPrimary);
    }

    /**
     * 创建圆角的Drawable
     *
     * @param corner
     * @param fillColor
     * @param strokeWidth 描边宽度（dp）
     * @param strokeColor 描边颜色
     * @return
     */
    public static GradientDrawable createRoundedDrawable(Context context, int fillColor, int corner, float strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        // Corner and stroke width are both given in dp and scaled by display density: at density
        // 2, corner 4 becomes 8px; the stroke is truncated to int, so 1dp at density 1.5 becomes
        // 1px.
        drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                corner, context.getResources().getDisplayMetrics()));
        drawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                strokeWidth, context.getResources().getDisplayMetrics()), strokeColor);
        return drawable;
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (view == null) {
            return;
        }

        // View.setBackground only exists from API 16, so older versions use the deprecated call.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            //noinspection deprecation
            view.setBackgroundDrawable(drawable);
        }
    }

    public static TextDrawable createAvatar(Context context, boolean isSecret, String name, boolean forAtUser, boolean isSquare) {
        ShapeChoice choice = TextDrawable.newBuilder().toConfig().setBorderWidth(0).toShape();
        // Square avatars use a rounded rectangle with a 5dp radius and others an oval; @-user
        // avatars pass color index -1 instead of a name-based one.
        ShapeStep shapeStep = isSquare ? choice.roundRect(AppUtils.dpToPx(context, 5.0F)) : choice.oval();
        return buildAvatar(shapeStep, isSecret, name, forAtUser ? -1 : avatarColorIndex(name));
    }

    public static TextDrawable createLetterAvatar(Context context, String name) {
        ShapeChoice choice = TextDrawable.newBuilder().toConfig().setBorderWidth(0).toShape();
        ShapeStep shapeStep = choice.oval();
        // The shape builder is created first, but an empty or null name still returns null without
        // drawing anything.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // Shows only the first character, with the same color resource passed as both color
        // arguments, at full alpha.
        TextDrawable textDrawable = shapeStep.build(name.substring(0, 1),
                context.getResources().getColor(R.color.color_2777F8),
                context.getResources().getColor(R.color.color_2777F8));
        textDrawable.getPaint().setAlpha(0xFF);
        return textDrawable;
    }

    private static int avatarColorIndex(String name) {
        // 首字母的字符码，a-z映射为0-25
        int index = PinyinUtils.getFirstLetter(PinyinUtils.toPinyin(name)).hashCode();
        if (index > 96 && index < 123) {
            return index - 97;
        }
        return 0;
    }

    /**
     * 创建头像
     *
     * @param shape
     * @param isSecret
     * @param name
     * @return
     */
    public static TextDrawable buildAvatar(ShapeStep shape, boolean isSecret, String name, int colorIndex) {
        String firstLetters;

        if (TextUtils.isEmpty(name)) {
            return  null;
        }

        // Two leading Chinese characters are both shown, e.g. "张三丰" gives "张三"; otherwise only the
        // first character is shown, e.g. "Tom" gives "T".
        if (name.length() >= 2) {
            String firstTwoLetters = name.substring(0, 2);
            boolean isAllChinese = ValidationUtils.isChinese(firstTwoLetters);
            firstLetters = isAllChinese ? firstTwoLetters : name.substring(0, 1);
        } else {
            firstLetters = name.substring(0, 1);
        }

        // The same palette color is passed for both color arguments of shape.build.
        TextDrawable drawable = shape.build(firstLetters, colorStyle.colorFor(colorIndex), colorStyle.colorFor(colorIndex));
        // Secret avatars are fully opaque (255); others use (int)(255 * 0.8F), which is 204.
        int alpha = isSecret ? 0xFF : (int) (0xFF * 0.8F);
        drawable.getPaint().setAlpha(alpha);
        return drawable;
    }

}
