/*
 * Shows a topic reply's rich text in a MsgGifTextView, turning each embedded image marker into a
 * tappable drawable span. setReply tags the view with the reply and passes its rich content to
 * setRichText. That method splits the text, gives each image part a placeholder SpanDrawable,
 * fills it from a cached bitmap or a later load callback, and attaches an ImageClickSpan. Finished
 * loads ask the owning adapter to rebind, and tapping an image opens PictureBrowserActivity over
 * all of the reply's images.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

import com.d.a.b.c_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.PictureBrowserActivity;
import com.oblefen.androidclient.circle.helper.LinkTouchMovement;
import com.oblefen.androidclient.circle.helper.LocationServer;
import com.oblefen.androidclient.circle.helper.RichTextParser;
import com.oblefen.androidclient.circle.model.PhotoUrls;
import com.oblefen.androidclient.circle.model.TopicReply;
import com.oblefen.androidclient.domain.ImageAndUrl;
import com.oblefen.androidclient.dynamic.activity.DynamicFileChecker;
import com.oblefen.androidclient.uidisk.model.FilePictureSet;
import com.oblefen.androidclient.utils.ImageSizeUtils;
import com.oblefen.androidclient.view.MsgGifTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class ReplyContentView extends MsgGifTextView {

    /**
     * Static and rebuilt by every constructor, so all instances share the value built last; it is
     * passed into the requests started in setRichText.
     */
    public static c_2 imageOptions;
    private ArrayList<TopicReply.ReplyImage> replyImages;
    /**
     * Optional; without it, an image that finishes loading later triggers no rebind.
     */
    private BaseAdapter adapter;

    public ReplyContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        imageOptions = new c_2.a_2()
                .b(true)
                .c(true)
                .a(Bitmap.Config.RGB_565)
                .b(R.drawable.ic_default_loading_circle_pic)
                .a();

        setTextColor(getResources().getColor(R.color.circle_item_title_color));
        setMovementMethod(LinkTouchMovement.getInstance());
        setLinkTextColor(getResources().getColor(R.color.common_blue_color));
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void setReply(TopicReply reply) {
        // A null reply leaves the current text and tag untouched.
        if (reply == null) return;
        // Must come before setRichText, because each ImageClickSpan constructor reads the reply
        // back from getTag to find its image index.
        setTag(reply);
        replyImages = reply.imageList;
        // Any exception while building the text is printed and not rethrown.
        try {
            setRichText(reply.richContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRichText(final SpannableStringBuilder spannable) {
        if (spannable == null) {
            return;
        }
        String content = spannable.toString();
        // Text without an image marker skips the split and goes straight to setGifText.
        if (RichTextParser.containsImage(content)) {
            // Tracks where each part starts in content: with parts of lengths 5, 12 and 3, the
            // second part's span covers characters 5 to 17.
            int offset = 0;
            for (String part : RichTextParser.split(content)) {
                if (RichTextParser.containsImage(part)) {
                    String url = RichTextParser.getImageUrl(part);
                    final SpanDrawable span = new SpanDrawable(getResources().getDrawable(R.drawable.ic_default_loading_circle_pic));
                    // A null or blank URL keeps the placeholder but still gets a click span.
                    if (url != null && url.trim().length() != 0) {
                        File imageFile = com.d.a.b.d_2.a().e().a(url);
                        com.d.a.b.a.e_2 imageSize = ImageSizeUtils.getImageSize(getContext());
                        Bitmap cacheBimap = com.d.a.b.d_2.a().c().a(url);
                        // A missing or recycled cached bitmap starts a request with a callback;
                        // otherwise the image is set immediately.
                        if (cacheBimap == null || cacheBimap.isRecycled()) {
                            com.d.a.b.d_2.a().a(url, imageSize, imageOptions, new com.d.a.b.f.c_2() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File imageFile = com.d.a.b.d_2.a().e().a(imageUri);
                                    // Reassigning span.drawable here does not change the drawable
                                    // reference already handed to the ImageClickSpan;
                                    // notifyAdapter then asks the list to rebind.
                                    setImageContent(span, imageFile, loadedImage);
                                    notifyAdapter(spannable);
                                }
                            });
                        } else {
                            setImageContent(span, imageFile, cacheBimap);
                        }
                    }
                    ImageClickSpan clickSpan = new ImageClickSpan(url, span.drawable, 0);
                    // With EXCLUSIVE_INCLUSIVE, text inserted at the end of an image part extends
                    // the span.
                    spannable.setSpan(clickSpan, offset, offset + part.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    setDrawable(span.drawable);
                }
                offset += part.length();
            }
        }
        setGifText(spannable);
    }

    /**
     * Holds the drawable currently used for one image, with bounds at its intrinsic size.
     */
    public class SpanDrawable {

        private Drawable drawable;
        private int leftOffset = 0;

        public SpanDrawable(Drawable drawable) {
            setDrawable2(drawable);
        }

        private void setDrawable2(Drawable drawable) {
            this.drawable = drawable;
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // A 120 by 80 image gets bounds (0, 0, 120, 80), since leftOffset stays 0.
            drawable.setBounds(leftOffset, 0, width + leftOffset, height);
        }
    }

    private void setImageContent(SpanDrawable spanDrawable, File imageFile, Bitmap loadedBitmap) {
        try {
            // GIF files get an animated GifDrawable. If that throws, the bitmap path below is
            // tried, and a null bitmap leaves the current drawable in place.
            if (DynamicFileChecker.isGif(imageFile)) {
                GifDrawable drawable = new GifDrawable(imageFile);
                spanDrawable.setDrawable2(drawable);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loadedBitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), loadedBitmap);
            spanDrawable.setDrawable2(drawable);
        }
    }

    private void notifyAdapter(final SpannableStringBuilder msg) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class ImageClickSpan extends LocationServer {

        private String url;
        private TopicReply reply;
        private int imageIndex;

        List<TopicReply.ReplyImage> replyImages;

        /**
         * Searches the reply's image list for this URL. The last match wins, and the index stays 0
         * when nothing matches or the tag holds no reply.
         */
        public ImageClickSpan(String url, Drawable d, int verticalAlignment) {
            super(d, verticalAlignment);
            this.url = url;
            reply = (TopicReply) getTag();
            if (reply != null) {
                replyImages = reply.getImageList();
            }
            int size = replyImages == null ? 0 : replyImages.size();
            for (int i = 0; i < size; i++) {
                if (replyImages.get(i).getUrl().equals(url)) {
                    imageIndex = i;
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws in the link colour without an underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            showPictures(imageIndex);
        }

        private void showPictures(final int index) {
            ArrayList<ImageAndUrl> imageSmallList = new ArrayList<>();
            ArrayList<Object> imageBigList = new ArrayList<>();
            // Builds parallel lists in the reply's image order, skipping entries with an empty
            // URL.
            for (TopicReply.ReplyImage replyImage : reply.getImageList()) {
                String url = replyImage.getUrl();
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                String filePath = replyImage.getUrl();
                // The large and medium variants append different query suffixes to the same URL;
                // URLs containing the fixed static path below use the plain URL for both.
                String picUrlMax = filePath + "&i=1440";
                String picUrlMid = filePath + "&i=480";

                if (url.contains("http://static.example/my/face/")) {
                    picUrlMax = picUrlMid = replyImage.getUrl();
                }

                PhotoUrls urls = new PhotoUrls();
                urls.setUrl(picUrlMax);
                urls.setBigUrl(picUrlMax);
                urls.setMiddleUrl(picUrlMid);
                imageBigList.add(urls);
                imageSmallList.add(new ImageAndUrl(picUrlMax, picUrlMax, picUrlMid));
            }

            FilePictureSet set = FilePictureSet.getInstance(getContext());
            set.setPhotoUrls(imageBigList);
            set.setImageUrls(imageSmallList);
            // The lists are stored in the shared picture set before launch, as well as being
            // passed to the browser.
            FilePictureSet.setInstance(getContext(), set);

            // Opens at the tapped image's index with save and share enabled.
            new PictureBrowserActivity.Builder()
                    .with(getContext())
                    .setImageUrls(imageSmallList)
                    .setPhotoUrls(imageBigList)
                    .setPosition(index)
                    .setShowSave(true)
                    .setShowShare(true)
                    .build()
                    .start();
        }
    }
}
