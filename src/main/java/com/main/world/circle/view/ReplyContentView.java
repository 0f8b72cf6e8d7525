/*
 * A text view for a reply's rich text. It takes the spannable prepared in the model. When the text
 * holds image tags, it covers each tag's range with an image span backed by a placeholder drawable
 * and starts a Glide download for that image. When the download arrives, it swaps in a GIF or a
 * bitmap. After each image loads, the adapter given to setAdapter is told to refresh so the list
 * redraws the row. The finished text is shown through setGifText from the parent class.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.main.common.utils.FileUtils;
import com.oblefen.androidclient.view.MsgGifTextView;
import com.main.world.circle.format.CircleLinkMovementMethod;
import com.main.world.circle.format.RichTextParser;
import com.main.world.circle.model.NamedCounter;
import com.main.world.circle.model.ReplyModel;
import com.main.world.dynamic.activity.GifImageLoader;
import com.main.world.message.adapter.SerializableSpannableText;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

public class ReplyContentView extends MsgGifTextView {

    private ArrayList<NamedCounter> replyImages;
    private BaseAdapter adapter;

    public ReplyContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setTextColor(getResources().getColor(R.color.circle_item_title_color));
        setMovementMethod(CircleLinkMovementMethod.getInstance());
        setLinkTextColor(getResources().getColor(R.color.common_blue_color));
    }


    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void setReply(ReplyModel model) {
        if (model == null) {
            return;
        }
        // The model is stored as the tag, so code holding this view can find out which reply it
        // shows.
        setTag(model);
        replyImages = model.images;
        SerializableSpannableText msgTxt = model.spannable;
        // Any exception from parsing or setting spans is printed and swallowed. If that happens
        // before setGifText runs, the view keeps its earlier text.
        try {
            setRichText(msgTxt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setRichText(final SpannableStringBuilder msgTxt) {
        if (msgTxt == null) {
            return;
        }
        String txt = msgTxt.toString();
        // Only text that RichTextParser reports as an image tag is split up. All other text goes
        // straight to setGifText.
        if (RichTextParser.isImageTag(txt)) {
            // start is the character offset of the current segment in the full text, which lets
            // each span cover the exact range of its tag. With a segment "ab" followed by a
            // 10-character tag, the span runs from 2 to 12. This works only if the segments joined
            // together give back the original text.
            int start = 0;
            for (String tag : RichTextParser.splitSegments(txt)) {
                if (RichTextParser.isImageTag(tag)) {
                    String imgUrl = RichTextParser.extractImageUrl(tag);
                    // The placeholder is wrapped first so the span can be created now and its
                    // image replaced later, when the download finishes.
                    final ReplyDrawable drawable = new ReplyDrawable(this, getResources().getDrawable(R.drawable.ic_default_loading_circle_pic));
                    // A null or blank URL starts no download, so its span keeps the placeholder.
                    if (imgUrl != null && imgUrl.trim().length() != 0) {
                        GlideApp.with(getContext())
                                .downloadOnly()
                                .load(imgUrl)
                                .into(new com.bumptech.glide.request.target.CustomTarget<File>() {
                                    @Override
                                    public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                                        // Glide calls this with the downloaded file. The bitmap is
                                        // decoded even when the file is a GIF, but
                                        // applyLoadedImage uses the GIF first.
                                        Bitmap bm = FileUtils.decodeBitmapFromFile(getContext(), file);
                                        applyLoadedImage(drawable, file, bm);
                                        notifyAdapter(msgTxt);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                    }
                    int end = start + tag.length();
                    // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted right at the span's end becomes
                    // part of the span.
                    msgTxt.setSpan(new ReplyImageSpan(this, imgUrl, drawable.drawable, 0), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    setDrawable(drawable.drawable);
                }
                start += tag.length();
            }

        }
        setGifText(msgTxt);
    }

    /**
     * 应用图片到UI.
     */
    final void applyLoadedImage(ReplyDrawable drawable, File image, Bitmap bitmap) {
        try {
            if (GifImageLoader.isGifFile(image)) {
                drawable.setDrawable(new GifDrawable(image));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            drawable.setDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }

    /**
     * 更新ListView
     */
    final void notifyAdapter(SpannableStringBuilder msgText) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


}
