/*
 * Opens image viewers from lists of URLs. The two preview methods wrap each URL in a
 * CircleIdentity and an ImageAndUrl, store both lists in the FileCacheModel cache, save it, and
 * then launch ImageViewerBuilder. The image-set path instead builds ImageModel2 entries, taking
 * each image id from the URL's query string, and starts HomeImageSetsActivity. A null list, an
 * out-of-range position or an empty single URL makes a method return without doing anything, and
 * openImageSet also returns early while AppUtils.isWithinThrottleWindow(1000L) is true.
 */
package com.main.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.main.disk.file.uidisk.model.FileCacheModel;
import com.main.world.circle.model.CircleIdentity;
import com.main.world.legend.activity.HomeImageSetsActivity;
import com.main.world.legend.model.ImageModel2;
import com.oblefen.androidclient.UI.ImageViewerBuilder;
import com.oblefen.androidclient.domain.ImageAndUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageUtils2 {
    /**
     * A null list or a position outside 0..size-1 returns silently, so an empty list never opens
     * the viewer.
     */
    public static void openImagePreview(Context context, List<String> imageUrls, int position, boolean myPhotoEnable) {
        if (imageUrls == null) return;
        if (position < 0 || position >= imageUrls.size()) return;

        ArrayList<Object> list = new ArrayList<>();
        ArrayList<ImageAndUrl> images = new ArrayList<>();
        // Both lists are filled in step, one entry per URL in order. Each identity is named by its
        // index as text ("0", "1", ...), which follows the identity's value and an underscore in
        // the ImageAndUrl's second argument.
        for (int i = 0, count = imageUrls.size(); i < count; i++) {
            String url = imageUrls.get(i);
            CircleIdentity identity = new CircleIdentity();
            identity.setTag(url);
            String regularUrl = null;
            if (url.endsWith("")) {
                regularUrl = url.replace("", "");
            }
            identity.setExtra(regularUrl);
            identity.setName(i + "");
            images.add(new ImageAndUrl(identity.getTag(), identity.getValue() + "_" + identity.getName(), regularUrl));
            list.add(identity);
        }
        if (images.size() > 0) {
            // Both lists go into the cache before launch in the same order, so entry i of the
            // objects matches entry i of the images.
            FileCacheModel fileCacheModel = FileCacheModel.loadCache(context);
            fileCacheModel.setObjects(list);
            fileCacheModel.setImages(images);
            FileCacheModel.saveCache(context, fileCacheModel);
            ImageViewerBuilder builder = new ImageViewerBuilder();
            // The viewer that stands shows the images it is given, from the position, with no
            // share or delete action (preview only).
            builder.setContext(context)
                    .setImageAndTexts(images)
                    .setInitSelectItem(position)
                    .build()
                    .launch();
        }
    }

    /**
     * 只有一张图预览
     */
    public static void previewSingleImage(Context context, String url) {
        // Runs the same steps as openImagePreview for one entry, but no initial item is set on the
        // builder.
        if (TextUtils.isEmpty(url)) return;
        ArrayList<Object> list = new ArrayList<>();
        ArrayList<ImageAndUrl> images = new ArrayList<>();
        String regularUrl = null;
        if (url.endsWith("")) {
            regularUrl = url.replace("", "");
        }
        CircleIdentity identity = new CircleIdentity();
        identity.setTag(url);
        identity.setExtra(regularUrl);
        identity.setName("");
        images.add(new ImageAndUrl(identity.getTag(), identity.getValue() + "_" + identity.getName(), regularUrl));
        list.add(identity);
        if (images.size() > 0) {
            FileCacheModel fileCacheModel = FileCacheModel.loadCache(context);
            fileCacheModel.setObjects(list);
            fileCacheModel.setImages(images);
            FileCacheModel.saveCache(context, fileCacheModel);
            ImageViewerBuilder builder = new ImageViewerBuilder();
            builder.setContext(context)
                    .setImageAndTexts(images)
                    .build()
                    .launch();
        }
    }

    public static void openImageSet(Context context, List<String> imageUrls, int position) {
        if (AppUtils.isWithinThrottleWindow(1000L)) return;
        // Titles are passed as null, so no ImageModel2 gets a title.
        launchImageSets(context, imageUrls, null, position);
    }

    /**
     * Titles are optional and may be shorter than the URL list; only positions that have a title
     * get one. The same URL serves as both the middle and the source image, and the position must
     * index the URL list or nothing happens.
     */
    public static void launchImageSets(Context context, List<String> imageUrls, List<String> imageTitles, int position) {
        if (imageUrls == null) return;
        if (position < 0 || position >= imageUrls.size()) return;

        ArrayList<ImageModel2> images = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            String url = imageUrls.get(i);
            ImageModel2 imageModel = new ImageModel2();
            imageModel.setMiddle(url);
            imageModel.setSrc(url);
            if (imageTitles != null && imageTitles.size() > i) {
                imageModel.setTitle(imageTitles.get(i));
            }
            Map<String, String> imageParams = parseQueryParams(url);
            // The id is one value from parseQueryParams, so it is null when the URL has no query
            // string or lacks that parameter.
            imageModel.setImageId(imageParams.get(""));
            images.add(imageModel);
        }
        HomeImageSetsActivity.launch(context, position, images);
    }


    /**
     * Only the text between the first and second "?" is parsed, as "&"-separated key=value pairs:
     * "a.jpg?id=5&w=2" gives {id=5, w=2}. Pairs without "=", or with nothing after it such as
     * "k=", are skipped; "a=b=c" maps a to b, and a repeated key keeps its last value. Null input
     * or no "?" gives an empty map, and values are not URL-decoded.
     */
    private static Map<String, String> parseQueryParams(String imageUrl) {
        Map<String, String> result = new HashMap<>();
        if (imageUrl == null || !imageUrl.contains("?")) {
            return result;
        }

        String[] params = imageUrl.split("\\?");
        if (params.length > 1) {
            String queryParams = params[1];
            String[] values = queryParams.split("&");
            if (values.length > 0) {
                for (int i = 0; i < values.length; i++) {
                    String param = values[i];
                    if (param.contains("=")) {
                        String[] temp = param.split("=");
                        if (temp != null && temp.length > 1) {
                            result.put(temp[0], temp[1]);
                        }
                    }
                }
            }
        }
        return result;
    }


}
