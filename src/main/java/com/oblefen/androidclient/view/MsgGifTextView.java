/*
 * Shows chat text in which tokens of the form {text:text} become GIF images sized faceSize by
 * faceSize pixels. setGifText finds each token with a regex, upper-cases it and looks it up in the
 * smiley map read in the constructor, then covers it with an ImageSpan around a GifDrawable. The
 * first multi-frame GIF is passed to setDrawable, which makes this view that drawable's callback,
 * so its frame scheduling reaches scheduleDrawable and invalidates the view.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;
import com.main.world.message.chat.SmileyManager;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifTextView;

/**
 * 聊天界面中的gif文本
 */
public class MsgGifTextView extends GifTextView {

    private HashMap<String, Integer> emojiResIds;
    private int faceSize;

    public MsgGifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emojiResIds = SmileyManager.getInstance(context).getGifSmileyTextToId();

        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.GifTextView, 0, 0);
        // Reads the attribute at index 0 of the styleable as a pixel size, falling back to the
        // msg_gif_face_size dimension when it is absent.
        faceSize = ta.getDimensionPixelSize(0, ((int) context.getResources().getDimension(R.dimen.msg_gif_face_size)));
        ta.recycle();
    }

    public void setFaceSize(int faceSize) {
        // The argument is taken as dp and stored in pixels, for example 20 at density 2.0 gives
        // 40. It affects only later setGifText calls, not spans already built.
        this.faceSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, faceSize, getContext().getResources().getDisplayMetrics());
    }

    protected Drawable gifDrawable;

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        super.scheduleDrawable(who, what, when);
        // Only the drawable registered through setDrawable, compared by identity, triggers a
        // redraw.
        if (gifDrawable != null && gifDrawable == who) {
            invalidate();
        }
    }

    /**
     * A null text leaves the view unchanged.
     */
    public void setGifText(CharSequence text) {
        GifDrawable drawable = null;
        if (text != null) {
            SpannableStringBuilder emotionTxt = new SpannableStringBuilder();
            emotionTxt.append(text);
            String pattern = "\\{[^{:]*?:[^{:]*?\\}";
            Pattern emotionPattern = Pattern.compile(pattern);
            Matcher matcher = emotionPattern.matcher(text);
            int resId = -1;
            GifDrawable asyncDrawable = null;
            while (matcher.find()) {
                String emojiKey = matcher.group();
                try {
                    // A key missing from the map yields null, and unboxing it to int throws, which
                    // lands in the catch below.
                    resId = emojiResIds.get(emojiKey.toUpperCase());
                    asyncDrawable = new GifDrawable(getContext().getResources(), resId);
                    asyncDrawable.setBounds(0, 0, faceSize, faceSize);
                    // 记下第一个多帧的gif，用于驱动重绘
                    if (drawable == null && asyncDrawable.getNumberOfFrames() > 1) {
                        drawable = asyncDrawable;
                    }
                    ImageSpan span = new ImageSpan(asyncDrawable, ImageSpan.ALIGN_BASELINE);
                    emotionTxt.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    // On any failure the token is marked with its own string, so it stays visible
                    // as the typed characters.
                    emotionTxt.setSpan(emojiKey, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // When no multi-frame GIF was found, setDrawable is not called and whatever drawable
            // an earlier call registered stays in gifDrawable.
            if (drawable != null) {
                setDrawable(drawable);
            }
            setText(emotionTxt);
        }
    }

    public void setDrawable(Drawable drawable) {
        gifDrawable = drawable;
        if (gifDrawable != null) {
            gifDrawable.setCallback(this);
        }
    }


}
