/*
 * A vertical list of reply images. setImageList replaces the children with one full-width
 * GifImageView per ReplyImage, loads each through DynamicFileChecker.loadImage and gives each a
 * click listener that holds its index. A click builds the viewer lists from every reply image with
 * a non-empty URL and saves them in FilePictureSet. It then opens PictureBrowserActivity at the
 * clicked index with download and share allowed. The display options field is static, so each
 * instance's initView rebuilds the one shared value.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.d.a.b.c_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.PictureBrowserActivity;
import com.oblefen.androidclient.circle.model.PhotoUrls;
import com.oblefen.androidclient.circle.model.TopicReply;
import com.oblefen.androidclient.domain.ImageAndUrl;
import com.oblefen.androidclient.dynamic.activity.DynamicFileChecker;
import com.oblefen.androidclient.uidisk.model.FilePictureSet;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class TopicDetailReplyImageView extends LinearLayout {

    private ArrayList<TopicReply.ReplyImage> replyImages;
    public static c_2 imageOptions;

    public TopicDetailReplyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setDrawingCacheEnabled(false);
        imageOptions = new c_2.a_2()
                .a(Bitmap.Config.RGB_565).b(true)
                .c(true).d(R.drawable.ic_default_loading_circle_pic)
                .b(R.drawable.ic_default_loading_circle_pic)
                .a(true).a();
    }

    /**
     * list must be non-null; an empty list leaves the view empty. replyImages keeps the caller's
     * list, and the click listeners read it at click time, so later changes to that list change
     * what a click opens.
     */
    public void setImageList(ArrayList<TopicReply.ReplyImage> list) {
        removeAllViews();
        replyImages = list;
        LinearLayout.LayoutParams p;
        for (int i = 0; i < list.size(); i++) {            p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            GifImageView image = new GifImageView(getContext());
            addView(image, p);
            DynamicFileChecker.loadImage(list.get(i).getUrl(), image);
            // The padding is 5 raw pixels, not dp.
            image.setPadding(5, 5, 5, 5);
            image.setOnClickListener(new ImageClickListener(i));
        }
        postInvalidate();
    }

    class ImageClickListener implements OnClickListener {
        /**
         * The index into replyImages of the tapped image, passed to the viewer as the start
         * position.
         */
        int position = 0;

        public ImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ArrayList<Object> data = new ArrayList<>();
            ArrayList<ImageAndUrl> imageAndUrls = new ArrayList<>();
            for (TopicReply.ReplyImage replyImage : replyImages) {
                String url = replyImage.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    // Appends the query parameter i=1440 to the URL. Whichever URL results fills
                    // both the normal and large slots.
                    String imageUrl = replyImage.getUrl() + "&i=1440";
                    if (url.contains("http://static.cloud-drive.example/my/face/")) { //头像不处理
                        imageUrl = replyImage.getUrl();
                    }
                    PhotoUrls urls = new PhotoUrls();
                    urls.setUrl(imageUrl);
                    urls.setLargeUrl(imageUrl);
                    data.add(urls);
                    imageAndUrls.add(new ImageAndUrl(imageUrl, imageUrl, null));
                }
            }
            // Loads the saved picture set, replaces both of its lists and writes it back before
            // the viewer starts.
            FilePictureSet filePictureSet = FilePictureSet.from(v.getContext());
            filePictureSet.setPictures(data);
            filePictureSet.setImageAndUrls(imageAndUrls);
            FilePictureSet.save(v.getContext(), filePictureSet);
            // getContext here is the outer view's context, which starts the activity.
            new PictureBrowserActivity.Builder().with(getContext())
                    .imageAndUrls(imageAndUrls)
                    .pictures(data)
                    .position(position)
                    .allowDownload(true)
                    .allowShare(true)
                    .build()
                    .start();

        }
    }

}
