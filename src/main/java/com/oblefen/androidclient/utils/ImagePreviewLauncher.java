package com.oblefen.androidclient.utils;

import android.content.Context;

import com.main.disk.file.uidisk.model.FileCacheModel;
import com.oblefen.androidclient.UI.ImageViewerBuilder;
import com.oblefen.androidclient.domain.ImageAndUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picture browser on a list of image URLs, at the given one. The list reaches the
 * browser through the file cache, where it reads the images of a launch that is not from the disk.
 */
public class ImagePreviewLauncher {

    public static void launch(Context context, String url) {
        List<String> urls = new ArrayList<>();
        urls.add(url);
        launch(context, urls, null, 0);
    }

    public static void launch(Context context, List<String> urls, int index) {
        launch(context, urls, null, index);
    }

    /**
     * @param names the name shown for each image, in the order of urls; null (or a shorter list)
     *              leaves the rest unnamed
     */
    public static void launch(Context context, List<String> urls, List<String> names, int index) {
        if (context == null || urls == null || urls.isEmpty()) {
            return;
        }
        ArrayList<ImageAndUrl> images = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            String name = names != null && i < names.size() ? names.get(i) : "";
            images.add(new ImageAndUrl(urls.get(i), name));
        }
        FileCacheModel cache = FileCacheModel.loadCache(context);
        cache.initialize(null, null, images.size(), 0, images, new ArrayList<>());
        FileCacheModel.saveCache(context, cache);

        new ImageViewerBuilder().setContext(context)
                .setImageAndTexts(images)
                .setInitSelectItem(index)
                .build()
                .launch();
    }
}
