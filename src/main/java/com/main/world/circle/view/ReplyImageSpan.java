/*
 * Makes an image inside reply text clickable. When it is clicked, it opens the image viewer on
 * every image of that reply. At construction it reads the ReplyModel stored as the content view's
 * tag. It then finds this span's url among that reply's images to learn the start position. On
 * click it builds full-size and preview addresses for each image and writes both lists into the
 * file cache. It then launches the viewer at the stored position with sharing enabled.
 */
package com.main.world.circle.view;

import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.main.world.circle.format.ClickableImageSpan;
import com.main.world.circle.model.CircleIdentity;
import com.main.world.circle.model.NamedCounter;
import com.main.world.circle.model.ReplyModel;
import com.main.disk.file.uidisk.model.FileCacheModel;
import com.oblefen.androidclient.UI.ImageViewerBuilder;
import com.oblefen.androidclient.domain.ImageAndUrl;

import java.util.ArrayList;
import java.util.List;

class ReplyImageSpan extends ClickableImageSpan {

    private String url;
    List<NamedCounter> images;
    final ReplyContentView contentView;
    private ReplyModel reply;
    private int index;

    public ReplyImageSpan(ReplyContentView contentView,String url, Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
        this.contentView = contentView;
        this.url = url;
        // The tag must be a ReplyModel or null; a null tag leaves images null and index at 0.
        reply = (ReplyModel) contentView.getTag();
        if (reply != null) {
            images = reply.getImages();
        }
        int length = null == images ? 0 : images.size();
        int i = 0;
        // When the url matches more than one image, the last match wins. With no match, index
        // stays 0 and the viewer opens on the first image.
        while (i < length) {
            if (images.get(i).getName().equals(url)) {
                index = i;
            }
            i++;
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Draws the span in the paint's link color.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false); // 去掉下划线
    }

    @Override
    public void onClick(View v) {
        openGallery(index);
    }

    /**
     * 打开相册
     */
    private void openGallery(int position) {
        ArrayList<Object> objects = new ArrayList<>();
        ArrayList<ImageAndUrl> imageUrls = new ArrayList<>();
        for (NamedCounter file1 : reply.getImages()) {
            String name1 = file1.getName();
            // Images with empty names are left out of both lists.
            if (TextUtils.isEmpty(name1)) {
                continue;
            }
            // Each name gets size suffixes, for example "x" becomes "x&i=1440" for full size and
            // "x&i=480" for preview. Names containing the fixed face-image prefix are used
            // unchanged for both.
            String name =  file1.getName() + "&i=1440";
            String extra =  file1.getName() + "&i=480";
            if (name1.contains("http://static.example/my/face/")) {
                name =  file1.getName();
                extra = name;
            }
            CircleIdentity ci = new CircleIdentity();
            ci.setName(name);
            ci.setTag(name);
            ci.setExtra(extra);
            objects.add(ci);
            imageUrls.add(new ImageAndUrl(name, name, extra));
        }
        // The cache is loaded, given the new lists and saved before the viewer starts.
        FileCacheModel model = FileCacheModel.loadCache(contentView.getContext());
        model.setObjects(objects);
        model.setImages(imageUrls);
        FileCacheModel.saveCache(contentView.getContext(), model);
        new ImageViewerBuilder().setContext(contentView.getContext()).setImageAndTexts(imageUrls).setPicRemoteFiles(objects)
                .setInitSelectItem(position).setShowShareAction(true).build().launch();
    }
}
